/*
 * Lists ConstSet entities by turning each filled field of a ConstSetQuery into an equality
 * QueryParam, then handing the params, a fixed ordering and the query's paging to the inherited
 * getEntities.
 */
package com.lansatro.common.kfbase.dao;

import com.lansatro.common.dao.EntityOrder;
import com.lansatro.common.dao.QueryParam;
import com.lansatro.common.dao.hibernate.HibernateDao;
import com.lansatro.common.kfbase.entity.ConstSet;
import com.lansatro.common.kfbase.queryparam.ConstSetQuery;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Repository;

@Repository
public class ConstSetDaoImpl extends HibernateDao<ConstSet, ConstSetQuery>
		implements ConstSetDao {

	@Override
	public List<ConstSet> getEntities(ConstSetQuery query) {
		List<QueryParam> params = new ArrayList<QueryParam>();
		// A null query adds no filters and passes null paging, so the inherited call gets an empty
		// filter list.
		if (query != null) {
			if (!StringUtils.isEmpty(query.getId())) {
				params.add(new QueryParam("id", query.getId()));
			}
			if (!StringUtils.isEmpty(query.getName())) {
				params.add(new QueryParam("name", query.getName()));
			}
			// Type fields are checked only for null, while string fields are skipped when null or
			// empty.
			if (query.getConstType() != null) {
				params.add(new QueryParam("constType", query.getConstType()));
			}
			if (!StringUtils.isEmpty(query.getConstValue())) {
				params.add(new QueryParam("constValue", query.getConstValue()));
			}
			if (!StringUtils.isEmpty(query.getObjectId())) {
				params.add(new QueryParam("objectId", query.getObjectId()));
			}
			if (query.getConstTypeValue() != null) {
				params.add(new QueryParam("constTypeValue", query
						.getConstTypeValue()));
			}
		}

		// Results sort by displayOrder, with createTime breaking ties.
		List<EntityOrder> orders = new ArrayList<EntityOrder>();
		orders.add(new EntityOrder("displayOrder"));
		orders.add(new EntityOrder("createTime"));
		return getEntities(params, orders, query != null ? query.getPaging()
				: null);
	}

}
