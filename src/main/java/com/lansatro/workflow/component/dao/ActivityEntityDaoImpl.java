/*
 * Stores and lists ActivityEntity records through HibernateEntityDao, naming the Hibernate entity
 * "ActivityEntity" explicitly in both save and getEntities. save writes at once, and getEntities
 * builds filters from the query before delegating with createTime ordering and the query's paging.
 */
package com.lansatro.workflow.component.dao;

import com.lansatro.common.dao.EntityOrder;
import com.lansatro.common.dao.QueryParam;
import com.lansatro.common.dao.hibernate.HibernateEntityDao;
import com.lansatro.workflow.component.entity.ActivityEntity;
import com.lansatro.workflow.component.entity.queryparam.ActivityEntityQuery;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Repository;

@Repository
public class ActivityEntityDaoImpl extends HibernateEntityDao<ActivityEntity, ActivityEntityQuery>
							   implements ActivityEntityDao{

	@Override
	public ActivityEntity save(ActivityEntity entity) {
		// A null entity skips the template entirely, and null is returned.
		if(entity != null){
			getTemplate().saveOrUpdate("ActivityEntity", entity);
			// The flush right after saveOrUpdate pushes the write to the database within this
			// call, rather than leaving it pending in the session.
			getTemplate().flush();
		}
		return entity;
	}

	@Override
	public List<ActivityEntity> getEntities(ActivityEntityQuery query) {
		List<QueryParam> params = new ArrayList<QueryParam>();
		if(query != null){
			if(!StringUtils.isEmpty(query.getId())){
				params.add(new QueryParam("id",query.getId()));
			}
			if(!StringUtils.isEmpty(query.getName())){
				params.add(new QueryParam("name",query.getName()));
			}
			// The value from getFlowIdString is matched against the flowId property.
			if(!StringUtils.isEmpty(query.getFlowIdString())){
				params.add(new QueryParam("flowId",query.getFlowIdString()));
			}
		}
		List<EntityOrder> orders = new ArrayList<EntityOrder>();
		orders.add(new EntityOrder("createTime"));
		// This five-argument overload takes the entity name last; its second argument is passed as
		// null.
		return this.getEntities(params,null,orders,query!=null?query.getPaging():null,"ActivityEntity");
	}
}
