package com.lansatro.workflow.component.entity;

/**
 * 过程自动通知催办，消息类型
 *
 */
public enum InformMsgType {
	/**
	 * Only two message kinds exist for automatic inform and urge messages.
	 */
	Inform,		//内部短信
	Urge		//内部催办
}
