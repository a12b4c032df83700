/*
 * Collects filter values for finding execution results: acting user id and name, activity work
 * item id, execution type, result type, and one flow work item id or a list of them. All fields
 * start null, including executionType. ExecutionResult starts that field as Normal, but this query
 * gives it no initial value. Every setter stores its argument as passed.
 */
package com.lansatro.workflow.runtime.queryparam;

import com.lansatro.common.kfbase.entity.EntityQueryParam;
import com.lansatro.workflow.runtime.entity.ExecutionResultType;
import com.lansatro.workflow.runtime.entity.ExecutionType;

import java.util.List;

public class ExecutionResultQuery extends EntityQueryParam{
	
	private String activityUserId;
	
	private String activityUserName;
	
	private String activityWorkItemId;
	
	private ExecutionType executionType;
	
	private ExecutionResultType executionResultType;
	
	private String flowWorkItemId;
	
	private List<String> flowWorkItemIds;

	public List<String> getFlowWorkItemIds() {
		return flowWorkItemIds;
	}

	/**
	 * The list is held by reference, so later edits the caller makes to it are seen by this query.
	 */
	public void setFlowWorkItemIds(List<String> flowWorkItemIds) {
		this.flowWorkItemIds = flowWorkItemIds;
	}

	public String getFlowWorkItemId() {
		return flowWorkItemId;
	}

	/**
	 * A single flowWorkItemId and the flowWorkItemIds list can both be set at once. This class
	 * neither merges nor checks them.
	 */
	public void setFlowWorkItemId(String flowWorkItemId) {
		this.flowWorkItemId = flowWorkItemId;
	}

	public String getActivityUserId() {
		return activityUserId;
	}

	public void setActivityUserId(String activityUserId) {
		this.activityUserId = activityUserId;
	}

	public String getActivityUserName() {
		return activityUserName;
	}

	public void setActivityUserName(String activityUserName) {
		this.activityUserName = activityUserName;
	}

	public String getActivityWorkItemId() {
		return activityWorkItemId;
	}

	public void setActivityWorkItemId(String activityWorkItemId) {
		this.activityWorkItemId = activityWorkItemId;
	}

	public ExecutionType getExecutionType() {
		return executionType;
	}

	public void setExecutionType(ExecutionType executionType) {
		this.executionType = executionType;
	}

	public ExecutionResultType getExecutionResultType() {
		return executionResultType;
	}

	public void setExecutionResultType(ExecutionResultType executionResultType) {
		this.executionResultType = executionResultType;
	}

}
