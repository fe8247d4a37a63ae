package annoation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 注入自定义布局组件的标签, 被注解该标签的成员不需要调用其里边的setContentView方法<br>
 * 使用范围 [所有]-->Activity、Fragment、SubLayout
 */
@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface ARSubLayout {
	
}
