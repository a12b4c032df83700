/*
 * Describes one activity (step) of a flow definition as a plain bean with no logic of its own. It
 * records whether the step starts or ends the flow and how its participants are chosen, either by
 * hand or through autoSelectUserType and activityConditions. It also records how many approvals
 * are enough, through activityAuditYesType and numOrPercent, which form properties the step hides
 * or makes writable, and whether it waits for one or all users of the step before it. flowId ties
 * it to its FlowEntity.
 */
package com.lansatro.workflow.component.entity;

import com.lansatro.common.kfbase.entity.DomainEntity;
import com.lansatro.common.kfbase.entity.Property;

import java.util.List;

/**
 * 过程定义 Activity
 *
 */
public class ActivityEntity extends DomainEntity {
	private boolean manualSelectUser ;//是否可以手动选择下个活动参与者
	private boolean manualSelectNextActivity; //是否可以手动选择下个活动
	private boolean start ; //是否开始节点
	private boolean end; //是否结束节点
	/**
	 * Threshold read together with activityAuditYesType: for NumAuditYes it is a count of
	 * approving reviewers, and for PercentAuditYes a share of all reviewers. The other audit types
	 * need no threshold.
	 */
	private float numOrPercent; //数目或者百分比
	private int executeTimeLimit; //过程规定完成时限
	/**
	 * All three action-name fields are single comma-joined strings, for example "Audit,Inform"
	 * holds two names, so the names themselves must not contain commas.
	 */
	private String actionNames; //进入本过程时，触发本过程的全部操作,用逗号分隔
	private String startActionNames;//进入本过程时，触发本过程的操作,用逗号分隔
	/**
	 * Records only actions that change the case; view-type actions such as viewing, notifying,
	 * urging, retrieving or forwarding are left out.
	 */
	private String executedActionNames; //已经执行过的操作，及非查阅操作（查阅，通知，催办，取回，转办，转阅操作），用逗号分隔
	private ActivityAuditYesType activityAuditYesType; //审核通过的条件，多人参与时
	 
	/**
	 * Each entry's activityId is expected to match this activity. Entries sharing a
	 * conditionGroupName form one chained condition.
	 */
	private List<ActivityCondition> activityConditions; //用于记录参与者自动选择时的条件。
	
	/**
	 * auditInform and urgeInform share the type ActivityInform, one configuring automatic notices
	 * to participants and the other automatic urging.
	 */
	private ActivityInform auditInform;  //参与者自动通知
	private ActivityInform urgeInform; //参与者自动催办
	private AutoSelectUserType autoSelectUserType; //参与者自动选择方式
	private String flowId;
	private List<Property> hiddenProperties; //进入本过程时需要隐藏的属性
	private List<Property> writableProperties; //进入本过程时需要可编写的属性
	/**
	 * One lets this step start when any user of a preceding step finishes; All waits until every
	 * user of that step has finished.
	 */
	private LastActivityExecuteState lastActivityExecuteState;//进入本过程的最后动作是用户处理结束再进入还是头过程全部都处理结束
	private String nextActivityIds; //用户自动选定下一过程。
	
	/**
	 * Primitive flag, so it reads false until it is set.
	 */
	private boolean canCloseFlow;
 
	/**
	 * Named get rather than is, unlike the other boolean accessors here.
	 */
	public boolean getCanCloseFlow() {
		return canCloseFlow;
	}

	/**
	 * Takes a boxed Boolean that is unboxed into the primitive field, so passing null throws
	 * NullPointerException.
	 */
	public void setCanCloseFlow(Boolean canCloseFlow) {
		this.canCloseFlow = canCloseFlow;
	}

	public boolean isManualSelectUser() {
		return manualSelectUser;
	}

	public void setManualSelectUser(boolean manualSelectUser) {
		this.manualSelectUser = manualSelectUser;
	}

	public boolean isManualSelectNextActivity() {
		return manualSelectNextActivity;
	}

	public void setManualSelectNextActivity(boolean isManualSelectNextActivity) {
		this.manualSelectNextActivity = isManualSelectNextActivity;
	}

	public boolean isStart() {
		return start;
	}

	public void setStart(boolean isStart) {
		this.start = isStart;
	}

	public boolean isEnd() {
		return end;
	}

	public void setEnd(boolean isEnd) {
		this.end = isEnd;
	}

	public float getNumOrPercent() {
		return numOrPercent;
	}

	public void setNumOrPercent(float numOrPercent) {
		this.numOrPercent = numOrPercent;
	}

	public int getExecuteTimeLimit() {
		return executeTimeLimit;
	}

	public void setExecuteTimeLimit(int executeTimeLimit) {
		this.executeTimeLimit = executeTimeLimit;
	}

	public String getActionNames() {
		return actionNames;
	}

	public void setActionNames(String actionNames) {
		this.actionNames = actionNames;
	}

	public String getStartActionNames() {
		return startActionNames;
	}

	public void setStartActionNames(String startActionNames) {
		this.startActionNames = startActionNames;
	}

	public ActivityAuditYesType getActivityAuditYesType() {
		return activityAuditYesType;
	}

	public void setActivityAuditYesType(ActivityAuditYesType activityAuditYesType) {
		this.activityAuditYesType = activityAuditYesType;
	}

	/**
	 * Returns the stored list itself, so a caller that adds or removes conditions changes this
	 * entity. The same holds for the property lists.
	 */
	public List<ActivityCondition> getActivityConditions() {
		return activityConditions;
	}

	public void setActivityConditions(List<ActivityCondition> activityConditions) {
		this.activityConditions = activityConditions;
	}

	public ActivityInform getAuditInform() {
		return auditInform;
	}

	public void setAuditInform(ActivityInform auditInform) {
		this.auditInform = auditInform;
	}

	public ActivityInform getUrgeInform() {
		return urgeInform;
	}

	public void setUrgeInform(ActivityInform urgeInform) {
		this.urgeInform = urgeInform;
	}

	public AutoSelectUserType getAutoSelectUserType() {
		return autoSelectUserType;
	}

	public void setAutoSelectUserType(AutoSelectUserType autoSelectUserType) {
		this.autoSelectUserType = autoSelectUserType;
	}

	public String getFlowId() {
		return flowId;
	}

	public void setFlowId(String flowId) {
		this.flowId = flowId;
	}

	public List<Property> getHiddenProperties() {
		return hiddenProperties;
	}

	public void setHiddenProperties(List<Property> hiddenProperties) {
		this.hiddenProperties = hiddenProperties;
	}

	public List<Property> getWritableProperties() {
		return writableProperties;
	}

	public void setWritableProperties(List<Property> writableProperties) {
		this.writableProperties = writableProperties;
	}

	public LastActivityExecuteState getLastActivityExecuteState() {
		return lastActivityExecuteState;
	}

	public void setLastActivityExecuteState(
			LastActivityExecuteState lastActivityExecuteState) {
		this.lastActivityExecuteState = lastActivityExecuteState;
	}

	public String getNextActivityIds() {
		return nextActivityIds;
	}

	public void setNextActivityIds(String nextActivityIds) {
		this.nextActivityIds = nextActivityIds;
	}

	public String getExecutedActionNames() {
		return executedActionNames;
	}

	public void setExecutedActionNames(String executedActionNames) {
		this.executedActionNames = executedActionNames;
	}

}
