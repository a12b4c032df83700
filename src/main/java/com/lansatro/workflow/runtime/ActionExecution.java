/*
 * Contract for running one workflow action, given the flow work item, the activity work item and
 * an ExecutionResult, and returning a boolean.
 */
package com.lansatro.workflow.runtime;

import com.lansatro.workflow.runtime.entity.ActivityWorkItem;
import com.lansatro.workflow.runtime.entity.ExecutionResult;
import com.lansatro.workflow.runtime.entity.FlowWorkItem;

public interface ActionExecution {
    
    /**
     * Execute an action
     */
    public boolean execute(FlowWorkItem flowWorkItem,
            ActivityWorkItem activityWorkItem, ExecutionResult executionResult);

}
