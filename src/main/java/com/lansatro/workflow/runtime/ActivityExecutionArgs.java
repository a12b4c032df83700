/*
 * Carries the inputs of one step call into Activity.execute and onEvent: the submitted result, the
 * business object id and hints for choosing assignees.
 */
package com.lansatro.workflow.runtime;

import com.lansatro.workflow.runtime.entity.ExecutionResult;

import java.util.Map;

public class ActivityExecutionArgs {
	private ExecutionResult lastActivityExecutionResult;
	private boolean isManualSelectUser;
	
	private String activityUserIds;
	/**
	 * When createActivityWorkItem builds a turnback item, it records this id as the step that sent
	 * the flow back.
	 */
	private String activityId;
	private String activityWorkItemId;

	/**
	 * onEvent requires this to be non-null and replaces its type with the judged outcome. A
	 * Turnback type here marks a newly built work item as a turnback.
	 */
	private ExecutionResult executionResult;
	
	private String resetActivityIds;
	
	/**
	 * An id string used as the assignees when the turnback map supplies none.
	 */
	private String nextActivityExecutingUserIds;
	private String nextActivityExecuteActivityIds;
	
	/**
	 * Copied onto the work item and passed to the service that closes it.
	 */
	private String objectId;
	
	private boolean closeFlow;
	
	/**
	 * Maps an activity id to an id string of that step's assignees; it is consulted only for
	 * turnback work items.
	 */
	private Map<String, String> activityExecutingUserIds;
	
	private Activity activity;
	
	public Map<String, String> getActivityExecutingUserIds() {
		return activityExecutingUserIds;
	}

	public void setActivityExecutingUserIds(
			Map<String, String> activityExecutingUserIds) {
		this.activityExecutingUserIds = activityExecutingUserIds;
	}

	public boolean isCloseFlow() {
		return closeFlow;
	}

	public void setCloseFlow(boolean closeFlow) {
		this.closeFlow = closeFlow;
	}

	public String getObjectId() {
		return objectId;
	}

	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}

	public ExecutionResult getLastActivityExecutionResult() {
		return lastActivityExecutionResult;
	}

	public void setLastActivityExecutionResult(
			ExecutionResult lastActivityExecutionResult) {
		this.lastActivityExecutionResult = lastActivityExecutionResult;
	}

	public boolean isManualSelectUser() {
		return isManualSelectUser;
	}

	public void setManualSelectUser(boolean isManualSelectUser) {
		this.isManualSelectUser = isManualSelectUser;
	}

	public String getActivityUserIds() {
		return activityUserIds;
	}

	public void setActivityUserIds(String activityUserIds) {
		this.activityUserIds = activityUserIds;
	}

	public String getActivityId() {
		return activityId;
	}

	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}

	public String getActivityWorkItemId() {
		return activityWorkItemId;
	}

	public void setActivityWorkItemId(String activityWorkItemId) {
		this.activityWorkItemId = activityWorkItemId;
	}

	public ExecutionResult getExecutionResult() {
		return executionResult;
	}

	public void setExecutionResult(ExecutionResult executionResult) {
		this.executionResult = executionResult;
	}

	public String getResetActivityIds() {
		return resetActivityIds;
	}

	public void setResetActivityIds(String resetActivityIds) {
		this.resetActivityIds = resetActivityIds;
	}

	public String getNextActivityExecutingUserIds() {
		return nextActivityExecutingUserIds;
	}

	public void setNextActivityExecutingUserIds(String nextActivityExecutingUserIds) {
		this.nextActivityExecutingUserIds = nextActivityExecutingUserIds;
	}

	public String getNextActivityExecuteActivityIds() {
		return nextActivityExecuteActivityIds;
	}

	public void setNextActivityExecuteActivityIds(
			String nextActivityExecuteActivityIds) {
		this.nextActivityExecuteActivityIds = nextActivityExecuteActivityIds;
	}

	public Activity getActivity() {
		return activity;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}
	
	
}
