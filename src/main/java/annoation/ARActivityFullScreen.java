package annoation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 设置Activity的全屏
 * 使用范围 [所有]-->Activity、Fragment、SubLayout(可能无效，必须配合@ARScreenSize)
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface ARActivityFullScreen {

}
