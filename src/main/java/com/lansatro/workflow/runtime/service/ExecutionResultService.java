/*
 * Declares lookups of execution results, either for a flow work item together with the flow work
 * items linked to it, or for one activity work item.
 */
package com.lansatro.workflow.runtime.service;

import com.lansatro.common.service.AppBaseService;
import com.lansatro.workflow.runtime.entity.ExecutionResult;
import com.lansatro.workflow.runtime.queryparam.ExecutionResultQuery;

import java.util.List;

/**
 * 执行结果服务
 */
public interface ExecutionResultService extends AppBaseService<ExecutionResult, ExecutionResultQuery> {
    List<ExecutionResult> getFlowWorkItemExecutionResult(String flowWorkItemId);

    List<ExecutionResult> getActivityWorkItemExecutionResult(String activityWorkItemId);
}
