/*
 * Turns an AceOperationQuery into QueryParam filters, including a reverse prefix match on URL
 * paths, and runs them through the inherited HibernateDao. Text fields filter only when non-empty
 * and isMenu only when non-null. A null query means no filters and no paging, and no sort order is
 * ever passed.
 */
package com.lansatro.common.uac.dao;

import com.lansatro.common.dao.QueryParam;
import com.lansatro.common.dao.hibernate.HibernateDao;
import com.lansatro.common.uac.entity.AceOperation;
import com.lansatro.common.uac.entity.queryparam.AceOperationQuery;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Repository;

@Repository
public class AceOperationDaoImpl extends HibernateDao<AceOperation, AceOperationQuery> implements
		AceOperationDao {

	@Override
	public List<AceOperation> getEntities(AceOperationQuery queryParam) {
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
				param.add(new QueryParam("categoryId", queryParam
						.getCategoryId()));
			}
			if (!StringUtils.isEmpty(queryParam.getActionName())) {
				param.add(new QueryParam("actionName", queryParam
						.getActionName()));
			}
			if (!StringUtils.isEmpty(queryParam.getActionClassName())) {
				param.add(new QueryParam("actionClassName", queryParam.getActionClassName()));
			}
			if (!StringUtils.isEmpty(queryParam.getParamName())) {
				param.add(new QueryParam("paramName", queryParam.getParamName()));
			}
			if (!StringUtils.isEmpty(queryParam.getCategoryCode())) {
				param.add(new QueryParam("categoryCode", queryParam
						.getCategoryCode()));
			}
			if (queryParam.getIsMenu()!=null) {
				param.add(new QueryParam("isMenu", queryParam
						.getIsMenu()));
			}
			// Finds operations whose stored urlPath is a prefix of the given path, the reverse of
			// a normal LIKE. Example: a header of "/admin/user/list" matches a row with urlPath
			// "/admin/user", because "/admin/user/list" LIKE "/admin/user%" is true. A % or _
			// inside a stored urlPath acts as a wildcard.
			if (!StringUtils.isEmpty(queryParam.getUrlPathHeader())) {
				QueryParam qp = new QueryParam();
				// AssignExpression makes the name field carry a raw expression; name2 names the
				// bind parameter :urlPath, which receives the value.
				qp.setCompareType(QueryParam.ParamCompareType.AssignExpression);
				String exp = " :urlPath LIKE urlPath || '%'";
				qp.setName(exp);
				qp.setName2("urlPath");
				qp.setValue(queryParam.getUrlPathHeader());
				param.add(qp);
			}
		}

		// The null order list leaves row order unspecified; the entity name "AceOperation" and a
		// true flag also go to the base call.
		return getEntities(param, null, null,
				queryParam != null ? queryParam.getPaging() : null,
				"AceOperation", true);
	}

}
