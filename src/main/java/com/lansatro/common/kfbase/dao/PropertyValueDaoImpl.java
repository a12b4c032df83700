/*
 * Lists PropertyValue entities by turning each non-empty PropertyValueQuery string field,
 * including propertyId, into an equality QueryParam. These run through the inherited getEntities
 * with a fixed ordering and the query's paging.
 */
package com.lansatro.common.kfbase.dao;

import com.lansatro.common.dao.EntityOrder;
import com.lansatro.common.dao.QueryParam;
import com.lansatro.common.dao.hibernate.HibernateDao;
import com.lansatro.common.kfbase.entity.PropertyValue;
import com.lansatro.common.kfbase.queryparam.PropertyValueQuery;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Repository;

@Repository
public class PropertyValueDaoImpl extends HibernateDao<PropertyValue, PropertyValueQuery>
implements PropertyValueDao {

	@Override
	public List<PropertyValue> getEntities(PropertyValueQuery query) {
		List<QueryParam> params = new ArrayList<QueryParam>();
		// Fields that are null or empty add no condition; a null query adds none at all and passes
		// null paging.
		if (query != null) {
			if (!StringUtils.isEmpty(query.getId())) {
				params.add(new QueryParam("id", query.getId()));
			}
			if (!StringUtils.isEmpty(query.getName())) {
				params.add(new QueryParam("name", query.getName()));
			}
			if (!StringUtils.isEmpty(query.getObjectId())) {
				params.add(new QueryParam("objectId", query.getObjectId()));
			}
			if (!StringUtils.isEmpty(query.getObjectName())) {
				params.add(new QueryParam("objectName", query.getObjectName()));
			}
			if (!StringUtils.isEmpty(query.getPropertyId())) {
				params.add(new QueryParam("propertyId", query.getPropertyId()));
			}
		}

		// displayOrder is the primary sort key and createTime the secondary.
		List<EntityOrder> orders = new ArrayList<EntityOrder>();
		orders.add(new EntityOrder("displayOrder"));
		orders.add(new EntityOrder("createTime"));
		// The paging object is passed on as the query holds it; how it is applied is up to the
		// inherited method.
		return this.getEntities(params, orders, query != null ? query
				.getPaging() : null);
	}

}
