/*
 * Decides whether a work item may finish after an AuditYes by comparing its assigned users with
 * the results stored for it. canActivityWorkItemFinish loads both lists into fields and dispatches
 * on the step's audit-yes type. The private judges and hasAllUserAudit read those fields, so they
 * hold meaning only during that call.
 */
package com.lansatro.workflow.runtime;

import com.lansatro.common.uac.entity.User;
import com.lansatro.workflow.runtime.entity.ActivityWorkItem;
import com.lansatro.workflow.runtime.entity.ExecutionResult;
import com.lansatro.workflow.runtime.entity.ExecutionResultType;

import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class ActivityAuditYesRuler {
	private List<User> activityWorkItemUsers=null;
	private List<ExecutionResult> executionResults=null;
	public ActivityAuditYesRuler(){
		
	}
	/**
	 * Returns AuditYes or AuditNo when the work item can finish, or null when it must wait.
	 * Unhandled audit types give null. Synchronized, since the fields hold one call's lists.
	 */
	public synchronized ExecutionResultType canActivityWorkItemFinish(ActivityWorkItem activityWorkItem,Activity activity,ExecutionContext context){
		this.activityWorkItemUsers=context.getActivityWorkItemService().getActivityWorkItemUsers(activityWorkItem.getId());
		this.executionResults=context.getExecutionResultService().getActivityWorkItemExecutionResult(activityWorkItem.getId());
		ExecutionResultType result=null;
		switch(activity.getActivityEntity().getActivityAuditYesType()){
			case OnlyOneAuditYes:
				result=judgeOnlyOneAuditYes();
				break;
			case AllAuditYes:
				result=judgeAllAuditYes();
				break;
			default:
				break;
		}
		return result;	
	}

	/**
	 * Waits with null until every assignee has a result, and then any AuditNo rejects. For
	 * example, three users answering Yes, Yes and No give AuditNo.
	 */
	private ExecutionResultType judgeAllAuditYes() {
		if (!hasAllUserAudit())
			return null;
		else{
			//如果有一人审核否，则返回 ExecutionResultType.AuditNo
			for (int i=0;i<executionResults.size();i++){
				if (executionResults.get(i).getResultType()==ExecutionResultType.AuditNo)
					return ExecutionResultType.AuditNo;
			}
			return ExecutionResultType.AuditYes;
		}
	}
	
	/**
	 * 只要有一个通过就通过
	 */
	private ExecutionResultType judgeOnlyOneAuditYes() {
		// One stored AuditYes passes at once, and no results at all means waiting. With two users,
		// one No and one pending give null, while two Nos give AuditNo.
		ExecutionResultType result=null;
		if (executionResults!=null && executionResults.size()>0){
			for (int i=0;i<executionResults.size();i++){
				if (executionResults.get(i).getResultType()==ExecutionResultType.AuditYes){
					return ExecutionResultType.AuditYes;
				}
			}
			//所有人都已经审批过，则不通过，否则继续，等之人审理
			if (hasAllUserAudit())
				return ExecutionResultType.AuditNo;
			else
				return result;
		}
		return result;
	}
	
	/**
	 * result=true（表示有工作人员已经审批完毕）。result=false(表示没有)
	 * @return
	 */
	private boolean hasAllUserAudit(){
		//判断活动执行的人员是否全部都审批完毕
		if (this.activityWorkItemUsers!=null && this.executionResults!=null){
			// Each assignee must match some result's activity user id, and one unmatched assignee
			// gives false. Results with no user never match, an empty assignee list gives true,
			// and so does a null in either list.
			for (int i=0;i<activityWorkItemUsers.size();i++){
				boolean hasAudit=false;
				for (int j=0;j<executionResults.size();j++){
					if (executionResults.get(j).getActivityUser()!=null && executionResults.get(j).getActivityUser().getId().equals(activityWorkItemUsers.get(i).getId())){
						hasAudit=true;
						break;
					}
				}
				if (!hasAudit)
					return false;
			}
			return true;
		}
		else
			return true;
	}

}
