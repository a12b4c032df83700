/*
 * Looks up execution results either for a single activity work item or across a group of linked
 * flow work items. getFlowWorkItemExecutionResult builds the group through the flow work item
 * service from source and related ids, then sends all the collected ids as one query.
 */
package com.lansatro.workflow.runtime.service;

import com.lansatro.common.service.AppBaseServiceImpl;
import com.lansatro.workflow.runtime.dao.ExecutionResultDao;
import com.lansatro.workflow.runtime.entity.ExecutionResult;
import com.lansatro.workflow.runtime.entity.FlowWorkItem;
import com.lansatro.workflow.runtime.queryparam.ExecutionResultQuery;
import com.lansatro.workflow.runtime.queryparam.FlowWorkItemQuery;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 执行结果服务实现
 */
@Service
public class ExecutionResultServiceImpl extends AppBaseServiceImpl<ExecutionResult, ExecutionResultQuery>
        implements ExecutionResultService {
    private ExecutionResultDao dao;
    private FlowWorkItemService flowWorkItemService;

    public ExecutionResultDao getDao() {
        return dao;
    }

    @Autowired
    public void setDao(ExecutionResultDao dao) {
        this.dao = dao;
    }

    @Autowired
    public void setFlowWorkItemService(FlowWorkItemService flowWorkItemService) {
        this.flowWorkItemService = flowWorkItemService;
    }

    public List<ExecutionResult> getFlowWorkItemExecutionResult(String flowWorkItemId)
    {
        // An empty id returns null, not an empty list.
        if (StringUtils.isEmpty(flowWorkItemId))
            return null;

        ExecutionResultQuery query = new ExecutionResultQuery();

        FlowWorkItem flowWorkItem = flowWorkItemService.getEntityById(flowWorkItemId);
        // When the item was derived from a source flow, results come from the source, every item
        // sharing that source, and the items related to this one. For example, F with source S,
        // siblings F and G, and related R gives ids [S, F, G, R].
        if (flowWorkItem != null && !StringUtils.isEmpty(flowWorkItem.getSourceFlowWorkItemId()))
        {
            FlowWorkItemQuery itemQuery = new FlowWorkItemQuery();
            itemQuery.setSourceFlowWorkItemId(flowWorkItem.getSourceFlowWorkItemId());

            List<FlowWorkItem> items = flowWorkItemService.getEntities(itemQuery);
            List<String> ids = new ArrayList<>();
            ids.add(flowWorkItem.getSourceFlowWorkItemId());
            for (int i=0; i<items.size(); i++)
                ids.add(items.get(i).getId());

            itemQuery = new FlowWorkItemQuery();
            itemQuery.setRelaFlowWorkItemId(flowWorkItem.getId());
            items = flowWorkItemService.getEntities(itemQuery);
            for (int i=0; i<items.size(); i++)
                ids.add(items.get(i).getId());

            query.setFlowWorkItemIds(ids);
        }
        else
        {
            // Otherwise the group is this id plus every flow work item whose related id it is, so
            // an item with no relations still queries its own id.
            FlowWorkItemQuery itemQuery = new FlowWorkItemQuery();
            itemQuery.setRelaFlowWorkItemId(flowWorkItemId);
            List<FlowWorkItem> items = flowWorkItemService.getEntities(itemQuery);
            List<String> ids = new ArrayList<>();
            for (int i=0; i<items.size(); i++)
                ids.add(items.get(i).getId());
            ids.add(flowWorkItemId);
            query.setFlowWorkItemIds(ids);
        }

        return getEntities(query);
    }

    public List<ExecutionResult> getActivityWorkItemExecutionResult(String activityWorkItemId)
    {
        ExecutionResultQuery query = new ExecutionResultQuery();
        // There is no empty-id check here, unlike the flow variant.
        query.setActivityWorkItemId(activityWorkItemId);

        return getEntities(query);
    }
}
