/*
 * Joins consecutive selection conditions; the last condition in a group has none.
 */
package com.lansatro.workflow.component.entity;

/**
 * 过程定义-自动选择参与者的逻辑运算符
 *
 */
public enum LogicalOperator {
	And ,
	Or
}
