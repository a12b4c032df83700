/*
 * Collects filter values for finding flow work items. These are a submit-time range, search keys
 * for title, code, flow name and auditing user name, and ids for the source and related flow work
 * items, form object, applicant, department, flow and audit user. It also holds execution result
 * type, execution status, and flow type names to match or to exclude. Every setter stores its
 * argument unchanged; unlike FlowWorkItem, ids here skip getIdValue. The two time bounds are
 * java.sql.Date, while FlowWorkItem keeps applyTime as java.util.Date.
 */
package com.lansatro.workflow.runtime.queryparam;

import com.lansatro.common.kfbase.entity.EntityQueryParam;
import com.lansatro.workflow.runtime.entity.ExecutionResultType;
import com.lansatro.workflow.runtime.entity.ExecutionStatus;

public class FlowWorkItemQuery extends EntityQueryParam{
		
	/**
	 * 提交时间下限
	 */	
	private java.sql.Date applyTimeLower;
	
	/**
	 * 提交时间上限
	 */	
	private java.sql.Date applyTimeUpper;
		
	/**
	 * 标题
	 */	
	private String titleKey;

	/**
	 * 编号
	 */	
	private String codeKey;
	
	/**
	 * 流程名称
	 */	
	private String flowNameKey;
			
	/**
	 * 源流程实例ID
	 */	
	private String sourceFlowWorkItemId;
	
	/**
	 * 查询条件，用于表明查询条件是否包含sourceFlowWorkItemId
	 */	
	private Boolean isSourceFlowWorkItemEmpty;
	
	/**
	 * 表单数据id
	 */	
	private String objectId;
	
	/**
	 * 提交人ID
	 */		
	private String applyUserId;
	
	/**
	 * 提交人名称
	 */
	private String applyUserName;
	
	/**
	 * 提交部门
	 */		
	private String departmentId;
	
	/**
	 * 提交部门名称
	 */		
	private String departmentName;
	
	/**
	 * 流程ID
	 */		
	private String flowId;
	
	/**
	 * 执行结果类型
	 */		
	private ExecutionResultType executionResultType;
	
	/**
	 * 执行状态
	 */		
	private ExecutionStatus executionStatus;
	
	/**
	 * This filters by the id of an auditing user. It is separate from auditingUserNameKey, which
	 * holds a name key, and both can be set together.
	 */
	private String auditUserId;
		
	/**
	 * 流程类型
	 */		
	private String flowTypeName;
	
	/**
	 * 前台传递参数
	 */	
	private String auditingUserNameKey;
	
	/**
	 * 不等于流程类型
	 */	
	private String notEqualFlowTypeName;
	
	/**
	 * 相关流程实例
	 */	
	private String relaFlowWorkItemId;

	public String getRelaFlowWorkItemId() {
		return relaFlowWorkItemId;
	}

	public void setRelaFlowWorkItemId(String relaFlowWorkItemId) {
		this.relaFlowWorkItemId = relaFlowWorkItemId;
	}

	public String getNotEqualFlowTypeName() {
		return notEqualFlowTypeName;
	}

	/**
	 * flowTypeName and notEqualFlowTypeName are independent fields. One query can carry both a
	 * type to match and a type to exclude.
	 */
	public void setNotEqualFlowTypeName(String notEqualFlowTypeName) {
		this.notEqualFlowTypeName = notEqualFlowTypeName;
	}

	public String getAuditingUserNameKey() {
		return auditingUserNameKey;
	}

	public void setAuditingUserNameKey(String auditingUserNameKey) {
		this.auditingUserNameKey = auditingUserNameKey;
	}

	public String getFlowTypeName() {
		return flowTypeName;
	}

	public void setFlowTypeName(String flowTypeName) {
		this.flowTypeName = flowTypeName;
	}

	public String getAuditUserId() {
		return auditUserId;
	}

	public void setAuditUserId(String auditUserId) {
		this.auditUserId = auditUserId;
	}

	public java.sql.Date getApplyTimeLower() {
		return applyTimeLower;
	}

	/**
	 * The lower and upper bounds are set separately, and either may stay null. This class never
	 * compares the two, so it accepts a lower bound later than the upper.
	 */
	public void setApplyTimeLower(java.sql.Date applyTimeLower) {
		this.applyTimeLower = applyTimeLower;
	}

	public java.sql.Date getApplyTimeUpper() {
		return applyTimeUpper;
	}

	public void setApplyTimeUpper(java.sql.Date applyTimeUpper) {
		this.applyTimeUpper = applyTimeUpper;
	}

	public String getTitleKey() {
		return titleKey;
	}

	public void setTitleKey(String titleKey) {
		this.titleKey = titleKey;
	}

	public String getCodeKey() {
		return codeKey;
	}

	public void setCodeKey(String codeKey) {
		this.codeKey = codeKey;
	}

	public String getFlowNameKey() {
		return flowNameKey;
	}

	public void setFlowNameKey(String flowNameKey) {
		this.flowNameKey = flowNameKey;
	}

	public String getSourceFlowWorkItemId() {
		return sourceFlowWorkItemId;
	}

	public void setSourceFlowWorkItemId(String sourceFlowWorkItemId) {
		this.sourceFlowWorkItemId = sourceFlowWorkItemId;
	}

	/**
	 * This is a boxed Boolean, so it can hold null as well as true and false. The getter returns
	 * the wrapper as it is, so callers must handle null before unboxing.
	 */
	public Boolean getIsSourceFlowWorkItemEmpty() {
		return isSourceFlowWorkItemEmpty;
	}

	public void setIsSourceFlowWorkItemEmpty(Boolean isSourceFlowWorkItemEmpty) {
		this.isSourceFlowWorkItemEmpty = isSourceFlowWorkItemEmpty;
	}

	public String getObjectId() {
		return objectId;
	}

	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}

	public String getApplyUserId() {
		return applyUserId;
	}

	public void setApplyUserId(String applyUserId) {
		this.applyUserId = applyUserId;
	}

	public String getApplyUserName() {
		return applyUserName;
	}

	/**
	 * Name filters sit beside the id filters: applyUserName beside applyUserId, and departmentName
	 * beside departmentId. This class lets both kinds be set at once.
	 */
	public void setApplyUserName(String applyUserName) {
		this.applyUserName = applyUserName;
	}

	public String getDepartmentId() {
		return departmentId;
	}

	public void setDepartmentId(String departmentId) {
		this.departmentId = departmentId;
	}

	public String getDepartmentName() {
		return departmentName;
	}

	public void setDepartmentName(String departmentName) {
		this.departmentName = departmentName;
	}

	public String getFlowId() {
		return flowId;
	}

	public void setFlowId(String flowId) {
		this.flowId = flowId;
	}

	public ExecutionResultType getExecutionResultType() {
		return executionResultType;
	}

	public void setExecutionResultType(ExecutionResultType executionResultType) {
		this.executionResultType = executionResultType;
	}

	public ExecutionStatus getExecutionStatus() {
		return executionStatus;
	}

	public void setExecutionStatus(ExecutionStatus executionStatus) {
		this.executionStatus = executionStatus;
	}

}
