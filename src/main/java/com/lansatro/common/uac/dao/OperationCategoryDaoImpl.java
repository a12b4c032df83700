/*
 * Builds filters from an OperationCategoryQuery and queries operation categories through the
 * inherited HibernateDao. The results are always sorted by displayOrder and then createTime. A
 * null query yields all categories, unpaged.
 */
package com.lansatro.common.uac.dao;

import com.lansatro.common.dao.EntityOrder;
import com.lansatro.common.dao.QueryParam;
import com.lansatro.common.dao.hibernate.HibernateDao;
import com.lansatro.common.uac.entity.OperationCategory;
import com.lansatro.common.uac.entity.queryparam.OperationCategoryQuery;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Repository;

@Repository
public class OperationCategoryDaoImpl extends HibernateDao<OperationCategory, OperationCategoryQuery> implements
		OperationCategoryDao {

	@Override
	public List<OperationCategory> getEntities(OperationCategoryQuery queryParam) {
		List<QueryParam> param = new ArrayList<QueryParam>();

		if (queryParam != null) {
			if (!StringUtils.isEmpty(queryParam.getId())) {
				param.add(new QueryParam("id", queryParam.getId()));
			}
			if (!StringUtils.isEmpty(queryParam.getName())) {
				param.add(new QueryParam("name", queryParam.getName()));
			}
			if (!StringUtils.isEmpty(queryParam.getParentId())) {
				param.add(new QueryParam("parentId", queryParam.getParentId()));
			}
			if (queryParam.getIsMenu() != null) {
				param.add(new QueryParam("isMenu", queryParam.getIsMenu()));
			}
			// Any non-null isTop, true or false, adds a parentId IS NULL condition and so
			// restricts results to root categories. Combined with a parentId value, it also keeps
			// the parentId equality filter.
			if (queryParam.getIsTop() != null) {
				param.add(new QueryParam("parentId",null, QueryParam.ParamCompareType.IsNull));
			}
		}
		
		// createTime breaks ties between categories sharing a displayOrder.
		List<EntityOrder> orders = new ArrayList<EntityOrder>();
		orders.add(new EntityOrder("displayOrder"));
		orders.add(new EntityOrder("createTime"));

		// Uses the overload taking filters, orders and paging directly, with no null placeholder
		// argument.
		return getEntities(param, orders,
				queryParam != null ? queryParam.getPaging() : null);
	}

}
