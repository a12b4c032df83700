/*
 * Records one execution outcome: the acting User, the suggest text, the execution type and result
 * type, the start time, and the ids, names and user ids of the next activities, each held as a
 * single String. It refers to its activity work item both by activityWorkItemId and by an embedded
 * ActivityWorkItem. The two are set separately, and nothing here keeps them matched. Only
 * setActivityWorkItemId changes its argument, through the inherited getIdValue; flowWorkItemId and
 * all other fields are stored as passed.
 */
package com.lansatro.workflow.runtime.entity;

import com.lansatro.common.kfbase.entity.DomainEntity;
import com.lansatro.common.uac.entity.User;

import java.util.Date;

public class ExecutionResult extends DomainEntity{
	
	public String getFlowWorkItemId() {
		return flowWorkItemId;
	}


	/**
	 * The value is stored as passed, with no getIdValue step, unlike setActivityWorkItemId.
	 */
	public void setFlowWorkItemId(String flowWorkItemId) {
		this.flowWorkItemId = flowWorkItemId;
	}


	private String suggest;
	
	private User activityUser;
	
	private String activityWorkItemId;
	
	/**
	 * This field starts as ExecutionType.Normal, so a result built without calling
	 * setExecutionType counts as Normal. Passing null replaces that default with null.
	 */
	private ExecutionType executionType = ExecutionType.Normal;
	
	private ExecutionResultType resultType;
	
	/**
	 * Several next activities share one String. How they are joined is left to the code that fills
	 * this field, and this class never splits it.
	 */
	private String nextActivityIds;
	
	private String nextActivityNames;
	
	private String nextActivityUserIds;
	
	private ActivityWorkItem activityWorkItem;
	
	private Date startTime;
	
	/**
	 * This is a boxed Boolean, so it has three states: null until it is set, then true or false.
	 */
	private Boolean isFirst;
	
	private String flowWorkItemId;


	public Boolean getIsFirst() {
		return isFirst;
	}


	public void setIsFirst(Boolean isFirst) {
		this.isFirst = isFirst;
	}


	public Date getStartTime() {
		return startTime;
	}


	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}


	public ActivityWorkItem getActivityWorkItem() {
		return activityWorkItem;
	}


	public void setActivityWorkItem(ActivityWorkItem activityWorkItem) {
		this.activityWorkItem = activityWorkItem;
	}


	public String getSuggest() {
		return suggest;
	}


	public void setSuggest(String suggest) {
		this.suggest = suggest;
	}


	public User getActivityUser() {
		return activityUser;
	}


	public void setActivityUser(User activityUser) {
		this.activityUser = activityUser;
	}


	public String getActivityWorkItemId() {
		return activityWorkItemId;
	}


	public void setActivityWorkItemId(String activityWorkItemId) {
		this.activityWorkItemId = getIdValue(activityWorkItemId);
	}


	public ExecutionType getExecutionType() {
		return executionType;
	}


	public void setExecutionType(ExecutionType executionType) {
		this.executionType = executionType;
	}


	public ExecutionResultType getResultType() {
		return resultType;
	}


	public void setResultType(ExecutionResultType resultType) {
		this.resultType = resultType;
	}


	public String getNextActivityIds() {
		return nextActivityIds;
	}


	public void setNextActivityIds(String nextActivityIds) {
		this.nextActivityIds = nextActivityIds;
	}


	public String getNextActivityUserIds() {
		return nextActivityUserIds;
	}


	public void setNextActivityUserIds(String nextActivityUserIds) {
		this.nextActivityUserIds = nextActivityUserIds;
	}


	public String getNextActivityNames() {
		return nextActivityNames;
	}


	public void setNextActivityNames(String nextActivityNames) {
		this.nextActivityNames = nextActivityNames;
	}


}
