/*
 * Static helper that turns an @ARSetContentView on a presenter's class into an inflated layout
 * view. It returns null when the class lacks that annotation.
 */
package annoation.realize;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import annoation.ARSetContentView;
import annoation.present.IARFindViewPresent;

/**
 * 当对Activity、Fragment或者SubLayout中进行注解时，先确定其（{@link annoation.manager.AnnotationManager#initAnnotations()}）
 * 这三者中是否有特定的注解需要对其进行二级注解处理<br>
 */
public class ParticularAnnotation {
	
	/**
	 * 是否需要对其进行ARSetContentView注解处理，并返回加载出来的该Activity、Fragment或者SubLayout对应的布局视图<br>
	 * @param findPresent Activity、Fragment和SubLayout接口的托管者
	 * @param inflater 布局加载器
	 * @param container 相对于LayoutParams在container容器中显示其对应的container属性所对应的类型布局参数
	 * @return fragment中存在这个标签的时候会被退出，该Activity、Fragment对应的布局视图；<br>
	 * SubLayout这个注解则必须配合Holder进行使用才能被处理；<br>
	 */
	public static View realizeLayoutAnnotation(IARFindViewPresent findPresent, LayoutInflater inflater, ViewGroup container) {
		View view = null;
		// Checks the runtime class of the presenter. ARSetContentView is not marked @Inherited, so
		// the annotation must sit on the concrete class, not on a superclass.
		if (!findPresent.getClass().isAnnotationPresent(ARSetContentView.class)) {
			view = null;
		} else {
			ARSetContentView setContentView = findPresent.getClass().getAnnotation(ARSetContentView.class);
			// With attachToRoot false, container only supplies layout params, so the caller must
			// add the returned view itself.
			view = inflater.inflate(setContentView.value(), container, false);
		}
		return view;
	}
}
