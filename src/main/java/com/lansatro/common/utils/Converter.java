/*
 * Turns request text into int, float, Date or boolean without throwing, falling back to 0, 0, null
 * or false when the text is null, empty or unreadable.
 */
package com.lansatro.common.utils;

import java.util.Date;

import org.apache.commons.lang.StringUtils;

/**
 * 字符串到基本类型的转换，空值或无法转换时取默认值
 */
public class Converter {

	public static int toInt(String text) {
		try {
			// Null text throws on trim and text such as "12a" fails to parse; both land in the
			// catch and give 0, so the result cannot tell a real zero from bad input.
			return Integer.parseInt(text.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	public static float toFloat(String text) {
		try {
			return Float.parseFloat(text.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * 按yyyy-MM-dd解析，空值或无法解析时为null
	 */
	public static Date toDate(String text) {
		try {
			return StringUtils.isEmpty(text) ? null : DateUtil.parseDate(text.trim());
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * "true"或"1"为真
	 */
	public static boolean toBoolean(String text) {
		// The text is trimmed first, so " TRUE " gives true, while "yes", "2" or null give false.
		return text != null && ("true".equalsIgnoreCase(text.trim()) || "1".equals(text.trim()));
	}
}
