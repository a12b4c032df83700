/*
 * Holds one flow work item as a mutable bean built on DomainEntity. Its fields cover the title,
 * code, submit, start and finish times, the flow and flow type, the applying User and Department,
 * current activity names, auditing users, page addresses, finish actions and the outcome. No field
 * depends on another, so they can be set in any order. The sourceFlowWorkItemId, objectId and
 * flowId setters pass their argument through the inherited getIdValue. setApplyUser and
 * setDepartment drop any object whose id is null or empty, so an object stored through them has a
 * non-empty id at the moment it is set.
 */
package com.lansatro.workflow.runtime.entity;

import com.lansatro.common.kfbase.entity.DomainEntity;
import com.lansatro.common.uac.entity.Department;
import com.lansatro.common.uac.entity.User;

import java.util.Date;

import org.apache.commons.lang.StringUtils;

/**
 * 流程实例
 */
public class FlowWorkItem extends DomainEntity{
	
	/**
	 * 提交时间
	 */	
	private Date applyTime;
	
	/**
	 * 标题
	 */	
	private String title;

	/**
	 * 编号
	 */	
	private String code;
	
	/**
	 * 流程名称
	 */	
	private String flowName;

	/**
	 * 发起时间
	 */	
	private Date flowStartTime;
	
	/**
	 * 完成时间
	 */	
	private Date flowFinishedTime;
	
	/**
	 * 当前活动名称
	 */	
	private String executingActivityNames;
	
	/**
	 * 源流程实例ID
	 */	
	private String sourceFlowWorkItemId;
	
	/**
	 * 表单数据id
	 */	
	private String objectId;
	
	/**
	 * 页面地址
	 */	
	private String pageUrl;
	
	/**
	 * 编辑页面地址
	 */	
	private String editUrl;
	
	/**
	 * 审核人
	 */	
	private String auditingUsers;
	
	/**
	 * 提交人
	 */		
	private User applyUser;
	
	/**
	 * 提交部门
	 */		
	private Department department;
	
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
	 * 结束操作
	 */	
	private String finishActions;
	
	/**
	 * 流程类型
	 */	
	private String flowTypeName;
	
	/**
	 * 相关流程实例
	 */	
	private String relaFlowWorkItemId;	

	/**
	 * relaFlowWorkItemId is stored exactly as passed, with no getIdValue step, unlike
	 * sourceFlowWorkItemId.
	 */
	public String getRelaFlowWorkItemId() {
		return relaFlowWorkItemId;
	}

	public void setRelaFlowWorkItemId(String relaFlowWorkItemId) {
		this.relaFlowWorkItemId = relaFlowWorkItemId;
	}

	public String getEditUrl() {
		return editUrl;
	}

	public void setEditUrl(String editUrl) {
		this.editUrl = editUrl;
	}

	public String getFlowTypeName() {
		return flowTypeName;
	}

	public void setFlowTypeName(String flowTypeName) {
		this.flowTypeName = flowTypeName;
	}

	public String getFinishActions() {
		return finishActions;
	}

	public void setFinishActions(String finishActions) {
		this.finishActions = finishActions;
	}

	public Date getApplyTime() {
		return applyTime;
	}

	public void setApplyTime(Date applyTime) {
		this.applyTime = applyTime;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getFlowName() {
		return flowName;
	}

	public void setFlowName(String flowName) {
		this.flowName = flowName;
	}

	public Date getFlowStartTime() {
		return flowStartTime;
	}

	public void setFlowStartTime(Date flowStartTime) {
		this.flowStartTime = flowStartTime;
	}

	public Date getFlowFinishedTime() {
		return flowFinishedTime;
	}

	public void setFlowFinishedTime(Date flowFinishedTime) {
		this.flowFinishedTime = flowFinishedTime;
	}

	public String getExecutingActivityNames() {
		return executingActivityNames;
	}

	public void setExecutingActivityNames(String executingActivityNames) {
		this.executingActivityNames = executingActivityNames;
	}

	public String getSourceFlowWorkItemId() {
		return sourceFlowWorkItemId;
	}

	public void setSourceFlowWorkItemId(String sourceFlowWorkItemId) {
		this.sourceFlowWorkItemId = getIdValue(sourceFlowWorkItemId);
	}

	public String getObjectId() {
		return objectId;
	}

	/**
	 * ActivityWorkItem.setObjectId maps "" to null itself, but this setter hands the value to the
	 * inherited getIdValue instead.
	 */
	public void setObjectId(String objectId) {
		this.objectId = getIdValue(objectId);
	}

	public String getPageUrl() {
		return pageUrl;
	}

	public void setPageUrl(String pageUrl) {
		this.pageUrl = pageUrl;
	}

	public String getAuditingUsers() {
		return auditingUsers;
	}

	public void setAuditingUsers(String auditingUsers) {
		this.auditingUsers = auditingUsers;
	}

	public User getApplyUser() {
		return applyUser;
	}

	/**
	 * A user without an id is stored as null.
	 */
	public void setApplyUser(User user) {
		// The argument is stored first and cleared afterwards if its id is empty, so a null
		// argument simply stays null.
		this.applyUser = user;
		if(user!=null){		
			// StringUtils.isEmpty is true for null and for "". A User whose id is "" or null is
			// dropped, while an id of " " keeps the User.
			if(StringUtils.isEmpty(user.getId()))
				this.applyUser = null;
		}
	}

	public Department getDepartment() {
		return department;
	}

	/**
	 * A department without an id is stored as null.
	 */
	public void setDepartment(Department department) {
		// This uses the same store-then-clear order as setApplyUser.
		this.department = department;
		if(department!=null){		
			// A Department whose getId() returns "" or null leaves the field null. Any non-empty
			// id, even whitespace, keeps the object.
			if(StringUtils.isEmpty(department.getId()))
				this.department = null;
		}
	}

	public String getFlowId() {
		return flowId;
	}

	/**
	 * flowId is also passed through getIdValue before it is stored.
	 */
	public void setFlowId(String flowId) {
		this.flowId = getIdValue(flowId);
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
