/*
 * Turns a FlowWorkItemQuery into filter lists and runs them through the inherited HibernateDao
 * methods getEntitiesP, getEntities and getEntityCount. Each filter is a QueryParam. Simple fields
 * become equality, range, Like or null-check params. Compound conditions are AssignExpression
 * strings that name the root alias obj and related-entity aliases such as ActivityWorkItem_p0,
 * which exist only once the matching RelaParam is registered. getEntities and getEntityCount build
 * the same filter list from the same query, so a count matches the unpaged list. Two private
 * helpers build the execution-result-type condition and the multi-value flow-type condition.
 */
package com.lansatro.workflow.runtime.dao;

import com.lansatro.common.dao.EntityOrder;
import com.lansatro.common.dao.QueryParam;
import com.lansatro.common.dao.QueryParam.ParamCompareType;
import com.lansatro.common.dao.hibernate.HibernateDao;
import com.lansatro.common.kfbase.entity.RelaParam;
import com.lansatro.common.kfbase.entity.RelaType;
import com.lansatro.workflow.runtime.entity.ExecutionResultType;
import com.lansatro.workflow.runtime.entity.ExecutionStatus;
import com.lansatro.workflow.runtime.entity.FlowWorkItem;
import com.lansatro.workflow.runtime.queryparam.FlowWorkItemQuery;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Repository;

/**
 * All persistence work goes through the HibernateDao base, typed with FlowWorkItem as the entity
 * and FlowWorkItemQuery as the query.
 */
@Repository
public class FlowWorkItemDaoImpl extends HibernateDao<FlowWorkItem,FlowWorkItemQuery> implements FlowWorkItemDao{

	/**
	 * Finds objects of type entityName whose FlowWorkItem is still waiting on the given auditor.
	 * The root entity is "obj", and FlowWorkItem is joined to it as a related entity through its
	 * objectId. A null query gives the objects with an executing activity work item of any
	 * auditor, with no ordering and no paging.
	 */
	@Override
	public <T> List<T> getExecutingObjects(FlowWorkItemQuery query,String entityName){
		List<QueryParam> params=new ArrayList<QueryParam>();
		// These three entities are always registered, even for a null query. Their aliases
		// (SysRela_p0, ActivityWorkItem_p0, FlowWorkItem_p0) are the names the expressions below
		// refer to.
		List<RelaParam> relaParams=new ArrayList<RelaParam>();
		RelaParam rParam=new RelaParam();
		rParam.setEntityName("SysRela");
		relaParams.add(rParam);
		
		rParam=new RelaParam();
		rParam.setEntityName("ActivityWorkItem");
		relaParams.add(rParam);
		
		rParam=new RelaParam();
		rParam.setEntityName("FlowWorkItem");
		relaParams.add(rParam);
		
		// The three entities are always joined to obj, so they never form a bare cross product:
		// flows started fewer than 60 days ago, with an executing activity work item and its
		// users. The enum ordinals are written into the query as literals, so reordering
		// ExecutionStatus or RelaType changes which stored values match.
		QueryParam join=new QueryParam();
		join.setCompareType(ParamCompareType.AssignExpression);
		// No named parameter is bound in this expression, so name2 and value stay unset. The enum
		// ordinals are spliced in as digits: if Executing were the third constant, the text would
		// read executionStatus=2.
		join.setName(new StringBuilder().append(
				"FlowWorkItem_p0.objectId=obj.id AND " +
				"DATEDIFF('dd', FlowWorkItem_p0.flowStartTime, GETDATE())<60 AND ")
			.append("ActivityWorkItem_p0.flowWorkItemId=FlowWorkItem_p0.id ")
			.append("AND ActivityWorkItem_p0.executionStatus=")
			.append(ExecutionStatus.Executing.ordinal())
			.append(" AND ").append("SysRela_p0.mid=ActivityWorkItem_p0.id AND ")
			.append("SysRela_p0.relaType=")
			.append(RelaType.ActivityWorkItemUser.ordinal()).toString());
		params.add(join);
		
		if(query!=null){
			// Here the flow type name is matched exactly as one value, while getEntities splits it
			// on ';' and can match several types.
			if(!StringUtils.isEmpty(query.getFlowTypeName())){
				QueryParam param=new QueryParam();
				param.setCompareType(ParamCompareType.AssignExpression);
				param.setName("FlowWorkItem_p0.flowTypeName=:flowTypeName");
				param.setName2("flowTypeName");
				param.setValue(query.getFlowTypeName());
				params.add(param);
			}
			if(!StringUtils.isEmpty(query.getAuditUserId())){
				QueryParam param=new QueryParam();
				param.setCompareType(ParamCompareType.AssignExpression);
				// Limits the executing activity work items to those linked to the auditor.
				param.setName("SysRela_p0.sid=:auditUserId");
				param.setName2("auditUserId");
				param.setValue(query.getAuditUserId());
				
				params.add(param);
				
				// Drops activity work items the auditor has already answered. For example, with
				// auditor u1 linked to item a1, an ExecutionResult for a1 by u1 removes a1, while
				// one by u2 alone keeps it. The subquery reads SysRela_p0.sid, which the previous
				// param pins to the auditor.
				param=new QueryParam();
				param.setCompareType(ParamCompareType.AssignExpression);
				param.setName(" SysRela_p0.sid NOT IN (SELECT er.activityUser.id " +
						"FROM ExecutionResult er WHERE er.activityWorkItemId=ActivityWorkItem_p0.id)");
				
				params.add(param);
			}
		}
		
		// Only the query's own orders apply: under DISTINCT obj the SQL can order by obj's columns
		// alone, not by the work items' applyTime.
		List<EntityOrder> orders=query!=null?query.getOrders():null;
		// A null query also means no paging, so every matching object is returned.
		return this.getEntitiesP(params,relaParams, orders, query!=null?query.getPaging():null,entityName,true);
	}
	
	/**
	 * Adds one condition for each set field of the query. Strings are skipped when null or empty,
	 * and Boolean, enum and date fields are skipped when null, so a null query lists every
	 * FlowWorkItem.
	 */
	@Override
	public List<FlowWorkItem> getEntities(FlowWorkItemQuery query) {
		List<QueryParam> params=new ArrayList<QueryParam>();
		List<RelaParam> relaParams=new ArrayList<RelaParam>();
		
		if(query!=null){
			if(!StringUtils.isEmpty(query.getId())){
				params.add(new QueryParam("id",query.getId()));
			}
			if(!StringUtils.isEmpty(query.getName())){
				params.add(new QueryParam("name",query.getName()));
			}
			if(!StringUtils.isEmpty(query.getObjectId())){
				params.add(new QueryParam("objectId",query.getObjectId()));
			}
			// The two applyTime bounds are inclusive (LargeEqual and SmallEqual), and either one
			// may be given alone.
			if(query.getApplyTimeLower()!=null){
				params.add(new QueryParam("applyTime",query.getApplyTimeLower(),ParamCompareType.LargeEqual));
			}
			if(query.getApplyTimeUpper()!=null){
				params.add(new QueryParam("applyTime",query.getApplyTimeUpper(),ParamCompareType.SmallEqual));
			}
			if(!StringUtils.isEmpty(query.getTitleKey())){
				params.add(new QueryParam("title",query.getTitleKey(),ParamCompareType.Like));
			}
			if(!StringUtils.isEmpty(query.getCodeKey())){
				params.add(new QueryParam("code",query.getCodeKey(),ParamCompareType.Like));
			}
			if(!StringUtils.isEmpty(query.getFlowNameKey())){
				params.add(new QueryParam("flowName",query.getFlowNameKey(),ParamCompareType.Like));
			}
			if(!StringUtils.isEmpty(query.getSourceFlowWorkItemId())){
				params.add(new QueryParam("sourceFlowWorkItemId",query.getSourceFlowWorkItemId()));
			}
			// This is a three-state flag: null adds nothing, true keeps items with no source work
			// item, and false keeps items that have one. No value is passed because a null check
			// needs none.
			if(query.getIsSourceFlowWorkItemEmpty()!=null){
				if(query.getIsSourceFlowWorkItemEmpty()){
					params.add(new QueryParam("sourceFlowWorkItemId",null,ParamCompareType.IsNull));
				}else{
					params.add(new QueryParam("sourceFlowWorkItemId",null,ParamCompareType.NotIsNull));
				}
			}
			if(!StringUtils.isEmpty(query.getRelaFlowWorkItemId())){
				params.add(new QueryParam("relaFlowWorkItemId",query.getRelaFlowWorkItemId()));
			}
			if(!StringUtils.isEmpty(query.getObjectId())){
				params.add(new QueryParam("objectId",query.getObjectId()));
			}
			if(!StringUtils.isEmpty(query.getApplyUserName())){
				params.add(new QueryParam("applyUser.name",query.getApplyUserName()));
			}
			if(!StringUtils.isEmpty(query.getApplyUserId())){
				params.add(new QueryParam("applyUser.id",query.getApplyUserId()));
			}
			if(!StringUtils.isEmpty(query.getDepartmentName())){
				params.add(new QueryParam("department.name",query.getDepartmentName()));
			}
			if(!StringUtils.isEmpty(query.getDepartmentId())){
				params.add(new QueryParam("department.id",query.getDepartmentId()));
			}
			if(!StringUtils.isEmpty(query.getFlowId())){
				params.add(new QueryParam("flowId",query.getFlowId()));
			}
			
			// The condition depends on the type: see executionResultTypeParam, where AuditNo also
			// adds a time limit.
			if(query.getExecutionResultType()!=null){
				params.add(executionResultTypeParam(query.getExecutionResultType()));
			}
			
			if(query.getExecutionStatus()!=null){
				params.add(new QueryParam("executionStatus",query.getExecutionStatus()));
			}
			
			if(!StringUtils.isEmpty(query.getAuditingUserNameKey())){
				params.add(new QueryParam("auditingUsers",query.getAuditingUserNameKey(),ParamCompareType.Like));
			}
			if(!StringUtils.isEmpty(query.getNotEqualFlowTypeName())){
				params.add(new QueryParam("flowTypeName",query.getNotEqualFlowTypeName(),ParamCompareType.NotEqual));
			}
			if(!StringUtils.isEmpty(query.getFlowTypeName())){
				// "A;B" splits into two names and uses the list condition. "A" yields one element
				// and is compared as a plain equality. A value made only of separators, such as
				// ";", splits into an empty array and adds no condition.
				String[] arr=query.getFlowTypeName().split(";");
				if(arr!=null && arr.length>0){
			    	if(arr.length==1){
			    		params.add(new QueryParam("flowTypeName",query.getFlowTypeName()));
			    	}else{
			    		params.add(flowTypeNameListParam(arr));
			    	}
			    }
			}
			
			// The related entities are registered only here, so the _p0 aliases in the expression
			// below exist only when an auditor is given. Unlike getExecutingObjects, obj is the
			// FlowWorkItem itself, so activity items join straight to obj.id, and no 60-day limit
			// applies.
			if(!StringUtils.isEmpty(query.getAuditUserId())){
				RelaParam rParam=new RelaParam();
				rParam.setEntityName("SysRela");
				relaParams.add(rParam);
				
				rParam=new RelaParam();
				rParam.setEntityName("ActivityWorkItem");
				relaParams.add(rParam);
				
				QueryParam param=new QueryParam();
				param.setCompareType(ParamCompareType.AssignExpression);
				param.setName(new StringBuilder().append(
						"ActivityWorkItem_p0.flowWorkItemId=obj.id ")
					.append("AND ActivityWorkItem_p0.executionStatus=")
					.append(ExecutionStatus.Executing.ordinal())
					.append(" AND ").append("SysRela_p0.mid=ActivityWorkItem_p0.id ")
					.append("AND SysRela_p0.sid=:auditUserId AND ")
					.append("SysRela_p0.relaType=")
					.append(RelaType.ActivityWorkItemUser.ordinal()).toString());
				param.setName2("auditUserId");
				param.setValue(query.getAuditUserId());
				
				params.add(param);
				
				// Excludes activity items the auditor has already answered. It relies on
				// SysRela_p0.sid being fixed to the auditor by the previous expression.
				param=new QueryParam();
				param.setCompareType(ParamCompareType.AssignExpression);
				param.setName(" SysRela_p0.sid NOT IN (SELECT er.activityUser.id " +
						"FROM ExecutionResult er WHERE er.activityWorkItemId=ActivityWorkItem_p0.id)");
				
				params.add(param);
			}
		}
		
		// The applyTime default applies only when the query is null or returns null orders. An
		// empty list from the query is passed through unchanged.
		List<EntityOrder> orders=query!=null?query.getOrders():null;
		if(orders==null){
			orders=new ArrayList<EntityOrder>();
			orders.add(new EntityOrder("applyTime", true));
		}
		
		return this.getEntities(params,relaParams,orders, query!=null?query.getPaging():null,"FlowWorkItem",true);
	}

	/**
	 * Counts with the same filter list as getEntities but passes no orders or paging. A filter
	 * added to one method must be added to the other, or totals will disagree with paged lists.
	 */
	@Override
	public long getEntityCount(FlowWorkItemQuery query) {
		List<QueryParam> params=new ArrayList<QueryParam>();
		List<RelaParam> relaParams=new ArrayList<RelaParam>();
		
		if(query!=null){
			if(!StringUtils.isEmpty(query.getId())){
				params.add(new QueryParam("id",query.getId()));
			}
			if(!StringUtils.isEmpty(query.getName())){
				params.add(new QueryParam("name",query.getName()));
			}
			if(!StringUtils.isEmpty(query.getObjectId())){
				params.add(new QueryParam("objectId",query.getObjectId()));
			}
			if(query.getApplyTimeLower()!=null){
				params.add(new QueryParam("applyTime",query.getApplyTimeLower(),ParamCompareType.LargeEqual));
			}
			if(query.getApplyTimeUpper()!=null){
				params.add(new QueryParam("applyTime",query.getApplyTimeUpper(),ParamCompareType.SmallEqual));
			}
			if(!StringUtils.isEmpty(query.getTitleKey())){
				params.add(new QueryParam("title",query.getTitleKey(),ParamCompareType.Like));
			}
			if(!StringUtils.isEmpty(query.getCodeKey())){
				params.add(new QueryParam("code",query.getCodeKey(),ParamCompareType.Like));
			}
			if(!StringUtils.isEmpty(query.getFlowNameKey())){
				params.add(new QueryParam("flowName",query.getFlowNameKey(),ParamCompareType.Like));
			}
			if(!StringUtils.isEmpty(query.getSourceFlowWorkItemId())){
				params.add(new QueryParam("sourceFlowWorkItemId",query.getSourceFlowWorkItemId()));
			}
			
			if(query.getIsSourceFlowWorkItemEmpty()!=null){
				if(query.getIsSourceFlowWorkItemEmpty()){
					params.add(new QueryParam("sourceFlowWorkItemId",null,ParamCompareType.IsNull));
				}else{
					params.add(new QueryParam("sourceFlowWorkItemId",null,ParamCompareType.NotIsNull));
				}
			}
			if(!StringUtils.isEmpty(query.getRelaFlowWorkItemId())){
				params.add(new QueryParam("relaFlowWorkItemId",query.getRelaFlowWorkItemId()));
			}
			
			if(!StringUtils.isEmpty(query.getObjectId())){
				params.add(new QueryParam("objectId",query.getObjectId()));
			}
			if(!StringUtils.isEmpty(query.getApplyUserName())){
				params.add(new QueryParam("applyUser.name",query.getApplyUserName()));
			}
			if(!StringUtils.isEmpty(query.getApplyUserId())){
				params.add(new QueryParam("applyUser.id",query.getApplyUserId()));
			}
			if(!StringUtils.isEmpty(query.getDepartmentName())){
				params.add(new QueryParam("department.name",query.getDepartmentName()));
			}
			if(!StringUtils.isEmpty(query.getDepartmentId())){
				params.add(new QueryParam("department.id",query.getDepartmentId()));
			}
			if(!StringUtils.isEmpty(query.getFlowId())){
				params.add(new QueryParam("flowId",query.getFlowId()));
			}
			if(query.getExecutionResultType()!=null){
				params.add(executionResultTypeParam(query.getExecutionResultType()));
			}
			if(query.getExecutionStatus()!=null){
				params.add(new QueryParam("executionStatus",query.getExecutionStatus()));
			}
			if(!StringUtils.isEmpty(query.getAuditingUserNameKey())){
				params.add(new QueryParam("auditingUsers",query.getAuditingUserNameKey(),ParamCompareType.Like));
			}
			if(!StringUtils.isEmpty(query.getNotEqualFlowTypeName())){
				params.add(new QueryParam("flowTypeName",query.getNotEqualFlowTypeName(),ParamCompareType.NotEqual));
			}
			if(!StringUtils.isEmpty(query.getFlowTypeName())){
				String[] arr=query.getFlowTypeName().split(";");
				if(arr!=null && arr.length>0){
			    	if(arr.length==1){
			    		params.add(new QueryParam("flowTypeName",query.getFlowTypeName()));
			    	}else{
			    		params.add(flowTypeNameListParam(arr));
			    	}
			    }
			}
			
			if(!StringUtils.isEmpty(query.getAuditUserId())){
				RelaParam rParam=new RelaParam();
				rParam.setEntityName("SysRela");
				relaParams.add(rParam);
				
				rParam=new RelaParam();
				rParam.setEntityName("ActivityWorkItem");
				relaParams.add(rParam);
				
				QueryParam param=new QueryParam();
				param.setCompareType(ParamCompareType.AssignExpression);
				param.setName(new StringBuilder().append(
						"ActivityWorkItem_p0.flowWorkItemId=obj.id ")
					.append("AND ActivityWorkItem_p0.executionStatus=")
					.append(ExecutionStatus.Executing.ordinal())
					.append(" AND ").append("SysRela_p0.mid=ActivityWorkItem_p0.id ")
					.append("AND SysRela_p0.sid=:auditUserId AND ")
					.append("SysRela_p0.relaType=")
					.append(RelaType.ActivityWorkItemUser.ordinal()).toString());
				param.setName2("auditUserId");
				param.setValue(query.getAuditUserId());
				
				params.add(param);
				
				param=new QueryParam();
				param.setCompareType(ParamCompareType.AssignExpression);
				param.setName(" SysRela_p0.sid NOT IN (SELECT er.activityUser.id " +
						"FROM ExecutionResult er WHERE er.activityWorkItemId=ActivityWorkItem_p0.id)");
				
				params.add(param);
			}
		}
		
		return this.getEntityCount(params, relaParams,"FlowWorkItem");
	}
	
	/**
	 * For AuditNo, the returned condition also keeps only flows started fewer than 60 days ago,
	 * with the type bound as a named parameter. Every other type becomes a plain equality on
	 * executionResultType.
	 */
	private QueryParam executionResultTypeParam(ExecutionResultType type){
		if(type==ExecutionResultType.AuditNo){
			QueryParam param=new QueryParam();
			param.setCompareType(ParamCompareType.AssignExpression);
			param.setName(" obj.executionResultType=:executionResultType " +
					"AND DATEDIFF(day, obj.flowStartTime, GETDATE())<60 " );
			param.setName2("executionResultType");
			param.setValue(type);
			return param;
		}
		return new QueryParam("executionResultType",type);
	}
	
	private QueryParam flowTypeNameListParam(String[] names){
		QueryParam qp=new QueryParam();
		qp.setCompareType(ParamCompareType.AssignExpression);
		// locate returns the 1-based position of the first string inside the second, or 0 when
		// absent. Wrapping obj.flowTypeName in ';' on both sides stops partial matches: with names
		// A and B the bound value is ";A;B;", a row of type B gives ";B;" found at position 4, and
		// a row of type AB gives ";AB;", which is not found.
		qp.setName(" locate(concat(';', obj.flowTypeName, ';'), :flowTypeNames)>0 ");
		qp.setName2("flowTypeNames");
		// The leading and trailing separators let the first and last names match in the same way
		// as the middle ones.
		qp.setValue(";"+StringUtils.join(names, ";")+";");
		return qp;
	}
}
