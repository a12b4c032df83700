/*
 * Collects filter values for finding activity work items: activity name, activity id, one flow
 * work item id or a list of them, execution status, user id and an overtime flag. Every setter
 * stores its argument unchanged, without the getIdValue step the entity setters use. Ids therefore
 * arrive here exactly as the caller gave them.
 */
package com.lansatro.workflow.runtime.queryparam;

import com.lansatro.common.kfbase.entity.EntityQueryParam;
import com.lansatro.workflow.runtime.entity.ExecutionStatus;

import java.util.List;

public class ActivityWorkItemQuery extends EntityQueryParam{
	
	public String getActivityName() {
		return activityName;
	}

	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}
	
	/**
	 * This returns the boxed Boolean, so the result can be null as well as true or false. Unboxing
	 * it straight into a boolean throws on null.
	 */
	public Boolean isOvertime() {
		return overtime;
	}

	public void setOvertime(Boolean overtime) {
		this.overtime = overtime;
	}

	private String activityName;
	
    private Boolean overtime;
    
    private String activityId;
    
    private String flowWorkItemId;
    
    private ExecutionStatus executionStatus;
    
    private String userId;
    
    private List<String> flowWorkItemIds;

	public List<String> getFlowWorkItemIds() {
		return flowWorkItemIds;
	}

	/**
	 * The caller's own list is kept, not a copy, so later changes to that list show in this query.
	 */
	public void setFlowWorkItemIds(List<String> flowWorkItemIds) {
		this.flowWorkItemIds = flowWorkItemIds;
	}

	public String getActivityId() {
		return activityId;
	}

	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}

	public String getFlowWorkItemId() {
		return flowWorkItemId;
	}

	public void setFlowWorkItemId(String flowWorkItemId) {
		this.flowWorkItemId = flowWorkItemId;
	}

	public ExecutionStatus getExecutionStatus() {
		return executionStatus;
	}

	public void setExecutionStatus(ExecutionStatus executionStatus) {
		this.executionStatus = executionStatus;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
