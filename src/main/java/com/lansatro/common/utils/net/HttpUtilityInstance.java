/*
 * Lazily creates a single KfHttpUtility on the first getUtility call and returns that same
 * instance to every later caller.
 */
package com.lansatro.common.utils.net;

/**
 * 默认的http客户端
 */
public class HttpUtilityInstance {
	private static KfHttpUtility utility = null;

	/**
	 * The instance is built only when utility is still null, so every call after the first gets
	 * the object stored here.
	 */
	public static KfHttpUtility getUtility() {
		if (utility == null) {
			utility = new KfHttpUtility();
		}
		return utility;
	}
}
