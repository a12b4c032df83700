/*
 * Maps the set fields of an ActivityConditionQuery to filter parameters named after entity
 * properties, then runs the inherited query sorted on createTime with the query's paging. Each
 * filter is added only when its value is neither null nor empty.
 */
package com.lansatro.workflow.component.dao;

import com.lansatro.common.dao.EntityOrder;
import com.lansatro.common.dao.QueryParam;
import com.lansatro.common.dao.hibernate.HibernateDao;
import com.lansatro.workflow.component.entity.ActivityCondition;
import com.lansatro.workflow.component.entity.queryparam.ActivityConditionQuery;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Repository;

@Repository
public class ActivityConditionDaoImpl extends HibernateDao<ActivityCondition, ActivityConditionQuery> 
                                implements ActivityConditionDao{

	@Override
	public List<ActivityCondition> getEntities(ActivityConditionQuery query) {
		List<QueryParam> params = new ArrayList<QueryParam>();
		if(query != null){
			// Up to five filters can be combined; e.g. activityId="a1" and conditionGroupName="g"
			// with the rest blank give exactly two parameters, added in this order.
			if(!StringUtils.isEmpty(query.getId())){
				params.add(new QueryParam("id",query.getId()));
			}
			if(!StringUtils.isEmpty(query.getName())){
				params.add(new QueryParam("name",query.getName()));
			}
			if(!StringUtils.isEmpty(query.getActivityId())){
				params.add(new QueryParam("activityId",query.getActivityId()));
			}
			if(!StringUtils.isEmpty(query.getCaseActivityId())){
				params.add(new QueryParam("caseActivityId",query.getCaseActivityId()));
			}
			if(!StringUtils.isEmpty(query.getConditionGroupName())){
				params.add(new QueryParam("conditionGroupName",query.getConditionGroupName()));
			}
			
		}
		List<EntityOrder> orders = new ArrayList<EntityOrder>();
		orders.add(new EntityOrder("createTime"));
		// With a null query, no filters are built and paging is null.
		return this.getEntities(params,orders,query!=null?query.getPaging():null);
	
	}
	

}
