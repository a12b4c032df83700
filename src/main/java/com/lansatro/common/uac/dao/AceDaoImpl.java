/*
 * Builds equality filters from an AceQuery and runs them through the inherited HibernateDao. Each
 * of the six text fields adds a condition only when non-empty, so an empty or null query returns
 * every entry, paged only if the query supplies paging.
 */
package com.lansatro.common.uac.dao;

import com.lansatro.common.dao.QueryParam;
import com.lansatro.common.dao.hibernate.HibernateDao;
import com.lansatro.common.uac.entity.Ace;
import com.lansatro.common.uac.entity.queryparam.AceQuery;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Repository;

@Repository
public class AceDaoImpl extends HibernateDao<Ace,AceQuery> implements AceDao{

	
	@Override
	public List<Ace> getEntities(AceQuery queryParam) {
		List<QueryParam> param = new ArrayList<QueryParam>();
		
		if(queryParam != null){
			if(!StringUtils.isEmpty(queryParam.getId())){
				param.add(new QueryParam("id", queryParam.getId()));
			}
			if(!StringUtils.isEmpty(queryParam.getName())){
				param.add(new QueryParam("name", queryParam.getName()));
			}
			if(!StringUtils.isEmpty(queryParam.getObjectId())){
				param.add(new QueryParam("objectId", queryParam.getObjectId()));
			}
			// Actor id and actor type are separate filters, and both are needed to pin an entry to
			// one actor.
			if(!StringUtils.isEmpty(queryParam.getActorId())){
				param.add(new QueryParam("actorId", queryParam.getActorId()));
			}
			if(!StringUtils.isEmpty(queryParam.getActorType())){
				param.add(new QueryParam("actorType", queryParam.getActorType()));
			}
			if(!StringUtils.isEmpty(queryParam.getOperationId())){
				param.add(new QueryParam("operationId", queryParam.getOperationId()));
			}
		}
		// Uses the three-argument overload with no ordering, so result order is left to the base
		// query and the database.
		return getEntities(param, null, queryParam!=null?queryParam.getPaging():null);
	}
	
}
