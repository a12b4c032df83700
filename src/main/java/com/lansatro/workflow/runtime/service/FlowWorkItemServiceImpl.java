/*
 * Manages flow work items: status and finish updates, lookups by object, flow type and state, and
 * per-user audit queries. Each flow work item also carries two cached strings, the names of its
 * executing activities and of their users. setExecutingActivityWorkItems rebuilds both from
 * ActivityWorkItemService, so it should run after activity items or their assignees change. That
 * injected service depends on this one in turn.
 */
package com.lansatro.workflow.runtime.service;

import com.lansatro.common.service.AppBaseServiceImpl;
import com.lansatro.common.uac.entity.User;
import com.lansatro.common.utils.EntityUtils;
import com.lansatro.workflow.runtime.dao.FlowWorkItemDao;
import com.lansatro.workflow.runtime.entity.ActivityWorkItem;
import com.lansatro.workflow.runtime.entity.ExecutionResultType;
import com.lansatro.workflow.runtime.entity.ExecutionStatus;
import com.lansatro.workflow.runtime.entity.FlowWorkItem;
import com.lansatro.workflow.runtime.queryparam.FlowWorkItemQuery;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 流程工作项服务实现
 *
 */
@Service
public class FlowWorkItemServiceImpl extends AppBaseServiceImpl<FlowWorkItem, FlowWorkItemQuery>
        implements FlowWorkItemService
{
    private FlowWorkItemDao dao;
    /**
     * Set by the setter below; the two services reference each other, so they are wired after
     * construction.
     */
    private ActivityWorkItemService activityWorkItemService;


    @Override
    public FlowWorkItemDao getDao()
    {
        return dao;
    }

    /**
     * 删除对象的流程工作项
     * @param objectId
     */
    public void deleteFlowWorkItems(String objectId)
    {
        // Each flow work item of the object is removed one at a time by its id; an object with
        // none deletes nothing.
        FlowWorkItemQuery query = new FlowWorkItemQuery();
        query.setObjectId(objectId);

        List<FlowWorkItem> flowWorkItems = getEntities(query);
        for (FlowWorkItem flowWorkItem: flowWorkItems) {
            this.deleteById(flowWorkItem.getId());
        }
    }

    @Autowired
    public void setDao(FlowWorkItemDao dao)
    {
        this.dao = dao;
    }

    @Autowired
    public void setActivityWorkItemService(ActivityWorkItemService activityWorkItemService)
    {
        this.activityWorkItemService = activityWorkItemService;
    }

    /**
     * 设置流程正执行环节工作项信息
     * @param flowWorkItemId
     */
    public void setExecutingActivityWorkItems(String flowWorkItemId)
    {
        FlowWorkItem item = getById(flowWorkItemId);
        if (item != null)
        {
            StringBuilder workItemNames = new StringBuilder();
            StringBuilder userNames = new StringBuilder("");
            // Takes the executing activity items of this flow and of the flows related to it, so
            // both strings describe the whole group.
            List<ActivityWorkItem> activityWorkItems = activityWorkItemService.getFlowActivityWorkItems(flowWorkItemId);
            if (activityWorkItems != null && activityWorkItems.size() > 0)
            {
                for (int i=0; i<activityWorkItems.size(); i++)
                {
                    // Activity names are joined with ';' unconditionally, so an empty name still
                    // produces a separator.
                    if (i > 0)
                        workItemNames.append(";");
                    workItemNames.append(activityWorkItems.get(i).getActivityName());
                    // A ';' goes before user names only when text has already been collected and
                    // the new names are non-empty. For example, names "u1", "" and "u2" give
                    // "u1;u2", and "" followed by "u2" gives "u2".
                    if (!StringUtils.isEmpty(userNames.toString()) && !StringUtils.isEmpty(activityWorkItems.get(i).getActivityUserNames()))
                        userNames.append(";");
                    userNames.append(activityWorkItems.get(i).getActivityUserNames());
                }
            }

            // With no executing items, both fields are set to empty strings, which clears the
            // earlier values.
            item.setExecutingActivityNames(workItemNames.toString());
            item.setAuditingUsers(userNames.toString());
            dao.save(item);
        }
    }

    /**
     * 设置流程工作项状态
     * @param flowWorkItemId
     * @param status
     */
    public void setFlowWorkItemExecutingStatus(String flowWorkItemId, ExecutionStatus status)
    {
        // An unknown id changes nothing, and the current status is overwritten without any check.
        FlowWorkItem workItem = getById(flowWorkItemId);
        if (workItem != null)
        {
            workItem.setExecutionStatus(status);
            dao.save(workItem);
        }
    }

    public void finishFlowWorkItem(String flowWorkItemId, ExecutionStatus status, ExecutionResultType resultType)
    {
        FlowWorkItem workItem = getById(flowWorkItemId);
        if (workItem != null)
        {
            workItem.setExecutionStatus(status);
            workItem.setExecutionResultType(resultType);
            // The finish time is the current time, stored along with the final status and result
            // type.
            workItem.setFlowFinishedTime(new Date());
            dao.save(workItem);
        }
    }

    public FlowWorkItem getFlowWorkItem(String objectId, String flowTypeName)
    {
        FlowWorkItemQuery query = new FlowWorkItemQuery();
        query.setObjectId(objectId);
        query.setFlowTypeName(flowTypeName);
        // Matches only the object's executing flow work item of this type;
        // ActivityWorkItemServiceImpl.getUserWorkItems relies on this.
        query.setExecutionStatus(ExecutionStatus.Executing);

        return getEntity(query);
    }

    @Override
    public FlowWorkItem getObjectLatestFlowWorkItem(String objectId, String flowTypeName)
    {
        // Unlike the neighbouring lookups, no status filter is applied; an empty object id returns
        // null.
        if (!StringUtils.isEmpty(objectId))
        {
            FlowWorkItemQuery query = new FlowWorkItemQuery();
            query.setObjectId(objectId);
            query.setFlowTypeName(flowTypeName);

            return getEntity(query);
        }

        return null;
    }

    public FlowWorkItem getFinishFlowWorkItem(String objectId, String flowTypeName)
    {
        FlowWorkItemQuery query = new FlowWorkItemQuery();
        query.setObjectId(objectId);
        // Same lookup as getFlowWorkItem, but for a closed flow work item.
        query.setExecutionStatus(ExecutionStatus.Closed);
        query.setFlowTypeName(flowTypeName);

        return getEntity(query);
    }

    public FlowWorkItem getRealFlowWorkItem(String objectId, String flowTypeName)
    {
        FlowWorkItemQuery query = new FlowWorkItemQuery();
        query.setObjectId(objectId);
        query.setFlowTypeName(flowTypeName);
        // Only items with no source flow work item are considered, ordered by applyTime with the
        // flag false, and a single item is returned from that query.
        query.setIsSourceFlowWorkItemEmpty(true);
        query.addOrder("applyTime", false);

        return getEntity(query);
    }

    public List<FlowWorkItem> getRelaFlowWorkItems(String flowWorkItemId)
    {
        FlowWorkItemQuery query = new FlowWorkItemQuery();
        // Lists the items derived from this one, that is, those whose source id equals it.
        query.setSourceFlowWorkItemId(flowWorkItemId);
        query.addOrder("applyTime", false);

        return getEntities(query);
    }

    public List<FlowWorkItem> getUserAuditingFlowWorkItems(String userId, String flowTypeName, FlowWorkItemQuery flowWorkItemQuery)
    {
        if (!StringUtils.isEmpty(userId))
        {
            // A caller-supplied query is changed in place: its audit user, flow type and status
            // are overwritten, so reusing it afterwards carries these values.
            if (flowWorkItemQuery == null)
                flowWorkItemQuery = new FlowWorkItemQuery();

            flowWorkItemQuery.setAuditUserId(userId);
            flowWorkItemQuery.setFlowTypeName(flowTypeName);
            flowWorkItemQuery.setExecutionStatus(ExecutionStatus.Executing);

            return getEntities(flowWorkItemQuery);
        }

        return null;
    }

    public long getUserAuditingFlowWorkItemCount(String userId, String flowTypeName, FlowWorkItemQuery flowWorkItemQuery)
    {
        if (!StringUtils.isEmpty(userId))
        {
            if (flowWorkItemQuery == null)
                flowWorkItemQuery = new FlowWorkItemQuery();

            // Applies the same filters as getUserAuditingFlowWorkItems but counts in the
            // repository; an empty user id returns 0.
            flowWorkItemQuery.setAuditUserId(userId);
            flowWorkItemQuery.setFlowTypeName(flowTypeName);
            flowWorkItemQuery.setExecutionStatus(ExecutionStatus.Executing);

            return dao.getEntityCount(flowWorkItemQuery);
        }

        return 0;
    }

    /**
     * 获取正处于流程审核环节的对象记录
     * @param flowWorkItemQuery
     * @return
     */
    public <T> List<T> getExecutingObjects(FlowWorkItemQuery flowWorkItemQuery, String entityName) {
        return dao.getExecutingObjects(flowWorkItemQuery, entityName);
    }

    public List<FlowWorkItem> getUserAuditNoFlowWorkItems(String userId)
    {
        FlowWorkItemQuery query = new FlowWorkItemQuery();
        query.setApplyUserId(userId);
        // Returns the items the user applied for whose result was AuditNo, read straight from the
        // repository with no status filter.
        query.setExecutionResultType(ExecutionResultType.AuditNo);

        return dao.getEntities(query);
    }

    public List<User> getFlowWorkItemAuditingUsers(String flowWorkItemId)
    {
        // Gathers the users of every executing activity item in the flow group through
        // EntityUtils.addEntitiesToList. The result is an empty list, never null, when there are
        // no items or the id is empty.
        List<ActivityWorkItem> activityWorkItems = activityWorkItemService.getFlowActivityWorkItems(flowWorkItemId);
        List<User> users = new ArrayList<>();
        if (activityWorkItems != null)
        {
            for (ActivityWorkItem item: activityWorkItems) {
                List<User> itemUsers = activityWorkItemService.getActivityWorkItemUsers(item.getId());
                EntityUtils.addEntitiesToList(users, itemUsers);
            }
            return users;
        }

        return users;
    }
}
