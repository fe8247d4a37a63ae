package annoation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 注入自定义View/DialogBuilder等Bean的标签<br>
 * 使用范围 [所有]-->Activity、Fragment、SubLayout
 */
@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface ARSubView {

	/**
	 * 该View/DialogBuilder所在的父布局
	 * @return
	 */
	public int value();
	
}
