/*
 * Starts a workflow by fetching the "executionContext" bean and passing it the flow id and
 * parameters, then returns the work item it produces.
 */
package com.lansatro.workflow.runtime;

import com.lansatro.common.spring.ApplicationContextUtils;
import com.lansatro.workflow.runtime.entity.FlowWorkItem;

/**
 * 工作流执行引擎，主要用于生成工作流工单
 */
public class WorkFlowRuntime {

	
	public FlowWorkItem startWorkFlow(String flowId,FlowExecuteParam param){
		return ((ExecutionContext)ApplicationContextUtils.getBean("executionContext")).startWorkFlow(flowId, param);
	}
}
