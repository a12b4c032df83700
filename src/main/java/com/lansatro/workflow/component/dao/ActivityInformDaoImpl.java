/*
 * Converts an ActivityInformQuery into property filters and runs the inherited query sorted on
 * createTime with the query's paging. String fields count only when non-empty, while the message
 * type counts whenever it is non-null.
 */
package com.lansatro.workflow.component.dao;

import com.lansatro.common.dao.EntityOrder;
import com.lansatro.common.dao.QueryParam;
import com.lansatro.common.dao.hibernate.HibernateDao;
import com.lansatro.workflow.component.entity.ActivityInform;
import com.lansatro.workflow.component.entity.queryparam.ActivityInformQuery;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Repository;

@Repository
public class ActivityInformDaoImpl extends HibernateDao<ActivityInform, ActivityInformQuery> 
                                implements ActivityInformDao{

	@Override
	public List<ActivityInform> getEntities(ActivityInformQuery query) {
		List<QueryParam> params = new ArrayList<QueryParam>();
		if(query != null){
			if(!StringUtils.isEmpty(query.getId())){
				params.add(new QueryParam("id",query.getId()));
			}
			if(!StringUtils.isEmpty(query.getName())){
				params.add(new QueryParam("name",query.getName()));
			}
			if(!StringUtils.isEmpty(query.getActivityId())){
				params.add(new QueryParam("activityId",query.getActivityId()));
			}
			if(!StringUtils.isEmpty(query.getClassName())){
				params.add(new QueryParam("className",query.getClassName()));
			}
			// informMsgType is checked only against null, not emptiness, so any non-null value
			// becomes a filter, unlike the string fields above.
			if(query.getInformMsgType()!=null){
				params.add(new QueryParam("informMsgType",query.getInformMsgType()));
			}
			
			
		}
		List<EntityOrder> orders = new ArrayList<EntityOrder>();
		orders.add(new EntityOrder("createTime"));
		// A null query gives an empty filter list and null paging; the createTime order is still
		// applied.
		return this.getEntities(params,orders,query!=null?query.getPaging():null);
	
	}
	

}
