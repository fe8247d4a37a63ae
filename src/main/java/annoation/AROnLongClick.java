package annoation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * View的长按事件回调
 * 使用范围 [所有]-->Activity、Fragment、SubLayotu
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface AROnLongClick {

	/**
	 * 当前View的id
	 * @return
	 */
	public int[] value() default {};
}
