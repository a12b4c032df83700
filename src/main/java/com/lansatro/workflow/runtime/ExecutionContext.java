/*
 * Runs workflow instances: it starts a flow from its definition, passes a step's result first to
 * that Activity and then to the enclosing FlowActivity, reassigns or closes a flow's work items,
 * and checks that an approval has someone to go to next. Activity and FlowActivity are fetched
 * from the Spring ApplicationContext and initialised with this object, which hands them the
 * injected services through its getters. A FlowActivity can also be stored per thread through
 * setFlowActivity, and resetCloseActivity acts only on that stored one. The finish methods notify
 * the activity before the flow and pass the activity's result on in a new args object.
 */
package com.lansatro.workflow.runtime;

import com.lansatro.common.exceptions.ApplicationException;
import com.lansatro.common.uac.entity.Department;
import com.lansatro.common.uac.entity.User;
import com.lansatro.common.uac.service.DepartmentService;
import com.lansatro.common.uac.service.UserService;
import com.lansatro.common.utils.EntityUtils;
import com.lansatro.workflow.component.entity.ActivityEntity;
import com.lansatro.workflow.component.service.ActivityActionService;
import com.lansatro.workflow.component.service.ActivityEntityService;
import com.lansatro.workflow.component.service.FlowEntityService;
import com.lansatro.workflow.runtime.entity.ActivityWorkItem;
import com.lansatro.workflow.runtime.entity.ExecutionResult;
import com.lansatro.workflow.runtime.entity.ExecutionResultType;
import com.lansatro.workflow.runtime.entity.FlowWorkItem;
import com.lansatro.workflow.runtime.service.ActivityWorkItemService;
import com.lansatro.workflow.runtime.service.ExecutionResultService;
import com.lansatro.workflow.runtime.service.FlowWorkItemService;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Service;

/**
 * Spring service that drives a workflow instance by loading a FlowActivity and passing activity
 * events to it. Each thread holds the flow it loaded last, so later calls of that thread, such as
 * resetCloseActivity, act on it and concurrent calls do not overwrite each other's flow.
 */
@Service
public class ExecutionContext {
	private FlowEntityService flowEntityService;
	private UserService userService;
	private FlowWorkItemService flowWorkItemService;
	private ActivityEntityService activityEntityService;
	/**
	 * One value per thread; getFlowActivity returns null on a thread where setFlowActivity was
	 * never called, and the methods here that load a flow keep it in a local variable rather than
	 * storing it.
	 */
	private final ThreadLocal<FlowActivity> flowActivity = new ThreadLocal<FlowActivity>();
	private ActivityWorkItemService activityWorkItemService;
	private ActivityActionService activityActionService;
	private ExecutionResultService executionResultService;
	private ActivityAuditYesRuler activityAuditYesRuler;
	
	/**
	 * Injected straight into the field, unlike the other services; used only by
	 * validateNextActivityUser to look up department leaders.
	 */
	@Autowired
	private DepartmentService departmentService;

	private ApplicationContext applicationContext;

	public FlowEntityService getFlowEntityService() {
		return flowEntityService;
	}

	@Autowired
	public void setFlowEntityService(FlowEntityService flowEntityService) {
		this.flowEntityService = flowEntityService;
	}

	public UserService getUserService() {
		return userService;
	}

	@Autowired
	public void setUserService(UserService userService) {
		this.userService = userService;
	}

	public FlowWorkItemService getFlowWorkItemService() {
		return flowWorkItemService;
	}

	@Autowired
	public void setFlowWorkItemService(FlowWorkItemService flowWorkItemService) {
		this.flowWorkItemService = flowWorkItemService;
	}

	public ActivityEntityService getActivityEntityService() {
		return activityEntityService;
	}

	@Autowired
	public void setActivityEntityService(ActivityEntityService activityEntityService) {
		this.activityEntityService = activityEntityService;
	}

	public FlowActivity getFlowActivity() {
		return flowActivity.get();
	}

	public void setFlowActivity(FlowActivity flowActivity) {
		this.flowActivity.set(flowActivity);
	}

	public ActivityWorkItemService getActivityWorkItemService() {
		return activityWorkItemService;
	}

	@Autowired
	public void setActivityWorkItemService(ActivityWorkItemService activityWorkItemService) {
		this.activityWorkItemService = activityWorkItemService;
	}

	public ActivityActionService getActivityActionService() {
		return activityActionService;
	}

	@Autowired
	public void setActivityActionService(ActivityActionService activityActionService) {
		this.activityActionService = activityActionService;
	}

	public ExecutionResultService getExecutionResultService() {
		return executionResultService;
	}

	@Autowired
	public void setExecutionResultService(ExecutionResultService executionResultService) {
		this.executionResultService = executionResultService;
	}

	/**
	 * Builds the flow from its definition id and runs it. When the caller supplies a prior
	 * ExecutionResult, its chosen next activity ids and user ids become the first activities and
	 * first approvers of the new run. A null param is passed on to execute unchanged.
	 */
	public FlowWorkItem startWorkFlow(String flowId, FlowExecuteParam param) {
		FlowActivity flowActivity = loadFlowActivity(flowId);
		if (flowActivity != null) {
			if(param!=null&&param.getExecutionResult()!=null){
				param.setFirstActiviyIds(param.getExecutionResult().getNextActivityIds());
				param.setFirstAuditUserIds(param.getExecutionResult().getNextActivityUserIds());
			}
			return flowActivity.execute(param);
		}
		return null;
	}

	private FlowActivity loadFlowActivity(String flowId) {
		// A FlowActivity is fetched from the Spring context on each call and initialised from a
		// flow definition id, whereas load initialises it from an existing flow work item id.
		FlowActivity flowActivity = applicationContext.getBean(FlowActivity.class);
		flowActivity.initFlowActivity(this, flowId);
		return flowActivity;
	}

	public ActivityAuditYesRuler getActivityAuditYesRuler() {
		return activityAuditYesRuler;
	}

	@Autowired
	public void setActivityAuditYesRuler(ActivityAuditYesRuler activityAuditYesRuler) {
		this.activityAuditYesRuler = activityAuditYesRuler;
	}

	private FlowActivity load(String flowWorkItemId) {
		FlowActivity flowActivity = applicationContext.getBean(FlowActivity.class);
		flowActivity.init(this, flowWorkItemId);
		return flowActivity;
	}

	/**
	 * Finishes a step addressed by flow work item id and activity id. If the flow or the activity
	 * cannot be resolved the call returns silently instead of failing. args and its execution
	 * result must be non-null, since they are dereferenced without checks.
	 */
	public void finishActivity(String flowWorkItemId, String activityId, ActivityExecutionArgs args) {
		FlowActivity flowActivity = load(flowWorkItemId);
		if (flowActivity != null && flowActivity.getFlowEntity() != null) {
			// Initialised by activity definition id, unlike the overload by object id, which
			// initialises the activity by work item id.
			Activity activity = applicationContext.getBean(Activity.class);
			activity.initByActivityId(this, activityId);
			if (activity.getActivityEntity() != null && activity.getActivityWorkItem() != null) {

				// Fill in the work item id only when the caller left it empty, so an explicit id
				// is kept.
				if (StringUtils.isEmpty(args.getExecutionResult().getActivityWorkItemId())) {
					args.getExecutionResult().setActivityWorkItemId(activity.getActivityWorkItem().getId());
				}
				ActivityExecutionResult result = activity.onEvent(this, args);

				// The flow sees the result returned by the activity rather than the caller's args,
				// so whatever the activity produced drives the flow's next step.
				ActivityExecutionArgs flowArgs = new ActivityExecutionArgs();
				flowArgs.setActivity(activity);
				flowArgs.setExecutionResult(result.getExecutionResult());

				flowArgs.setActivityId(activity.getActivityEntity().getId());
				flowArgs.setActivityWorkItemId(activity.getActivityWorkItem().getId());

				flowActivity.onEvent(this, flowArgs);
			}
		}
	}
	
	/**
	 * 重置活动的执行或审核人员
	 * @param flowWorkItemId 流程工作项id
	 * @param userIds 工作活动操作员
	 */
	public void resetActivityUser(String flowWorkItemId,String userIds){
		
		// Every activity work item of the flow gets the same user ids, then the flow work item
		// recalculates its executing items; an unknown flowWorkItemId makes this a no-op.
		FlowWorkItem flowWorkItem=this.flowWorkItemService.getEntityById(flowWorkItemId);
		if(flowWorkItem!=null){
			List<ActivityWorkItem> activityWorkItems=this.activityWorkItemService.getFlowActivityWorkItems(flowWorkItemId);
			if(activityWorkItems!=null&&activityWorkItems.size()>0){
				for(ActivityWorkItem activityWorkItem:activityWorkItems){
					this.activityWorkItemService.setActivityWorkItemUsers(activityWorkItem.getId(), userIds);
				}
			}
			this.flowWorkItemService.setExecutingActivityWorkItems(flowWorkItemId);
		}		
	}

	/**
	 * Finishes the current step of the flow bound to a business object on behalf of the user in
	 * the execution result. It fails with a parameter error when objectId is empty or args, its
	 * result or its user is missing, and with a permission error when that user holds no work item
	 * for the object or names one outside that list.
	 */
	public void finishActivity(String objectId, ActivityExecutionArgs args) {
		if (!StringUtils.isEmpty(objectId) && args != null && args.getExecutionResult() != null
				&& args.getExecutionResult().getActivityUser() != null) {
			List<ActivityWorkItem> items = activityWorkItemService.getUserWorkItems(objectId,
					args.getExecutionResult().getActivityUser().getId());
			if (items != null && items.size() != 0) {

				if (!StringUtils.isEmpty(args.getExecutionResult().getActivityWorkItemId())) {
					if (!EntityUtils.isContainId(items, args.getExecutionResult().getActivityWorkItemId())) {
						throw new ApplicationException("您没有权限审批本步骤！");
					}
				} else {
					// No work item named, so the first of the user's items is used; for items [A,
					// B], A is finished.
					args.getExecutionResult().setActivityWorkItemId(items.get(0).getId());
				}
				// An approval without explicitly chosen next users must resolve at least one next
				// approver from the definition, or validateNextActivityUser throws before the
				// activity or flow is notified.
				if(args!=null&&
				   args.getExecutionResult()!=null&&
						args.getExecutionResult().getResultType()==ExecutionResultType.AuditYes){
					if(StringUtils.isEmpty(args.getNextActivityExecutingUserIds())){
						validateNextActivityUser(items,args.getExecutionResult().getActivityUser(),null);
					}
				}
				
				FlowWorkItem workItem = this.flowWorkItemService.getFlowWorkItem(objectId, null);
				// A missing flow for the object is an error here, whereas a flow or activity that
				// fails to load afterwards ends the call silently.
				if (workItem != null) {
					FlowActivity flowActivity = load(workItem.getId());
					if (flowActivity != null && flowActivity.getFlowEntity() != null) {
						Activity activity = applicationContext.getBean(Activity.class);
						activity.init(this, args.getExecutionResult().getActivityWorkItemId());
						if (activity.getActivityEntity() != null && activity.getActivityWorkItem() != null) {

							ActivityExecutionResult result = activity.onEvent(this, args);

							ActivityExecutionArgs flowArgs = new ActivityExecutionArgs();
							flowArgs.setActivity(activity);
							flowArgs.setExecutionResult(result.getExecutionResult());
							flowArgs.setActivityId(activity.getActivityEntity().getId());
							flowArgs.setActivityWorkItemId(activity.getActivityWorkItem().getId());
							// Unlike the overload by activity id, the close flag and the caller's
							// choice of next activities and users are carried to the flow.
							flowArgs.setCloseFlow(args.isCloseFlow());

							flowArgs.setNextActivityExecuteActivityIds(args.getNextActivityExecuteActivityIds());
							flowArgs.setActivityExecutingUserIds(args.getActivityExecutingUserIds());
							flowArgs.setNextActivityExecutingUserIds(args.getNextActivityExecutingUserIds());

							flowActivity.onEvent(this, flowArgs);
						}
					}
				} else {
					throw new ApplicationException("流程不存在！");
				}
			} else {
				throw new ApplicationException("您没有权限审批本步骤！");
			}
		} else {
			throw new ApplicationException("参数不对！");
		}
	}

	/**
	 * Throws when the steps following the user's current work items have no approver. Candidates
	 * for each next activity are resolved against the flow's applicant when the flow work item
	 * exists, else against the executing user.
	 */
	private void validateNextActivityUser(List<ActivityWorkItem> activityWorkItems,User executingUser,String assginNextDepartmentIds){
		if(activityWorkItems!=null&&activityWorkItems.size()>0){
			List<String> activityIds=new ArrayList<String>();
			StringBuilder activityNames=null;
			// Only the first work item decides whether the turnback path applies.
			ActivityWorkItem currentActivityWorkItem=activityWorkItems.get(0);
			for(int i=0;i<activityWorkItems.size();i++){
				if(!StringUtils.isEmpty(activityWorkItems.get(i).getActivityId())){
					ActivityEntity entity=this.activityEntityService.getEntityById(activityWorkItems.get(i).getActivityId());
					if(entity!=null&&!StringUtils.isEmpty(entity.getNextActivityIds())){
						// For nextActivityIds "a1;a2", a1 and a2 are added; items pointing to the
						// same next activity add it twice, which only repeats the user lookup.
						String[] arr=entity.getNextActivityIds().split(";");
						if(arr!=null&&arr.length>0){
							for(int j=0;j<arr.length;j++){
								activityIds.add(arr[j]);
							}
						}
					}
				}
			}
			FlowWorkItem flowWorkItem=this.flowWorkItemService.getEntityById(activityWorkItems.get(0).getFlowWorkItemId());
			List<User> nextActivityUserLists=new ArrayList<User>();
			// A turned-back item with a recorded turnback user sends the work back to that user
			// only, so the definition's next activities are not asked for candidates.
			if(currentActivityWorkItem!=null && currentActivityWorkItem.isTurnback() && !StringUtils.isEmpty(currentActivityWorkItem.getTurnbackUserId())){
				nextActivityUserLists.add(this.userService.getEntityById(currentActivityWorkItem.getTurnbackUserId()));
				ActivityEntity ae=this.activityEntityService.getEntityById(currentActivityWorkItem.getTurnbackActivityId());
				if(ae!=null){
					activityNames=new StringBuilder(ae.getName());
				}
			}else{
				if(activityIds.size()>0){
					for(int i=0;i<activityIds.size();i++){
						nextActivityUserLists.addAll(this.activityEntityService.getActivityAllUsers(activityIds.get(i),(flowWorkItem!=null)?flowWorkItem.getApplyUser():executingUser, null, (flowWorkItem!=null)?flowWorkItem.getObjectId():null,null));
						ActivityEntity activityEntity=this.activityEntityService.getEntityById(activityIds.get(i));
						if(activityEntity!=null){
							if(activityNames==null){
								activityNames=new StringBuilder();
								activityNames.append(activityEntity.getName());
							}else{
								activityNames.append(";");
								activityNames.append(activityEntity.getName());
							}
						}
					}
				}			
			}	
			// Department leaders are a fallback used only when no candidates were found; the only
			// caller here passes null, so this branch does not run from finishActivity.
			if((nextActivityUserLists==null||nextActivityUserLists.size()==0)&&!StringUtils.isEmpty(assginNextDepartmentIds)){
				String[] arr=assginNextDepartmentIds.split(";");
				for(int i=0;i<arr.length;i++){
					Department department=this.departmentService.getById(arr[i]);
					if(department!=null&&department.getLeader()!=null){
						nextActivityUserLists.add(department.getLeader());
					}
				}
			}
			// Throw only when the definition has next activities yet nobody was found; a last step
			// with no next ids passes with no users. For next ids [a1], no users for a1 and no
			// departments, the error is raised.
			if(activityIds!=null&&activityIds.size()>0&&nextActivityUserLists.size()==0){
				throw new ApplicationException("下一步骤审批人不能为空");
			}
		}
	}

	/**
	 * Runs one activity directly by its definition id, without loading a flow or checking the next
	 * approvers.
	 */
	public void executeActivity(String activityId, ActivityExecutionArgs args) {
		Activity activity = applicationContext.getBean(Activity.class);
		activity.initByActivityId(this, activityId);
		activity.execute(this, args);
	}

	/**
	 * Closes every work item of the flow stored for the current thread, recording a ResetClose
	 * result by resetUser for each. Nothing happens when no flow was stored on this thread or it
	 * has no flow work item.
	 */
	public void resetCloseActivity(User resetUser) {
		FlowActivity flowActivity = getFlowActivity();
		if (flowActivity != null && flowActivity.getFlowWorkItem() != null) {
			List<ActivityWorkItem> items = activityWorkItemService
					.getFlowActivityWorkItems(flowActivity.getFlowWorkItem().getId());
			for (int i = 0; i < items.size(); i++) {
				// Each item gets its own ExecutionResult, saved before the item is finished with
				// it.
				ExecutionResult result = new ExecutionResult();
				result.setActivityUser(resetUser);
				result.setActivityWorkItemId(items.get(i).getId());
				result.setResultType(ExecutionResultType.ResetClose);
				executionResultService.save(result);

				activityWorkItemService.finishActivityWorkItem(result, items.get(i).getObjectId());
			}
		}
	}

	public ApplicationContext getApplicationContext() {
		return applicationContext;
	}

	@Autowired
	public void setApplicationContext(ApplicationContext applicationContext) {
		this.applicationContext = applicationContext;
	}
}
