package annoation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 注入资源ID
 * 使用范围 [所有]-->Activity、Fragment、SubLayotu、成员变量、成员方法-参数、全局常量
 */
@Target({ElementType.FIELD, ElementType.PARAMETER, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface ARResource {
	
	/**
	 * 资源ID
	 * @return
	 */
	public int value() default -1;
	
	/**
	 * 资源ID
	 * @return
	 */
	public int id()  default -1;

}
