package com.lansatro.workflow.runtime.entity;

/**
 * 流程、环节工作项的执行状态；以序号存储，HQL中按 ordinal() 比较
 */
public enum ExecutionStatus {
	Executing, //执行中
	Closed,    //已结束
	Cancelled  //已取消
}
