/*
 * Holds one condition used when an activity's participants are picked automatically, as a plain
 * bean with no logic of its own. A condition always names its activity definition through
 * activityId and can also name an activity instance through caseActivityId. Conditions that share
 * a conditionGroupName form one group, and each condition's logicalOperator joins it to the next
 * condition in that group.
 */
package com.lansatro.workflow.component.entity;

import com.lansatro.common.kfbase.entity.DomainEntity;
import com.lansatro.common.kfbase.entity.Property;

/**
 * 过程实例参与者自动选择条件,条件组的条件合并成一条
 *
 */
public class ActivityCondition extends DomainEntity {
	private String activityId;	//所属过程定义id
	private String caseActivityId; //所属过程实例id
	private String conditionGroupName; //条件组名
	/**
	 * A leading # marks a form field rather than a literal value, so "#amount" refers to the field
	 * amount instead of the text amount.
	 */
	private String compareValue; //比较值，表单字段值设为"#"+字段名
	private String compareValue2; //第二个比较值
	private Property compareProperty; //比较表达式
	private CompareType compareType;	//比较类型
	/**
	 * For a group A, B, C, the operators on A and B join the chain, for example A And B Or C, and
	 * C carries null.
	 */
	private LogicalOperator logicalOperator; //逻辑运算符，最后比较条件无逻辑运算符
	/**
	 * Set when the compared value is a system variable, such as the current date or the
	 * applicant's department, rather than a form field or a literal.
	 */
	private SystemDefineType systemDefineType; //系统变量类型
	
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
	
	public String getCompareValue() {
		return compareValue;
	}
	public void setCompareValue(String compareValue) {
		this.compareValue = compareValue;
	}
	
	public String getCompareValue2() {
		return compareValue2;
	}
	public void setCompareValue2(String compareValue2) {
		this.compareValue2 = compareValue2;
	}
	
	public Property getCompareProperty() {
		return compareProperty;
	}
	public void setCompareProperty(Property compareProperty) {
		this.compareProperty = compareProperty;
	}
	
	public CompareType getCompareType() {
		return compareType;
	}
	public void setCompareType(CompareType compareType) {
		this.compareType = compareType;
	}
	
	public LogicalOperator getLogicalOperator() {
		return logicalOperator;
	}
	public void setLogicalOperator(LogicalOperator logicalOperator) {
		this.logicalOperator = logicalOperator;
	}
	
	public SystemDefineType getSystemDefineType() {
		return systemDefineType;
	}
	public void setSystemDefineType(SystemDefineType systemDefineType) {
		this.systemDefineType = systemDefineType;
	}
	
}
