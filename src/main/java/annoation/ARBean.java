package annoation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 进行注解处理，在Activity退出的时候自动把SubLayout Bean中的资源都释放掉
 * 注意:1、如果是Activity中成员变量是使用@ARSubLayout进行注解的，需要使用@ARBean进行配合
 * 	   2、如果是Activity中的成员变量是使用@ARSubView进行注解的，不需要使用@ARBean进行配合
 * 使用范围 [所有]-->Activity、Fragment
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ARBean {

}
