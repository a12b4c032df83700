package com.lansatro.workflow.component.entity;

/**
 * 流程状态
 *
 */
public enum FlowStatus {
	/**
	 * FlowEntity and FlowEntityQuery both carry this as flowStatus.
	 */
	Normal, //启用/可用
	Disabled  //停用/不可用
}
