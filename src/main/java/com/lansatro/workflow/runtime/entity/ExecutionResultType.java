/*
 * Lists the possible outcomes of an execution. Each constant carries a fixed label, set in its
 * constructor and returned by getValue.
 */
package com.lansatro.workflow.runtime.entity;

public enum ExecutionResultType {
	
	AuditYes("同意"), 
	AuditNo("不同意"), 	
	Cancelled("取消"),
	Turnback("退回"),
	ResetClose("因重置而关闭"),
	
	Start("流程启动"),
	
	AuditNoRestart("重新提交");
	
	private String value;
	private ExecutionResultType(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
	
}
