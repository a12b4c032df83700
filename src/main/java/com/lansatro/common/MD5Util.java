/*
 * Computes a string's MD5 digest as lowercase hexadecimal using Commons Codec.
 */
package com.lansatro.common;

import org.apache.commons.codec.digest.DigestUtils;

/**
 * MD5摘要
 */
public class MD5Util {
	/**
	 * 取字符串的MD5值（32位十六进制）
	 */
	public static String MD5(String text) {
		return DigestUtils.md5Hex(text);
	}
}
