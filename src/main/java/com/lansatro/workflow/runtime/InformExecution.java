/*
 * Contract for sending a notice about a flow work item and an activity work item, with a result.
 */
package com.lansatro.workflow.runtime;

import com.lansatro.workflow.runtime.entity.ActivityWorkItem;
import com.lansatro.workflow.runtime.entity.ExecutionResult;
import com.lansatro.workflow.runtime.entity.FlowWorkItem;

public interface InformExecution {

	boolean sendInform(FlowWorkItem flowWorkItem,ActivityWorkItem activityWorkItem,ExecutionResult result);
}
