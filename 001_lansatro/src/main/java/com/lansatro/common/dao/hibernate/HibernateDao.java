package com.lansatro.common.dao.hibernate;

import com.lansatro.common.dao.Dao;
import com.lansatro.common.dao.EntityOrder;
import com.lansatro.common.dao.QueryParam;
import com.lansatro.common.dao.QueryParam.ParamCompareType;
import com.lansatro.common.kfbase.entity.DomainObject;
import com.lansatro.common.kfbase.entity.EntityQueryParam;
import com.lansatro.common.kfbase.entity.Paging;
import com.lansatro.common.kfbase.entity.RelaParam;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.Hibernate;
import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.SQLQuery;
import org.hibernate.Session;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.orm.hibernate3.HibernateCallback;
import org.springframework.orm.hibernate3.HibernateTemplate;

/**
 * 泛型DAO基类
 * 
 * @param <T> DAO对应类型
 */
public abstract class HibernateDao<T extends DomainObject, Q extends EntityQueryParam>
        implements
            Dao<T, Q> {

    /**
     * Hibernate操作的主模板
     * 
     */
    private HibernateTemplate template;

    /**
     * 获取Hibernate模板
     * 
     * @return Hibernate模板
     */
    public HibernateTemplate getTemplate() {
        return template;
    }

    /**
     * 实现Hibernate模板注入
     * 
     * @param template Hibernate模板
     */
    @Autowired
    public void setTemplate(HibernateTemplate template) {
        this.template = template;
    }

    /**
     * 保存前操作
     */
    protected void beforeSave(T entity) {
    }

    /** 查询参数 */
    private List<QueryParam> qps = null;
    /** 分页参数 */
    private Paging queryPaging = null;
    /** 对象查询语句 */
    private String sqlString = null;
    /** 总记录数查询语句 */
    private String totalSqlString = null;

    @Override
    public void executeSql(final String sql) {
        // The statement is run as native SQL, not HQL, through the template's session; nothing is
        // returned.
        template.execute(new HibernateCallback<T>() {
            public T doInHibernate(Session session) throws HibernateException,
                    SQLException {
                SQLQuery sqlq = session.createSQLQuery(sql);
                sqlq.executeUpdate();
                return null;
            }
        });
    }

    @Override
    public T save(T entity) {
        if (entity != null) {
            beforeSave(entity);
            // An empty id means a new entity and is inserted; any other id is treated as existing
            // and updated.
            if (StringUtils.isEmpty(entity.getId())) {
                // The entity name passed to Hibernate is the simple class name, so the mapping
                // must be registered under that name.
                template.save(entity.getClass().getSimpleName(), entity);
            } else {
                template.update(entity.getClass().getSimpleName(), entity);
            }
            // Flushing right away makes constraint errors surface during this call rather than at
            // commit.
            template.flush();
        }
        return entity;
    }

    @Override
    public void save(List<T> entities) {
        if (entities != null && entities.size() > 0) {
            // beforeSave is not run for list saves, and each entity is flushed on its own before
            // the next is written.
            for (T entity : entities) {
                if (StringUtils.isEmpty(entity.getId())) {
                    template.save(entity.getClass().getSimpleName(), entity);
                } else {
                    template.update(entity.getClass().getSimpleName(), entity);
                }
                template.flush();
            }
        }
    }

    @Override
    public T save(T entity, String entityName) {
        if (entity != null) {
            // This variant also skips beforeSave and uses the given entityName for the mapping.
            if (StringUtils.isEmpty(entity.getId())) {
                getTemplate().save(entityName, entity);
            } else {
                getTemplate().update(entityName, entity);
            }
            getTemplate().flush();
        }
        return entity;
    }

    @Override
    public void delete(String entityId) {
        // Passing null as entity name looks the entity up by its class; a missing id is silently
        // ignored.
        T entity = getEntity(entityId, null);
        if (entity != null) {
            template.delete(entity);
            template.flush();
        }
    }

    @Override
    public T getEntity(String entityId, String entityName) {
        // 使用反射根据类范型，获取实体类型
        @SuppressWarnings("unchecked")
        Class<T> clazz = (Class<T>) ((ParameterizedType) getClass()
                .getGenericSuperclass()).getActualTypeArguments()[0];

        T entity = null;
        if (!StringUtils.isEmpty(entityName)) {
            entity = (T) template.get(entityName, entityId);
        } else {
            entity = (T) template.get(clazz, entityId);
        }
        // 加载实体
        Hibernate.initialize(entity);

        return entity;
    }

    @Override
    public List<T> getEntities(Q query) {

        // The query may be null: then no conditions, no order and no paging are applied.
        return getEntities(buildQueryParams(query),
                buildEntityOrders(query),
                query != null ? query.getPaging() : null,
                query);
    }

    @Override
    public List<QueryParam> buildQueryParams(Q query) {

        // Only id and name are turned into equality conditions; empty values add nothing.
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

    @Override
    public long getEntityCount(Q query) {
        return getEntityCount(buildQueryParams(query), buildRealParams(query));
    }

    @Override
    public List<EntityOrder> buildEntityOrders(Q query) {

        if (query != null && query.getOrders() != null) {
            // Caller orders are passed through as given; null means no ORDER BY.
            return query.getOrders();
        }
        return null;
    }

    /**
     * 构建按display_order排序的规则
     * 
     * @return display_order排序规则
     */
    protected List<EntityOrder> buildDisplayOrders() {
        List<EntityOrder> orders = new ArrayList<EntityOrder>();
        EntityOrder eo = new EntityOrder("displayOrder");
        orders.add(eo);
        return orders;
    }

    @Override
    public List<RelaParam> buildRealParams(Q query) {
        // No related entities are joined by default.
        return null;
    }

    @Override
    public List<T> getEntities(List<QueryParam> queryParams,
            List<EntityOrder> orderLists, Paging paging) {
        // The default list query takes the entity name from the fully qualified class name.
        return getEntities(queryParams, null, orderLists, paging);
    }

    /**
     * 获取多个实体集合
     * 
     * @param query 相关参数
     * @return 实体集合
     */
    public List<T> getEntities(List<QueryParam> queryParams,
            List<EntityOrder> orderLists, Paging paging, Q query) {

        return getEntities(queryParams,
                buildRealParams(query),
                orderLists,
                paging);
    }

    @Override
    public List<T> getEntities(List<QueryParam> queryParams,
            List<RelaParam> relaParams, List<EntityOrder> orderLists,
            Paging paging) {

        // 使用反射根据类范型，获取实体类型
        @SuppressWarnings("unchecked")
        Class<T> clazz = (Class<T>) ((ParameterizedType) getClass()
                .getGenericSuperclass()).getActualTypeArguments()[0];
        String className = clazz.getName();

        return getEntities(queryParams,
                relaParams,
                orderLists,
                paging,
                className);
    }

    @Override
    public List<T> getEntities(List<QueryParam> queryParams,
            List<RelaParam> relaParams, List<EntityOrder> orderLists,
            Paging paging, String entityName) {
        return getEntities(queryParams,
                relaParams,
                orderLists,
                paging,
                entityName,
                false);
    }

    @Override
    public List<T> getEntities(List<QueryParam> queryParams,
            List<RelaParam> relaParams, List<EntityOrder> orderLists,
            Paging paging, String entityName, boolean isDistinct) {

        return getEntitiesP(queryParams,
                relaParams,
                orderLists,
                paging,
                entityName,
                isDistinct);
    }

    @Override
    public List<T> getEntities(List<QueryParam> queryParams,
            List<RelaParam> relaParams, List<EntityOrder> orderLists,
            Paging paging, String entityName, boolean isDistinct,
            String selectSql) {

        return getEntitiesP(queryParams,
                relaParams,
                orderLists,
                paging,
                entityName,
                isDistinct,
                selectSql);
    }

    /**
     * 获取多个实体集合
     * 
     * @param queryParams 查询条件参数
     * @param orderLists 排序参数
     * @param paging 分页参数
     * @param isDistinct 是否去重
     * @return 对应实体集合；若找不到则返回空
     */
    public <P> List<P> getEntitiesP(List<QueryParam> queryParams,
            List<RelaParam> relaParams, List<EntityOrder> orderLists,
            Paging paging, String entityName, boolean isDistinct) {
        List<P> rst = getEntitiesP(queryParams,
                relaParams,
                orderLists,
                paging,
                entityName,
                isDistinct,
                null);

        return rst;
    }

    @Override
    public <P> List<P> getEntitiesP(List<QueryParam> queryParams,
            List<RelaParam> relaParams, List<EntityOrder> orderLists,
            Paging paging, String entityName, boolean isDistinct,
            String selectSql) {

        // The callback below reads these fields rather than locals, so every call overwrites the
        // query text, parameters and paging left by the previous one.
        qps = queryParams;
        queryPaging = paging;

        // 确定要查询的SQL语句
        StringBuilder str = new StringBuilder();

        // 查询语句
        if (!StringUtils.isEmpty(selectSql)) {
            str.append(selectSql);
        } else {
            str.append("SELECT ");
            if (isDistinct) {
                str.append(" DISTINCT");
            }
            // The root entity is always aliased obj; every condition without a second object type
            // and every ORDER BY term is written against that alias.
            str.append(" obj FROM ").append(entityName).append(" AS obj ");
        }

        // 相关参数放置在From之后，使用,分割
        StringBuilder relaStr = new StringBuilder("");
        // Related entities are joined with commas as a cross product; e.g. entity name Dept
        // becomes ", Dept AS Dept_p0", and the matching conditions must come from queryParams.
        if (relaParams != null) {
            for (RelaParam rp : relaParams) {
                relaStr.append(",").append(rp.getEntityName())
                        .append(" AS ")
                        .append(getParamTypeName(rp.getEntityName()));
            }
        }
        str.append(relaStr);
        // WHERE 1=1 lets every condition below start with " AND " without tracking whether it is
        // the first one.
        str.append(" WHERE 1=1");

        // 查询总记录数的语句
        StringBuilder totalStr = new StringBuilder("");
        // The count query is built only when paging is requested (pageSize > 0); with isDistinct
        // it counts DISTINCT obj so the total matches the distinct rows returned.
        if (paging != null && paging.getPageSize() > 0) {
            totalStr.append("SELECT COUNT(");
            if (isDistinct) {
                totalStr.append(" DISTINCT ");
            }
            totalStr.append("obj) FROM ").append(entityName).append(" AS obj");
            totalStr.append(relaStr);
            totalStr.append(" WHERE 1=1");
        }

        // where语句
        StringBuilder constr = new StringBuilder("");
        if (queryParams != null && queryParams.size() > 0) {

            // Placeholders are named param + list index, so they may skip numbers (an IsNull at
            // index 1 leaves no param1); the binding loop uses the same index so names line up.
            for (int i = 0; i < queryParams.size(); i++) {

                QueryParam qp = queryParams.get(i);
                StringBuilder objName = new StringBuilder(
                        getParamTypeName(qp.getParamObjectType()));
                objName.append(".").append(qp.getName());
                // AssignExpression puts getName() into the HQL verbatim, e.g. "obj.age > :minAge";
                // its value is bound under getName2(), e.g. "minAge".
                if (qp.getCompareType() == ParamCompareType.AssignExpression) {
                    constr.append(" AND ").append(qp.getName());
                } else if (StringUtils.isEmpty(qp.getName2())) {
                    switch (qp.getCompareType()) {
                        case Equal :
                            constr.append(" AND ").append(objName)
                                    .append(" = :param").append(i);
                            break;
                        case Large :
                            constr.append(" AND ").append(objName)
                                    .append(" > :param").append(i);
                            break;
                        case Small :
                            constr.append(" AND ").append(objName)
                                    .append(" < :param").append(i);
                            break;
                        case LargeEqual :
                            constr.append(" AND ").append(objName)
                                    .append(" >= :param").append(i);
                            break;
                        case SmallEqual :
                            constr.append(" AND ").append(objName)
                                    .append(" <= :param").append(i);
                            break;
                        // A plain "<>" is never true for a NULL column, so the explicit IS NULL
                        // keeps rows with no value in the "not equal" result.
                        case NotEqual :
                            constr.append(" AND (").append(objName)
                                    .append(" <> :param").append(i)
                                    .append(" OR ").append(objName)
                                    .append(" IS NULL)");
                            break;
                        case IsNull :
                            constr.append(" AND ").append(objName)
                                    .append(" IS NULL");
                            break;
                        case NotIsNull :
                            constr.append(" AND NOT ").append(objName)
                                    .append(" IS NULL");
                            break;
                        // Like matches the value anywhere in the column; HeaderLike below matches
                        // only as a prefix. Wildcards inside the value itself are not escaped.
                        case Like :
                            constr.append(" AND ").append(objName)
                                    .append(" LIKE '%' || :param").append(i)
                                    .append(" || '%'");
                            break;
                        case HeaderLike :
                            constr.append(" AND ").append(objName)
                                    .append(" LIKE :param").append(i)
                                    .append(" || '%'");
                            break;
                    }
                } else {

                    // With getName2() set, two properties are compared to each other and no
                    // parameter is bound; Like and HeaderLike add no condition in this branch.
                    QueryParam qp2 = queryParams.get(i);
                    StringBuilder objName2 = new StringBuilder(
                            getParamTypeName(qp2.getParamObjectType2()));
                    objName2.append(".").append(qp.getName2());

                    if (qp.getCompareType() == ParamCompareType.AssignExpression) {
                        constr.append(" AND ").append(qp.getName());
                    } else {
                        switch (qp2.getCompareType()) {
                            case Equal :
                                constr.append(" AND ").append(objName)
                                        .append(" = ").append(objName2);
                                break;
                            case Large :
                                constr.append(" AND ").append(objName)
                                        .append(" > ").append(objName2);
                                break;
                            case Small :
                                constr.append(" AND ").append(objName)
                                        .append(" < ").append(objName2);
                                break;
                            case LargeEqual :
                                constr.append(" AND ").append(objName)
                                        .append(" >= ").append(objName2);
                                break;
                            case SmallEqual :
                                constr.append(" AND ").append(objName)
                                        .append(" <= ").append(objName2);
                                break;
                            case NotEqual :
                                constr.append(" AND ").append(objName)
                                        .append(" <> ").append(objName2);
                                break;
                            case IsNull :
                                constr.append(" AND ").append(objName)
                                        .append(" IS NULL ");
                                break;
                            case NotIsNull :
                                constr.append(" AND NOT ").append(objName)
                                        .append(" IS NULL");

                                break;
                        }
                    }
                }
            }
        }

        // 排序语句
        StringBuilder orderStr = new StringBuilder();
        if (orderLists != null && orderLists.size() > 0) {
            // Only the first order term gets ORDER BY; later ones are joined with commas, and all
            // are resolved against the root alias obj.
            EntityOrder eo = orderLists.get(0);
            orderStr.append(new StringBuilder(" ORDER BY ").append("obj.")
                    .append(checkOrderName(eo.getName())).toString());
            if (eo.isDesc()) {
                orderStr.append(" DESC ");
            }
            for (int i = 1; i < orderLists.size(); i++) {
                eo = orderLists.get(i);
                orderStr.append(new StringBuilder(" ,").append("obj.")
                        .append(checkOrderName(eo.getName())).toString());
                if (eo.isDesc()) {
                    orderStr.append(" DESC ");
                }
            }
        }

        str.append(constr).append(orderStr);

        // The count query gets the same conditions but no ORDER BY.
        if (queryPaging != null && queryPaging.getPageSize() > 0) {
            // 添加查询条件
            totalStr.append(constr);
        }

        // 查询并返回
        sqlString = str.toString();
        totalSqlString = totalStr.toString();

        List<P> rst = template.executeFind(new HibernateCallback<List<P>>() {

            @Override
            public List<P> doInHibernate(Session session)
                    throws HibernateException, SQLException {
                Query query = session.createQuery(sqlString);
                Query totalQuery = null;
                if (queryPaging != null && queryPaging.getPageSize() > 0) {
                    totalQuery = session.createQuery(totalSqlString);
                }
                for (int i = 0; i < qps.size(); i++) {
                    QueryParam qp = qps.get(i);
                    // A parameter whose value is null is not bound at all.
                    if (qp.getValue() != null) {
                        if (qp.getCompareType() == ParamCompareType.AssignExpression) {

                            if (qp.getName2() != null) {
                                query.setParameter(qp.getName2(), qp.getValue());
                                if (queryPaging != null
                                        && queryPaging.getPageSize() > 0) {
                                    totalQuery.setParameter(qp.getName2(),
                                            qp.getValue());
                                }
                            }
                        } else if ((qp.getName2() == null || qp.getName2()
                                .equals(""))
                                && (qp.getCompareType() != ParamCompareType.IsNull && qp.getCompareType() != ParamCompareType.NotIsNull)) {

                            String name = new StringBuilder("param").append(i)
                                    .toString();
                            query.setParameter(name, qp.getValue());
                            if (queryPaging != null
                                    && queryPaging.getPageSize() > 0) {
                                totalQuery.setParameter(name, qp.getValue());
                            }
                        }
                    }
                }

                // 查询需要分页的数据
                if (queryPaging != null && queryPaging.getPageSize() > 0) {
                    // 计算分页信息
                    if (queryPaging.getPage() <= 0) {
                        queryPaging.setPage(1);
                    }

                    // 查询总纪录数，并进行校正
                    Object ocount = totalQuery.uniqueResult();
                    // HQL COUNT yields a Long, hence the cast.
                    queryPaging.setRecordCount((Long) ocount);

                    // Worked example: 45 records with pageSize 20 give ceil(2.25) = 3 pages; a
                    // requested page 5 is pulled back to 3, so firstResult = (3 - 1) * 20 = 40 and
                    // maxResults = 20.
                    queryPaging.setPageCount((int) Math.ceil(queryPaging.getRecordCount()
                            * 1.0 / queryPaging.getPageSize()));

                    if (queryPaging.getPage() > queryPaging.getPageCount()) {
                        queryPaging.setPage(queryPaging.getPageCount());
                    }
                    // 查询当前页数据
                    if (queryPaging.getRecordCount() > 0) {
                        query.setFirstResult((queryPaging.getPage() - 1)
                                * queryPaging.getPageSize());
                        query.setMaxResults(queryPaging.getPageSize());
                    }
                }
                List<P> rst = query.list();
                // Clearing the session evicts everything just loaded, so the returned objects are
                // detached from this session.
                session.clear();
                return rst;
            }
        });
        return rst;
    }

    @Override
    public long getEntityCount(List<QueryParam> queryParams,
            List<RelaParam> relaParams) {
        // 使用反射根据类范型，获取实体类型
        @SuppressWarnings("unchecked")
        Class<T> clazz = (Class<T>) ((ParameterizedType) getClass()
                .getGenericSuperclass()).getActualTypeArguments()[0];
        // The count uses the simple class name as entity name, whereas the default list query uses
        // the fully qualified name.
        String className = clazz.getSimpleName();

        return getEntityCount(queryParams, relaParams, className);
    }

    /**
     * 获取符合条件的实体数量
     * 
     * @param queryParams 查询条件参数
     * @param relaParams 相关参数
     * @param entityName 实体名称
     * @return 记录数
     */
    @Override
    public long getEntityCount(List<QueryParam> queryParams,
            List<RelaParam> relaParams, String entityName) {
        // Only the parameters pass through the shared field; the count text stays in a local
        // builder.
        qps = queryParams;
        // 确定要查询的SQL语句
        // 相关参数放置在WHERE之前，使用,分割
        StringBuilder relaStr = new StringBuilder("");
        if (relaParams != null) {
            for (RelaParam rp : relaParams) {
                relaStr.append(",").append(rp.getEntityName())
                        .append(" AS ")
                        .append(getParamTypeName(rp.getEntityName()));
            }
        }
        // 查询总记录数的语句
        StringBuilder totalStr = new StringBuilder("");
        totalStr.append("SELECT COUNT(obj) FROM ").append(entityName)
                .append(" AS obj");
        totalStr.append(relaStr);
        totalStr.append(" WHERE 1=1");
        // where语句
        StringBuilder constr = new StringBuilder("");
        if (queryParams != null && queryParams.size() > 0) {
            for (int i = 0; i < queryParams.size(); i++) {
                QueryParam qp = queryParams.get(i);
                StringBuilder objName = new StringBuilder(
                        getParamTypeName(qp.getParamObjectType()));
                objName.append(".").append(qp.getName());
                if (qp.getCompareType() == ParamCompareType.AssignExpression) {
                    constr.append(" AND ").append(qp.getName());
                } else if (StringUtils.isEmpty(qp.getName2())) {
                    switch (qp.getCompareType()) {
                        case Equal :
                            constr.append(" AND ").append(objName)
                                    .append(" = :param").append(i);
                            break;
                        case Large :
                            constr.append(" AND ").append(objName)
                                    .append(" > :param").append(i);
                            break;
                        case Small :
                            constr.append(" AND ").append(objName)
                                    .append(" < :param").append(i);
                            break;
                        case LargeEqual :
                            constr.append(" AND ").append(objName)
                                    .append(" >= :param").append(i);
                            break;
                        case SmallEqual :
                            constr.append(" AND ").append(objName)
                                    .append(" <= :param").append(i);
                            break;
                        case NotEqual :
                            constr.append(" AND (").append(objName)
                                    .append(" <> :param").append(i)
                                    .append(" OR ").append(objName)
                                    .append(" IS NULL)");
                            break;
                        case IsNull :
                            constr.append(" AND ").append(objName)
                                    .append(" IS NULL");
                            break;
                        case NotIsNull :
                            constr.append(" AND NOT ").append(objName)
                                    .append(" IS NULL");
                            break;
                        case Like :
                            constr.append(" AND ").append(objName)
                                    .append(" LIKE '%' || :param").append(i)
                                    .append(" || '%'");
                            break;
                        case HeaderLike :
                            constr.append(" AND ").append(objName)
                                    .append(" LIKE :param").append(i)
                                    .append(" || '%'");
                            break;
                    }
                } else {
                    QueryParam qp2 = queryParams.get(i);
                    StringBuilder objName2 = new StringBuilder(
                            getParamTypeName(qp2.getParamObjectType2()));
                    objName2.append(".").append(qp.getName2());
                    if (qp.getCompareType() == ParamCompareType.AssignExpression) {
                        constr.append(" AND ").append(qp.getName());
                    } else {
                        switch (qp2.getCompareType()) {
                            case Equal :
                                constr.append(" AND ").append(objName)
                                        .append(" = ").append(objName2);
                                break;
                            case Large :
                                constr.append(" AND ").append(objName)
                                        .append(" > ").append(objName2);
                                break;
                            case Small :
                                constr.append(" AND ").append(objName)
                                        .append(" < ").append(objName2);
                                break;
                            case LargeEqual :
                                constr.append(" AND ").append(objName)
                                        .append(" >= ").append(objName2);
                                break;
                            case SmallEqual :
                                constr.append(" AND ").append(objName)
                                        .append(" <= ").append(objName2);
                                break;
                            case NotEqual :
                                constr.append(" AND ").append(objName)
                                        .append(" <> ").append(objName2);
                                break;
                            case IsNull :
                                constr.append(" AND ").append(objName)
                                        .append(" IS NULL ");
                                break;
                            case NotIsNull :
                                constr.append(" AND NOT ").append(objName)
                                        .append(" IS NULL");
                                break;
                        }
                    }
                }
            }
        }
        // 查询总记录数的语句
        totalStr.append(constr);
        // 查询并返回
        Long rst = template.execute(new HibernateCallback<Long>() {
            @Override
            public Long doInHibernate(Session session)
                    throws HibernateException, SQLException {
                Query totalQuery = session.createQuery(totalStr.toString());
                for (int i = 0; i < qps.size(); i++) {
                    QueryParam qp = qps.get(i);
                    // Unlike the list query, values here are bound even when null.
                    if (qp.getCompareType() == ParamCompareType.AssignExpression) {

                        if (qp.getName2() != null) {
                            totalQuery.setParameter(qp.getName2(),
                                    qp.getValue());
                        }
                    } else if ((qp.getName2() == null || qp.getName2()
                            .equals(""))
                            && (qp.getCompareType() != ParamCompareType.IsNull && qp.getCompareType() != ParamCompareType.NotIsNull)) {

                        String name = new StringBuilder("param").append(i)
                                .toString();
                        totalQuery.setParameter(name, qp.getValue());
                    }
                }
                // The cast relies on COUNT returning a Long; no rows still yields 0, not null.
                return (Long) totalQuery.uniqueResult();
            }
        });
        return rst;
    }

    /**
     * 获取实体名称
     * 
     * @param entityName 实体对象类型
     * @return 实体名称
     */
    private String getParamTypeName(String entityName) {
        StringBuilder name = new StringBuilder(entityName);
        if (!StringUtils.isEmpty(entityName)) {
            // A non-empty name gets the _p0 suffix, producing the same alias as the FROM clause
            // uses for that related entity, e.g. Dept becomes Dept_p0.
            name.append("_p0");
        }
        return name.toString();
    }

    /**
     * 校验排序属性名称（属性路径，以.分隔）
     * 
     * @param name 排序属性名称
     * @return 排序属性名称
     */
    private String checkOrderName(String name) {
        if (StringUtils.isEmpty(name)) {
            throw new IllegalArgumentException("Invalid order property: "
                    + name);
        }
        // The -1 limit keeps trailing empty segments, so "a." and "a..b" are rejected along with
        // "name desc" or "a,b"; "dept.name" passes.
        for (String part : name.split("\\.", -1)) {
            if (part.isEmpty()
                    || !Character.isJavaIdentifierStart(part.charAt(0))) {
                throw new IllegalArgumentException("Invalid order property: "
                        + name);
            }
            for (int i = 1; i < part.length(); i++) {
                if (!Character.isJavaIdentifierPart(part.charAt(i))
                        || Character.isIdentifierIgnorable(part.charAt(i))) {
                    throw new IllegalArgumentException(
                            "Invalid order property: " + name);
                }
            }
        }
        return name;
    }

    private String getParamTypeName(Type t) {
        // A null type resolves to obj, the alias of the queried root entity.
        String name = "obj";
        if (t != null) {
            name = new StringBuilder(t.getClass().getName()).append("_p0")
                    .toString();
        }
        return name;
    }
}
