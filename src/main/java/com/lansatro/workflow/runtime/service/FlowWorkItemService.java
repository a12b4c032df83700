/*
 * Declares the operations on flow work items, each one a flow run on a business object. They cover
 * status and finish updates, lookups by object and flow type in executing, closed or any state,
 * source and related groupings, per-user auditing lists and counts, deletion by object, and the
 * users on the executing activities.
 */
package com.lansatro.workflow.runtime.service;

import com.lansatro.common.service.AppBaseService;
import com.lansatro.common.uac.entity.User;
import com.lansatro.workflow.runtime.entity.ExecutionResultType;
import com.lansatro.workflow.runtime.entity.ExecutionStatus;
import com.lansatro.workflow.runtime.entity.FlowWorkItem;
import com.lansatro.workflow.runtime.queryparam.FlowWorkItemQuery;

import java.util.List;

/**
 * 流程工作项服务
 *
 */
public interface FlowWorkItemService extends AppBaseService<FlowWorkItem, FlowWorkItemQuery>
{
    void setExecutingActivityWorkItems(String flowWorkItemId);

    void setFlowWorkItemExecutingStatus(String flowWorkItemId, ExecutionStatus status);

    void finishFlowWorkItem(String flowWorkItemId, ExecutionStatus status, ExecutionResultType executionResult);

    FlowWorkItem getFlowWorkItem(String objectId, String flowTypeName);

    FlowWorkItem getFinishFlowWorkItem(String objectId, String flowTypeName);

    FlowWorkItem getRealFlowWorkItem(String objectId, String flowTypeName);

    List<FlowWorkItem> getRelaFlowWorkItems(String flowWorkItemId);

    FlowWorkItem getObjectLatestFlowWorkItem(String objectId, String flowTypeName);

    /**
     * The supplied query may be null, and it is filled in with the user, flow type and executing
     * status.
     */
    List<FlowWorkItem> getUserAuditingFlowWorkItems(String userId, String flowTypeName, FlowWorkItemQuery flowWorkItemQuery);

    long getUserAuditingFlowWorkItemCount(String userId, String flowTypeName, FlowWorkItemQuery flowWorkItemQuery);

    <T> List<T> getExecutingObjects(FlowWorkItemQuery flowWorkItemQuery, String entityName);

    List<FlowWorkItem> getUserAuditNoFlowWorkItems(String userId);

    /**
     * The implementation treats this parameter as an object id and deletes all of that object's
     * flow work items.
     */
    void deleteFlowWorkItems(String id);

    List<User> getFlowWorkItemAuditingUsers(String flowWorkItemId);
}
