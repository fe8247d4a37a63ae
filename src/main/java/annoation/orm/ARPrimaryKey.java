package annoation.orm;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标点Bean字段是否需要自增长以及是否是主键<br>
 * 使用范围 [所有]-->Activity、orm--->Bean<br>
 * 1、数据库表名称+_最外层Bean表创建主键的形式为：
 * 		 field Long _id;
 * 		 @ARPrimaryKey(insertable = true)<br>
 * 2、List集合类型建立为主键的形式为：<br>
 * 		@ARList(primaryKey = true, insertable = false);
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ARPrimaryKey {

	/**
	 * 当前字段是否需要自增长
	 * @return
	 */
	public boolean insertable() default false;
	
}
