/*
 * Declares the operations on activity work items, the per-activity records of a running flow work
 * item. They cover assigning users to an item, finding a flow's executing or closed items, closing
 * one from an execution result, and listing the items a user holds for an object.
 */
package com.lansatro.workflow.runtime.service;

import com.lansatro.common.service.AppBaseService;
import com.lansatro.common.uac.entity.User;
import com.lansatro.workflow.runtime.entity.ActivityWorkItem;
import com.lansatro.workflow.runtime.entity.ExecutionResult;
import com.lansatro.workflow.runtime.queryparam.ActivityWorkItemQuery;

import java.util.List;

/**
 * 活动工作项服务
 *
 */
public interface ActivityWorkItemService extends AppBaseService<ActivityWorkItem, ActivityWorkItemQuery>
{
    public void addActivityWorkItemUser(String activityWorkItemId, String userId);

    /**
     * Takes the user ids packed into one string; the array overload below receives them already
     * split.
     */
    public void setActivityWorkItemUsers(String activityWorkItemId, String userIds);

    public void setActivityWorkItemUsers(String activityWorkItemId, String[] userIds);

    List<ActivityWorkItem> getFlowActivityWorkItems(String flowWorkItemId);

    ActivityWorkItem getActivityWorkItem(String flowWorkItemId, String activityId);

    long getFlowExecutingActivityWorkItemCount(String flowWorkItemId);

    void finishActivityWorkItem(ExecutionResult executionResult, String objectId);

    List<ActivityWorkItem> getUserWorkItems(String objectId, String userId);

    List<ActivityWorkItem> getFlowExecutedActivityWorkItems(String flowWorkItemId);

    List<User> getActivityWorkItemUsers(String activityWorkItemId);
}
