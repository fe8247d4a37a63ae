package annoation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 注解之后就可以不再使用setContentView(layoutId)在资源文件里查找布局文件了
 * 使用范围 [所有]-->Activity、Fragment
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface ARSetContentView {

	/**
	 * 该Activity对应的xml布局文件
	 * @return
	 */
	public int value();
}
