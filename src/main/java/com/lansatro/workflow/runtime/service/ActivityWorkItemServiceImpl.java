/*
 * Stores activity work items, links them to users through the shared relation service, and reads
 * them back by flow, activity, user and status. getFlowActivityWorkItems also pulls in the flow
 * work items related to the given flow, so the executing items of the whole group come back
 * together. Writes either close an item or replace its user links along with the cached string of
 * user names. This service and FlowWorkItemServiceImpl hold references to each other and call each
 * other's queries.
 */
package com.lansatro.workflow.runtime.service;

import com.lansatro.common.kfbase.entity.RelaType;
import com.lansatro.common.kfbase.service.SysRelaService;
import com.lansatro.common.service.AppBaseServiceImpl;
import com.lansatro.common.uac.entity.User;
import com.lansatro.common.uac.service.UserService;
import com.lansatro.common.utils.EntityUtils;
import com.lansatro.workflow.runtime.dao.ActivityWorkItemDao;
import com.lansatro.workflow.runtime.entity.ActivityWorkItem;
import com.lansatro.workflow.runtime.entity.ExecutionResult;
import com.lansatro.workflow.runtime.entity.ExecutionStatus;
import com.lansatro.workflow.runtime.entity.FlowWorkItem;
import com.lansatro.workflow.runtime.queryparam.ActivityWorkItemQuery;
import com.lansatro.workflow.runtime.queryparam.FlowWorkItemQuery;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 活动工作项服务实现
 *
 */
@Service
public class ActivityWorkItemServiceImpl extends AppBaseServiceImpl<ActivityWorkItem, ActivityWorkItemQuery>
        implements ActivityWorkItemService
{
    private ActivityWorkItemDao dao;
    private UserService userService;
    private SysRelaService sysRelaService;
    /**
     * Injected by setter; FlowWorkItemServiceImpl in turn holds this service, so the two form a
     * cycle that constructor injection could not wire.
     */
    private FlowWorkItemService flowWorkItemService;

    public ActivityWorkItemDao getDao()
    {
        return dao;
    }

    @Autowired
    public void setDao(ActivityWorkItemDao dao)
    {
        this.dao = dao;
    }

    @Autowired
    public void setUserService(UserService userService)
    {
        this.userService = userService;
    }

    @Autowired
    public void setSysRelaService(SysRelaService sysRelaService)
    {
        this.sysRelaService = sysRelaService;
    }

    public void addActivityWorkItemUser(String activityWorkItemId, String userId)
    {
        sysRelaService.addRela(activityWorkItemId, userId, RelaType.ActivityWorkItemUser);
    }

    public void setActivityWorkItemUsers(String activityWorkItemId, String userIds)
    {
        String[] arr = EntityUtils.getIdStringArray(userIds);
        this.setActivityWorkItemUsers(activityWorkItemId, arr);
    }

    public void setActivityWorkItemUsers(String activityWorkItemId, String[] userIds)
    {
        // The item's user relations are replaced with these ids first, so the names rebuilt below
        // reflect the ids just stored.
        sysRelaService.setRelas(activityWorkItemId, userIds, RelaType.ActivityWorkItemUser);

        ActivityWorkItem activityWorkItem = getEntityById(activityWorkItemId);
        if (activityWorkItem != null)
        {
            List<User> users = new ArrayList<>();
            // A null array leaves the list empty, so the cached user names are rebuilt from no
            // users.
            if (userIds != null)
            {
                for (int i=0; i<userIds.length; i++)
                    users.add(userService.getEntityById(userIds[i]));
            }
            // Keeps a copy of the assignees' names on the item;
            // FlowWorkItemServiceImpl.setExecutingActivityWorkItems joins these strings for a
            // whole flow.
            activityWorkItem.setActivityUserNames(EntityUtils.getEntityNameStrings(users));
            this.saveSimple(activityWorkItem);
        }
    }

    @Override
    public List<User> getActivityWorkItemUsers(String activityWorkItemId) {
        // Reads users back through the same ActivityWorkItemUser relation type that
        // addActivityWorkItemUser and setActivityWorkItemUsers write.
        return sysRelaService.getRelaObjects("User", RelaType.ActivityWorkItemUser, activityWorkItemId, false);
    }

    public List<ActivityWorkItem> getFlowActivityWorkItems(String flowWorkItemId)
    {
        // An empty or null id returns null rather than an empty list, so callers must check for
        // null.
        if (!StringUtils.isEmpty(flowWorkItemId))
        {
            ActivityWorkItemQuery query = new ActivityWorkItemQuery();
            FlowWorkItemQuery itemQuery = new FlowWorkItemQuery();
            itemQuery.setRelaFlowWorkItemId(flowWorkItemId);
            List<FlowWorkItem> items = flowWorkItemService.getEntities(itemQuery);
            // Flow work items whose related id is this flow are searched too. For example, flow F
            // with related R1 and R2 gives ids [F, R1, R2], while a flow with no related items is
            // matched by its own id alone.
            if (items != null && items.size() > 0)
            {
                List<String> ids = new ArrayList<>();
                ids.add(flowWorkItemId);
                for (FlowWorkItem item: items)
                    ids.add(item.getId());

                query.setFlowWorkItemIds(ids);
            }
            else
            {
                query.setFlowWorkItemId(flowWorkItemId);
            }
            // In either branch, only items still executing are returned.
            query.setExecutionStatus(ExecutionStatus.Executing);

            return getEntities(query);
        }

        return null;
    }

    public List<ActivityWorkItem>  getFlowExecutedActivityWorkItems(String flowWorkItemId)
    {
        if (!StringUtils.isEmpty(flowWorkItemId))
        {
            ActivityWorkItemQuery query = new ActivityWorkItemQuery();
            query.setFlowWorkItemId(flowWorkItemId);
            // Closed items only, and unlike getFlowActivityWorkItems, only for this one flow id.
            query.setExecutionStatus(ExecutionStatus.Closed);

            return getEntities(query);
        }

        return null;
    }

    public long getFlowExecutingActivityWorkItemCount(String flowWorkItemId)
    {
        if (!StringUtils.isEmpty(flowWorkItemId))
        {
            ActivityWorkItemQuery query = new ActivityWorkItemQuery();
            query.setFlowWorkItemId(flowWorkItemId);
            query.setExecutionStatus(ExecutionStatus.Executing);

            return dao.getEntityCount(query);
        }

        return 0;
    }

    public ActivityWorkItem getActivityWorkItem(String flowWorkItemId, String activityId)
    {
        if (!StringUtils.isEmpty(flowWorkItemId) && !StringUtils.isEmpty(activityId))
        {
            ActivityWorkItemQuery query = new ActivityWorkItemQuery();
            query.setFlowWorkItemId(flowWorkItemId);
            query.setActivityId(activityId);
            query.setExecutionStatus(ExecutionStatus.Executing);

            // Returns the executing item for this activity in this flow, or null when either id is
            // empty.
            return getEntity(query);
        }

        return null;
    }

    public void finishActivityWorkItem(ExecutionResult executionResult, String objectId)
    {
        // executionResult must not be null, since its activity work item id is read first; an id
        // that finds no item leaves everything unchanged.
        ActivityWorkItem item = getById(executionResult.getActivityWorkItemId());
        if (item != null)
        {
            item.setExecutionStatus(ExecutionStatus.Closed);
            item.setFinishTime(new Date());
            item.setObjectId(objectId);
            dao.save(item);
        }
    }

    @Autowired
    public void setFlowWorkItemService(FlowWorkItemService flowWorkItemService) {
        this.flowWorkItemService = flowWorkItemService;
    }

    @Override
    public List<ActivityWorkItem> getUserWorkItems(String objectId, String userId) {
        // A null flow type name is passed on to getFlowWorkItem unchanged.
        return getUserWorkItems(objectId, userId, null);
    }

    public List<ActivityWorkItem> getUserWorkItems(String objectId, String userId, String flowTypeName)
    {
        if (!StringUtils.isEmpty(objectId) && !StringUtils.isEmpty(userId))
        {
            // The object's executing flow work item is found first; without one, or with an empty
            // object or user id, the method returns null.
            FlowWorkItem flowWorkItem = flowWorkItemService.getFlowWorkItem(objectId, flowTypeName);
            if (flowWorkItem != null)
            {
                ActivityWorkItemQuery query = new ActivityWorkItemQuery();
                query.setUserId(userId);
                query.setFlowWorkItemId(flowWorkItem.getId());
                query.setExecutionStatus(ExecutionStatus.Executing);

                return getEntities(query);
            }
        }

        return null;
    }
}
