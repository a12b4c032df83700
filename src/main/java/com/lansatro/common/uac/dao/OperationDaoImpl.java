/*
 * Builds the operation lookup for the inherited HibernateDao query. Equality filters on id, name
 * and categoryId are each added only when the query's string is non-empty. The filters, a
 * displayOrder then createTime ordering, and the query's paging go to the inherited getEntities. A
 * null query yields an empty filter list and null paging.
 */
package com.lansatro.common.uac.dao;

import com.lansatro.common.dao.EntityOrder;
import com.lansatro.common.dao.QueryParam;
import com.lansatro.common.dao.hibernate.HibernateDao;
import com.lansatro.common.uac.entity.Operation;
import com.lansatro.common.uac.entity.queryparam.OperationQuery;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Repository;

/**
 * @Description 操作管理
 *
 */
@Repository
public class OperationDaoImpl extends HibernateDao<Operation, OperationQuery> implements OperationDao {

    @Override
    public List<Operation> getEntities(OperationQuery query) {
        List<QueryParam> params = new ArrayList<QueryParam>();
        if (query != null) {
            // StringUtils.isEmpty is true only for null or a zero-length string, so a value made
            // only of spaces still adds a filter.
            if (!StringUtils.isEmpty(query.getId())) {
                params.add(new QueryParam("id", query.getId()));
            }
            if (!StringUtils.isEmpty(query.getName())) {
                params.add(new QueryParam("name", query.getName()));
            }
            if (!StringUtils.isEmpty(query.getCategoryId())) {
                params.add(new QueryParam("categoryId", query.getCategoryId()));
            }
        }
        List<EntityOrder> orders = new ArrayList<EntityOrder>();
        orders.add(new EntityOrder("displayOrder")); //1、排序
        orders.add(new EntityOrder("createTime")); //2、排序
        // The ternary is needed because the block above skips a null query, and calling
        // query.getPaging() on it would throw.
        return getEntities(params, orders, query != null ? query.getPaging() : null);
    }

}
