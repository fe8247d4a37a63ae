package annoation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * ListView/GridView/TextSwitcher等BaseAdapterView的每一个Item长按事件的回调
 * 使用范围 [所有]-->Activity、Fragment、SubLayotu
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface AROnItemLongClick {

	/**
	 * 指定BaseAdapterView(ListView/ GridView/TextSwitcher)的@AROnItemLongClick注解
	 * @return
	 */
	public int[] value() default {};

}
