/*
 * Runs one approval step of a flow instance in two phases. In the first, execute runs the
 * configured start actions, finds or creates the step's work item with its assignees, then sends
 * the configured notice. In the second, onEvent records a submitted result and runs the executed
 * actions. It then asks ActivityAuditYesRuler whether the work item may finish, and for a
 * finishing outcome it closes the item and runs the finish actions. Context, definition, work item
 * and chosen assignees live in instance fields, so context must be set by an init method, execute
 * or onEvent before any helper runs.
 */
package com.lansatro.workflow.runtime;

import com.lansatro.common.exceptions.ApplicationException;
import com.lansatro.common.spring.ApplicationContextUtils;
import com.lansatro.common.uac.entity.User;
import com.lansatro.common.utils.EntityUtils;
import com.lansatro.workflow.component.entity.ActivityAction;
import com.lansatro.workflow.component.entity.ActivityEntity;
import com.lansatro.workflow.component.entity.ActivityUserSelector;
import com.lansatro.workflow.runtime.entity.ActivityWorkItem;
import com.lansatro.workflow.runtime.entity.ExecutionResult;
import com.lansatro.workflow.runtime.entity.ExecutionResultType;
import com.lansatro.workflow.runtime.entity.ExecutionStatus;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Service;

/**
 * Prototype scope gives each getBean("activity") a new instance, which matters because every field
 * holds state for one step.
 */
@Service("activity")
@Scope("prototype")
public class Activity   {
	/**
	 * Set by the init methods, execute or onEvent; most helpers dereference it with no null check.
	 */
	private ExecutionContext context;
	private ActivityEntity activityEntity;
	/**
	 * The runtime record for this step within the current flow work item, loaded by init or found
	 * or built in createActivityWorkItem. onEvent requires it to be non-null.
	 */
	private ActivityWorkItem activityWorkItem;
	public Activity(){
	}
	public Activity(ActivityEntity activity){
		this();
		this.activityEntity=activity;
	}
	/**
	 * 根据环节实体初始化
	 * @param context
	 * @param activity
	 */
	public void init(ExecutionContext context,ActivityEntity activity){
		this.activityEntity=activity;
		this.context=context;
	}
	/**
	 * 根据环节工作项初始化
	 * @param context
	 * @param activityWorkItemId
	 */
	public void init(ExecutionContext context,String activityWorkItemId){
		this.context=context;
		// The work item loads first because its activityId is the route to the step definition.
		activityWorkItem=context.getActivityWorkItemService().getById(activityWorkItemId);
		activityEntity=context.getActivityEntityService().getById(activityWorkItem.getActivityId());
	}
	/**
	 * 根据环节ID初始化
	 * @param context
	 * @param activityId
	 */
	public void initByActivityId(ExecutionContext context,String activityId){
		this.context=context;
		activityEntity=context.getActivityEntityService().getById(activityId);
		// Looks up the work item by current flow work item id plus activity id, so
		// context.getFlowActivity() must already hold a flow work item.
		activityWorkItem=context.getActivityWorkItemService().getActivityWorkItem(context.getFlowActivity().getFlowWorkItem().getId(),activityId);
	}
	
	public ActivityEntity getActivityEntity() {
		return activityEntity;
	}
	public void setActivityEntity(ActivityEntity activityEntity) {
		this.activityEntity = activityEntity;
	}
	public ActivityWorkItem getActivityWorkItem() {
		return activityWorkItem;
	}
	
	/**
	 * Reuses the work item already stored for this flow work item and activity, or builds a new
	 * one in Executing status. It then chooses assignees, saves the item and links the users. It
	 * does nothing when context or activityEntity is null.
	 */
	private void createActivityWorkItem(ActivityExecutionArgs args){
		if (context!=null && activityEntity!=null){
			activityWorkItem=null;
			activityWorkItem=context.getActivityWorkItemService().getActivityWorkItem(context.getFlowActivity().getFlowWorkItem().getId(),activityEntity.getId());
			if (activityWorkItem==null){
				activityWorkItem=new ActivityWorkItem();
				activityWorkItem.setActivityName(activityEntity.getName());
				activityWorkItem.setStartTime(new Date());
				activityWorkItem.setManualSelectUser(activityEntity.isManualSelectUser());
				activityWorkItem.setActivityId(activityEntity.getId());
				if (context.getFlowActivity()!=null && context.getFlowActivity().getFlowWorkItem()!=null)
					activityWorkItem.setFlowWorkItemId(context.getFlowActivity().getFlowWorkItem().getId());
				activityWorkItem.setTimeLimit(activityEntity.getExecuteTimeLimit());
				activityWorkItem.setExecutionStatus(ExecutionStatus.Executing);
				activityWorkItem.setObjectId(args.getObjectId());
				// The item counts as a turnback only when the incoming result has type Turnback.
				// In that case args.getActivityId() is recorded as the sending step and the
				// result's activity user, which must be non-null, as the sending user.
				activityWorkItem.setTurnback(args.getExecutionResult()!=null && args.getExecutionResult().getResultType()==ExecutionResultType.Turnback);
				if (activityWorkItem.isTurnback()){
					activityWorkItem.setTurnbackActivityId(args.getActivityId());
					activityWorkItem.setTurnbackUserId(args.getExecutionResult().getActivityUser().getId());
				}
			}
			
			// Assignees come from the first source that applies. A turnback item uses the id
			// string mapped to this activity in activityExecutingUserIds. Otherwise the caller's
			// nextActivityExecutingUserIds is used, and failing that the users the activity
			// service resolves.
			if (activityWorkItem.isTurnback() && args.getActivityExecutingUserIds()!=null && args.getActivityExecutingUserIds().containsKey(activityEntity.getId()) && !StringUtils.isEmpty(args.getActivityExecutingUserIds().get(activityEntity.getId()))){
				activityUserIds=EntityUtils.getIdStringArray(args.getActivityExecutingUserIds().get(activityEntity.getId()));
				activityUserNames=getUserNames(activityUserIds);
			}
			else if (!StringUtils.isEmpty(args.getNextActivityExecutingUserIds())){
				activityUserIds=EntityUtils.getIdStringArray(args.getNextActivityExecutingUserIds());
				activityUserNames=getUserNames(activityUserIds);
			}
			else 
				setActivityWorkItemUsers();
			activityWorkItem.setActivityUserNames(activityUserNames);
			// An empty assignee list aborts before this save and the user linking.
			if (activityUserIds==null || activityUserIds.length==0)
				throw new ApplicationException("审批人不能为空！");
			// save returns the id, which is written back so the users are linked to that id.
			activityWorkItem.setId(context.getActivityWorkItemService().save(activityWorkItem));
			context.getActivityWorkItemService().setActivityWorkItemUsers(activityWorkItem.getId(), activityUserIds);
		}
	}
	/**
	 * Fetches users one id at a time, gathers them through EntityUtils.addEntityToList and joins
	 * their names; null or empty input gives the name string of an empty list.
	 */
	private String getUserNames(String[] userIds){
		List<User> users=new ArrayList<User>();
		if (userIds!=null && userIds.length>0){
			for (int i=0;i<userIds.length;i++){
				User user=context.getUserService().getEntityById(userIds[i]);
				EntityUtils.addEntityToList(users, user);
			}
		}
		return EntityUtils.getEntityNameStrings(users);
	}
	
	/**
	 * Assignees chosen by createActivityWorkItem: the ids are linked to the work item and the
	 * names are stored on it. Both keep their values across calls on the same instance.
	 */
	private String activityUserNames="";
	private String[] activityUserIds=null;
	/**
	 * 若activityWorkItem的activityUserIds为空时，则由该函数为其设置
	 */
	private void setActivityWorkItemUsers(){
		// The service resolves users from the applicant, flow work item id, business object id and
		// work item id; a newly built item is saved only after this, so its id has not yet been
		// set by this class.
		List<User> users=context.getActivityEntityService().getActivityAllUsers(activityEntity,context.getFlowActivity().getFlowWorkItem().getApplyUser(),context.getFlowActivity().getFlowWorkItem().getId(),context.getFlowActivity().getFlowWorkItem().getObjectId(),activityWorkItem.getId());
		activityUserIds=EntityUtils.getEntityIds(users);
		activityUserNames=EntityUtils.getEntityNameStrings(users);
	}
	/**
	 * 通过环节配置的人员选择器获取人员
	 * @return
	 */
	private List<User>  getActivityUserSelectorUsers( String userId){
		List<User> users=null;
		try{
			List<ActivityUserSelector> activityUserSelectors=context.getActivityEntityService().getActivityUserSelectors(activityEntity.getId());
			if (activityUserSelectors!=null && activityUserSelectors.size()>0){
				for (int i=0;i<activityUserSelectors.size();i++){
					ActivityUserSelectorExecution execution=null;
					if (!StringUtils.isEmpty(activityUserSelectors.get(i).getBeanName()))
						execution=(ActivityUserSelectorExecution)ApplicationContextUtils.getBean(activityUserSelectors.get(i).getBeanName());
					else if (!StringUtils.isEmpty(activityUserSelectors.get(i).getClassName())){
						try {
							execution=(ActivityUserSelectorExecution)Class.forName(activityUserSelectors.get(i).getClassName()).newInstance();
						} catch (InstantiationException e) {
							e.printStackTrace();
						} catch (IllegalAccessException e) {
							e.printStackTrace();
						} catch (ClassNotFoundException e) {
							e.printStackTrace();
						}
					}
					if (execution!=null){
						List<User> selectedUsers=execution.getUsers(this.activityWorkItem.getFlowWorkItemId(),context.getFlowActivity().getFlowWorkItem().getObjectId(),this.activityEntity.getId(), activityWorkItem.getId(), userId);
						if (selectedUsers!=null && selectedUsers.size()>0){
							if (users==null) 
								users=selectedUsers;
							else
								users.addAll(selectedUsers);
						}
						
					}
				}
			}
			else
				return null;
		}catch(Exception ex){
			ex.printStackTrace();
		}
		return users;
	}
	
	/**
	 * 执行环节执行
	 * @param context
	 * @param args
	 * @return
	 */
	public ExecutionStatus execute(ExecutionContext context,ActivityExecutionArgs args){
		// Start actions run before the work item is found or built, so on a fresh instance they
		// receive a null work item; the notice goes out after the item and its users are saved.
		this.context=context;
		executeStartActions();
		createActivityWorkItem(args);
		sendInform();
		return null;
	}
	
	/**
	 * Instantiates the notice class by name through its no-arg constructor; reflection failures
	 * are printed and the step continues.
	 */
	private void sendInform(){
		if (activityEntity!=null && activityEntity.getAuditInform()!=null){
			try {
				InformExecution execution=(InformExecution)Class.forName(activityEntity.getAuditInform().getClassName()).newInstance();
				execution.sendInform(context.getFlowActivity().getFlowWorkItem(), activityWorkItem,null);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * 执行开始启动的动作
	 */
	private void executeStartActions(){
		// Action names form a semicolon-separated list, so "a;b" runs a then b, and unknown names
		// are skipped. Each action comes from its Spring bean, or from its class when no bean name
		// is set. Reflection errors are printed and ignored, whereas an ApplicationException
		// propagates and stops both the remaining actions and execute.
		if (!StringUtils.isEmpty(activityEntity.getStartActionNames())){
			String[] startsActionNames=activityEntity.getStartActionNames().split(";");
			if (startsActionNames!=null && startsActionNames.length>0){
				for (int i=0;i<startsActionNames.length;i++){
					ActivityAction action=context.getActivityActionService().getEntity(startsActionNames[i]);
					if (action!=null){
						try{
							ActionExecution execution=null;
							if (!StringUtils.isEmpty(action.getBeanName()))
								execution=(ActionExecution)ApplicationContextUtils.getBean(action.getBeanName());
							else
								execution=(ActionExecution)Class.forName(action.getClassName()).newInstance();
							if (execution!=null)
								execution.execute(context.getFlowActivity().getFlowWorkItem(), activityWorkItem,null);
						}catch (ClassNotFoundException e) {
							e.printStackTrace();
						} catch (InstantiationException e) {
							e.printStackTrace();
						} catch (IllegalAccessException e) {
							e.printStackTrace();
						}catch (ApplicationException ex){
							throw ex;
						}
					}
				}
			}
		}

	}

	/**
	 * 事件处理
	 * @param context
	 * @param args
	 * @return
	 */
	public ActivityExecutionResult onEvent(ExecutionContext context,ActivityExecutionArgs args){
		// Closing and finish actions happen for AuditYes, AuditNo, Cancelled, Turnback and
		// ResetClose outcomes. A null outcome, which the ruler gives while approvals are still
		// pending, skips them.
		this.context=context;
		ExecutionResultType executionResultType=tryToFinishActivityWorkItem(args);
		if (executionResultType==ExecutionResultType.AuditYes || executionResultType==ExecutionResultType.AuditNo || executionResultType==ExecutionResultType.Cancelled || executionResultType==ExecutionResultType.Turnback 
				|| executionResultType==ExecutionResultType.ResetClose) {
			finishActivityWorkItem(args);
			executeFinishActions(args.getExecutionResult());
		}
		ActivityExecutionResult activityExecutionResult=new ActivityExecutionResult();
		activityExecutionResult.setExecutionResult(args.getExecutionResult());
		// Overwrites the type on the same ExecutionResult that args holds, so a pending AuditYes
		// comes back with a null type even though it was saved as AuditYes.
		activityExecutionResult.getExecutionResult().setResultType(executionResultType);
		activityExecutionResult.setActivity(this);
		return activityExecutionResult;
	}

	/**
	 * 尝试完成工作项
	 * @param args
	 * @return
	 */
	private ExecutionResultType tryToFinishActivityWorkItem(ActivityExecutionArgs args){
		// Only AuditYes consults the ruler, which answers null, AuditYes or AuditNo; every other
		// type passes through unchanged.
		this.activityWorkItem.setObjectId(args.getObjectId());
		executeExecutedActions(args.getExecutionResult());
		args.getExecutionResult().setStartTime(activityWorkItem.getStartTime());
		if (context.getFlowActivity()!=null && context.getFlowActivity().getFlowWorkItem()!=null)
			args.getExecutionResult().setFlowWorkItemId(context.getFlowActivity().getFlowWorkItem().getId());
		// The result is saved before the ruler runs, because the ruler reads stored results by
		// work item id.
		context.getExecutionResultService().save(args.getExecutionResult());
		if (args.getExecutionResult().getResultType()==ExecutionResultType.AuditYes)
			return context.getActivityAuditYesRuler().canActivityWorkItemFinish(this.activityWorkItem, this, context);
		else if (args.getExecutionResult().getResultType()==ExecutionResultType.AuditNo)
			return ExecutionResultType.AuditNo;
		return args.getExecutionResult().getResultType();
	}
	/**
	 * 结束工作项
	 * @param args
	 */
	private void finishActivityWorkItem(ActivityExecutionArgs args){
		context.getActivityWorkItemService().finishActivityWorkItem(args.getExecutionResult(),args.getObjectId());
	}
	/**
	 * 执行被执行的动作
	 */
	private void executeExecutedActions(ExecutionResult executionResult){
		// Uses the same lookup and error handling as the start actions, driven by
		// executedActionNames. Each action also gets the submitted result, and these actions run
		// on every event before that result is saved.
		if (!StringUtils.isEmpty(activityEntity.getExecutedActionNames())){
			String[] executedActionNames=activityEntity.getExecutedActionNames().split(";");
			if (executedActionNames!=null && executedActionNames.length>0){
				for (int i=0;i<executedActionNames.length;i++){
					ActivityAction action=context.getActivityActionService().getEntity(executedActionNames[i]);
					if (action!=null){
						try{	
							ActionExecution execution=null;
							if (!StringUtils.isEmpty(action.getBeanName()))
								execution=(ActionExecution)ApplicationContextUtils.getBean(action.getBeanName());
							else
								execution=(ActionExecution)Class.forName(action.getClassName()).newInstance();
							if (execution!=null)
								execution.execute(context.getFlowActivity().getFlowWorkItem(), activityWorkItem,executionResult);
						}catch (ClassNotFoundException e) {
							e.printStackTrace();
						} catch (InstantiationException e) {
							e.printStackTrace();
						} catch (IllegalAccessException e) {
							e.printStackTrace();
						}catch (ApplicationException ex){
							throw ex;
						}
					}
				}
			}
		}
		
	}
	/**
	 * 执行结束时启动的动作
	 */
	private void executeFinishActions(ExecutionResult executionResult){
		// Uses the same pattern for actionNames, reached only after the work item has been closed.
		if (!StringUtils.isEmpty(activityEntity.getActionNames())){
			String[] finishActionNames=activityEntity.getActionNames().split(";");
			if (finishActionNames!=null && finishActionNames.length>0){
				for (int i=0;i<finishActionNames.length;i++){
					ActivityAction action=context.getActivityActionService().getEntity(finishActionNames[i]);
					if (action!=null){
						try{
							ActionExecution execution=null;
							if (!StringUtils.isEmpty(action.getBeanName()))
								execution=(ActionExecution)ApplicationContextUtils.getBean(action.getBeanName());
							else
								execution=(ActionExecution)Class.forName(action.getClassName()).newInstance();
							if (execution!=null)
								execution.execute(context.getFlowActivity().getFlowWorkItem(), activityWorkItem,executionResult);
						}catch (ClassNotFoundException e) {
							e.printStackTrace();
						} catch (InstantiationException e) {
							e.printStackTrace();
						} catch (IllegalAccessException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
		
	
	}
}
