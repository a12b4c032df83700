/*
 * Builds equality filters for id, name and userId from an AuditSuggestQuery and reads matching
 * AuditSuggest rows through the inherited HibernateDao getEntities. It uses the query's own orders
 * or a default displayOrder-then-createTime order, together with the query's paging.
 */
package com.lansatro.workflow.runtime.dao;

import com.lansatro.common.dao.EntityOrder;
import com.lansatro.common.dao.QueryParam;
import com.lansatro.common.dao.hibernate.HibernateDao;
import com.lansatro.common.kfbase.entity.RelaParam;
import com.lansatro.workflow.runtime.entity.AuditSuggest;
import com.lansatro.workflow.runtime.queryparam.AuditSuggestQuery;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Repository;

@Repository
public class AuditSuggestDaoImpl extends HibernateDao<AuditSuggest, AuditSuggestQuery> implements AuditSuggestDao {

    /**
     * {@inheritDoc}
     */
    @Override
    public List<AuditSuggest> getEntities(AuditSuggestQuery query) {
        final List<QueryParam> params = new ArrayList<QueryParam>();
        List<RelaParam> relaParams = new ArrayList<RelaParam>();
        if (query != null) {
            if (!StringUtils.isEmpty(query.getId())) {
                params.add(new QueryParam("id", query.getId()));
            }

            if (!StringUtils.isEmpty(query.getName())) {
                params.add(new QueryParam("name", query.getName()));
            }
            if (!StringUtils.isEmpty(query.getUserId())) {
                params.add(new QueryParam("userId", query.getUserId()));
            }
        }
        // The defaults apply only when the query is null or getOrders returns null; an empty list
        // from the query is passed unchanged. The defaults sort by displayOrder, then createTime,
        // both with the flag false.
        List<EntityOrder> orders = query != null ? query.getOrders() : null;
        if (orders == null) {
            orders = new ArrayList<EntityOrder>();
            orders.add(new EntityOrder("displayOrder", false));
            orders.add(new EntityOrder("createTime", false));
        }
        return getEntities(params, relaParams, orders, query != null ? query.getPaging() : null);
    }
}
