/*
 * Builds filter conditions from a department query and passes them to the inherited Hibernate DAO
 * methods, either to list departments or to count them. Each non-empty string field or non-null
 * flag adds one equality condition, so a null query adds none and matches every department. The
 * list path adds a fixed sort order and the query's paging, while the count path passes neither.
 * Both methods build the same filters separately, so a filter added to one must be added to the
 * other to keep the count in step with the list.
 */
package com.lansatro.common.uac.dao;

import com.lansatro.common.dao.EntityOrder;
import com.lansatro.common.dao.QueryParam;
import com.lansatro.common.dao.hibernate.HibernateDao;
import com.lansatro.common.uac.entity.Department;
import com.lansatro.common.uac.entity.queryparam.DepartmentQuery;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Repository;

/**
 * 部门信息DaoImpl类
 */
@Repository
public class DepartmentDaoImpl extends HibernateDao<Department,DepartmentQuery> implements DepartmentDao
{
	@Override
	public List<Department> getEntities(DepartmentQuery queryParam) {
		
		List<QueryParam> param = new ArrayList<QueryParam>();

		if (queryParam != null) {
			// StringUtils.isEmpty is true only for null and "", so a whitespace-only id such as "
			// " still adds a condition.
			if (!StringUtils.isEmpty(queryParam.getId())) {
				param.add(new QueryParam("id", queryParam.getId()));
			}
			if (!StringUtils.isEmpty(queryParam.getName())) {
				param.add(new QueryParam("name", queryParam.getName()));
			}
			if (!StringUtils.isEmpty(queryParam.getCode())) {
				param.add(new QueryParam("code",
						queryParam.getCode()));
			}
			if (!StringUtils.isEmpty(queryParam.getParentId())) {
				param.add(new QueryParam("parentId",
						queryParam.getParentId()));
			}
			// The filter goes through the chargeLeader association by its id property path.
			if (!StringUtils.isEmpty(queryParam.getChargeLeaderId())) {
				param.add(new QueryParam("chargeLeader.id",
						queryParam.getChargeLeaderId()));
			}
			if (!StringUtils.isEmpty(queryParam.getLeaderId())) {
				param.add(new QueryParam("leader.id",
						queryParam.getLeaderId()));
			}
			// Null leaves the flag unfiltered, while an explicit false adds a condition that
			// matches only false.
			if (queryParam.getIsSale()!=null) {
				param.add(new QueryParam("isSale",
						queryParam.getIsSale()));
			}
			if (queryParam.getNeedAssess()!=null) {
				param.add(new QueryParam("needAssess",
						queryParam.getNeedAssess()));
			}
			// This matches the top department itself and its direct children only; deeper
			// descendants are not included.
			if(!StringUtils.isEmpty(queryParam.getTopId())){
				QueryParam qp = new QueryParam();
				// The name holds a whole expression rather than a property, and it uses the named
				// parameter :topId twice.
				qp.setName(" (id=:topId OR parentId=:topId)");
				// Name2 names that parameter, so the single top id value binds to both sides of
				// the OR.
				qp.setName2("topId");
				qp.setValue(queryParam.getTopId());
				qp.setCompareType(QueryParam.ParamCompareType.AssignExpression);
				param.add(qp);
			}
		}

		// Departments with equal displayOrder are ordered by createTime.
		List<EntityOrder> orders = new ArrayList<EntityOrder>();
		
		// These orders are fixed here, and nothing on the query can change them.
		orders.add(new EntityOrder("displayOrder"));
		orders.add(new EntityOrder("createTime"));
		
		// A null query passes null paging, so every matching department comes back in one list.
		return getEntities(param, orders, queryParam != null ? queryParam.getPaging()
				: null);
	}

	/**
	 * This applies the same filters as getEntities, so the count matches the listed rows.
	 */
	@Override
	public long getEntityCount(DepartmentQuery queryParam) {
		List<QueryParam> param = new ArrayList<QueryParam>();
		if (queryParam != null) {
			if (!StringUtils.isEmpty(queryParam.getId())) {
				param.add(new QueryParam("id", queryParam.getId()));
			}
			if (!StringUtils.isEmpty(queryParam.getName())) {
				param.add(new QueryParam("name", queryParam.getName()));
			}
			if (!StringUtils.isEmpty(queryParam.getCode())) {
				param.add(new QueryParam("code",
						queryParam.getCode()));
			}
			if (!StringUtils.isEmpty(queryParam.getParentId())) {
				param.add(new QueryParam("parentId",
						queryParam.getParentId()));
			}
			if (!StringUtils.isEmpty(queryParam.getChargeLeaderId())) {
				param.add(new QueryParam("chargeLeader.id",
						queryParam.getChargeLeaderId()));
			}
			if (!StringUtils.isEmpty(queryParam.getLeaderId())) {
				param.add(new QueryParam("leader.id",
						queryParam.getLeaderId()));
			}
			if (queryParam.getIsSale()!=null) {
				param.add(new QueryParam("isSale",
						queryParam.getIsSale()));
			}
			if (queryParam.getNeedAssess()!=null) {
				param.add(new QueryParam("needAssess",
						queryParam.getNeedAssess()));
			}
			if(!StringUtils.isEmpty(queryParam.getTopId())){
				QueryParam qp = new QueryParam();
				qp.setName(" (id=:topId OR parentId=:topId)");
				qp.setName2("topId");
				qp.setValue(queryParam.getTopId());
				qp.setCompareType(QueryParam.ParamCompareType.AssignExpression);
				param.add(qp);
			}
		}
		// No paging is passed, so the count covers all matching rows rather than a single page.
		return getEntityCount(param, null);
	}
}
