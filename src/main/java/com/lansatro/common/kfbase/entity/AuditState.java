/*
 * Four approval states, each holding a fixed Chinese display label returned by getValue.
 */
package com.lansatro.common.kfbase.entity;

public enum AuditState {

	NotSubmit("未提交"),
	Audting("审批中"),
	AuditYes("审批通过"),
	AuditNo("审批未通过");
	
	
	private String value;
	
	AuditState(String value)
	{
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
