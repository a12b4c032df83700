/*
 * Runs one workflow instance from start to finish. init or initFlowActivity must run first: they
 * set the shared context, load the flow definition and wrap each of its nodes as an "activity"
 * bean. execute builds and saves the flow work item, records the start result and runs the start
 * nodes. Each later event from a node goes through onEvent, which advances, turns back, resets,
 * cancels or closes the flow. tryToFinish then decides, from the result type and the count of
 * running node work items, whether to close the work item and run the finish actions. The closed
 * flag stops a rejected or cancelled flow from being finished twice.
 */
package com.lansatro.workflow.runtime;

import com.lansatro.common.spring.ApplicationContextUtils;
import com.lansatro.common.uac.entity.User;
import com.lansatro.common.utils.EntityUtils;
import com.lansatro.workflow.component.entity.ActivityAction;
import com.lansatro.workflow.component.entity.ActivityEntity;
import com.lansatro.workflow.component.entity.FlowEntity;
import com.lansatro.workflow.runtime.entity.ExecutionResult;
import com.lansatro.workflow.runtime.entity.ExecutionResultType;
import com.lansatro.workflow.runtime.entity.ExecutionStatus;
import com.lansatro.workflow.runtime.entity.ExecutionType;
import com.lansatro.workflow.runtime.entity.FlowWorkItem;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Service;

/**
 * Prototype scope gives each bean lookup its own instance, so the fields below hold the state of a
 * single flow.
 */
@Service
@Scope("prototype")
public class FlowActivity{
	/**
	 * 工作流实体信息
	 */
	private FlowEntity flowEntity;
	
	/**
	 * 执行上下文
	 */
	private ExecutionContext context;
	
	/**
	 * 活动节点信息
	 */
	private ActivityEntity activityEntity;
	
	/**
	 * 工作流运行信息
	 */
	private FlowWorkItem flowWorkItem;
	
	/**
	 * 当前流程的所有活动节点
	 */
	private List<Activity> activities;
	
	/**
	 * 流程已被拒绝或取消结束，不再结束第二次
	 */
	private boolean closed;
	
	
	public FlowEntity getFlowEntity() {
		return flowEntity;
	}

	
	public ActivityEntity getActivityEntity() {
		return activityEntity;
	}
	
    public void setActivityEntity(ActivityEntity activityEntity) {
		this.activityEntity = activityEntity;
	}


    public FlowWorkItem getFlowWorkItem() {
		return flowWorkItem;
	}

	

	public List<Activity> getActivities() {
		return activities;
	}

	public void setActivities(List<Activity> activities) {
		this.activities = activities;
	}


	/**
	 * 初始化工作流节点信息
	 */
	public void init(ExecutionContext context,String flowWorkItemId){
		// The context is stored before loading because both loaders read their services from it.
		// If the work item id resolves to nothing, the flow definition is not loaded either, and
		// execute will then skip creating a work item.
		this.context=context;
		this.loadFlowWorkItem(flowWorkItemId);
		if(this.flowWorkItem!=null){
		    this.loadFlowEntity(this.flowWorkItem.getFlowId());
		}
		// The instance is registered with the context even when nothing was found.
		this.context.setFlowActivity(this);
	}
	
	/**
	 * 初始化当前流程实体
	 * @param context
	 * @param flowId
	 */
	public void initFlowActivity(ExecutionContext context,String flowId){
		// Used to start a new flow: only the definition and its nodes are loaded, and flowWorkItem
		// stays unset until execute creates it.
		this.context=context;
		this.loadFlowEntity(flowId);
		this.context.setFlowActivity(this);
	}
	
	/**
	 * 根据Id加载流程实体和所有活动节点
	 * @param flowId
	 */
	private void loadFlowEntity(String flowId){
		// When the id matches no flow, activities keeps its earlier value, which is null on a new
		// instance.
		this.flowEntity=this.context.getFlowEntityService().getById(flowId);
		//加载流程对应的所有活动节点
		if(this.flowEntity!=null){
			List<ActivityEntity> activityEntities=this.context.getActivityEntityService().getFlowActivities(flowId);
			if(activityEntities!=null){
				// A fresh list replaces any earlier one; node order follows the list returned by
				// the service.
				this.activities=new ArrayList<>();
				for(int i=0;i<activityEntities.size();i++){
					ActivityEntity activityEntity=activityEntities.get(i);
					// Each node is fetched from the application context by the bean name
					// "activity" and initialized with its own entity.
					Activity activity=(Activity) this.context.getApplicationContext().getBean("activity");
					activity.init(this.context, activityEntity);
					this.activities.add(activity);
				}
			}
		}
	}
	
	/**
	 * 根据Id加载流程工作项
	 * @param flowWorkItemId
	 */
	private void loadFlowWorkItem(String flowWorkItemId){
		this.flowWorkItem=this.context.getFlowWorkItemService().getById(flowWorkItemId);
	}

	/**
	 * 根据流程实体创建流程工单对象
	 */
	private void createFlowWorkItem(FlowExecuteParam param){
		// A work item already loaded by init is reused, so its fields are overwritten here and it
		// is saved again instead of a new row being created.
		if(this.flowWorkItem==null){
		    this.flowWorkItem=new FlowWorkItem();
		}
		
		this.flowWorkItem.setApplyTime(new Date());
		this.flowWorkItem.setTitle(param.getFlowTitle());
		this.flowWorkItem.setCode(param.getFlowCode());
		this.flowWorkItem.setFlowName(this.flowEntity.getName());
		this.flowWorkItem.setFlowStartTime(new Date());
		this.flowWorkItem.setObjectId(param.getObjectId());
		this.flowWorkItem.setPageUrl(param.getPageUrl());
		this.flowWorkItem.setFinishActions(param.getFinishActionNames());
		this.flowWorkItem.setFlowTypeName(param.getFlowTypeName());
		this.flowWorkItem.setEditUrl(param.getEditUrl());
		// The apply user is looked up only when a user id is given. Otherwise a reused work item
		// keeps its old apply user, and the department below is taken from that user.
		if(!StringUtils.isEmpty(param.getUserId())){
		    this.flowWorkItem.setApplyUser(this.context.getUserService().getById(param.getUserId()));
		}
		this.flowWorkItem.setDepartment(this.flowWorkItem.getApplyUser()!=null?this.flowWorkItem.getApplyUser().getDepartment():null);
		this.flowWorkItem.setFlowId(this.flowEntity.getId());
		this.flowWorkItem.setExecutionStatus(ExecutionStatus.Executing);
		
		//如果工作项存在，将关联的以前的工作项的状态更新
		FlowWorkItem relaWorkItem=this.context.getFlowWorkItemService().getRealFlowWorkItem(param.getObjectId(), param.getFlowTypeName());
		// The new item points back to the earlier item found for the same object id and flow type.
		// That earlier item, and every closed item related to it, is moved from AuditNo to
		// AuditNoRestart if it was rejected.
		if(relaWorkItem!=null){
			this.flowWorkItem.setSourceFlowWorkItemId(relaWorkItem.getId());
			
			//关联原始申请
			if(relaWorkItem.getExecutionResultType()==ExecutionResultType.AuditNo){
			    relaWorkItem.setExecutionResultType(ExecutionResultType.AuditNoRestart);
			    this.context.getFlowWorkItemService().saveSimple(relaWorkItem);
			}
			
			List<FlowWorkItem> flowWorkItems=this.context.getFlowWorkItemService().getRelaFlowWorkItems(relaWorkItem.getId());
			if(flowWorkItems!=null && flowWorkItems.size()>0){
				for(FlowWorkItem flowWorkItem:flowWorkItems){
					if(flowWorkItem.getExecutionStatus()==ExecutionStatus.Closed && flowWorkItem.getExecutionResultType()==ExecutionResultType.AuditNo){
						flowWorkItem.setExecutionResultType(ExecutionResultType.AuditNoRestart);
						this.context.getFlowWorkItemService().saveSimple(flowWorkItem);
					}
				}
			}
		}
		
		//保存流程工单
		this.flowWorkItem.setId(this.context.getFlowWorkItemService().save(this.flowWorkItem));
	}
	
	
	/**
	 * 生成流程工单，并且执行第一个活动节点
	 * @param param
	 * @return
	 */
	public FlowWorkItem execute(FlowExecuteParam param){
		// Without a context nothing runs, and the current flowWorkItem (possibly null) is
		// returned.
		if(this.context!=null){
			this.context.setFlowActivity(this);
			//创建流程工单
			if(this.flowEntity!=null){
			    // The work item is created and saved first because createFlowExecutionResult
			    // copies its generated id into the start result.
			    this.createFlowWorkItem(param);
			    //执行流程申请
			    this.createFlowExecutionResult(param);
			}
			
			//获取首个节点，可指定第一个活动节点
			List<Activity> firstActivities=null;
			// The named start nodes are flagged for manual user selection only when first audit
			// users are also given; getActivityExecutionArgs reads that flag.
			if(!StringUtils.isEmpty(param.getFirstActiviyIds())){
				firstActivities=this.getFirstActivities(param.getFirstActiviyIds());
				//设置首次评审人
				if(firstActivities!=null && firstActivities.size()>0 && !StringUtils.isEmpty(param.getFirstAuditUserIds())){
					for(Activity activity:firstActivities){
						activity.getActivityEntity().setManualSelectUser(true);
					}
				}
			}
			
			// If the given ids match no node, the start nodes are worked out from the flow graph
			// instead.
			if(firstActivities==null || firstActivities.size()==0){
			    firstActivities=this.getFirstActivities();
			}
			
			
			//执行首个节点
			if(firstActivities!=null && firstActivities.size()>0){
			    // Each start node runs with its own args, and the executing work items are
			    // refreshed once after all of them.
			    for(int i=0;i<firstActivities.size();i++){
					firstActivities.get(i).execute(this.context,this.getActivityExecutionArgs(firstActivities.get(i),param));
				}
				this.context.getFlowWorkItemService().setExecutingActivityWorkItems(this.flowWorkItem.getId());
			}else if(this.flowWorkItem!=null){
				//结束流程；未找到流程时没有工作项，什么也不执行
				this.onEvent(this.context, new ActivityExecutionArgs());
			}
		}
		return this.flowWorkItem;
	}
	
	/**
	 * 执行工作流审批实体
	 * @param param
	 */
	private void createFlowExecutionResult(FlowExecuteParam param){
		if(param.getExecutionResult()!=null){
			//设置流程执行实体
			param.getExecutionResult().setActivityUser(new User(param.getUserId()));
			param.getExecutionResult().setStartTime(new Date());
			param.getExecutionResult().setIsFirst(true);
			param.getExecutionResult().setFlowWorkItemId(this.flowWorkItem.getId());
			param.getExecutionResult().setResultType(ExecutionResultType.Start);
			this.context.getExecutionResultService().save(param.getExecutionResult());
		}
	}
	
	/**
	 * Builds the args for a start node. A node flagged for manual selection gets the first audit
	 * user ids both as its own users and as the next executing users; any other node gets empty
	 * args.
	 */
	private ActivityExecutionArgs getActivityExecutionArgs(Activity activity,FlowExecuteParam param){
		ActivityExecutionArgs args=new ActivityExecutionArgs();
		//指定审批人
		if(activity.getActivityEntity().isManualSelectUser()){
			args.setManualSelectUser(true);
			args.setActivityUserIds(param.getFirstAuditUserIds());
			args.setNextActivityExecutingUserIds(param.getFirstAuditUserIds());
		}
		
		return args;
	}
	
	
	/**
	 * Entry point for events raised by nodes. The caller's context replaces the stored one before
	 * anything else runs.
	 */
	public void onEvent(ExecutionContext context,ActivityExecutionArgs args){
		
		this.context=context;
		
		ExecutionResultType resultType=null;
		
		// Normal node events go through dealSequenceOnEvent. Close requests and events without a
		// node skip routing and take the result type straight from the execution result, which can
		// be null. If the flow is not finished afterwards, the executing work items are refreshed.
		if(args.getActivity() instanceof Activity && !args.isCloseFlow()){
			//处理前面流程跳转
			resultType=this.dealSequenceOnEvent(args);
		}else{
			//处理流程结束
            resultType=  args.getExecutionResult()!=null?args.getExecutionResult().getResultType():null;
		}
		
		//尝试结束流程
		if(!this.tryToFinish(resultType,args)){
			//更新流程工单状态
			this.context.getFlowWorkItemService().setExecutingActivityWorkItems(this.flowWorkItem.getId());
		}
	}
	
	/**
	 * 处理事件消息
	 * @param args
	 */
	private ExecutionResultType dealSequenceOnEvent(ActivityExecutionArgs args){
		// Maps an event to the result type used by tryToFinish. AuditNo, Cancelled and Reset close
		// or reset the flow; Turnback returns whatever trunBack reports. Anything else, including
		// a missing result, counts as AuditYes.
		if(args.getExecutionResult()!=null){
			if(args.getExecutionResult().getExecutionType()==ExecutionType.Normal){
				if(args.getExecutionResult().getResultType()==ExecutionResultType.AuditYes){
					this.godown(args);
					return ExecutionResultType.AuditYes;
				}else if(args.getExecutionResult().getResultType()==ExecutionResultType.AuditNo){
					this.closeFlow(args);
					return ExecutionResultType.AuditNo;
				}else if(args.getExecutionResult().getResultType()==ExecutionResultType.Cancelled){
					this.cancelFlow(args);
					return ExecutionResultType.Cancelled;
				}else if(args.getExecutionResult().getResultType()==ExecutionResultType.Turnback){
					return this.trunBack(args);
				}
			}else if(args.getExecutionResult().getExecutionType()==ExecutionType.Reset){
				this.resetFlow(args);
				return ExecutionResultType.ResetClose;
			}
		}
		return ExecutionResultType.AuditYes;
	}
	
	
	/**
	 * 撤销流程
	 * @param args
	 */
	private void resetFlow(ActivityExecutionArgs args){
		//撤销流程到指定活动节点
		if(!StringUtils.isEmpty(args.getExecutionResult().getNextActivityIds())){
			//重置当前活动节点的所有关闭的工作项
			this.context.resetCloseActivity(args.getExecutionResult().getActivityUser());
			//找到需退回的活动节点，开启该活动节点，其它活动节点重置为关闭
			String[] arr=EntityUtils.getIdStringArray(args.getExecutionResult().getNextActivityIds());
			// Every node named in the result's next ids is executed again with the same args, in
			// list order.
			for(int i=0;i<arr.length;i++){
				//执行该活动节点
				this.context.executeActivity(arr[i], args);
			}
		}
	}
	
	/**
	 * 正常跳转
	 * @param args
	 */
	private void godown(ActivityExecutionArgs args){
		//判断是否存在退回
		if(args.getActivity().getActivityWorkItem().isTurnback() && !StringUtils.isEmpty(args.getActivity().getActivityWorkItem().getTurnbackActivityId())){
			//退回前面的某个节点
			args.setNextActivityExecutingUserIds(args.getActivity().getActivityWorkItem().getTurnbackUserId());
			// A recorded turnback takes precedence over the node's normal successors: control goes
			// back to the recorded node with the recorded user as next executor.
			this.context.executeActivity(args.getActivity().getActivityWorkItem().getTurnbackActivityId(), args);
		}
		else if(!StringUtils.isEmpty(args.getActivity().getActivityEntity().getNextActivityIds())){
			//向前推进
			String[] arr=EntityUtils.getIdStringArray(args.getActivity().getActivityEntity().getNextActivityIds());
			// Each successor runs in listed order, so parallel branches all start from this one
			// approval.
			if(arr!=null && arr.length>0){
				for(int i=0;i<arr.length;i++){
					//执行节点
					this.context.executeActivity(arr[i], args);
				}
			}
		}
	}
	
	/**
	 * 取消流程
	 * @param args
	 */
	private void cancelFlow(ActivityExecutionArgs args){
		// closed is set before the work item is finished so that the tryToFinish call that follows
		// returns at once instead of finishing again.
		this.closed=true;
		//更新自身流程工作项
    	this.context.getFlowWorkItemService().finishFlowWorkItem(this.flowWorkItem.getId(), ExecutionStatus.Cancelled, ExecutionResultType.Cancelled);
    	
    	//执行流程终止动作
    	ExecutionResult result=new ExecutionResult();
    	// A new result carrying only the Cancelled type is handed to the finish actions.
    	result.setResultType(ExecutionResultType.Cancelled);
    	this.executeFlowAction(result);
	}
	
	/**
	 * 关闭流程
	 * @param args
	 */
	private void closeFlow(ActivityExecutionArgs args){
		// Same order as cancelFlow: the flag is set first, then the work item is finished as
		// Closed with AuditNo.
		this.closed=true;
		//执行退回结束
    	this.context.getFlowWorkItemService().finishFlowWorkItem(this.flowWorkItem.getId(),ExecutionStatus.Closed,ExecutionResultType.AuditNo);
    	
    	//执行流程终止动作
    	ExecutionResult result=new ExecutionResult();
    	result.setResultType(ExecutionResultType.AuditNo);
    	this.executeFlowAction(result);
	}
	
	/**
	 * 流程退回
	 * @param args
	 */
	private ExecutionResultType trunBack(ActivityExecutionArgs args){
		//流程退回
		if(!StringUtils.isEmpty(args.getNextActivityExecuteActivityIds())){
			// Explicit target ids are split on ";" directly; for example "n1;n2" runs n1 and then
			// n2.
			String[] arr=args.getNextActivityExecuteActivityIds().split(";");
			if(arr!=null && arr.length>0){
				for(int i=0;i<arr.length;i++){
					this.context.executeActivity(arr[i],args);
				}
				// AuditYes here keeps the flow open while the target nodes are running.
				return ExecutionResultType.AuditYes;
			}
		}else{
			//退回到前面所有的节点
			List<Activity> preActivities=this.getPreActivities(args.getActivity().getActivityEntity().getId());
			// Without explicit targets, every node that lists this node among its successors is
			// run again.
			if(preActivities!=null && preActivities.size()>0){
				for(int i=0;i<preActivities.size();i++){
					this.context.executeActivity(preActivities.get(i).getActivityEntity().getId(), args);
				}
				return ExecutionResultType.AuditYes;
			}
		}
		// With nothing to return to, AuditNo is reported, and tryToFinish then closes the flow
		// even though work items may still be running.
		return ExecutionResultType.AuditNo;
	}
	
	
	/**
	 * 尝试结束工作流
	 * @param resultType
	 * @param args
	 * @return
	 */
	private boolean tryToFinish(ExecutionResultType resultType,ActivityExecutionArgs args){
		// closeFlow or cancelFlow has already finished the flow and run its actions.
		if(this.closed){
			// The flow was already finished by closeFlow or cancelFlow.
			return true;
		}
		//判断直接结束流程
		if(args.isCloseFlow()){
			// A close request is honored only if the node allows it. Otherwise it falls through to
			// the normal check on running work items.
			if(args.getActivity().getActivityEntity().getCanCloseFlow()){
				this.finishFlow(resultType);
				return true;
			}
		}
		
		//获取当前流程存在的未结束的活动工作项数量
		long executingActivityCount=this.context.getActivityWorkItemService().getFlowExecutingActivityWorkItemCount(this.flowWorkItem.getId());
		//如果结束类型不为关闭，且存在未结束的节点，则不进行结束流程的操作
        if(resultType!=ExecutionResultType.AuditNo){
        	// Only AuditNo finishes while other work items are still running. For example, if one
        	// of two parallel branches approves, the count is 1, false is returned and onEvent
        	// refreshes the executing items instead.
        	if(executingActivityCount!=0){
        		return false;
        	}
        }
		
		this.finishFlow(resultType);
		return true;
	}
	
	/**
	 * 结束流程
	 * @param executionResultType
	 */
	private void finishFlow(ExecutionResultType executionResultType){
		
    	//更新流程工单状态
		this.context.getFlowWorkItemService().finishFlowWorkItem(this.flowWorkItem.getId(),ExecutionStatus.Closed,executionResultType);
    	
    	//执行流程终止动作
    	ExecutionResult result=new ExecutionResult();
    	// The finish actions receive the same result type that was written to the work item, which
    	// may be null.
    	result.setResultType(executionResultType);
    	this.executeFlowAction(result);
    	
		
	}
	
	/**
	 * 执行流程终止动作
	 * @param result
	 */
	private void executeFlowAction(ExecutionResult result){
		// The actions defined on the flow run first, followed by the finish actions stored on the
		// work item from the execute parameters.
		if(!StringUtils.isEmpty(this.flowEntity.getFlowActions())){
			String[] arr=EntityUtils.getIdStringArray(this.flowEntity.getFlowActions());
			for(int i=0;i<arr.length;i++){
				ActivityAction action=this.context.getActivityActionService().getEntity(arr[i]);
				if(action!=null){
					try {
						ActionExecution execution=null;
						// An action without a bean name is created by reflection through its
						// no-arg constructor; otherwise it is looked up as a Spring bean by name.
						if(StringUtils.isEmpty(action.getBeanName())){
						    execution=(ActionExecution)Class.forName(action.getClassName()).newInstance();
						}else{
							execution=(ActionExecution)ApplicationContextUtils.getBean(action.getBeanName());
						}
						if(execution!=null){
						    // The actions are called with null as their second argument.
						    execution.execute(this.flowWorkItem, null,result);
						}
					} catch (ClassNotFoundException e) {
						// Only these three reflection failures are caught. They are printed and
						// the loop moves on, while any other exception from the cast or from the
						// action propagates to the caller.
						e.printStackTrace();
					} catch (InstantiationException e) {
						e.printStackTrace();
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					}
				}
			}
		}
		if(!StringUtils.isEmpty(this.flowWorkItem.getFinishActions())){
			String[] arr=EntityUtils.getIdStringArray(this.flowWorkItem.getFinishActions());
			for(int i=0;i<arr.length;i++){
				ActivityAction action=this.context.getActivityActionService().getEntity(arr[i]);
				if(action!=null){
					try {
						ActionExecution execution=null;
						if(StringUtils.isEmpty(action.getBeanName())){
						    execution=(ActionExecution)Class.forName(action.getClassName()).newInstance();
						}else{
							execution=(ActionExecution)ApplicationContextUtils.getBean(action.getBeanName());
						}
						if(execution!=null){
						    execution.execute(this.flowWorkItem, null,result);
						}
					} catch (ClassNotFoundException e) {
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
	
	/**
	 * 获取指定的首个节点
	 * @return
	 */
	private List<Activity> getFirstActivities(String firstAcivityIds){
		List<Activity> firstActivities=new ArrayList<>();
		// Matching is exact and case-sensitive, and the result follows the order of activities,
		// not the order of the ids.
		List<String> ids=EntityUtils.getIdStringList(firstAcivityIds);
		if(this.activities!=null){
			for(int i=0;i<this.activities.size();i++){
				//判断该节点是否在指定的首个节点中
				if(ids.contains(this.activities.get(i).getActivityEntity().getId())){
					firstActivities.add(this.activities.get(i));
				}
			}
			return firstActivities;
		}
		return firstActivities;
	}
	
	/**
	 * 获取首个节点
	 * @return
	 */
	private List<Activity> getFirstActivities(){
		// A node counts as a start node when no node lists it as a successor. With successors
		// "A1;B2", node "A1" is excluded, because ";a1;b2;" contains ";a1;". Node "A" stays a
		// start node, because ";a;" does not occur.
		List<Activity> firstActivities=new ArrayList<>();
		if(this.activities!=null){
			for(int i=0;i<this.activities.size();i++){
				//判断该节点是否位首个节点，判断所有节点中是否将自己列为后置节点
				boolean isFirst=true;
				for(int j=0;j<this.activities.size();j++){
					// Wrapping both sides in ";" matches whole ids only, and lowercasing makes the
					// match case-insensitive.
					if(!StringUtils.isEmpty(this.activities.get(j).getActivityEntity().getNextActivityIds()) &&
						(";"+this.activities.get(j).getActivityEntity().getNextActivityIds().toLowerCase()+";").contains(";"+this.activities.get(i).getActivityEntity().getId().toLowerCase()+";")){
					    isFirst=false;
					    break;
					}
				}
				if(isFirst){
					firstActivities.add(this.activities.get(i));
				}
			}
			return firstActivities;
		}
		return firstActivities;
	}

	
	/**
	 * 根据活动节点ID获取前置节点
	 * @param activityEntityId
	 * @return
	 */
	private List<Activity> getPreActivities(String activityEntityId){
		// Collects the nodes whose successor list contains the given id, using the same whole-id,
		// case-insensitive match as getFirstActivities.
		List<Activity> preActivities=new ArrayList<>();
		if(this.activities!=null){
			for(int i=0;i<this.activities.size();i++){
				if(!StringUtils.isEmpty(this.activities.get(i).getActivityEntity().getNextActivityIds()) &&
						(";"+this.activities.get(i).getActivityEntity().getNextActivityIds().toLowerCase()+";").contains(";"+activityEntityId.toLowerCase()+";")){
					preActivities.add(this.activities.get(i));
				}
			}
			return preActivities;
		}
		return preActivities;
	}
	

}
