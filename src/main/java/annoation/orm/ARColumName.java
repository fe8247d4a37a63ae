package annoation.orm;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 注解成员变量为表名称的字段<br>
 * 使用范围 [所有]-->Activity、orm--->Bean
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ARColumName {

	/**
	 * 当前字段对应的数据库的列名称，如果没有定制列名称，则使用驼峰命名后的字段名称作为列名称
	 * @return
	 */
	public String value() default "";
	
}
