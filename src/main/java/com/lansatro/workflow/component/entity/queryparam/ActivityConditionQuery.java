/*
 * Carries filters for finding participant-selection conditions by activity definition, activity
 * instance or condition group. Each filter mirrors the field of the same name on
 * ActivityCondition, and the class adds no logic beyond EntityQueryParam.
 */
package com.lansatro.workflow.component.entity.queryparam;

import com.lansatro.common.kfbase.entity.EntityQueryParam;

/**
 *  过程实例参与者自动选择条件查询参数
 *
 */
public class ActivityConditionQuery extends EntityQueryParam{

	private String activityId;	//所属过程定义id
	private String caseActivityId; //所属过程实例id
	/**
	 * Matches ActivityCondition.conditionGroupName, the key that ties one group's conditions
	 * together.
	 */
	private String conditionGroupName; //条件组名
	
	public String getActivityId() {
		return activityId;
	}
	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}
	
	public String getCaseActivityId() {
		return caseActivityId;
	}
	public void setCaseActivityId(String caseActivityId) {
		this.caseActivityId = caseActivityId;
	}
	
	public String getConditionGroupName() {
		return conditionGroupName;
	}
	public void setConditionGroupName(String conditionGroupName) {
		this.conditionGroupName = conditionGroupName;
	}
	
}
