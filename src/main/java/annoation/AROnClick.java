package annoation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 指定这个方法作为事件处理者<br>
 * 使用范围 [所有]-->Activity、Fragment、SubLayotu
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface AROnClick {

	/**
	 * 需要添加点击事件的View ID
	 * @return
	 */
	public int[] value() default {};
}
