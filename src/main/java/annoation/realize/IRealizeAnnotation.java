package annoation.realize;

/**
 * 实现各类注解的规范接口，二级处理将其接口转换未InvocationHandler的中转头，再进行动态代理执行执行注解<br>
 * 使用范围 [所有]-->Activity、Fragment、SubLayout
 */
public interface IRealizeAnnotation {

	/**
	 * <br>
	 * 对某一具体的注解处理执行过程  <br>
	 * @throws Exception  <br>
	 */
	public void processAnnotation() throws Exception;
	
}
