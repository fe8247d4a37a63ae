/*
 * Null-or-empty check; a whitespace-only string such as " " counts as not empty.
 */
package helper.utils;

/**
 * 字符串工具类
 */
public class StringUtils {

	/**
	 * 字符串为null或""时返回true
	 */
	public static boolean isEmpty(String input) {
		return input == null || input.length() == 0;
	}
}
