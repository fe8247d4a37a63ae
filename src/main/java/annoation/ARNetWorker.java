package annoation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 使用该注解可以更方便的使用网络请求,由直接new ANRequesetWorker()改为获取AROrmWorker的build托管者来build一个。
 * 注意：
 *     1、该类型成员变量必须的是由static和final修饰
 *     2、必须使用getApplicaiton()获取托管者
 * 使用范围 [AROrmWorker目前尚没有开放使用]-->Activity、Fragment、support.v4
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ARNetWorker {

	/**
	 * 真正运行网络的线程名称
	 * @return 
	 */
	public String value() default "";
}
