package annoation.orm;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 修饰Bean类与表进行关联
 * 使用范围 [所有]-->Activity、orm--->Bean
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface ARTable {

	/**
	 * 当前Bean在数据库中对应的表名，默认可以不用填写，是Bean的类名称，但是此处表名称仅仅只针对最外层Bean有效，多层Bean关联产生的表名称都只是定义字段的名称+Bean的类名称作为表名称(这样就能保证“表名称”唯一);
	 * @return
	 */
	public String value() default "";
}
