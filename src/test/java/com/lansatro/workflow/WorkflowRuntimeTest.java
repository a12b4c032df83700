/*
 * Integration tests of the approval runtime over the WorkflowTestBase fixture cover submission,
 * approval through two steps, rejection, cancellation, turn-back, finishing a step by id, a flow
 * with no steps, and refused audits. Each test builds its flow with flow(prefix, ...) and drives
 * it with submit and audit. It then checks the work items, the inherited finished and informed
 * lists, and the callback list of MessageFlowService.
 */
package com.lansatro.workflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.lansatro.common.exceptions.ApplicationException;
import com.lansatro.workflow.component.entity.FlowEntity;
import com.lansatro.workflow.runtime.entity.ActivityWorkItem;
import com.lansatro.workflow.runtime.entity.ExecutionResultType;
import com.lansatro.workflow.runtime.entity.ExecutionStatus;
import com.lansatro.workflow.runtime.entity.FlowWorkItem;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class WorkflowRuntimeTest extends WorkflowTestBase {

	/**
	 * Passes only if call throws ApplicationException with exactly this message. fail() raises
	 * AssertionError, which is not caught, so a call that returns normally fails the test.
	 */
	private void assertRefused(String message, Runnable call) {
		try {
			call.run();
			fail();
		} catch (ApplicationException e) {
			assertEquals(message, e.getMessage());
		}
	}

	@Test
	public void submitStartsTheFlowAtItsFirstStep() {
		flow("submit", true);
		String id = submit("submit.request");
		FlowWorkItem item = flowWorkItemService.getFlowWorkItem(id, null);
		// Title and page URL come from the hooks of MessageFlowService for this message.
		assertEquals("Approve submit.request", item.getTitle());
		assertEquals("MessageFlow", item.getFlowTypeName());
		assertEquals(applicant.getId(), item.getApplyUser().getId());
		assertEquals("submit.department", item.getDepartment().getName());
		assertEquals("/message/showEditView.action?id=" + id, item.getPageUrl());
		assertEquals(ExecutionStatus.Executing, item.getExecutionStatus());
		List<ActivityWorkItem> steps = executing(id);
		assertEquals(1, steps.size());
		assertEquals(first.getId(), steps.get(0).getActivityId());
		assertEquals("submit.first", steps.get(0).getActivityUserNames());
		assertEquals(firstAuditor.getId(), activityWorkItemService.getActivityWorkItemUsers(steps.get(0).getId()).get(0).getId());
		assertEquals("submit.first", flowWorkItemService.getById(item.getId()).getAuditingUsers());
		assertTrue(MessageFlowService.submitted.contains(id));
		// The inherited informed list is expected to hold the id of the newly opened step.
		assertTrue(informed.contains(steps.get(0).getId()));

		// An empty flow id and an id that names no flow are both refused with the "no approval
		// flow set, cannot submit" message.
		MessageFlowService.flowId = "";
		assertRefused("未设置审批流程，无法提交！", () -> submit("submit.noFlow"));
		// The count is taken after a refusal. Neither the next refusal nor the call below may add
		// a callback.
		int callbacks = MessageFlowService.submitted.size();
		MessageFlowService.flowId = "submit.noSuchFlow";
		assertRefused("未设置审批流程，无法提交！", () -> submit("submit.unknownFlow"));
		// Under the unknown flow id, submitting an object that was never saved is expected to
		// return without an exception, run no callback and leave no work item.
		messageFlowService.submitFlow("submit.unknown", applicant.getId(), null);
		assertEquals(callbacks, MessageFlowService.submitted.size());
		assertNull(flowWorkItemService.getObjectLatestFlowWorkItem("submit.unknown", null));
	}

	@Test
	public void approvalMovesOnAndTheLastStepClosesTheFlow() {
		flow("S13a", true);
		String id = submit("S13a.request");
		audit(id, firstAuditor, ExecutionResultType.AuditYes);
		List<ActivityWorkItem> steps = executing(id);
		assertEquals(1, steps.size());
		assertEquals(second.getId(), steps.get(0).getActivityId());
		assertEquals(secondAuditor.getId(), activityWorkItemService.getActivityWorkItemUsers(steps.get(0).getId()).get(0).getId());
		audit(id, secondAuditor, ExecutionResultType.AuditYes);
		FlowWorkItem item = flowWorkItemService.getObjectLatestFlowWorkItem(id, null);
		assertEquals(ExecutionStatus.Closed, item.getExecutionStatus());
		assertEquals(ExecutionResultType.AuditYes, item.getExecutionResultType());
		assertTrue(executing(id).isEmpty());
		// Entries in finished read "workItemId:resultType", and exactly one is expected for this
		// flow.
		assertEquals(Arrays.asList(item.getId() + ":AuditYes"), finishedOf(item));
	}

	/**
	 * The finished list holds entries from every flow, so it is filtered by the work item id
	 * prefix.
	 */
	private List<String> finishedOf(FlowWorkItem item) {
		List<String> runs = new java.util.ArrayList<String>();
		for (String run : finished) {
			if (run.startsWith(item.getId())) {
				runs.add(run);
			}
		}
		return runs;
	}

	@Test
	public void rejectionClosesAndTurnBackReturns() {
		flow("S13b", true);
		String rejected = submit("S13b.rejected");
		audit(rejected, firstAuditor, ExecutionResultType.AuditNo);
		FlowWorkItem item = flowWorkItemService.getObjectLatestFlowWorkItem(rejected, null);
		assertEquals(ExecutionStatus.Closed, item.getExecutionStatus());
		assertEquals(ExecutionResultType.AuditNo, item.getExecutionResultType());
		assertEquals(Arrays.asList(item.getId() + ":AuditNo"), finishedOf(item));
		String cancelled = submit("S13b.cancelled");
		// Cancelling gives the Cancelled status instead of Closed.
		audit(cancelled, firstAuditor, ExecutionResultType.Cancelled);
		FlowWorkItem cancelledItem = flowWorkItemService.getObjectLatestFlowWorkItem(cancelled, null);
		assertEquals(ExecutionStatus.Cancelled, cancelledItem.getExecutionStatus());
		assertEquals(Arrays.asList(cancelledItem.getId() + ":Cancelled"), finishedOf(cancelledItem));

		String returned = submit("S13b.returned");
		audit(returned, firstAuditor, ExecutionResultType.AuditYes);
		// Turn-back from the second step reopens the first step, marked as turned back by the
		// second auditor. Approving it again returns the flow to the second step.
		audit(returned, secondAuditor, ExecutionResultType.Turnback);
		List<ActivityWorkItem> steps = executing(returned);
		assertEquals(1, steps.size());
		assertEquals(first.getId(), steps.get(0).getActivityId());
		assertTrue(steps.get(0).isTurnback());
		assertEquals(secondAuditor.getId(), steps.get(0).getTurnbackUserId());
		audit(returned, firstAuditor, ExecutionResultType.AuditYes);
		assertEquals(second.getId(), executing(returned).get(0).getActivityId());
	}

	@Test
	public void aStepFinishedByItsIdMovesOn() {
		flow("S13d", true);
		String id = submit("S13d.request");
		// The step is finished by the flow work item id and the activity id, not by the step work
		// item id.
		executionContext.finishActivity(flowWorkItemService.getFlowWorkItem(id, null).getId(), first.getId(),
				auditArgs(id, firstAuditor, ExecutionResultType.AuditYes));
		List<ActivityWorkItem> steps = executing(id);
		assertEquals(second.getId(), steps.get(0).getActivityId());
		assertEquals(secondAuditor.getId(), activityWorkItemService.getActivityWorkItemUsers(steps.get(0).getId()).get(0).getId());
	}

	@Test
	public void aFlowWithoutStepsClosesAtOnce() {
		flow("S12c", true);
		FlowEntity empty = new FlowEntity();
		empty.setName("S12c.emptyFlow");
		// A flow with no activities but a flow action closes on submit. With no audit, the result
		// type is null, and string concatenation writes it as "null".
		empty.setFlowActions("S12c.finish");
		// This replaces the flow id that flow(...) set, so the submit below uses the empty flow.
		MessageFlowService.flowId = flowEntityService.save(empty);
		FlowWorkItem item = flowWorkItemService.getObjectLatestFlowWorkItem(submit("S12c.request"), null);
		assertEquals(ExecutionStatus.Closed, item.getExecutionStatus());
		assertEquals(Arrays.asList(item.getId() + ":null"), finishedOf(item));
	}

	@Test
	public void onlyAuditorsApproveAndTheNextStepNeedsAnApprover() {
		flow("S13c", false);
		final String id = submit("S13c.request");
		// The second auditor is not on the first step and is refused with "you have no permission
		// to approve this step".
		assertRefused("您没有权限审批本步骤！", () -> audit(id, secondAuditor, ExecutionResultType.AuditYes));
		// With false passed to flow, the test expects the next step to have no approver, so the
		// first auditor's approval is refused and the flow stays at the first step.
		assertRefused("下一步骤审批人不能为空", () -> audit(id, firstAuditor, ExecutionResultType.AuditYes));
		assertEquals(first.getId(), executing(id).get(0).getActivityId());
	}
}
