/*
 * Builds the position grade lookup for the inherited HibernateDao query. Id and name become
 * equality filters when non-empty. These go, with displayOrder and createTime orders and the
 * query's paging, to the inherited getEntities. A null query produces an empty filter list and
 * null paging.
 */
package com.lansatro.common.uac.dao;

import com.lansatro.common.dao.EntityOrder;
import com.lansatro.common.dao.QueryParam;
import com.lansatro.common.dao.hibernate.HibernateDao;
import com.lansatro.common.uac.entity.PositionGrade;
import com.lansatro.common.uac.entity.queryparam.PositionGradeQuery;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Repository;

/**
 * 岗位等级信息
 */
@Repository
public class PositionGradeDaoImpl extends HibernateDao<PositionGrade, PositionGradeQuery> implements PositionGradeDao {

    @Override
    public List<PositionGrade> getEntities(PositionGradeQuery query) {
        List<QueryParam> params = new ArrayList<QueryParam>();
        if (query != null) {
            if (!StringUtils.isEmpty(query.getId())) {
                params.add(new QueryParam("id", query.getId()));
            }
            if (!StringUtils.isEmpty(query.getName())) {
                params.add(new QueryParam("name", query.getName()));
            }
        }
        List<EntityOrder> orders = new ArrayList<EntityOrder>();
        orders.add(new EntityOrder("displayOrder")); //1、排序
        orders.add(new EntityOrder("createTime")); //2、排序
        // The paging ternary guards the null case, since the filter block above is skipped for a
        // null query and query.getPaging() would otherwise throw.
        return getEntities(params, orders, query != null ? query.getPaging() : null);
    }
}
