/*
 * Read state of a message, each constant carrying a display label; getKey returns the constant's
 * name.
 */
package com.lansatro.common.message.entity;

public enum MessageState {
	/**
	 * 消息未读
	 */
	NotRead("未读"),
	/**
	 * 消息已读
	 */
	HasRead("已读");
	private String value;
	private MessageState(String value){
		this.value = value;
	}
	public String getValue() {
		return value;
	}
	public String getKey() {
		return this.toString();
	}
}
