package com.lansatro.common.utils;

/**
 * 字符串助手
 */
public class StringUtils {
	/**
	 * 左侧填充字符串至指定长度。
	 * 
	 * @param str
	 *            原始字符
	 * @param padding
	 *            左侧填充的字符串
	 * @param strLength
	 *            返回字符串的长度
	 * @return 处理后的字符串
	 */
	public static String paddingLeftString(String str, String padding,
			int strLength) {
		StringBuilder builder = new StringBuilder(str);
		while (builder.length() < strLength) {
			builder.insert(0, padding);
		}
		return builder.toString();
	}
}
