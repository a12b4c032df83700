/*
 * Gives concrete DAOs a generic Hibernate data-access base: saving, deleting and loading one
 * entity type, and querying it from lists of conditions, related-entity joins, sort orders and
 * optional paging. The entity class is read from the subclass's generic superclass. getEntities
 * builds its HQL text in getEntitiesP, binds values as named parameters param0, param1 and so on,
 * runs a separate count query when paging is active, and writes the totals back into the Paging
 * object. Further helpers run caller-written HQL or native SQL with a map of named parameters.
 * Every method works on the SessionFactory's current session, so calls must happen where such a
 * session is bound, typically inside a transaction.
 */
package com.lansatro.common.dao.hibernate;

import com.lansatro.common.annotations.DistinctAnnotation;
import com.lansatro.common.dao.Dao;
import com.lansatro.common.dao.EntityOrder;
import com.lansatro.common.dao.QueryParam;
import com.lansatro.common.kfbase.entity.DomainObject;
import com.lansatro.common.kfbase.entity.EntityQueryParam;
import com.lansatro.common.kfbase.entity.Paging;
import com.lansatro.common.kfbase.entity.RelaParam;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.Hibernate;
import org.hibernate.Query;
import org.hibernate.SQLQuery;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.transform.Transformers;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * T is the persisted type, and its class is resolved by reflection. Q is the query-criteria bean
 * that buildQueryParams, buildEntityOrders and buildRealParams turn into conditions, orders and
 * joins. A subclass must extend this class directly with concrete type arguments. Otherwise the
 * ParameterizedType cast used throughout fails with a ClassCastException.
 */
public abstract class Hibernate4Dao<T extends DomainObject, Q extends EntityQueryParam>
        implements Dao<T, Q> {

    /**
     * Hibernate会话工厂。
     */
    @Autowired
    private SessionFactory sessionFactory;

    /**
     * 在保存对象前调用此方法。可在子类中重载此方法。
     * @param entity 要保存的对象。
     */
    protected void beforeSave(T entity) {

    }

    /**
     * 获取Hibernate会话
     * @return session
     */
    private Session getSession() {
        // getCurrentSession returns the session bound to the current context rather than opening a
        // new one. All methods therefore share one session and its first-level cache within a unit
        // of work.
        return sessionFactory.getCurrentSession();
    }

    /**
     * sql脚本
     *
     * @param sql
     */
    public void executeSql(String sql) {
        // Runs the native SQL as an update statement and ignores the affected-row count.
        // executeUpdateSql also returns that count and binds parameters.
        SQLQuery q = getSession().createSQLQuery(sql);
        q.executeUpdate();
    }

    /**
     * 保存实体对象。
     * @param entity 要保存的对象。
     * @return T
     * @see com.lansatro.common.dao.Dao#save(DomainObject)
     */
    public T save(final T entity) {
        // A null entity is returned unchanged with no database work. beforeSave runs only on this
        // overload, not on the list or entity-name variants.
        if (entity != null) {
            beforeSave(entity);
            Session session = getSession();
            // The entity name passed is the simple class name, so the mapping must be registered
            // under that name. saveOrUpdate inserts or updates depending on whether Hibernate
            // considers the instance new.
            session.saveOrUpdate(entity.getClass().getSimpleName(), entity);
            // Flushing straight away sends the SQL now. Constraint errors therefore surface in
            // this call rather than at commit.
            session.flush();
        }
        return entity;
    }

    /**
     * @param entities
     * @see com.lansatro.common.dao.Dao#save(java.util.List)
     */
    public void save(List<T> entities) {
        // A null or empty list does nothing. Otherwise every entity is saved, then a single flush
        // covers the whole batch.
        if (entities != null && entities.size() > 0) {
            Session session = getSession();
            for (T entity : entities) {
                session.saveOrUpdate(entity.getClass().getSimpleName(), entity);
            }
            session.flush();
        }
    }

    /**
     * 保存实体对象。
     * @param entity 要保存的对象。
     * @param entityName 实体名
     * @return T
     * @see com.lansatro.common.dao.Dao#save(DomainObject, String)
     */
    public T save(final T entity, String entityName) {
        // Same as save(T), except the caller supplies the mapped entity name and beforeSave is not
        // called.
        if (entity != null) {
            Session session = getSession();
            session.saveOrUpdate(entityName, entity);
            session.flush();
        }
        return entity;
    }

    /**
     * 删除实体对象。
     * @param entityId 要删除 的对象id。
     * @see com.lansatro.common.dao.Dao#delete(String)
     */
    public void delete(String entityId) {
        // Looks the entity up by id using the resolved class. A missing id therefore deletes
        // nothing and raises no error.
        Object entity = getEntity(entityId, null);
        if (entity != null) {
            Session session = getSession();
            // session.delete needs a persistent instance, which is why the entity is first loaded
            // by getEntity.
            session.delete(entity);
            session.flush();
        }

    }

    /**
     * 获取一个实体对象
     * @param entityId 实体对象id
     * @param entityName 实体名，为空时使用实体类
     * @return T
     * @see com.lansatro.common.dao.Dao#getEntity(String, String)
     */
    @SuppressWarnings("unchecked")
    public T getEntity(String entityId, String entityName) {
        // The first type argument of the direct generic superclass is T's class. For example,
        // class OrderDao extends Hibernate4Dao<Order, OrderQuery> yields Order.class.
        Class<T> clazz = (Class<T>) ((ParameterizedType) getClass()
                .getGenericSuperclass()).getActualTypeArguments()[0];
        T entity = null;
        Session session = getSession();
        if (!StringUtils.isEmpty(entityName)) {
            // A non-empty entityName takes priority and selects the mapping by name. Otherwise the
            // lookup is by class. session.get returns null when no row matches.
            entity = (T) session.get(entityName, entityId);
        } else {
            entity = (T) session.get(clazz, entityId);
        }
        // Forces lazy state of the loaded instance to be populated before returning, so it can be
        // used after the session is cleared or closed.
        Hibernate.initialize(entity);
        return entity;
    }

    /**
     * 根据查询条件获取实体对象列表
     * @param query 查询条件实体对象
     * @return List
     */
    public List<T> getEntities(Q query) {

        // A null query gives an empty condition list, no orders and no paging. The query object is
        // still passed on so buildRealParams and the DistinctAnnotation check can look at it.
        return getEntities(buildQueryParams(query), buildEntityOrders(query),
                query != null ? query.getPaging() : null, query);
    }

    @Override
    public List<QueryParam> buildQueryParams(Q query) {
        // The default criteria filter only on id and name of the root alias obj, and only when
        // each is non-empty. Subclasses override this to add their own fields.
        List<QueryParam> qps = new ArrayList<QueryParam>();

        if (query != null) {
            if (StringUtils.isNotEmpty(query.getId())) {
                qps.add(new QueryParam("id", query.getId()));
            }

            if (StringUtils.isNotEmpty(query.getName())) {
                qps.add(new QueryParam("name", query.getName()));
            }
        }

        return qps;
    }

    public long getEntityCount(Q query) {
        // The count uses the same conditions and relation joins as getEntities(Q), but no orders
        // or paging.
        return getEntityCount(buildQueryParams(query), buildRealParams(query));
    }



    public List<EntityOrder> buildEntityOrders(Q query) {
        // Returns the caller's own list, not a copy. Null means unordered.
        if (query != null && query.getOrders() != null) {
            return query.getOrders();
        }

        return null;
    }

    protected List<EntityOrder> buildDisplayOrders() {
        // Helper for subclasses that sort by the entity's displayOrder property. It builds one
        // EntityOrder on that property.
        List<EntityOrder> orders = new ArrayList<EntityOrder>();
        EntityOrder eo = new EntityOrder("displayOrder");
        orders.add(eo);
        return orders;
    }

    public List<RelaParam> buildRealParams(Q query) {
        // No related entities are joined by default. Subclasses return RelaParam entries here to
        // add them to the FROM clause of both the list query and the count query.
        return null;
    }

    /**
     * 根据查询条件获取实体对象列表
     * @param queryParams 查询条件
     * @param orderLists 排序条件数组
     * @param paging 分页条件
     * @return List<T>
     * @see com.lansatro.common.dao.Dao#getEntities(java.util.List,
     *      java.util.List, com.lansatro.common.kfbase.entity.Paging)
     */
    public List<T> getEntities(List<QueryParam> queryParams,
                               List<EntityOrder> orderLists, Paging paging) {
        // Passes null relation params and no distinct flag.
        return getEntities(queryParams, null, orderLists, paging);
    }

    public List<T> getEntities(List<QueryParam> queryParams,
                               List<EntityOrder> orderLists, Paging paging, Q query) {
        // DISTINCT is used only when the criteria bean's class carries DistinctAnnotation. A null
        // query means no relations and no DISTINCT.
        return getEntities(queryParams, buildRealParams(query), orderLists,
                paging, query != null && query.getClass().isAnnotationPresent(DistinctAnnotation.class));
    }

    /**
     * 根据查询条件和关联对象获取实体对象列表
     * @param queryParams
     * @param relaParams
     * @param orderLists
     * @param paging
     * @return List
     * @see com.lansatro.common.dao.Dao#getEntities(java.util.List, java.util.List,
     *      java.util.List, com.lansatro.common.kfbase.entity.Paging)
     */
    @Override
    public List<T> getEntities(List<QueryParam> queryParams,
                               List<RelaParam> relaParams, List<EntityOrder> orderLists,
                               Paging paging) {
        // The entity name used in HQL here is the fully qualified class name, unlike
        // getEntityCount(List, List), which uses the simple name.
        Class<T> clazz = (Class<T>) ((ParameterizedType) getClass()
                .getGenericSuperclass()).getActualTypeArguments()[0];
        String className = clazz.getName();
        return getEntities(queryParams, relaParams, orderLists, paging,
                className);
    }

    private List<T> getEntities(List<QueryParam> queryParams,
                                List<RelaParam> relaParams, List<EntityOrder> orderLists,
                                Paging paging, boolean isDistinct) {
        // Same class resolution as above. It feeds the private distinct-aware path used by the
        // overload that takes a criteria bean.
        Class<T> clazz = (Class<T>) ((ParameterizedType) getClass()
                .getGenericSuperclass()).getActualTypeArguments()[0];
        String className = clazz.getName();
        return getEntities(queryParams, relaParams, orderLists, paging, className, isDistinct);
    }

    /**
     * 获取entityName实体对象列表
     * @param queryParams
     * @param relaParams
     * @param orderLists
     * @param paging
     * @param entityName
     * @return List
     * @see com.lansatro.common.dao.Dao#getEntities(java.util.List, java.util.List,
     *      java.util.List, com.lansatro.common.kfbase.entity.Paging,
     *      java.lang.String)
     */
    @Override
    public List<T> getEntities(List<QueryParam> queryParams,
                               List<RelaParam> relaParams, List<EntityOrder> orderLists,
                               Paging paging, String entityName) {
        // Non-distinct form of the entity-name overload.
        return getEntities(queryParams, relaParams, orderLists, paging, entityName, false);
    }

    /**
     * 获取entityName实体对象列表
     * @param queryParams
     * @param relaParams
     * @param orderLists
     * @param paging
     * @param entityName
     * @param isDistinct
     * @return List
     */
    @Override
    public List<T> getEntities(List<QueryParam> queryParams,
                               List<RelaParam> relaParams, List<EntityOrder> orderLists,
                               Paging paging, String entityName, boolean isDistinct) {

        return getEntitiesP(queryParams, relaParams, orderLists, paging, entityName, isDistinct);
    }

    /**
     * 获取entityName实体对象列表
     * @param queryParams
     * @param relaParams
     * @param orderLists
     * @param paging
     * @param entityName
     * @param isDistinct
     * @param selectSql
     * @return List
     */
    @Override
    public List<T> getEntities(List<QueryParam> queryParams,
                               List<RelaParam> relaParams, List<EntityOrder> orderLists,
                               Paging paging, String entityName, boolean isDistinct, String selectSql) {

        // selectSql, when non-empty, replaces the generated SELECT ... FROM head. The joins, WHERE
        // conditions and ORDER BY are still appended after it.
        return getEntitiesP(queryParams, relaParams, orderLists, paging, entityName, isDistinct, selectSql);
    }

    public <P> List<P> getEntitiesP(List<QueryParam> queryParams, List<RelaParam> relaParams,
                                    List<EntityOrder> orderLists, Paging paging,
                                    String entityName, boolean isDistinct) {
        // A null selectSql makes getEntitiesP generate the default "SELECT obj FROM entityName AS
        // obj" head.
        return getEntitiesP(queryParams, relaParams, orderLists, paging, entityName, isDistinct, null);
    }

    @Override
    public  <P> List<P> getEntitiesP(List<QueryParam> queryParams, List<RelaParam> relaParams, List<EntityOrder> orderLists, Paging paging, String entityName, boolean isDistinct, String selectSql) {
        // Builds one HQL list query and, when paging, a matching count query. Both share the same
        // join text and condition text, so the count always filters exactly like the list.
        List<QueryParam> qps = queryParams;
        Paging queryPaging = paging;

        StringBuilder queryStr = new StringBuilder();
        // A custom head must end where ", Entity AS Entity_p0" can follow. It must also define the
        // alias obj, because conditions and orders refer to it. The count query ignores selectSql
        // and always counts obj of entityName.
        if (!StringUtils.isEmpty(selectSql)) {
            queryStr.append(selectSql);
        } else {
            queryStr.append("SELECT ");
            if (isDistinct) {
                queryStr.append(" DISTINCT");
            }
            queryStr.append(" obj FROM ").append(entityName).append(" AS obj ");
        }
        StringBuilder relaStr = new StringBuilder("");
        // Each related entity is joined as a cross product using the alias from getParamTypeName.
        // For example, RelaParam "Customer" adds ", Customer AS Customer_p0". Any link between it
        // and obj must come from conditions that refer to that alias.
        if (relaParams != null) {

            for (RelaParam rp :relaParams) {
                relaStr.append(",").append(rp.getEntityName()).append(" AS ")
                        .append(getParamTypeName(rp.getEntityName()));
            }
        }
        queryStr.append(relaStr);
        // The constant true lets every condition below be appended uniformly as " AND ...", even
        // when there are none.
        queryStr.append(" WHERE 1=1");

        StringBuilder totalStr = new StringBuilder("");
        // The count query exists only for positive page sizes. It counts DISTINCT obj when
        // distinct, so the total matches the number of rows the list can return.
        if (paging != null && paging.getPageSize() > 0) {
            totalStr.append("SELECT COUNT(");
            if (isDistinct) {
                totalStr.append(" DISTINCT ");
            }
            totalStr.append("obj) FROM ").append(entityName).append(" AS obj");
            totalStr.append(relaStr);
            totalStr.append(" WHERE 1=1");
        }

        StringBuilder constr = new StringBuilder("");
        // The placeholder index is the condition's position in the list, not a running count of
        // bound values. For [IsNull on a, Equal on b] the text is "obj.a IS NULL AND obj.b =
        // :param1".
        if (queryParams != null && queryParams.size() > 0) {
            for (int i = 0; i < queryParams.size(); i++) {
                QueryParam qp = queryParams.get(i);
                // A condition with no object type targets the root alias obj. With a type such as
                // Customer.class it targets Customer_p0, which must be joined through a RelaParam.
                StringBuilder objName = new StringBuilder(
                        getParamTypeName(qp.getParamObjectType()));
                objName.append(".").append(qp.getName());
                // AssignExpression appends the condition's name verbatim as a raw HQL fragment.
                // Any named parameter inside it is bound later under name2.
                if (qp.getCompareType() == QueryParam.ParamCompareType.AssignExpression) {
                    constr.append(" AND ").append(qp.getName());
                } else if (StringUtils.isEmpty(qp.getName2())) { // 单个字段的查询
                    switch (qp.getCompareType()) {
                        case Equal:
                            constr.append(" AND ").append(objName).append(" = :param").append(i);
                            break;
                        case Large:
                            constr.append(" AND ").append(objName).append(" > :param").append(i);
                            break;
                        case Small:
                            constr.append(" AND ").append(objName).append(" < :param").append(i);
                            break;
                        case LargeEqual:
                            constr.append(" AND ").append(objName).append(" >= :param").append(i);
                            break;
                        case SmallEqual:
                            constr.append(" AND ").append(objName).append(" <= :param").append(i);
                            break;
                        case NotEqual:
                            // Not-equal also accepts NULL, because a plain <> comparison against
                            // NULL is never true in SQL.
                            constr.append(" AND (").append(objName).append(" <> :param").append(i).append(" OR ").append(objName).append(" IS NULL)");
                            break;
                        case IsNull:
                            constr.append(" AND ").append(objName).append(" IS NULL");
                            break;
                        case NotIsNull:
                            constr.append(" AND NOT ").append(objName).append(" IS NULL");
                            break;
                        case Like:
                            // Matches the value anywhere in the field by concatenating % on both
                            // sides in HQL. Any % or _ in the bound value still acts as a
                            // wildcard.
                            constr.append(" AND ").append(objName).append(" LIKE '%' || :param").append(i).append(" || '%'");
                            break;
                        case HeaderLike:
                            // Prefix match: the field must start with the bound value.
                            constr.append(" AND ").append(objName).append(" LIKE :param").append(i).append(" || '%'");
                            break;
                    }
                } else { // 两个字段的比较
                    qp = queryParams.get(i);
                    StringBuilder objName2 = new StringBuilder(
                            getParamTypeName(qp.getParamObjectType2()));
                    objName2.append(".").append(qp.getName2());
                    if (qp.getCompareType() == QueryParam.ParamCompareType.AssignExpression) {
                        constr.append(" AND ").append(qp.getName());
                    } else {
                        switch (qp.getCompareType()) {
                            case Equal:
                                constr.append(" AND ").append(objName).append(" = ").append(objName2);
                                break;
                            case Large:
                                constr.append(" AND ").append(objName).append(" > ").append(objName2);
                                break;
                            case Small:
                                constr.append(" AND ").append(objName).append(" < ").append(objName2);
                                break;
                            case LargeEqual:
                                constr.append(" AND ").append(objName).append(" >= ").append(objName2);
                                break;
                            case SmallEqual:
                                constr.append(" AND ").append(objName).append(" <= ").append(objName2);
                                break;
                            case NotEqual:
                                constr.append(" AND ").append(objName).append(" <> ").append(objName2);
                                break;
                            case IsNull:
                                constr.append(" AND ").append(objName).append(" IS NULL ");
                                break;
                            case NotIsNull:
                                constr.append(" AND NOT ").append(objName).append(" IS NULL");
                                break;
                        }
                    }
                }
            }
        }
        // Only sort properties on the root alias are possible, because "obj." is always prefixed.
        // The first order opens ORDER BY, and each later one is appended after a comma.
        StringBuilder orderStr = new StringBuilder();
        if (orderLists != null && orderLists.size() > 0) {
            EntityOrder eo = orderLists.get(0);
            // The property name is placed into the HQL text rather than bound, so checkOrderPath
            // rejects anything other than a dotted identifier path.
            orderStr.append(" ORDER BY obj.").append(checkOrderPath(eo.getName()));
            if (eo.isDesc()) {
                orderStr.append(" DESC ");
            }
            for (int i = 1; i < orderLists.size(); i++) {
                eo = orderLists.get(i);
                orderStr.append(" ,obj.").append(checkOrderPath(eo.getName()));
                if (eo.isDesc()) {
                    orderStr.append(" DESC ");
                }
            }
        }

        // Conditions go before ORDER BY, and the count query gets the same conditions without the
        // ordering.
        queryStr.append(constr).append(orderStr);

        if (queryPaging != null && queryPaging.getPageSize() > 0) {
            totalStr.append(constr);
        }

        String sqlString = queryStr.toString();
        String totalSqlString = totalStr.toString();

        Session session = getSession();
        Query query = session.createQuery(sqlString);
        Query totalQuery = null;
        if (queryPaging != null && queryPaging.getPageSize() > 0) {
            totalQuery = session.createQuery(totalSqlString);
        }
        // Binds each value under the same name it received when the text was built, using index i.
        // The same value is bound to the count query whenever that query exists.
        for (int i = 0; qps != null && i < qps.size(); i++) {
            QueryParam qp = qps.get(i);
            // Conditions whose value is null are skipped here, so none of their parameters are
            // bound.
            if (qp.getValue() == null) {
                continue;
            }
            // For AssignExpression, the value is bound under name2, which must match a named
            // parameter written inside the raw fragment. With no name2, nothing is bound.
            if (qp.getCompareType() == QueryParam.ParamCompareType.AssignExpression) {
                if (qp.getName2() != null && !qp.getName2().equals("")) {
                    query.setParameter(qp.getName2(), qp.getValue());
                    if (queryPaging != null && queryPaging.getPageSize() > 0) {
                        totalQuery.setParameter(qp.getName2(), qp.getValue());
                    }
                }
            } else if ((qp.getName2() == null || qp.getName2().equals(""))
                    && qp.getCompareType() != QueryParam.ParamCompareType.IsNull
                    && qp.getCompareType() != QueryParam.ParamCompareType.NotIsNull) {
                // 两个字段的比较和空值判断没有绑定参数
                String name = new StringBuilder("param").append(i).toString();
                // Only single-field comparisons other than IsNull and NotIsNull carry a :paramN
                // placeholder, so only they are bound.
                query.setParameter(name, qp.getValue());
                if (queryPaging != null && queryPaging.getPageSize() > 0) {
                    totalQuery.setParameter(name, qp.getValue());
                }
            }
        }

        // Paging takes effect only with a positive page size. A page of 0 or less is corrected to
        // 1 before counting.
        if (queryPaging != null && queryPaging.getPageSize() > 0) {
            if (queryPaging.getPage() <= 0) {
                queryPaging.setPage(1);
            }

            // The count result is cast to Long, the type HQL COUNT returns. The Paging object
            // passed in is updated, so the caller reads totals from it.
            queryPaging.setRecordCount((Long) totalQuery.uniqueResult());

            // The page count is rounded up. For example, 23 records at 10 per page gives 3 pages.
            queryPaging.setPageCount((int) Math.ceil(queryPaging
                    .getRecordCount() * 1.0 / queryPaging.getPageSize()));
            // A requested page past the end is clamped to the last page. For example, page 5 of 3
            // becomes 3 and returns records 21 to 23.
            if (queryPaging.getPage() > queryPaging.getPageCount()) {
                queryPaging.setPage(queryPaging.getPageCount());
            }
            // Limits are set only when something matched. With 0 records the page count is 0, the
            // page becomes 0, and the query runs without limits.
            if (queryPaging.getRecordCount() > 0) {
                // The first row offset is zero-based. For example, page 3 with size 10 starts at
                // row 20.
                query.setFirstResult((queryPaging.getPage() - 1)
                        * queryPaging.getPageSize());
                query.setMaxResults(queryPaging.getPageSize());
            }
        }

        // The element type P is not checked. It is whatever the HQL head selects, which is T
        // unless selectSql selects something else.
        List<P> rst = query.list();

        // Clearing detaches every instance in the session, including the returned ones. Later
        // changes to them are not tracked, and any unflushed pending changes in the session are
        // discarded.
        session.clear();
        return rst;

    }



    /**
     * 根据查询条件获取实体对象个数
     * @param queryParams 查询条件
     * @param relaParams 关联对象
     * @return long
     * @see com.lansatro.common.dao.Dao#getEntityCount(java.util.List, java.util.List)
     */
    public long getEntityCount(List<QueryParam> queryParams,
                               List<RelaParam> relaParams) {

        // This count uses the simple class name as the entity name, whereas the list overloads use
        // the fully qualified name.
        Class<T> clazz = (Class<T>) ((ParameterizedType) getClass()
                .getGenericSuperclass()).getActualTypeArguments()[0];
        String className = clazz.getSimpleName();
        return getEntityCount(queryParams, relaParams, className);
    }

    /**
     * 根据查询条件获取实体对象个数
     * @param queryParams
     * @param relaParams
     * @param entityName
     * @return long
     * @see com.lansatro.common.dao.Dao#getEntityCount(java.util.List, java.util.List,
     *		java.lang.String)
     */
    public long getEntityCount(List<QueryParam> queryParams,
                               List<RelaParam> relaParams, String entityName) {
        // Repeats the join and condition building of getEntitiesP for a count-only query, without
        // DISTINCT. Placeholder names must stay in step with that method.
        List<QueryParam> qps = queryParams;
        StringBuilder relaStr = new StringBuilder("");
        if (relaParams != null) {
            for (int i = 0; i < relaParams.size(); i++) {
                RelaParam rp = relaParams.get(i);
                relaStr.append(",").append(rp.getEntityName()).append(" AS ")
                        .append(getParamTypeName(rp.getEntityName()));
            }

        }

        // COUNT(obj) is always built here. Unlike getEntitiesP, there is no DISTINCT option, so
        // the count can exceed the number of distinct entities when joins multiply rows.
        StringBuilder totalStr = new StringBuilder("");
            totalStr.append("SELECT COUNT(obj").append(") FROM ")
                    .append(entityName).append(" AS obj");
            totalStr
                    .append(relaStr);
            totalStr.append(" WHERE 1=1");

        // Same rules as the list query: AssignExpression appends its raw fragment, single fields
        // bind :paramN by list position, and two-field comparisons bind nothing.
        StringBuilder constr = new StringBuilder("");
        if (queryParams != null && queryParams.size() > 0) {
            for (int i = 0; i < queryParams.size(); i++) {
                QueryParam qp = queryParams.get(i);
                StringBuilder objName = new StringBuilder(
                        getParamTypeName(qp.getParamObjectType()));
                objName.append(".").append(qp.getName());
                if (qp.getCompareType() == QueryParam.ParamCompareType.AssignExpression) {
                    constr.append(" AND ").append(qp.getName());
                } else if (StringUtils.isEmpty(qp.getName2())) { // 单个字段的查询
                    switch (qp.getCompareType()) {
                        case Equal:
                            constr.append(" AND ").append(objName).append(" = :param").append(i);
                            break;
                        case Large:
                            constr.append(" AND ").append(objName).append(" > :param").append(i);
                            break;
                        case Small:
                            constr.append(" AND ").append(objName).append(" < :param").append(i);
                            break;
                        case LargeEqual:
                            constr.append(" AND ").append(objName).append(" >= :param").append(i);
                            break;
                        case SmallEqual:
                            constr.append(" AND ").append(objName).append(" <= :param").append(i);
                            break;
                        case NotEqual:
                            constr.append(" AND (").append(objName).append(" <> :param").append(i).append(" OR ").append(objName).append(" IS NULL)");
                            break;
                        case IsNull:
                            constr.append(" AND ").append(objName).append(" IS NULL");
                            break;
                        case NotIsNull:
                            constr.append(" AND NOT ").append(objName).append(" IS NULL");
                            break;
                        case Like:
                            constr.append(" AND ").append(objName).append(" LIKE '%' || :param").append(i).append(" || '%'");
                            break;
                        case HeaderLike:
                            constr.append(" AND ").append(objName).append(" LIKE :param").append(i).append(" || '%'");
                            break;
                    }
                } else { // 两个字段的比较
                    qp = queryParams.get(i);
                    StringBuilder objName2 = new StringBuilder(
                            getParamTypeName(qp.getParamObjectType2()));
                    objName2.append(".").append(qp.getName2());
                    if (qp.getCompareType() == QueryParam.ParamCompareType.AssignExpression) {
                        constr.append(" AND ").append(qp.getName());
                    } else {
                        switch (qp.getCompareType()) {
                            case Equal:
                                constr.append(" AND ").append(objName).append(" = ").append(objName2);
                                break;
                            case Large:
                                constr.append(" AND ").append(objName).append(" > ").append(objName2);
                                break;
                            case Small:
                                constr.append(" AND ").append(objName).append(" < ").append(objName2);
                                break;
                            case LargeEqual:
                                constr.append(" AND ").append(objName).append(" >= ").append(objName2);
                                break;
                            case SmallEqual:
                                constr.append(" AND ").append(objName).append(" <= ").append(objName2);
                                break;
                            case NotEqual:
                                constr.append(" AND ").append(objName).append(" <> ").append(objName2);
                                break;
                            case IsNull:
                                constr.append(" AND ").append(objName).append(" IS NULL ");
                                break;
                            case NotIsNull:
                                constr.append(" AND NOT ").append(objName).append(" IS NULL");
                                break;
                        }
                    }
                }
            }
        }
        // The condition text is appended after WHERE 1=1, so an empty condition list counts every
        // row of the joined entities.
        totalStr.append(constr);

        Session session = getSession();
        Query totalQuery = session.createQuery(totalStr.toString());
        for (int i = 0; qps != null && i < qps.size(); i++) {
            QueryParam qp = qps.get(i);
            // Unlike getEntitiesP, conditions are not skipped when their value is null. The null
            // is bound as the parameter value.
            if (qp.getCompareType() == QueryParam.ParamCompareType.AssignExpression) {
                if (!StringUtils.isEmpty(qp.getName2())) {
                    totalQuery.setParameter(qp.getName2(), qp.getValue());
                }
            } else if ((qp.getName2() == null || qp.getName2().equals(""))
                    && qp.getCompareType() != QueryParam.ParamCompareType.IsNull
                    && qp.getCompareType() != QueryParam.ParamCompareType.NotIsNull) {
                String name = new StringBuilder("param").append(i).toString();
                totalQuery.setParameter(name, qp.getValue());
            }
        }
        // The count is cast from the Long that HQL COUNT returns and unboxed to a primitive long.
        return (long) totalQuery.uniqueResult();

    }

    /**
     * 检查排序属性名，只允许由点号分隔的标识符组成的属性路径
     * @param name 排序属性名
     * @return 排序属性名
     */
    private static String checkOrderPath(String name) {
        // Validates an ORDER BY path because it is concatenated into HQL. For example,
        // "customer.name" passes, while "a..b", ".a", "a." and "" throw IllegalArgumentException.
        if (name == null) {
            throw new IllegalArgumentException("Invalid order property: null");
        }
        // start is true wherever a new identifier segment must begin. A dot is allowed only after
        // at least one identifier character.
        boolean start = true;
        for (char c : name.toCharArray()) {
            if (c == '.' && !start) {
                start = true;
            } else if (start ? Character.isJavaIdentifierStart(c) : Character.isJavaIdentifierPart(c)) {
                start = false;
            } else {
                throw new IllegalArgumentException("Invalid order property: " + name);
            }
        }
        // Ending in the start state means the name was empty or ended with a dot.
        if (start) {
            throw new IllegalArgumentException("Invalid order property: " + name);
        }
        return name;
    }

    private String getParamTypeName(String entityName) {
        // Builds the alias for a named related entity. For example, "Customer" becomes
        // "Customer_p0", and an empty name stays empty.
        StringBuilder name = new StringBuilder(entityName);
        if (!StringUtils.isEmpty(entityName)) {
            name.append("_p0");
        }
        return name.toString();
    }

    private String getParamTypeName(Type type) {
        // With no object type, the condition targets the root alias obj. Otherwise the alias is
        // the class's simple name plus "_p0", matching the alias built for a RelaParam of that
        // name. The cast requires the Type to be a Class.
        String name = "obj";
        if (type != null) {
            name = new StringBuilder(((Class<?>) type).getSimpleName()).append("_p0")
                    .toString();
        }
        return name;
    }

    /**
     * Runs caller-written HQL with the map's entries bound by name. The result list is untyped.
     */
    public List findHqlList(String hql, Map<String, Object> paramMap) {
        Session session = getSession();
        Query q =  session.createQuery(hql);
        createQueryParameter(q, paramMap);
        return  q.list();
    }

    /**
     * hql语句查询，参数Map为空，完全使用hql语句查询，否则为参数查询
     *
     * @param hql      query
     * @param paramMap map of paramters
     * @return list of result
     */
    @Override
    public List<T> findHql(String hql, Map<String, Object> paramMap) {
        // Same as findHqlList, but the result is typed as a list of T without any check.
        Query q = getSession().createQuery(hql);
        createQueryParameter(q, paramMap);
        return q.list();
    }

    @Override
    public T findHqlUniqueResult(String hql, Map<String, Object> paramMap) {
        // uniqueResult returns null for no row and throws when more than one row is found.
        Query q = getSession().createQuery(hql);
        createQueryParameter(q, paramMap);
        return (T) q.uniqueResult();
    }

    /**
     * Like findHqlUniqueResult but without the cast to T, for scalar or projection results.
     */
    public Object findHqlUniqueObject(String hql, Map<String, Object>paramMap) {
        Query q = getSession().createQuery(hql);
        createQueryParameter(q, paramMap);
        return q.uniqueResult();
    }

    /**
     * hql语句带分页查询，参数Map为空，完全使用hql语句查询，否则为参数查询
     *
     * @param hql        query
     * @param pagingBean paging parameter
     * @param paramMap   map of paramter
     * @return list of result
     */
    @Override
    public List<T> findHql(String hql, Paging pagingBean, Map<String, Object> paramMap) {
        // The count query is formed by prefixing " select count(*) " to the caller's HQL. The HQL
        // must therefore start at its FROM clause with no SELECT of its own.
        StringBuilder totalHQL = new StringBuilder(" select count(*) ");
        totalHQL.append(hql);

        // Both the count and the page query bind the same parameter map.
        Long counts = findHqlCounts(totalHQL.toString(), paramMap);

        // The count is narrowed to int before being stored. pagingBean must not be null, and calc
        // runs after the record count is set.
        pagingBean.setRecordCount(counts.intValue());
        pagingBean.calc();

        Query query = getSession().createQuery(hql);
        createQueryParameter(query, paramMap);

        // Offset and page size come from the Paging object after calc. The fetch size hint is set
        // to the page size.
        query.setFirstResult(pagingBean.getStartIndex()).setMaxResults(pagingBean.getPageSize()).setFetchSize(pagingBean.getPageSize());
        return query.list();
    }

    /**
     * 查询返回指定的对象，参数Map为空，完全使用hql语句查询，否则为参数查询
     *
     * @param hql      query
     * @param paramMap map of parameters
     * @param <M>      class of result need to be transformed
     * @return list of parameter result
     */
    @Override
    public <M> List<M> findHqlToM(String hql, Map<String, Object> paramMap) {
        // Returns the rows of caller-written HQL under a caller-chosen element type, with no
        // conversion or check.
        Query query = getSession().createQuery(hql);
        createQueryParameter(query, paramMap);
        return query.list();
    }

    /**
     * 查询返回一个指定对象类型
     *
     * @param hql       query
     * @param paramMap  map of parameters
     * @param beanClass result of beanClass
     * @param <M>       class of result need to be transformed
     * @return list of parameter result
     */
    @Override
    public <M> List<M> findHqlToM(String hql, Map<String, Object> paramMap, Class<?> beanClass) {
        Query query = getSession().createQuery(hql);
        createQueryParameter(query, paramMap);
        // aliasToBean fills a new beanClass instance per row, matching each select alias to a
        // property of that bean.
        query.setResultTransformer(Transformers.aliasToBean(beanClass));
        return query.list();
    }

    /**
     * 查询返回指定的对象，参数Map为空，完全使用hql语句查询，否则为参数查询，带分页查询
     *
     * @param hql        query
     * @param paramMap   map of parameters
     * @param pagingBean paging parameter
     * @param <M>        class of result need to be transformed
     * @return list of parameter result
     */
    @Override
    public <M> List<M> findHqlToM(String hql, Map<String, Object> paramMap, Paging pagingBean) {

        // Same count-then-page sequence as the paged findHql. The HQL must again begin at FROM.
        StringBuilder totalHQL = new StringBuilder(" select count(*) ");
        totalHQL.append(hql);
        Long counts = findHqlCounts(totalHQL.toString(), paramMap);

        pagingBean.setRecordCount(counts.intValue());
        pagingBean.calc();

        Query query = getSession().createQuery(hql);
        createQueryParameter(query, paramMap);

        query.setFirstResult(pagingBean.getStartIndex()).setMaxResults(pagingBean.getPageSize()).setFetchSize(pagingBean.getPageSize());
        return query.list();
    }

    /**
     * sql语句查询，结果映射为实体对象
     *
     * @param sql         query
     * @param entityClass class of entity
     * @return list of querying result
     */
    @Override
    public List<?> findSql(String sql, Class<?> entityClass) {
        SQLQuery sqlQuery = getSession().createSQLQuery(sql);
        // Maps each native row to a managed instance of entityClass, so the SQL must return that
        // entity's mapped columns.
        sqlQuery.addEntity(entityClass);
        return sqlQuery.list();
    }

    /**
     * sql语句查询，参数Map为空，完全使用sql语句查询，否则为参数查询，转换为一个Bean结果
     *
     * @param sql       query
     * @param beanClass bean of beanClass
     * @param <M>       class of querying result beanClass
     * @return list of<beanClass> list of querying result
     */
    @Override
    public <M> List<M> findSqlBeanToList(String sql, Class<?> beanClass, Map<String, Object> paramMap) {
        SQLQuery sqlQuery = getSession().createSQLQuery(sql);
        if (paramMap != null) {
            // setProperties binds the map's entries to the same-named parameters of the SQL. A
            // null map runs the SQL as written.
            sqlQuery.setProperties(paramMap);
        }
        // Rows become beanClass instances by column alias, so the aliases must match the bean's
        // property names.
        sqlQuery.setResultTransformer(Transformers.aliasToBean(beanClass));
        return sqlQuery.list();
    }

    /**
     * sql语句查询，转换为Bean结果，types指定各列的Hibernate类型
     *
     * @param sql       query
     * @param beanClass bean of beanClass
     * @param paramMap  map of parameters
     * @param types     column alias to Hibernate type
     * @param <M>       class of querying result beanClass
     * @return list of querying result
     */
    public <M> List<M> findSqlBeanToList(String sql, Class<?> beanClass, Map<String, Object> paramMap, Map<String, org.hibernate.type.Type> types) {
        SQLQuery sqlQuery = getSession().createSQLQuery(sql);
        if (paramMap != null) {
            sqlQuery.setProperties(paramMap);
        }
        if (types != null) {
            // Each entry declares a column alias with an explicit Hibernate type. The value then
            // reaches the bean as that type instead of whatever the driver returns.
            for (String key :
                    types.keySet()) {
                sqlQuery.addScalar(key, types.get(key));
            }
        }
        sqlQuery.setResultTransformer(Transformers.aliasToBean(beanClass));
        return sqlQuery.list();
    }

    /**
     * sql语句分页查询，参数Map为空，完全使用sql语句查询，否则为参数查询，转换为一个Bean结果，分页集
     *
     * @param sql        query
     * @param beanClass  bean of beanClass
     * @param pagingBean page parameter
     * @param <M>        class of querying result beanClass
     * @return list of<beanClass> list of querying result
     */
    @Override
    public <M> List<M> findSqlBeanToList(String sql, Class<?> beanClass, Paging pagingBean, Map<String, Object> paramMap) {
        // Counts by wrapping the caller's SQL as a derived table named totalTable, so any SELECT
        // works unchanged.
        StringBuilder totalSQL = new StringBuilder(" SELECT count(*) FROM ( ");
        totalSQL.append(sql);
        totalSQL.append(" ) totalTable ");
        // The same parameter map is bound to the count query and the page query. The count narrows
        // to int when stored in the Paging object.
        BigInteger counts = findSqlCounts(totalSQL.toString(), paramMap);
        pagingBean.setRecordCount(counts.intValue());
        pagingBean.calc();

        SQLQuery sqlQuery = getSession().createSQLQuery(sql);
        if (paramMap != null) {
            sqlQuery.setProperties(paramMap);
        }
        // The offset and size come from the Paging object after calc, as in the HQL paged helpers.
        sqlQuery.setFirstResult(pagingBean.getStartIndex()).setMaxResults(pagingBean.getPageSize()).setFetchSize(pagingBean.getPageSize());
        sqlQuery.setResultTransformer(Transformers.aliasToBean(beanClass));
        return sqlQuery.list();
    }

    /**
     * 查询结果转换为列表分页集
     *
     * @param sql         query
     * @param entityClass class of entity
     * @param pagingBean  page parameter
     * @param <M>         class of querying result beanClass
     * @return list of<beanClass> list of querying result
     */
    @Override
    public <M> List<M> findSql(String sql, Class<?> entityClass, Paging pagingBean) {
        // No count is run and calc is not called. The window uses whatever start index and page
        // size the Paging object already holds.
        SQLQuery sqlQuery = getSession().createSQLQuery(sql);
        sqlQuery.addEntity(entityClass);
        sqlQuery.setFirstResult(pagingBean.getStartIndex()).setMaxResults(pagingBean.getPageSize()).setFetchSize(pagingBean.getPageSize());
        return sqlQuery.list();
    }

    /**
     * sql语句查询，返回记录数
     *
     * @param sql      query
     * @param paramMap map of parameter
     * @return count
     */
    @Override
    public BigInteger findSqlCounts(String sql, Map<String, Object> paramMap) {
        SQLQuery sqlQuery = getSession().createSQLQuery(sql);
        if (paramMap != null) {
            sqlQuery.setProperties(paramMap);
        }
        // The cast expects the driver to return the count as BigInteger. Any other numeric type
        // raises a ClassCastException.
        return (BigInteger) sqlQuery.uniqueResult();
    }

    /**
     * hql语句查询，返回记录数
     *
     * @param hql      query
     * @param paramMap map of parameter
     * @return count
     */
    @Override
    public Long findHqlCounts(String hql, Map<String, Object> paramMap) {
        Query query = getSession().createQuery(hql);
        createQueryParameter(query, paramMap);
        // HQL count queries yield Long. findHql and findHqlToM call intValue on the result.
        return (Long) query.uniqueResult();
    }

    /**
     * sql语句修改, 包括Insert，Update，Delete sql语句
     *
     * @param sql      query
     * @param paramMap map of parameter
     * @return integer of updating counts
     */
    @Override
    public Integer executeUpdateSql(String sql, Map<String, Object> paramMap) {
        // Native insert, update or delete. It returns the affected row count.
        SQLQuery sqlQuery = getSession().createSQLQuery(sql);
        if (paramMap != null) {
            sqlQuery.setProperties(paramMap);
        }
        return sqlQuery.executeUpdate();
    }

    /**
     * hql语句修改, 包括Insert，Update，Delete hql语句
     *
     * @param hql      query
     * @param paramMap map of parameter
     * @return integer of updating counts
     */
    @Override
    public Integer executeUpdateHql(String hql, Map<String, Object> paramMap) {
        Query query = getSession().createQuery(hql);
        if (paramMap != null) {
            // Binds the map with setProperties instead of createQueryParameter, so collection
            // values are not expanded through setParameterList here.
            query.setProperties(paramMap);
        }
        return query.executeUpdate();
    }

    @Override
    public void flush() {
        // Sends pending changes of the current session to the database without committing.
        getSession().flush();
    }

    @Override
    public T load(String id) {
        // load may return an uninitialised proxy without querying. A missing row then surfaces as
        // an exception on first access rather than as null.
        Class<T> entityClass = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        return (T) getSession().load(entityClass, id);
    }

    /**
     * sql语句查询，返回唯一结果
     *
     * @param sql         query
     * @param entityClass class of persistence
     * @param <M>         类型
     * @return unique result
     */
    @Override
    public <M> M findSqlBeanToUniqueResult(String sql, Class<?> entityClass, Map<String, Object> paramMap) {
        // Uses the same alias-to-bean mapping as findSqlBeanToList, but expects at most one row.
        SQLQuery sqlQuery = getSession().createSQLQuery(sql);
        if (paramMap != null) {
            sqlQuery.setProperties(paramMap);
        }
        sqlQuery.setResultTransformer(Transformers.aliasToBean(entityClass));
        // Returns null for no row and throws when more than one row is found.
        return (M) sqlQuery.uniqueResult();
    }

    @Override
    public void evict(T t) {
        // Detaches one instance so later changes to it are neither tracked nor flushed.
        getSession().evict(t);
    }


    /**
     * Shared binder for the HQL helpers. A null map binds nothing, so the HQL must contain no
     * named parameters.
     */
    private void createQueryParameter(Query query, Map<String, Object> paramMap) {
        if (paramMap != null) {
            Iterator<String> keys = paramMap.keySet().iterator();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = paramMap.get(key);
                // Collections and object arrays are bound as parameter lists, which expand an IN
                // (:key) placeholder to one value per element. Any other value is bound as a
                // single parameter.
                if (value instanceof Collection) {
                    query.setParameterList(key, (Collection) value);
                } else if (value instanceof Object[]) {
                    query.setParameterList(key, (Object[]) value);
                } else {
                    query.setParameter(key, value);
                }
            }
        }
    }

}
