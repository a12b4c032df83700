/*
 * Lists the comparison operators that a participant-selection condition can apply.
 */
package com.lansatro.workflow.component.entity;

/**
 * 过程定义-自动选择参与者的比较条件
 *
 */
public enum CompareType {
	Equal ,
	Greater,
	GreaterEqual,
	Less,
	LessEqual,
	Include,   //包含
	NotEqual  //不等于
}
