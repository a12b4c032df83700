/*
 * Lists ObjectFile entities by mapping each non-empty ObjectFileQuery field to a QueryParam, then
 * passing them to the inherited getEntities with a displayOrder-then-createTime ordering and the
 * query's paging.
 */
package com.lansatro.common.kfbase.dao;

import com.lansatro.common.dao.EntityOrder;
import com.lansatro.common.dao.QueryParam;
import com.lansatro.common.dao.hibernate.HibernateDao;
import com.lansatro.common.kfbase.entity.ObjectFile;
import com.lansatro.common.kfbase.queryparam.ObjectFileQuery;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Repository;

@Repository
public class ObjectFileDaoImpl extends
		HibernateDao<ObjectFile, ObjectFileQuery> implements ObjectFileDao {

	@Override
	public List<ObjectFile> getEntities(ObjectFileQuery query) {
		List<QueryParam> params = new ArrayList<QueryParam>();
		// Without a query no filters are added and paging is null.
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
			if (!StringUtils.isEmpty(query.getObjectType())) {
				params.add(new QueryParam("objectType", query.getObjectType()));
			}
			// notEqualObjectName adds a second condition on objectName using NotEqual. If
			// objectName is also set, both params are sent, e.g. objectName equal to a and not
			// equal to b.
			if (!StringUtils.isEmpty(query.getNotEqualObjectName())) {
				params.add(new QueryParam("objectName", query.getNotEqualObjectName(),QueryParam.ParamCompareType.NotEqual));
			}
		}

		// displayOrder sorts first and createTime breaks ties.
		List<EntityOrder> orders = new ArrayList<EntityOrder>();
		orders.add(new EntityOrder("displayOrder"));
		orders.add(new EntityOrder("createTime"));
		return this.getEntities(params, orders, query != null ? query
				.getPaging() : null);
	}
}
