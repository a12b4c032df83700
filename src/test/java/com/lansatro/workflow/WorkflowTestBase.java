/*
 * Builds a two-step message workflow for integration tests and drives it through the runtime
 * services. flow creates the users, an action and an inform naming the nested FinishAction and
 * AuditInform by class, and the two linked steps. submit starts the flow on a new message, audit
 * finishes a step for an auditor, and executing reads back the active step work items. flow must
 * run before submit, since submit reads applicant.
 */
package com.lansatro.workflow;

import com.lansatro.ContextTestBase;
import com.lansatro.common.message.entity.Message;
import com.lansatro.common.message.entity.queryparam.MessageQuery;
import com.lansatro.common.message.service.MessageService;
import com.lansatro.common.uac.entity.User;
import com.lansatro.workflow.component.entity.ActivityAction;
import com.lansatro.workflow.component.entity.ActivityAuditYesType;
import com.lansatro.workflow.component.entity.ActivityEntity;
import com.lansatro.workflow.component.entity.ActivityInform;
import com.lansatro.workflow.component.entity.AutoSelectUserType;
import com.lansatro.workflow.component.entity.FlowEntity;
import com.lansatro.workflow.component.service.ActivityActionService;
import com.lansatro.workflow.component.service.ActivityEntityService;
import com.lansatro.workflow.component.service.ActivityInformService;
import com.lansatro.workflow.component.service.FlowEntityService;
import com.lansatro.workflow.runtime.ActionExecution;
import com.lansatro.workflow.runtime.ActivityExecutionArgs;
import com.lansatro.workflow.runtime.ExecutionContext;
import com.lansatro.workflow.runtime.InformExecution;
import com.lansatro.workflow.runtime.entity.ActivityWorkItem;
import com.lansatro.workflow.runtime.entity.ExecutionResult;
import com.lansatro.workflow.runtime.entity.ExecutionResultType;
import com.lansatro.workflow.runtime.entity.FlowWorkItem;
import com.lansatro.workflow.runtime.service.ActivityWorkItemService;
import com.lansatro.workflow.runtime.service.FlowWorkItemService;
import com.lansatro.workflow.runtime.service.WorkFlowBaseService;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * A two-step flow (first, then second) over messages, each step audited by one user, with a
 * flow action and an audit inform configured by class name.
 */
public abstract class WorkflowTestBase extends ContextTestBase {
	/** Flow ids whose flow action ran, once per run. */
	public static final List<String> finished = new ArrayList<String>();
	/** Activity work item ids the inform was sent for. */
	public static final List<String> informed = new ArrayList<String>();

	/**
	 * Flow action called by the runtime; each entry is the flow work item id, a colon, then the
	 * result type's string form, so work item w1 gives w1 followed by a colon and the type.
	 */
	public static class FinishAction implements ActionExecution {
		@Override
		public boolean execute(FlowWorkItem flowWorkItem, ActivityWorkItem activityWorkItem, ExecutionResult executionResult) {
			finished.add(flowWorkItem.getId() + ":" + executionResult.getResultType());
			return true;
		}
	}

	/**
	 * Audit inform attached to the first step only; it records the activity work item id and
	 * returns true.
	 */
	public static class AuditInform implements InformExecution {
		@Override
		public boolean sendInform(FlowWorkItem flowWorkItem, ActivityWorkItem activityWorkItem, ExecutionResult result) {
			informed.add(activityWorkItem.getId());
			return true;
		}
	}

	@Autowired
	protected WorkFlowBaseService<Message, MessageQuery> messageFlowService;
	@Autowired
	protected MessageService messageService;
	@Autowired
	protected FlowEntityService flowEntityService;
	@Autowired
	protected ActivityEntityService activityEntityService;
	@Autowired
	protected ActivityActionService activityActionService;
	@Autowired
	protected ActivityInformService activityInformService;
	@Autowired
	protected ExecutionContext executionContext;
	@Autowired
	protected FlowWorkItemService flowWorkItemService;
	@Autowired
	protected ActivityWorkItemService activityWorkItemService;

	protected User applicant;
	protected User firstAuditor;
	protected User secondAuditor;
	protected ActivityEntity first;
	protected ActivityEntity second;

	/** Makes the flow and its users, names prefixed by prefix; the second step has no auditor when secondAudited is false. */
	protected void flow(String prefix, boolean secondAudited) {
		applicant = user(prefix + ".applicant", department(prefix + ".department", null), null);
		firstAuditor = user(prefix + ".first", null, null);
		secondAuditor = user(prefix + ".second", null, null);
		ActivityAction action = new ActivityAction();
		action.setName(prefix + ".finish");
		action.setClassName(FinishAction.class.getName());
		activityActionService.save(action);
		FlowEntity flow = new FlowEntity();
		flow.setName(prefix + ".flow");
		flow.setFlowActions(prefix + ".finish");
		// The id is stored in a static field that activity reads, so it must be set before either
		// step is made; the flow refers to its action by the name saved above, not by id.
		MessageFlowService.flowId = flowEntityService.save(flow);
		// The second step is saved first because the first step's next-activity ids hold the
		// second's id; the second gets null next ids, so it is the last step.
		second = activity(prefix + ".secondStep", null);
		first = activity(prefix + ".firstStep", second.getId());
		ActivityInform inform = new ActivityInform();
		inform.setName(prefix + ".inform");
		inform.setClassName(AuditInform.class.getName());
		// The inform is saved and read back, set on the first step, and the first step is saved
		// again so the link is stored.
		first.setAuditInform(activityInformService.getById(activityInformService.save(inform)));
		activityEntityService.save(first);
		activityEntityService.setActivityUsers(first.getId(), firstAuditor.getId());
		// When secondAudited is false the second step gets no user, so a test can see how the flow
		// handles a step with no auditor.
		if (secondAudited) {
			activityEntityService.setActivityUsers(second.getId(), secondAuditor.getId());
		}
	}

	private ActivityEntity activity(String name, String nextActivityIds) {
		ActivityEntity activity = new ActivityEntity();
		activity.setName(name);
		activity.setFlowId(MessageFlowService.flowId);
		activity.setNextActivityIds(nextActivityIds);
		// Users are not picked automatically, and one approval is enough to pass a step, so a
		// single auditor's result settles it.
		activity.setAutoSelectUserType(AutoSelectUserType.NotAutoSelectUser);
		activity.setActivityAuditYesType(ActivityAuditYesType.OnlyOneAuditYes);
		return activityEntityService.getById(activityEntityService.save(activity));
	}

	/** A message of the applicant's, submitted to the flow. */
	protected String submit(String name) {
		Message message = new Message();
		message.setName(name);
		message.setSendUserId(applicant.getId());
		// The message is saved before submitFlow so the flow is started on its stored id.
		String id = messageService.save(message);
		messageFlowService.submitFlow(id, applicant.getId(), null);
		return id;
	}

	protected void audit(String objectId, User auditor, ExecutionResultType resultType) {
		// The object id is passed both as the key to finishActivity and inside the args.
		executionContext.finishActivity(objectId, auditArgs(objectId, auditor, resultType));
	}

	/** The args of the auditor's result on the object's step. */
	protected ActivityExecutionArgs auditArgs(String objectId, User auditor, ExecutionResultType resultType) {
		ExecutionResult result = new ExecutionResult();
		result.setActivityUser(auditor);
		result.setResultType(resultType);
		// The suggestion is the result type's value, so each audit's remark matches its outcome.
		result.setSuggest(resultType.getValue());
		ActivityExecutionArgs args = new ActivityExecutionArgs();
		args.setObjectId(objectId);
		args.setExecutionResult(result);
		return args;
	}

	/** The executing activity work items of the object's flow. */
	protected List<ActivityWorkItem> executing(String objectId) {
		// Takes the object's latest flow work item, with null for the second argument, then lists
		// the activity work items under that flow work item's id.
		return activityWorkItemService.getFlowActivityWorkItems(flowWorkItemService.getObjectLatestFlowWorkItem(objectId, null).getId());
	}
}
