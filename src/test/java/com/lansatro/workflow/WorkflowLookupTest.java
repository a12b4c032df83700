/*
 * Integration tests drive the approval runtime through the WorkflowTestBase fixture and then check
 * the read side. They cover reassigning and closing an open step, to-do lists, filtered queries
 * over flow and step work items, execution results, starting a flow straight through
 * WorkFlowRuntime, stored audit suggestions, and the JSON answer of the to-do action. Each test
 * first calls flow with a name prefix and then submits messages. Every later assertion depends on
 * the work items and results those calls leave in the database.
 */
package com.lansatro.workflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lansatro.common.message.entity.Message;
import com.lansatro.common.uac.entity.User;
import com.lansatro.common.utils.EntityUtils;
import com.lansatro.workflow.runtime.ActivityExecutionArgs;
import com.lansatro.workflow.runtime.WorkFlowRuntime;
import com.lansatro.workflow.runtime.entity.ActivityWorkItem;
import com.lansatro.workflow.runtime.entity.ExecutionResult;
import com.lansatro.workflow.runtime.entity.ExecutionResultType;
import com.lansatro.workflow.runtime.entity.ExecutionStatus;
import com.lansatro.workflow.runtime.entity.FlowWorkItem;
import com.lansatro.workflow.runtime.queryparam.ActivityWorkItemQuery;
import com.lansatro.workflow.runtime.queryparam.ExecutionResultQuery;
import com.lansatro.workflow.runtime.queryparam.FlowWorkItemQuery;
import com.lansatro.workflow.runtime.service.AuditSuggestService;
import com.lansatro.workflow.runtime.service.ExecutionResultService;

import java.sql.Date;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.sf.json.JSONObject;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

public class WorkflowLookupTest extends WorkflowTestBase {
	@Autowired
	private ExecutionResultService executionResultService;
	@Autowired
	private AuditSuggestService auditSuggestService;

	@Test
	public void resetUsersCloseAndExecuteSteps() throws Exception {
		flow("reset", true);
		// submit returns the message id, which is also the object id of the flow work item it
		// opens.
		String id = submit("reset.request");
		FlowWorkItem item = flowWorkItemService.getFlowWorkItem(id, null);
		User other = user("reset.other", null, null);
		// Reassigning the flow's open step to other is expected to change both the step's users
		// and the flow's auditing-user names.
		executionContext.resetActivityUser(item.getId(), other.getId());
		ActivityWorkItem step = executing(id).get(0);
		assertEquals(other.getId(), activityWorkItemService.getActivityWorkItemUsers(step.getId()).get(0).getId());
		assertEquals("reset.other", flowWorkItemService.getById(item.getId()).getAuditingUsers());
		// User ids go in joined by ";", and the step's user names come back joined by ";" in the
		// same order.
		activityWorkItemService.setActivityWorkItemUsers(step.getId(), firstAuditor.getId() + ";" + other.getId());
		assertEquals("reset.first;reset.other", activityWorkItemService.getById(step.getId()).getActivityUserNames());

		// A one-element array lets the lambda pass its result out, because a lambda may capture
		// only effectively final locals. join makes that write visible before it is read.
		final String[] elsewhere = new String[1];
		Thread thread = new Thread(() -> elsewhere[0] = submit("reset.elsewhere"));
		thread.start();
		thread.join();
		// Closing by user is expected to close the open step of id, which other holds, while the
		// step of elsewhere stays open, and to record one ResetClose result with other as the
		// user.
		executionContext.resetCloseActivity(other);
		assertTrue(executing(id).isEmpty());
		assertEquals(1, executing(elsewhere[0]).size());
		List<ExecutionResult> resets = executionResultService.getActivityWorkItemExecutionResult(step.getId());
		assertEquals(1, resets.size());
		assertEquals(ExecutionResultType.ResetClose, resets.get(0).getResultType());
		assertEquals(other.getId(), resets.get(0).getActivityUser().getId());
		// After the reset nothing is open for id, and executeActivity opens the second activity
		// for the object named in args.
		ActivityExecutionArgs args = new ActivityExecutionArgs();
		args.setObjectId(id);
		executionContext.executeActivity(second.getId(), args);
		assertEquals(second.getId(), executing(id).get(0).getActivityId());
	}

	@Test
	public void toDoListsAndResultsOfFlowsAndSteps() {
		flow("lookup", true);
		String waiting = submit("lookup.waiting");
		String rejected = submit("lookup.rejected");
		String rejectedStep = executing(rejected).get(0).getId();
		// Rejection closes the flow of rejected, so the executing-item lookup returns null for it
		// while the latest-item lookup still finds it.
		audit(rejected, firstAuditor, ExecutionResultType.AuditNo);
		FlowWorkItem waitingItem = flowWorkItemService.getFlowWorkItem(waiting, "MessageFlow");
		FlowWorkItem rejectedItem = flowWorkItemService.getObjectLatestFlowWorkItem(rejected, null);
		assertNull(flowWorkItemService.getFlowWorkItem(rejected, null));

		// Only waiting is still at the first auditor's step, so that auditor's to-do list and
		// count hold exactly one item.
		List<FlowWorkItem> toDo = flowWorkItemService.getUserAuditingFlowWorkItems(firstAuditor.getId(), null, null);
		assertEquals(1, toDo.size());
		assertEquals(waitingItem.getId(), toDo.get(0).getId());
		assertEquals(1, flowWorkItemService.getUserAuditingFlowWorkItemCount(firstAuditor.getId(), null, null));
		assertEquals(rejectedItem.getId(), flowWorkItemService.getUserAuditNoFlowWorkItems(applicant.getId()).get(0).getId());
		assertEquals(firstAuditor.getId(), flowWorkItemService.getFlowWorkItemAuditingUsers(waitingItem.getId()).get(0).getId());
		FlowWorkItemQuery byAuditor = new FlowWorkItemQuery();
		byAuditor.setAuditUserId(firstAuditor.getId());
		// Loads the Message objects of the executing flows that match the query, with the entity
		// named by "Message".
		List<Message> objects = flowWorkItemService.getExecutingObjects(byAuditor, "Message");
		assertEquals(waiting, objects.get(0).getId());
		FlowWorkItemQuery byType = new FlowWorkItemQuery();
		byType.setFlowTypeName("MessageFlow");
		List<String> executingIds = EntityUtils.getEntityIdLists(flowWorkItemService.<Message>getExecutingObjects(byType, "Message"));
		assertTrue(executingIds.contains(waiting));
		assertFalse(executingIds.contains(rejected));
		// Both the single flow id and the id list are set, and two step work items are expected,
		// one from each flow, since each has opened only its first step.
		ActivityWorkItemQuery twoFlows = new ActivityWorkItemQuery();
		twoFlows.setFlowWorkItemId(waitingItem.getId());
		twoFlows.setFlowWorkItemIds(new ArrayList<String>(Arrays.asList(rejectedItem.getId())));
		assertEquals(2, activityWorkItemService.getEntities(twoFlows).size());
		FlowWorkItemQuery byFlowName = new FlowWorkItemQuery();
		// The test expects this partial name key to match the work items of both submissions.
		byFlowName.setFlowNameKey("lookup.fl");
		assertEquals(2, flowWorkItemService.getEntities(byFlowName).size());
		long now = System.currentTimeMillis();
		// 86400000 ms is one day, so the window runs from a day before now to a day after and
		// holds both apply times.
		byFlowName.setApplyTimeLower(new Date(now - 86400000L));
		byFlowName.setApplyTimeUpper(new Date(now + 86400000L));
		assertEquals(2, flowWorkItemService.getEntities(byFlowName).size());
		assertEquals(2, flowWorkItemService.getEntityCount(byFlowName));
		// With the lower bound moved up to the upper bound, neither apply time falls inside, so
		// the count is 0.
		byFlowName.setApplyTimeLower(byFlowName.getApplyTimeUpper());
		assertEquals(0, flowWorkItemService.getEntityCount(byFlowName));
		FlowWorkItemQuery rejectedOnly = new FlowWorkItemQuery();
		rejectedOnly.setFlowNameKey("lookup.fl");
		// Only the rejected flow ended with AuditNo. Each later filter is changed on its own, the
		// previous one cleared first, and each is expected to exclude that item.
		rejectedOnly.setExecutionResultType(ExecutionResultType.AuditNo);
		assertEquals(1, flowWorkItemService.getEntityCount(rejectedOnly));
		rejectedOnly.setNotEqualFlowTypeName("MessageFlow");
		assertEquals(0, flowWorkItemService.getEntityCount(rejectedOnly));
		rejectedOnly.setNotEqualFlowTypeName(null);
		rejectedOnly.setRelaFlowWorkItemId("lookup.none");
		assertEquals(0, flowWorkItemService.getEntityCount(rejectedOnly));

		// The rejected flow has one result, the first auditor's rejection, which is also the only
		// result of its first step.
		List<ExecutionResult> flowResults = executionResultService.getFlowWorkItemExecutionResult(rejectedItem.getId());
		assertEquals(1, flowResults.size());
		assertEquals(firstAuditor.getId(), flowResults.get(0).getActivityUser().getId());
		assertEquals(ExecutionResultType.AuditNo, executionResultService.getActivityWorkItemExecutionResult(rejectedStep).get(0).getResultType());
		ExecutionResultQuery rejections = new ExecutionResultQuery();
		rejections.setFlowWorkItemId(rejectedItem.getId());
		rejections.setExecutionResultType(ExecutionResultType.AuditNo);
		assertEquals(1, executionResultService.getEntities(rejections).size());
	}

	@Test
	public void aFlowStartsThroughTheRuntime() {
		flow("S12b", true);
		Message message = new Message();
		message.setName("S12b.request");
		com.lansatro.workflow.runtime.FlowExecuteParam param = new com.lansatro.workflow.runtime.FlowExecuteParam();
		param.setObjectId(messageService.save(message));
		param.setUserId(applicant.getId());
		// A plain new WorkFlowRuntime starts the flow named by MessageFlowService.flowId, and the
		// work item is expected to be executing at once.
		FlowWorkItem item = new WorkFlowRuntime().startWorkFlow(MessageFlowService.flowId, param);
		assertEquals(ExecutionStatus.Executing, flowWorkItemService.getById(item.getId()).getExecutionStatus());
	}

	@Test
	public void auditSuggestionsAreKeptOncePerUser() {
		// Saving returns the new id. The same user and text saved again returns null and adds no
		// row, while other text or another user adds rows, leaving suggest.user with two.
		String id = auditSuggestService.save("suggest.user", "同意");
		assertNull(auditSuggestService.save("suggest.user", "同意"));
		auditSuggestService.save("suggest.user", "不同意");
		auditSuggestService.save("suggest.other", "同意");
		assertEquals(id, auditSuggestService.getAuditSuggest("suggest.user", "同意").getId());
		assertEquals(2, auditSuggestService.getUserAuditSuggests("suggest.user").size());
	}

	@Test
	public void theToDoUrlAnswersTheSignedInUser() throws Exception {
		flow("todo", true);
		String waiting = submit("todo.waiting");
		String rejected = submit("todo.rejected");
		audit(rejected, firstAuditor, ExecutionResultType.AuditNo);
		// get sends the request as the given user, and the body is parsed as JSON. flowItems holds
		// the items waiting on that user, and auditingNoFlowItems holds the user's rejected
		// requests.
		JSONObject auditor = JSONObject.fromObject(get("/todo/getTodo.action", firstAuditor.getId()).getContentAsString());
		assertEquals(1, auditor.getJSONArray("flowItems").size());
		assertEquals(waiting, auditor.getJSONArray("flowItems").getJSONObject(0).getString("objectId"));
		JSONObject applicantTodo = JSONObject.fromObject(get("/todo/getTodo.action", applicant.getId()).getContentAsString());
		assertEquals(rejected, applicantTodo.getJSONArray("auditingNoFlowItems").getJSONObject(0).getString("objectId"));
		assertTrue(applicantTodo.getJSONArray("flowItems").isEmpty());
	}
}
