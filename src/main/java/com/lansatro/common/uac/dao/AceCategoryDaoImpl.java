/*
 * Translates an AceCategoryQuery into QueryParam filters and hands them to the inherited
 * HibernateDao with a fixed sort. Text fields count only when non-empty, isMenu only when
 * non-null, and a null query means no filters and no paging.
 */
package com.lansatro.common.uac.dao;

import com.lansatro.common.dao.EntityOrder;
import com.lansatro.common.dao.QueryParam;
import com.lansatro.common.dao.hibernate.HibernateDao;
import com.lansatro.common.uac.entity.AceCategory;
import com.lansatro.common.uac.entity.queryparam.AceCategoryQuery;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Repository;

@Repository
public class AceCategoryDaoImpl extends HibernateDao<AceCategory, AceCategoryQuery> implements
		AceCategoryDao {

	/**
	 * Filters are matched by property name on the AceCategory entity, so each name string must
	 * match a mapped property.
	 */
	@Override
	public List<AceCategory> getEntities(AceCategoryQuery queryParam) {
		List<QueryParam> param = new ArrayList<QueryParam>();

		if (queryParam != null) {
			if (!StringUtils.isEmpty(queryParam.getId())) {
				param.add(new QueryParam("id", queryParam.getId()));
			}
			if (!StringUtils.isEmpty(queryParam.getName())) {
				param.add(new QueryParam("name", queryParam.getName()));
			}
			if (!StringUtils.isEmpty(queryParam.getObjectId())) {
				param.add(new QueryParam("objectId", queryParam.getObjectId()));
			}
			if (!StringUtils.isEmpty(queryParam.getUserId())) {
				param.add(new QueryParam("userId", queryParam.getUserId()));
			}
			if (!StringUtils.isEmpty(queryParam.getCategoryId())) {
				param.add(new QueryParam("categoryId", queryParam.getCategoryId()));
			}
			if (!StringUtils.isEmpty(queryParam.getCategoryCode())) {
				param.add(new QueryParam("categoryCode", queryParam.getCategoryCode()));
			}
			// isMenu is an object, so false still filters; only null skips it.
			if (queryParam.getIsMenu()!= null) {
				param.add(new QueryParam("isMenu", queryParam.getIsMenu()));
			}
		}
		
		// The order is always displayOrder alone; any orders set on the query are not used.
		List<EntityOrder> orders = new ArrayList<EntityOrder>();
		orders.add(new EntityOrder("displayOrder"));

		// Uses the overload that also takes the entity name "AceCategory" and a true flag,
		// alongside a null second argument.
		return getEntities(param, null, orders,
				queryParam != null ? queryParam.getPaging() : null,
				"AceCategory", true);
	}
}
