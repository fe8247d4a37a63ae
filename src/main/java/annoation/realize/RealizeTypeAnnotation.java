/*
 * Applies a presenter class's annotations to its Android screen: the full-screen window flag, the
 * no-title window feature, and the content layout. getInstance keeps one handler per presenter
 * class in a static map and points it at the latest presenter instance on each call.
 * processAnnotation should therefore run right after getInstance for the same presenter. It checks
 * full-screen, then no-title, then layout; requesting the no-title feature must come before
 * setContentView on Android, so this order matters.
 */
package annoation.realize;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;

import annoation.ARActivityFullScreen;
import annoation.ARActivityNoTitle;
import annoation.ARSetContentView;
import annoation.ARSubLayout;
import annoation.present.IARFindViewPresent;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * 描述：实现@ARActivityFullScreen, @ARActivityNoTitle, @ARSetContentView注解
 * 
 */
public class RealizeTypeAnnotation implements IRealizeAnnotation
{
	private static final String TAG = RealizeTypeAnnotation.class
			.getSimpleName();
	// 使用map来保存注解处理类.一个实现类对应一个注解类
	private static Map<Class<?>, RealizeTypeAnnotation> map = new HashMap<Class<?>, RealizeTypeAnnotation>();
	private IARFindViewPresent present; // 实现类
	private Class<?> clazz; // 实现类所代表java类

	/**
	 * 获取控制类对应的注解实现类
	 * 
	 * @param present
	 */
	public synchronized static RealizeTypeAnnotation getInstance(
			IARFindViewPresent present)
	{
		// The map is keyed by class, so a later call for another instance of the same class
		// rebinds this shared handler to that instance.
		Class<?> clazz = present.getClass();
		RealizeTypeAnnotation realize = map.get(clazz);
		if (realize == null)
		{
			realize = new RealizeTypeAnnotation();
			map.put(clazz, realize);
		}
		realize.setPresent(present); // 设置实现类
		realize.setClazz(clazz); // 设置实现类对应的java类
		return realize;
	}

	@Override
	public void processAnnotation() throws Exception
	{

		if (clazz.isAnnotationPresent(ARActivityFullScreen.class))
		{
			// 全屏注解
			fullScreenBind();
		}
		if (clazz.isAnnotationPresent(ARActivityNoTitle.class))
		{
			// 无标题注解
			noTitleBind();
		}
		if (clazz.isAnnotationPresent(ARSetContentView.class))
		{
			// 绑定widget layout
			layoutBind();
		}
	}

	/**
	 * 全屏显示
	 */
	private void fullScreenBind() throws Exception
	{

		// The check is made on the presenter's class, but the window comes from
		// present.getContext(), which is cast to Activity.
		if (Activity.class.isAssignableFrom(clazz))
		{
			((Activity) present.getContext()).getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		} else
		{
			throw new Exception(clazz.getName()
					+ " is not Activity ! can not use @ARActivityFullScreen Annotation. ");
		}
	}

	/**
	 * 无标题显示
	 */
	private void noTitleBind() throws Exception
	{
		if (Activity.class.isAssignableFrom(clazz))
		{
			((Activity) present.getContext())
					.requestWindowFeature(Window.FEATURE_NO_TITLE);

		} else
		{
			throw new Exception(clazz.getName()
					+ " is not Activity ! can not use @ARActivityNoTitle Annotation. ");
		}
	}

	/**
	 * 对于Activity绑定layout.setContentView(R.layout.XXX)
	 * 对于Sublayout绑定layout.public View layout =LayoutInflater
	 * .from(context).inflate(R.layout.XXX,null)
	 * 
	 * @throws IllegalAccessException
	 * @throws NoSuchFieldException
	 * @throws NoSuchMethodException
	 * @throws SecurityException
	 * @throws IllegalArgumentException
	 * @throws InvocationTargetException
	 */
	private void layoutBind() throws Exception
	{
		if (Activity.class.isAssignableFrom(clazz)
				|| ARSubLayout.class.isAssignableFrom(clazz))
		{
			ARSetContentView cv = clazz.getAnnotation(ARSetContentView.class);
			if (cv == null)
			{
				Log.w(TAG, "Present[" + present
						+ "]had not added @ARSetContentView annotation!");
			} else
			{
				// The layout id is the value carried by the annotation, for example a resource id
				// in the R.layout style.
				int layoutId = clazz.getAnnotation(ARSetContentView.class).value();

				// The sublayout branch is tested first, so a class that is both an ARSubLayout and
				// an Activity gets an inflated field rather than setContentView.
				if (ARSubLayout.class.isAssignableFrom(clazz))
				{
					// getField finds only a public field named layout, inherited ones included,
					// and throws NoSuchFieldException when none exists; inflating with a null root
					// attaches no parent.
					Field field = clazz.getField("layout");
					field.setAccessible(true);
					field.set(present, LayoutInflater.from(present.getContext())
							.inflate(layoutId, null));
				} else
				{
					// getMethod finds the public setContentView(int) that Activity supplies, and
					// invoke wraps any error it throws in InvocationTargetException.
					Method method = clazz.getMethod("setContentView", int.class);
					method.invoke(present, layoutId);
				}
			}
		} else
		{
			// A class that is neither an Activity nor an ARSubLayout gets only a debug log here,
			// while the two window annotations throw in that case.
			Log.d(TAG, present.getClass() + " layout bind unsuccessed in "
					+ TAG);
		}

	}

	public void setClazz(Class<?> clazz)
	{
		this.clazz = clazz;
	}

	public void setPresent(IARFindViewPresent present)
	{
		this.present = present;
	}

}
