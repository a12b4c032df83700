/*
 * Sends the logged-in user's pending work items to the client as one JSON object. It fetches two
 * lists from FlowWorkItemService, the one from getUserAuditingFlowWorkItems and the one from
 * getUserAuditNoFlowWorkItems. It serializes both with the same exclusion config and writes the
 * result through outJson.
 */
package com.lansatro.common.actions.apps;

import com.lansatro.common.actions.DomainAction;
import com.lansatro.workflow.runtime.entity.FlowWorkItem;
import com.lansatro.workflow.runtime.queryparam.FlowWorkItemQuery;
import com.lansatro.workflow.runtime.service.FlowWorkItemService;

import java.util.List;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;
import net.sf.json.JsonConfig;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component("todoAction")
@Scope("prototype")
public class TodoAction extends DomainAction {
	private FlowWorkItemService flowWorkItemService;

	private List<FlowWorkItem> flowItems;

	private List<FlowWorkItem> auditingNoFlowItems;

	@Autowired
	public void setFlowWorkItemService(FlowWorkItemService flowWorkItemService) {
		this.flowWorkItemService = flowWorkItemService;
	}

	public void getTodo() {
		FlowWorkItemQuery query = new FlowWorkItemQuery();
		// The query object is new and has no criteria set, and the second argument is passed as
		// null, so only the login user id narrows this lookup.
		flowItems = flowWorkItemService.getUserAuditingFlowWorkItems(getLoginUserId(), null, query);
		auditingNoFlowItems = flowWorkItemService.getUserAuditNoFlowWorkItems(getLoginUserId());
		JsonConfig config = new JsonConfig();
		// Every serialized item skips its applyUser and department properties, so those nested
		// objects are kept out of both JSON arrays.
		config.setExcludes(new String[] { "applyUser", "department" });
		JSONObject json = new JSONObject();
		json.element("flowItems", JSONArray.fromObject(flowItems, config));
		json.element("auditingNoFlowItems", JSONArray.fromObject(auditingNoFlowItems, config));
		// The response carries two keys, flowItems and auditingNoFlowItems, each holding an array.
		outJson(json.toString());
	}
}
