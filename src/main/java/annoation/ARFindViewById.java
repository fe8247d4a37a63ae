package annoation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 查找含该注解元素的View
 * 使用范围 [所有]-->Activity、Fragment、SubLayout(必须开启缓存Holder)
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ARFindViewById {
	
	/**
	 * 要查找含有该元素的View ID，与id()方法等价
	 * @return
	 */
	public int value() default -1;
	
	/**
	 * 要查找含有该元素的View ID，与value()等价
	 * @return
	 */
	public int id() default -1;
	
	/**
	 * 该View的点击事件，指注解的方法名称
	 * @return
	 */
	public String onClick() default "";
	
	/**
	 * 该View的长按事件，指注解的方法名称
	 * @return
	 */
	public String onLongClick() default "";
	
	/**
	 * 点击BaseAdapterView(ListView/GridView/TextSwitcher)的每一项的事件，指注解的方法名称
	 * @return
	 */
	public String onItemClick() default "";
	
	/**
	 * BaseAdapterView(ListView/GridView/TextSwitcher)长按每一项的事件，指注解的方法名称
	 * @return
	 */
	public String onItemLongClick() default "";
	
}
