/*
 * Lists the rules by which an activity with several reviewers decides whether their reviews let
 * the flow move on.
 */
package com.lansatro.workflow.component.entity;

/**
 * 过程定义-审核通过的条件
 *
 */
public enum ActivityAuditYesType {
	
	OnlyOneAuditYes,   //任何一人审核同意，则流程继续流转
	OnlyOneAuditNo,    //任何一人审核不同意，则流程退回前一过程
	AllAuditYes,	   //当前过程的审核人的审核意见必须全是同意，才能继续向下流转
	NumAuditYes,	   //当前过程的审核人中，同意的人数超过一定数，则流程继续流转
	PercentAuditYes,   //当前过程的审核人中，同意的人数占所有审核人数的百分比，超过一定数，则流程继续流转

}
