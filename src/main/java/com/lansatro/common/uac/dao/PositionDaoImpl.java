/*
 * Builds the position lookup for the inherited HibernateDao query. Id and name become equality
 * filters, each only when non-empty. They are passed with a displayOrder then createTime ordering
 * and the query's paging to the inherited getEntities. A null query gives no filters and null
 * paging.
 */
package com.lansatro.common.uac.dao;

import com.lansatro.common.dao.EntityOrder;
import com.lansatro.common.dao.QueryParam;
import com.lansatro.common.dao.hibernate.HibernateDao;
import com.lansatro.common.uac.entity.Position;
import com.lansatro.common.uac.entity.queryparam.PositionQuery;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Repository;

/**
 * 岗位信息
 *
 */
@Repository
public class PositionDaoImpl extends HibernateDao<Position, PositionQuery> implements PositionDao {

    @Override
    public List<Position> getEntities(PositionQuery query) {
        List<QueryParam> params = new ArrayList<QueryParam>();
        if (query != null) {
            // isEmpty treats only null and zero-length strings as empty, so a name of spaces still
            // becomes a filter.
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
        return getEntities(params, orders, query != null ? query.getPaging() : null);
    }
}
