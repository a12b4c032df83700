/*
 * Builds id and name filters from an ActivityUserSelectorQuery and runs the inherited query sorted
 * on createTime with the query's paging.
 */
package com.lansatro.workflow.component.dao;

import com.lansatro.common.dao.EntityOrder;
import com.lansatro.common.dao.QueryParam;
import com.lansatro.common.dao.hibernate.HibernateDao;
import com.lansatro.workflow.component.entity.ActivityUserSelector;
import com.lansatro.workflow.component.entity.queryparam.ActivityUserSelectorQuery;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Repository;

@Repository
public class ActivityUserSelectorDaoImpl extends HibernateDao<ActivityUserSelector, ActivityUserSelectorQuery> 
                                implements ActivityUserSelectorDao{

	@Override
	public List<ActivityUserSelector> getEntities(ActivityUserSelectorQuery query) {
		List<QueryParam> params = new ArrayList<QueryParam>();
		if(query != null){
			// Only non-empty values become filters; e.g. id=null and name="s" give the single
			// parameter name=s.
			if(!StringUtils.isEmpty(query.getId())){
				params.add(new QueryParam("id",query.getId()));
			}
			if(!StringUtils.isEmpty(query.getName())){
				params.add(new QueryParam("name",query.getName()));
			}
		}
		List<EntityOrder> orders = new ArrayList<EntityOrder>();
		orders.add(new EntityOrder("createTime"));
		// With a null query there are no filters and paging is null.
		return this.getEntities(params,orders,query!=null?query.getPaging():null);
	
	}
	

}
