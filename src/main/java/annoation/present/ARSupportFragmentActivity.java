/*
 * FragmentActivity base class that removes the window title in onCreate and hands itself to an
 * AnnotationManager as both the context source and the view-lookup root. Subclasses call
 * super.onCreate first and then use what was set up. The four click callbacks do nothing by
 * default.
 */
package annoation.present;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;

import annoation.listener.IOnClickCallBackListener;
import annoation.manager.AnnotationManager;

/**
 * 对Activity的进一步封装，使关联进行查找注解的从上层应用的findViewById继续简化到annoation包下来，
 * 对成员变量进行注解后，直接onCreate()方法中super.onCreate(savedInstanceState)进行初始化
 */
public class ARSupportFragmentActivity extends FragmentActivity implements IARFindViewPresent, IOnClickCallBackListener{
	
	private static String TAG = ARSupportFragmentActivity.class.getSimpleName();
	
	/** 上下文的封装，适应后边的注解，代替字达编写的匿名内部内 */
	public Context context;
	
	/** 当前Activity的对象对应的Class对象 */
	private Class<?> clazz;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Start time for the debug log, which reports how long annotation processing took in
		// milliseconds.
		long start = System.currentTimeMillis();
		super.onCreate(savedInstanceState);
		//去除Activity窗口对应的title
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		// Set before the manager is built, so getContext already returns this activity when
		// initAnnotations runs.
		this.context = this;
		this.clazz = getClass();
		
		final AnnotationManager annotationManager = new AnnotationManager(this);
		annotationManager.initAnnotations();
		
		Log.d(TAG, "[" + getClass().getSimpleName() + "]onCreate supper(parser annotations) takes: " + (System.currentTimeMillis() - start) + "ms");
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}
	
	@Override
	public Context getContext() {
		return context;
	}
	
	/**
	 * 返回Activity中子视图对应的父布局(用于查找子视图) <br>
	 * @return
	 */
	@Override
	public Object getFindView() {
		// The activity itself is the root for view lookups.
		return this;
	}
	
	/**
	 * No-op defaults; a subclass overrides only the callbacks it needs.
	 */
	@Override
	public void onARClickListener(View view) {
	}
	@Override
	public void onARLongClickListener(View view) {
	}
	@Override
	public void onARItemClickListener(AdapterView<?> parent, View view, int position, long id) {
	}
	@Override
	public void onARItemLongClickListener(AdapterView<?> parent, View view, int position, long id) {
	}
}
