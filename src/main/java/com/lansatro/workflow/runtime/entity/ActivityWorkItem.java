/*
 * Holds the data for one activity work item as a mutable bean built on DomainEntity: its name,
 * start and finish times, time limit, user names, status, and a turnback flag with its own
 * activity and user ids. It links to a flow work item through flowWorkItemId. No method reads
 * another field, so fields can be set in any order. Three setters change their input: activityId
 * and flowWorkItemId go through the inherited getIdValue, and objectId turns an empty string into
 * null. Every other setter stores its argument unchanged.
 */
package com.lansatro.workflow.runtime.entity;

import com.lansatro.common.kfbase.entity.DomainEntity;

import java.util.Date;

import org.apache.commons.lang3.StringUtils;

public class ActivityWorkItem extends DomainEntity{
	
	private String activityName;
	
	private Date startTime;	 
	
	private Date finishTime;
	
	private boolean manualSelectUser;
	
	private String activityId;
	
	private String flowWorkItemId;
	
	private ExecutionStatus executionStatus;
	
	/**
	 * This is a primitive int, so a limit that was never set reads as 0, not null.
	 */
	private int timeLimit;
	
	private String activityUserNames;
	
	private String objectId;

	/**
	 * This primitive flag starts false. turnbackActivityId and turnbackUserId are kept separately,
	 * and setting this flag to false leaves them as they were.
	 */
	private boolean turnback;
	
	private String turnbackActivityId;
	
	private String turnbackUserId;
	
	public String getTurnbackUserId() {
		return turnbackUserId;
	}

	public void setTurnbackUserId(String turnbackUserId) {
		this.turnbackUserId = turnbackUserId;
	}

	public String getTurnbackActivityId() {
		return turnbackActivityId;
	}

	public void setTurnbackActivityId(String turnbackActivityId) {
		this.turnbackActivityId = turnbackActivityId;
	}

	public boolean isTurnback() {
		return turnback;
	}

	public void setTurnback(boolean turnback) {
		this.turnback = turnback;
	}

	public String getObjectId() {
		return objectId;
	}

	/**
	 * An empty object id is stored as null.
	 */
	public void setObjectId(String objectId) {		
		// StringUtils.isEmpty is true for null and for "". So "" is stored as null, while a blank
		// value such as " " is kept as given.
		if (!StringUtils.isEmpty(objectId)) {
			this.objectId = objectId;
		}else {
			this.objectId = null;
		}
	}

	public String getActivityUserNames() {
		return activityUserNames;
	}

	public void setActivityUserNames(String activityUserNames) {
		this.activityUserNames = activityUserNames;
	}

	public int getTimeLimit() {
		return timeLimit;
	}

	public void setTimeLimit(int timeLimit) {
		this.timeLimit = timeLimit;
	}

	public String getActivityName() {
		return activityName;
	}

	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}

	public Date getStartTime() {
		return startTime;
	}

	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}

	public Date getFinishTime() {
		return finishTime;
	}

	public void setFinishTime(Date finishTime) {
		this.finishTime = finishTime;
	}

	public boolean isManualSelectUser() {
		return manualSelectUser;
	}

	public void setManualSelectUser(boolean manualSelectUser) {
		this.manualSelectUser = manualSelectUser;
	}

	public String getActivityId() {
		return activityId;
	}

	public void setActivityId(String activitId) {
		// The id is passed through the inherited getIdValue rather than stored as given.
		// setFlowWorkItemId does the same.
		this.activityId = getIdValue(activitId);
	}

	public String getFlowWorkItemId() {
		return flowWorkItemId;
	}

	public void setFlowWorkItemId(String flowWorkItemId) {
		this.flowWorkItemId = getIdValue(flowWorkItemId);
	}

	public ExecutionStatus getExecutionStatus() {
		return executionStatus;
	}

	public void setExecutionStatus(ExecutionStatus executionStatus) {
		this.executionStatus = executionStatus;
	}

}
