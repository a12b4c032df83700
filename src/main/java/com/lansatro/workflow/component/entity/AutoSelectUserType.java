/*
 * Names the ways an activity can pick its participants automatically, each constant carrying a
 * Chinese display label.
 */
package com.lansatro.workflow.component.entity;

/**
 * 过程定义-参与者自动选择方式
 *
 */
public enum AutoSelectUserType {

	NotAutoSelectUser("不进行自动选人"),
	SelectChargeLeader("自动选择部门主管领导"),
	SelectPartChargeLeader("自动选择部门分管领导"),
	SelectLeader("自动选择部门负责人"),
	SelectDeputyLeader("自动选择部门副职"),
	FlowCreater("自动选择流程申请人"),
	FlowCreaterLeader("自动选择流程申请人直接领导");

	private String value;

	private AutoSelectUserType(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
	
	/**
	 * Returns the constant name, for example "SelectLeader", while getValue returns the display
	 * label.
	 */
	public String getKey() {
		return this.toString();
	}

}
