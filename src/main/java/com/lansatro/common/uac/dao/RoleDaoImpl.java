/*
 * Builds the role lookup for the inherited HibernateDao query. Id and name become equality filters
 * only when non-empty. They are passed with displayOrder and createTime orders and the query's
 * paging to the inherited getEntities. A null query gives no filters and null paging.
 */
package com.lansatro.common.uac.dao;

import com.lansatro.common.dao.EntityOrder;
import com.lansatro.common.dao.QueryParam;
import com.lansatro.common.dao.hibernate.HibernateDao;
import com.lansatro.common.uac.entity.Role;
import com.lansatro.common.uac.entity.queryparam.RoleQuery;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Repository;

/**
 * 角色信息
 */
@Repository
public class RoleDaoImpl extends HibernateDao<Role, RoleQuery> implements RoleDao {

    @Override
    public List<Role> getEntities(RoleQuery query) {
        List<QueryParam> params = new ArrayList<QueryParam>();
        // Without this guard the getters below would throw on a null query; skipping them leaves
        // params empty.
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
        return getEntities(params, orders, query != null ? query.getPaging() : null);
    }
}
