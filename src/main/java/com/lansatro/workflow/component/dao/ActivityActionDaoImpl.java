/*
 * Turns the filled-in fields of an ActivityActionQuery into property filters, then runs the
 * inherited Hibernate query sorted on createTime with the query's paging.
 */
package com.lansatro.workflow.component.dao;

import com.lansatro.common.dao.EntityOrder;
import com.lansatro.common.dao.QueryParam;
import com.lansatro.common.dao.hibernate.HibernateDao;
import com.lansatro.workflow.component.entity.ActivityAction;
import com.lansatro.workflow.component.entity.queryparam.ActivityActionQuery;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Repository;

@Repository
public class ActivityActionDaoImpl extends HibernateDao<ActivityAction, ActivityActionQuery> implements
		ActivityActionDao {

	@Override
	public List<ActivityAction> getEntities(ActivityActionQuery query) {
		List<QueryParam> params = new ArrayList<QueryParam>();
		if(query != null){
			// StringUtils.isEmpty counts both null and "" as unset, so a blank field adds no
			// filter; e.g. id="" and name="x" give one parameter, name=x.
			if(!StringUtils.isEmpty(query.getId())){
				params.add(new QueryParam("id",query.getId()));
			}
			if(!StringUtils.isEmpty(query.getName())){
				params.add(new QueryParam("name",query.getName()));
			}
			if(!StringUtils.isEmpty(query.getObjectId())){
				params.add(new QueryParam("objectId",query.getObjectId()));
			}
		}
		List<EntityOrder> orders = new ArrayList<EntityOrder>();
		orders.add(new EntityOrder("createTime"));
		// A null query leaves params empty and passes null paging, but the createTime order is
		// still sent.
		return this.getEntities(params,orders,query!=null?query.getPaging():null);
	}

}
