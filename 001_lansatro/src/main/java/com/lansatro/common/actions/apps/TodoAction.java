package com.lansatro.common.actions.apps;

import com.lansatro.common.actions.DomainAction;
import com.lansatro.workflow.runtime.entity.FlowWorkItem;
import com.lansatro.workflow.runtime.queryparam.FlowWorkItemQuery;
import com.lansatro.workflow.runtime.service.FlowWorkItemService;

import java.util.List;

public class TodoAction extends DomainAction {
	private FlowWorkItemService flowWorkItemService;

	private List<FlowWorkItem> flowItems;

	private List<FlowWorkItem> auditingNoFlowItems;

	public void getTodo() {
		FlowWorkItemQuery query = new FlowWorkItemQuery();
		flowItems = flowWorkItemService.getUserAuditingFlowWorkItems(getLoginUserId(), null, query);
		auditingNoFlowItems = flowWorkItemService.getUserAuditNoFlowWorkItems(getLoginUserId());
	}
}
