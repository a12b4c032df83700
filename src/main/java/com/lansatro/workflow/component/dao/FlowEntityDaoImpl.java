/*
 * Turns a FlowEntityQuery into up to nine property filters, then runs the inherited query sorted
 * on createTime with the query's paging. Seven string fields are added only when non-empty, and
 * the old-version flag and flow status are added whenever they are non-null.
 */
package com.lansatro.workflow.component.dao;

import com.lansatro.common.dao.EntityOrder;
import com.lansatro.common.dao.QueryParam;
import com.lansatro.common.dao.hibernate.HibernateDao;
import com.lansatro.workflow.component.entity.FlowEntity;
import com.lansatro.workflow.component.entity.queryparam.FlowEntityQuery;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Repository;

@Repository
public class FlowEntityDaoImpl extends HibernateDao<FlowEntity, FlowEntityQuery> 
							   implements FlowEntityDao{

	@Override
	public List<FlowEntity> getEntities(FlowEntityQuery query) {
		List<QueryParam> params = new ArrayList<QueryParam>();
		if(query != null){
			if(!StringUtils.isEmpty(query.getId())){
				params.add(new QueryParam("id",query.getId()));
			}
			if(!StringUtils.isEmpty(query.getName())){
				params.add(new QueryParam("name",query.getName()));
			}
			// Each of these string filters uses the property name shown; e.g. flowTypeId="t" and
			// formId="" add only flowTypeId=t.
			if(!StringUtils.isEmpty(query.getFlowTypeId())){
				params.add(new QueryParam("flowTypeId",query.getFlowTypeId()));
			}
			if(!StringUtils.isEmpty(query.getDepartmentId())){
				params.add(new QueryParam("departmentId",query.getDepartmentId()));
			}
			if(!StringUtils.isEmpty(query.getFormId())){
				params.add(new QueryParam("formId",query.getFormId()));
			}
			if(!StringUtils.isEmpty(query.getFormClass())){
				params.add(new QueryParam("formClass",query.getFormClass()));
			}
			if(!StringUtils.isEmpty(query.getRelaFlowId())){
				params.add(new QueryParam("relaFlowId",query.getRelaFlowId()));
			}
			// The getter is getIsOldVersion, but the filter key is the property name oldVersion;
			// any non-null value is used as a filter.
			if(query.getIsOldVersion() != null){
				params.add(new QueryParam("oldVersion",query.getIsOldVersion()));
			}
			// flowStatus is checked only for null, so every non-null status value narrows the
			// results.
			if(query.getFlowStatus() != null){
				params.add(new QueryParam("flowStatus",query.getFlowStatus()));
			}
		}
		List<EntityOrder> orders = new ArrayList<EntityOrder>();
		orders.add(new EntityOrder("createTime"));
		// A null query sends no filters and null paging along with the createTime order.
		return this.getEntities(params,orders,query!=null?query.getPaging():null);
	}

}
