package annoation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 查找含该注解元素的View <br>
 * 使用范围 [所有]-->Activity、Fragment、SubLayout
 */
@Target({ElementType.FIELD,ElementType.LOCAL_VARIABLE})
@Retention(RetentionPolicy.RUNTIME)
public @interface ARFindSubViewById {

	/**
	 * 要查找含有该元素的View ID，与id()方法等价<br>
	 * 在SubView中可以不用索要id()这个属性，这个属性是在@ARFindSubViewById配合Holder中使用的，当然也可以单独使用
	 * @return
	 */
	public int value() default -1;
	
	/**
	 * 要查找含有该元素的View ID，与value()方法等价<br>
	 * 在SubView中可以不用索要id()这个属性，这个属性是在@ARFindSubViewById配合Holder中使用的，当然也可以单独使用
	 * @return
	 */
	public int id() default -1;
	
	/**
	 * 该View的点击事件
	 * @return
	 */
	public String onClick() default "";
	
	/**
	 * 该View的长按事件
	 * @return
	 */
	public String onLongClick() default "";
	
	/**
	 * 点击ListView或某些某Item的事件
	 * @return
	 */
	public String onItemClick() default "";
	
	/**
	 * 长安ListView或某些某Item的事件
	 * @return
	 */
	public String onItemLongClick() default "";
	
	/**
	 * 注解在该元素在SubLayout中对应的字段名称<br>
	 * 这个属性一般是配合Holder使用，当仅在SubLayout中使用，可以没有该属性；
	 * @return
	 */
	public String fieldName() default "";
}
