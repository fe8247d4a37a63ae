/*
 * Runs class-level annotation processing for one screen: the constructor keeps the screen, and
 * initAnnotations hands it to RealizeTypeAnnotation's instance for that screen, which does the
 * work.
 */
package annoation.manager;

import android.util.Log;

import annoation.present.IARFindViewPresent;
import annoation.realize.RealizeTypeAnnotation;

/**
 * 注解处理的入口，Activity、Fragment或者SubLayout在创建时交给它处理类上的注解<br>
 * 使用范围 [所有]-->Activity、Fragment、SubLayout
 */
public class AnnotationManager {

	private static final String TAG = AnnotationManager.class.getSimpleName();

	/** 注解的托管者 */
	private IARFindViewPresent present;

	public AnnotationManager(IARFindViewPresent present) {
		this.present = present;
	}

	/**
	 * 处理类上的注解(@ARActivityFullScreen, @ARActivityNoTitle, @ARSetContentView)
	 */
	public void initAnnotations() {
		try {
			RealizeTypeAnnotation.getInstance(present).processAnnotation();
		} catch (Exception e) {
			Log.e(TAG, "process type annotations failed: " + present.getClass().getName(), e);
		}
	}
}
