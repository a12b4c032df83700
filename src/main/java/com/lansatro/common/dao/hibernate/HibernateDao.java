/*
 * Generic data access over Spring's HibernateTemplate. Saving picks insert or update by whether
 * the id is empty. Single lookups and the built queries take the entity class from the subclass's
 * first generic type argument. getEntitiesP and getEntityCount turn QueryParam, RelaParam and
 * EntityOrder lists into HQL over the alias obj, bind values as :param<i>, and with a positive
 * page size first run a count query that rewrites the caller's Paging. The remaining helpers run
 * caller-written HQL or native SQL with named-parameter maps, optional alias-to-bean mapping, and
 * count-then-page variants that call findHqlCounts or findSqlCounts before fetching the page.
 */
package com.lansatro.common.dao.hibernate;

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
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.Hibernate;
import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.SQLQuery;
import org.hibernate.Session;
import org.hibernate.transform.Transformers;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.orm.hibernate3.HibernateCallback;
import org.springframework.orm.hibernate3.HibernateTemplate;

/**
 * 基于HibernateTemplate的通用DAO实现。
 */
public abstract class HibernateDao<T extends DomainObject, Q extends EntityQueryParam> implements Dao<T, Q>{
	/**
	 * Shared by every method and set by Spring through the setter; any call made before injection
	 * dereferences null.
	 */
	private HibernateTemplate template;

	public HibernateTemplate getTemplate() {
		return template;
	}
	@Autowired
	public void setTemplate(HibernateTemplate template) {
		this.template = template;
	}
	
	/**
	 * 保存前调用。<br/>
	 * 默认不执行任何操作。<br/>
	 * 
	 * @param entity
	 * @see com.lansatro.common.dao.Dao#save(DomainObject)
	 */
	protected void beforeSave(T entity) {
	}	
	
	/**
	 * {@inheritDoc}
	 * <p>
	 * 在hibernate 会话中执行sql语句<br/>
	 * 
	 * </p>
	 * 
	 * @param sql
	 * @see com.lansatro.common.dao.Dao#executeSql
	 */
	public void executeSql(final String sql) {
		// The affected-row count from executeUpdate is discarded and the callback returns null, so
		// callers get no result.
		template.execute(new HibernateCallback<T>() {
			public T doInHibernate(Session session) throws HibernateException,
			SQLException {
				SQLQuery sqlq = session.createSQLQuery(sql);
				sqlq.executeUpdate();
				return null;
			}
		});
	}
	
	/**
	 * {@inheritDoc}
	 * <p>
	 * 
	 * </p>
	 * 
	 * @param entity
	 * @return
	 * @see com.lansatro.common.dao.Dao#save
	 */
	public T save(T entity) {
		// A null entity is returned unchanged with nothing written. Only this overload calls
		// beforeSave. The Hibernate entity name is the class's simple name, so the mapping must
		// register the entity under that name; the flush pushes the insert or update to the
		// database before returning.
		if (entity != null) {
			beforeSave(entity);
			if (StringUtils.isEmpty(entity.getId())) {
				template.save(entity.getClass().getSimpleName(), entity);
			} else {
				template.update(entity.getClass().getSimpleName(), entity);
			}
			template.flush();
		}
		return entity;
	}
	
	/**
	 * {@inheritDoc}
	 * <p>
	 * 
	 * </p>
	 * 
	 * @param entities
	 * @see com.lansatro.common.dao.Dao#save
	 */
	public void save(List<T> entities) {
		// Each entity is flushed on its own, and beforeSave is not called here. A null element
		// fails at getId.
		if (entities != null && entities.size() > 0) {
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
	
	/**
	 * {@inheritDoc}
	 * <p>
	 * 
	 * </p>
	 * 
	 * @param entity
	 * @param entityName
	 * @return
	 * @see com.lansatro.common.dao.Dao#save
	 */
	public T save(T entity, String entityName) {
		// Same insert-or-update choice as save(T), but under the caller's entity name and without
		// beforeSave.
		if (entity != null) {
			if (StringUtils.isEmpty(entity.getId())) {
				getTemplate().save(entityName, entity);
			} else {
				getTemplate().update(entityName, entity);
			}
			getTemplate().flush();
		}
		return entity;
	}
	
	/**
	 * {@inheritDoc}
	 * <p>
	 * 
	 * </p>
	 * 
	 * @param entityId
	 * @see com.lansatro.common.dao.Dao#delete
	 */
	public void delete(String entityId) {
		// Looks the row up through the generic entity class; an unknown id leaves nothing to
		// delete, so the call quietly does nothing.
		T entity = getEntity(entityId, null);
		if (entity != null) {
			template.delete(entity);
			template.flush();
		}
	}	
	
	/**
	 * {@inheritDoc}
	 * <p>
	 * 根据ID查询实体类<br/>
	 * </p>
	 * 
	 * @param entityId
	 * @param entityName
	 * @return
	 * @see com.lansatro.common.dao.Dao#getEntity
	 */
	@SuppressWarnings("unchecked")
	public T getEntity(String entityId, String entityName) {
		// Reads T from the runtime class's direct generic superclass. This needs the concrete DAO
		// to extend HibernateDao with real type arguments; otherwise the cast to ParameterizedType
		// fails with ClassCastException.
		Class<T> clazz =  (Class<T>) ((ParameterizedType) getClass()
				.getGenericSuperclass()).getActualTypeArguments()[0];
		T entity = null; 
		if (!StringUtils.isEmpty(entityName)) {	
			entity = (T) template.get(entityName, entityId);
		} else {
			entity = template.get(clazz, entityId);
		}
		// Forces any lazy proxy to load now, so the returned object stays usable after the
		// template's session ends.
		Hibernate.initialize(entity);
		return entity;
	}
	

	

	

	
	/////////////////////////////////////////////////////////////////////////
	// 以Q query为基础的查询
	/////////////////////////////////////////////////////////////////////////
	
	/**
	 * {@inheritDoc}
	 * <p>
	 * 根据Query查询数据对象<br/>
	 * </p>
	 * 
	 * @param query
	 * @return
	 * @see com.lansatro.common.dao.Dao#getEntities
	 */
	public List<T> getEntities(Q query) {
		// With a null query this passes empty params, null orders and null paging, plus whatever
		// buildRealParams returns for null (null by default), so every row of T is listed.
		return getEntities(buildQueryParams(query), buildEntityOrders(query),
				query != null ? query.getPaging() : null, query);
	}
	
	/**
	 * {@inheritDoc}
	 * <p>
	 * 
	 * </p>
	 * 
	 * @param query
	 * @return
	 * @see com.lansatro.common.dao.Dao#buildQueryParams
	 */
	public List<QueryParam> buildQueryParams(Q query) {
		// Base filters cover only id and name, each added only when non-empty. Subclasses override
		// this to map more fields of Q into QueryParam entries.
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
	
	/**
	 * {@inheritDoc}
	 * <p>
	 * 根据组合查询Query获取查询符合条件的数据总数<br/>
	 * </p>
	 * 
	 * @param query
	 * @return
	 * @see com.lansatro.common.dao.Dao#getEntityCount
	 */
	public long getEntityCount(Q query) {
		// Counts with the same filters and related entities as getEntities(Q); ordering and paging
		// play no part in a count.
		return getEntityCount(buildQueryParams(query),buildRealParams(query));
	}

	
	/**
	 * {@inheritDoc}
	 * <p>
	 * 
	 * </p>
	 * 
	 * @param query
	 * @return
	 * @see com.lansatro.common.dao.Dao#buildEntityOrders
	 */
	public List<EntityOrder> buildEntityOrders(Q query) {
		// Returns the query's own list as is; null means no ORDER BY clause is emitted.
		if (query != null) {
			if (query.getOrders() != null) {
				return query.getOrders();
			}
		}
		return null;
	}	
	
	/**
	 * *创建显示排序规则
	 * @return
	 */
	protected List<EntityOrder> buildDisplayOrders() {
		// A single order on the displayOrder property, which getEntitiesP will prefix with obj.
		// and check through orderPropertyName.
		List<EntityOrder> orders = new ArrayList<EntityOrder>();
		EntityOrder eo = new EntityOrder("displayOrder");
		orders.add(eo);
		return orders;
	}	
	
	
	//创建关联参数
		public List<RelaParam> buildRealParams(Q query){
			// Default of null adds no extra FROM entities. Subclasses return RelaParam entries to
			// cross-join related entities under their <Name>_p0 aliases.
			return null;
		}
		
		public List<T> getEntities(List<QueryParam> queryParams, List<EntityOrder> orderLists,
				Paging paging) {
			// Passes null related entities directly, so buildRealParams is never consulted on this
			// path.
			return getEntities(queryParams, null, orderLists, paging);
		}
		
		/**
		 * *通过查询实体得到符合条件的实体列表
		 * @param queryParams
		 * @param orderLists
		 * @param paging
		 * @param query
		 * @return
		 */
		public List<T> getEntities(List<QueryParam> queryParams, List<EntityOrder> orderLists,
				Paging paging, Q query) {
			// The only difference from the three-argument overload is that related entities come
			// from buildRealParams(query).
			return getEntities(queryParams, buildRealParams(query), orderLists, paging);
		}
	
	/// 普通查询
	/**
	 * {@inheritDoc}
	 * <p>
	 * 根据Query组合查询获取数据列表<br/>
	 * </p>
	 * @param queryParams
	 * @param orderLists
	 * @param paging
	 * @return
	 * @see com.lansatro.common.dao.Dao#getEntities
	 */
	public List<T> getEntities(List<QueryParam> queryParams, List<RelaParam> relaParams,
			List<EntityOrder> orderLists, Paging paging) {
		// The fully qualified class name is used as the HQL entity name on this path.
		Class<T> clazz =  (Class<T>) ((ParameterizedType) getClass()
				.getGenericSuperclass()).getActualTypeArguments()[0];
		String className = clazz.getName();
		return getEntities(queryParams, relaParams, orderLists, paging, className);
	}	
	
	/**
	 * {@inheritDoc}
	 * <p>
	 * 获取实体列表<br/>
	 * </p>
	 * 
	 * @param queryParams
	 * @param orderLists
	 * @param paging
	 * @param entityName
	 * @return
	 * @see com.lansatro.common.dao.Dao#getEntities
	 */
	public List<T> getEntities(List<QueryParam> queryParams, List<RelaParam> relaParams,
			List<EntityOrder> orderLists, Paging paging, String entityName) {
		// Fixes isDistinct to false.
		return getEntities(queryParams, relaParams, orderLists, paging, entityName, false);
	}
	
	/**
	 * {@inheritDoc}
	 * <p>
	 * 
	 * </p>
	 * 
	 * @param queryParams
	 * @param relaParams
	 * @param orderLists
	 * @param paging
	 * @param entityName
	 * @param isDistinct
	 * @return
	 * @see com.lansatro.common.dao.Dao#getEntities
	 */
	public List<T> getEntities(List<QueryParam> queryParams, List<RelaParam> relaParams,
			List<EntityOrder> orderLists, Paging paging, String entityName, boolean isDistinct) {
		// Delegates to the generic builder with no custom select, so the rows are instances of
		// entityName read back as T.
		return getEntitiesP(queryParams, relaParams, orderLists, paging, entityName, isDistinct);
	}	
	
	
	/**
	 * *查询实体列表，参数为查询语句
	 * @param queryParams
	 * @param relaParams
	 * @param orderLists
	 * @param paging
	 * @param entityName
	 * @param isDistinct
	 * @param selectSql 查询语句
	 * @return
	 */
	public List<T> getEntities(List<QueryParam> queryParams, List<RelaParam> relaParams,
			List<EntityOrder> orderLists, Paging paging, String entityName, boolean isDistinct, String selectSql) {
		// A non-empty selectSql replaces only the SELECT ... FROM head; the joins, WHERE, ordering
		// and paging are still built as usual.
		return getEntitiesP(queryParams, relaParams, orderLists, paging, entityName, isDistinct, selectSql);		
	}
	
	public <P> List<P> getEntitiesP(List<QueryParam> queryParams, List<RelaParam> relaParams,
			List<EntityOrder> orderLists, Paging paging, String entityName, boolean isDistinct) {
		// A null selectSql makes the builder write its own SELECT obj FROM head.
		return getEntitiesP(queryParams, relaParams, orderLists, paging, entityName, isDistinct, null);
	}			
	
	/**
	 * *获取实体列表
	 * @param queryParams
	 * @param relaParams
	 * @param orderLists
	 * @param paging
	 * @param <P>
	 * @param entityName
	 * @param isDistinct
	 * @param selectSql
	 * @return
	 */
	public <P> List<P> getEntitiesP(List<QueryParam> queryParams, List<RelaParam> relaParams,
			List<EntityOrder> orderLists, Paging paging, String entityName, boolean isDistinct, String selectSql) {
		// Builds the main HQL and, when paging, a matching COUNT query. Both share one constraint
		// string, so both bind the same :param<i> names.
		List<QueryParam> qps = queryParams;
		Paging queryPaging = paging;
		StringBuilder str = new StringBuilder();
		// Constraint and order fragments refer to the alias obj and to <SimpleName>_p0 aliases, so
		// a custom selectSql must declare those aliases.
		if(!StringUtils.isEmpty(selectSql)){
			str.append(selectSql);
		}else{
			str.append("SELECT ");
			if (isDistinct) {
				str.append(" DISTINCT");
			}
			// For entityName com.x.User this yields "SELECT  obj FROM com.x.User AS obj ", or with
			// DISTINCT "SELECT  DISTINCT obj FROM ...".
			str.append(" obj FROM ").append(entityName).append(" AS obj ");
		}
		StringBuilder relaStr = new StringBuilder("");
		if(relaParams != null){
			for (RelaParam rp : relaParams) {
				// Each related entity is appended as a cross join with the alias <entityName>_p0.
				// For example, Dept becomes ",Dept AS Dept_p0", and conditions then join it to obj
				// through two-sided QueryParams.
				relaStr.append(",").append(rp.getEntityName()).append(" AS ").append(getParamTypeName(rp.getEntityName()));
			}
		}
		str.append(relaStr);
		// The always-true start lets every later condition begin with " AND " however many there
		// are.
		str.append(" WHERE 1=1");

		StringBuilder totalStr = new StringBuilder("");
		// The count query exists only for a positive page size. It repeats DISTINCT and the joins,
		// but always counts from entityName and never uses selectSql.
		if (paging != null && paging.getPageSize() > 0) {
			totalStr.append("SELECT COUNT(");
			if(isDistinct){
				totalStr.append(" DISTINCT ");
			}
			totalStr.append("obj) FROM ").append(entityName).append(" AS obj");
			totalStr.append(relaStr);
			totalStr.append(" WHERE 1=1");
		}

		StringBuilder constr = new StringBuilder("");
		if (queryParams != null && queryParams.size() > 0) {
			for (int i = 0; i < queryParams.size(); i++) {
				QueryParam qp = queryParams.get(i);
				// The alias comes from paramObjectType: null gives obj, and a class gives
				// <SimpleName>_p0. This matches a RelaParam alias only when that RelaParam's
				// entityName equals the simple class name.
				StringBuilder objName  = new StringBuilder(getParamTypeName(qp.getParamObjectType()));
				objName.append(".").append(qp.getName());
				// AssignExpression puts name into the HQL verbatim as a whole condition. Its value
				// is bound later under the parameter name held in name2.
				if(qp.getCompareType()==QueryParam.ParamCompareType.AssignExpression){
					constr.append(" AND ").append(qp.getName());	
					continue;
				}
				// Single-sided comparisons use the placeholder :param<i>, where i is the list
				// index. For example, an Equal on code at index 2 gives " AND obj.code = :param2",
				// and the bind loop rebuilds that same name from the same index.
				if(StringUtils.isEmpty(qp.getName2())){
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
						// The added IS NULL test keeps rows whose property is null, since <> is
						// never true against NULL.
						constr.append(" AND (").append(objName).append(" <> :param").append(i).append(" OR ").append(objName).append(" IS NULL)");
						break;
					case IsNull:
						constr.append(" AND ").append(objName).append(" IS NULL");
						break;
					case NotIsNull:
						constr.append(" AND NOT ").append(objName).append(" IS NULL");
						break;
					case Like:
						// The value is passed raw and wrapped with % on both sides by ||
						// concatenation in the query. HeaderLike below adds % only at the end,
						// giving a prefix match.
						constr.append(" AND ").append(objName).append(" LIKE '%' || :param").append(i)
								.append(" || '%'");// 前后模糊查询
						break;
					case HeaderLike:
						constr.append(" AND ").append(objName).append(" LIKE :param").append(i)
								.append(" || '%'");// 后模糊查询
						break;
					}
				}else{
					// qp2 is the same element as qp. The property is compared against name2 on the
					// paramObjectType2 alias with no bound value. For example, an Equal with name
					// deptId and name2 id on Dept gives " AND obj.deptId = Dept_p0.id".
					QueryParam qp2 = queryParams.get(i);
					StringBuilder objName2  = new StringBuilder(getParamTypeName(qp2.getParamObjectType2()));
					objName2.append(".").append(qp.getName2());
					if(qp.getCompareType()==QueryParam.ParamCompareType.AssignExpression){
						constr.append(" AND ").append(qp.getName());
					}else{
						switch (qp2.getCompareType()) {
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
							// IsNull and NotIsNull test only the first side and ignore name2.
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

		StringBuilder orderStr = new StringBuilder();
		if (orderLists != null && orderLists.size() > 0) {
			// The first order opens ORDER BY and later ones follow after commas. All orders are on
			// obj, and each name goes through orderPropertyName, which throws
			// IllegalArgumentException for anything but a dotted identifier path.
			EntityOrder eo = orderLists.get(0);
			orderStr.append(" ORDER BY obj.").append(orderPropertyName(eo.getName()));
			if (eo.isDesc()) {
				orderStr.append(" DESC ");
			}
			for (int i = 1; i < orderLists.size(); i++) {
				eo = orderLists.get(i);
				orderStr.append(" ,obj.").append(orderPropertyName(eo.getName()));
				if (eo.isDesc()) {
					orderStr.append(" DESC ");
				}
			}
		}

		// The count query receives the same constraints but no ORDER BY, which a COUNT does not
		// need.
		str.append(constr).append(orderStr);
		if (queryPaging != null && queryPaging.getPageSize() > 0)
 	 	{
			totalStr.append(constr);
		}

		final String sqlString = str.toString();
		final String totalSqlString = totalStr.toString();

		@SuppressWarnings("unchecked")
		List<P> rst = template.executeFind(new HibernateCallback<List<P>>() {
			public List<P> doInHibernate(Session session)
					throws HibernateException, SQLException {
				Query query = session.createQuery(sqlString);
				Query totalQuery = null;
				if (queryPaging != null && queryPaging.getPageSize() > 0) {
					totalQuery = session.createQuery(totalSqlString);
				}
				// Null values are not bound. A placeholder comparison given a null value therefore
				// leaves :param<i> unset, and Hibernate refuses to run the query; IsNull and
				// NotIsNull need no value.
				for (int i = 0; qps != null && i < qps.size(); i++) {
					QueryParam qp = qps.get(i);
					if (qp.getValue() != null) {
						if(qp.getCompareType()==QueryParam.ParamCompareType.AssignExpression){
							if(qp.getName2()!=null){
								query.setParameter(qp.getName2(), qp.getValue());
								if (queryPaging != null
										&& queryPaging.getPageSize() > 0) {
									totalQuery.setParameter(qp.getName2(), qp.getValue());
								}
							}							
						}else{
							// Two-sided comparisons, IsNull and NotIsNull emit no placeholder, so
							// they are skipped; setting a parameter the HQL does not contain would
							// make Hibernate throw.
							if(!(qp.getName2() == null || qp.getName2().equals(""))
									|| qp.getCompareType() == QueryParam.ParamCompareType.IsNull
									|| qp.getCompareType() == QueryParam.ParamCompareType.NotIsNull
									)
							{
								continue;
							}
							String name = new StringBuilder("param").append(i).toString();
							query.setParameter(name, qp.getValue());
							if (queryPaging != null
									&& queryPaging.getPageSize() > 0) {
								totalQuery.setParameter(name, qp.getValue());
							}
						}
					}
				}
				if (queryPaging != null && queryPaging.getPageSize() > 0) {
					// The caller's Paging is updated in place. A page of zero or less is treated
					// as page 1.
					if (queryPaging.getPage() <= 0) {
						queryPaging.setPage(1);
					}
					queryPaging.setRecordCount((Long) totalQuery.uniqueResult());
					// For example, 23 records with page size 10 gives ceil(2.3) = 3 pages. A
					// requested page 5 is clamped to 3, and the query starts at (3-1)*10 = 20 with
					// at most 10 rows.
					queryPaging.setPageCount((int) Math.ceil(queryPaging
							.getRecordCount()
							* 1.0 / queryPaging.getPageSize()));
					if (queryPaging.getPage() > queryPaging.getPageCount()) {
						queryPaging.setPage(queryPaging.getPageCount());
					}
					// With no records, pageCount is 0 and the clamp sets page to 0. Skipping the
					// offset here avoids a negative first result of (0-1)*pageSize.
					if (queryPaging.getRecordCount() > 0) {
						query.setFirstResult((queryPaging.getPage() - 1)
								* queryPaging.getPageSize());
						query.setMaxResults(queryPaging.getPageSize());
					}
				}
				List<P> rst = query.list();
				// Clearing the session detaches every entity it holds, including the ones just
				// loaded, so their unloaded lazy associations cannot be fetched afterwards.
				session.clear();
				return rst;
			}
		});
		return rst;
	}	
	
	
	/**
	 * {@inheritDoc}
	 * <p>
	 * 自定义查询数据总行数<br/>
	 * </p>
	 * 
	 * @param queryParams
	 * @param relaParams
	 * @return
	 * @see com.lansatro.common.dao.Dao#getEntityCount
	 */
	public long getEntityCount(List<QueryParam> queryParams, List<RelaParam> relaParams) {
		// The simple class name is the HQL entity name on this path.
		Class<T> clazz =  (Class<T>) ((ParameterizedType) getClass()
				.getGenericSuperclass()).getActualTypeArguments()[0];
		String className = clazz.getSimpleName();
		return getEntityCount(queryParams, relaParams, className);		
	}			
	
	/**
	 * {@inheritDoc}
	 * <p>
	 * 
	 * </p>
	 * 
	 * @param queryParams
	 * @param relaParams
	 * @param entityName
	 * @return
	 * @see com.lansatro.common.dao.Dao#getEntityCount
	 */
	public long getEntityCount(List<QueryParam> queryParams, List<RelaParam> relaParams, String entityName) {
		// Rebuilds the same conditions as getEntitiesP, so one QueryParam list gives matching list
		// and count results, but without DISTINCT, ordering or paging.
		final List<QueryParam> qps = queryParams;

		StringBuilder relaStr = new StringBuilder("");
		if(relaParams != null){
			for (RelaParam rp : relaParams) {
				relaStr.append(",").append(rp.getEntityName()).append(" AS ").append(getParamTypeName(rp.getEntityName()));
			}
		}
		
		StringBuilder totalStr = new StringBuilder("");
		
		totalStr.append("SELECT COUNT(obj) FROM ").append(entityName).append(" AS obj");
		totalStr.append(relaStr);
		totalStr.append(" WHERE 1=1");

		StringBuilder constr = new StringBuilder("");
		if (queryParams != null && queryParams.size() > 0) {
			for (int i = 0; i < queryParams.size(); i++) {
				QueryParam qp = queryParams.get(i);
				StringBuilder objName  = new StringBuilder(getParamTypeName(qp.getParamObjectType()));
				objName.append(".").append(qp.getName());
				if(qp.getCompareType()==QueryParam.ParamCompareType.AssignExpression){
					constr.append(" AND ").append(qp.getName());	
					continue;
				}
				if(StringUtils.isEmpty(qp.getName2())){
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
						constr.append(" AND ").append(objName).append(" LIKE '%' || :param").append(i)
								.append(" || '%'");// 前后模糊查询
						break;
					case HeaderLike:
						constr.append(" AND ").append(objName).append(" LIKE :param").append(i)
								.append(" || '%'");// 后模糊查询
						break;
					}
				}else{
					QueryParam qp2 = queryParams.get(i);
					StringBuilder objName2  = new StringBuilder(getParamTypeName(qp2.getParamObjectType2()));
					objName2.append(".").append(qp.getName2());
					if(qp.getCompareType()==QueryParam.ParamCompareType.AssignExpression){
						constr.append(" AND ").append(qp.getName());
					}else{
						switch (qp2.getCompareType()) {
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

		totalStr.append(constr);

		return template.execute(new HibernateCallback<Long>() {

			public Long doInHibernate(Session session)
					throws HibernateException, SQLException {
				// 调用session对象执行查询
				Query totalQuery = session.createQuery(totalStr.toString());
				// Unlike getEntitiesP, values are bound here even when null. Skip rules and names
				// otherwise match, so each :param<i> lines up with its constraint.
				for (int i = 0; qps != null && i < qps.size(); i++) {
					QueryParam qp = qps.get(i);
					if(qp.getCompareType()==QueryParam.ParamCompareType.AssignExpression){
						if(qp.getName2()!=null){							
							totalQuery.setParameter(qp.getName2(), qp.getValue());
						}							
					}else{
						if(	!(qp.getName2() == null || qp.getName2().equals(""))
								|| qp.getCompareType() == QueryParam.ParamCompareType.IsNull
								|| qp.getCompareType() == QueryParam.ParamCompareType.NotIsNull
								)
						{
							continue;
						}
						String name = new StringBuilder("param").append(i).toString();
						totalQuery.setParameter(name, qp.getValue());
					}
															
				}
				// HQL COUNT returns a Long, which is why the cast holds. Any joined RelaParam
				// entities multiply the rows counted.
				return (Long)totalQuery.uniqueResult();
			}
		});
	}	
	

	/**
	 * *返回对象在语句中的别名
	 * @param t
	 * @return
	 */
	private String getParamTypeName(Type t){
		// A non-null Type must be a Class or the cast throws ClassCastException. For example, a
		// Dept type gives Dept_p0.
		String name = "obj";
		if(t != null){
			name = new StringBuilder(((Class<?>) t).getSimpleName()).append("_p0").toString();
		}
		return name;
	}
	
	/**
	 * *校验排序属性名，只允许由点分隔的属性路径
	 * @param name
	 * @return
	 */
	private String orderPropertyName(String name) {
		// Splitting with limit -1 keeps empty segments, so "a." and "a..b" are rejected, as is any
		// segment that is not a Java identifier. "dept.name" passes, but "name desc" fails at the
		// space.
		if (StringUtils.isEmpty(name)) {
			throw new IllegalArgumentException("Invalid order property: " + name);
		}
		for (String part : name.split("\\.", -1)) {
			if (part.isEmpty() || !Character.isJavaIdentifierStart(part.charAt(0))) {
				throw new IllegalArgumentException("Invalid order property: " + name);
			}
			for (int i = 1; i < part.length(); i++) {
				if (!Character.isJavaIdentifierPart(part.charAt(i))) {
					throw new IllegalArgumentException("Invalid order property: " + name);
				}
			}
		}
		return name;
	}
	
	/**
	 * *返回实体类对象在语句中的别名
	 * @param entityName
	 * @return
	 */
	private String getParamTypeName(String entityName){
		// An empty name gives an empty alias, and a null name makes the StringBuilder constructor
		// throw NullPointerException.
		StringBuilder name =  new StringBuilder(entityName);
		if(!StringUtils.isEmpty(entityName)){
			name.append("_p0");
		}
		return name.toString();
	}
	
	/**
	 * *运行HQL语句
	 * @param hql
	 * @param paramMap
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public List<T> findHql(final String hql, final Map<String, Object> paramMap) {
		// Runs the caller's HQL unpaged, binding the map through createQueryParameter so that
		// collection and array values can fill IN lists.
		return getTemplate().execute(new HibernateCallback<List<T>>() {

			public List<T> doInHibernate(Session session) throws HibernateException, SQLException {
				Query query = session.createQuery(hql);
				createQueryParameter(query, paramMap);
				
				return query.list();
			}
		});
	}

	/**
	 * Returns null when no row matches. Hibernate throws NonUniqueResultException when more than
	 * one row matches.
	 */
	public T findHqlUniqueResult(final String hql, final Map<String, Object> paramMap) {
		return getTemplate().execute(new HibernateCallback<T>() {

			@SuppressWarnings("unchecked")
			public T doInHibernate(Session session) throws HibernateException, SQLException {
				Query query = session.createQuery(hql);
				createQueryParameter(query, paramMap);
				return (T)query.uniqueResult();
			}
		});
	}
	
	
	/**
	 * *运行HQL语句
	 * @param hql 运行HQL语句
	 * @param pagingBean 分页参数
	 * @param paramMap 查询条件
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public List<T> findHql(final String hql, final Paging pagingBean, final Map<String, Object> paramMap) {
		// The count is " select count(*) " prepended to hql, so hql must start at its FROM clause
		// with no select list. For example, "from User u where u.age > :age" is counted as "
		// select count(*) from User u where u.age > :age".
		final StringBuilder totalHQL	= new StringBuilder(" select count(*) ");
		totalHQL.append(hql);
		final Long counts = findHqlCounts(totalHQL.toString(),paramMap);
		// The Long count is narrowed to int before Paging.calc derives the start index that the
		// page query then uses.
		pagingBean.setRecordCount(counts.intValue());
		pagingBean.calc();
		return getTemplate().execute(new HibernateCallback<List<T>>() {

			@SuppressWarnings("unchecked")
			public List<T> doInHibernate(Session session) throws HibernateException, SQLException {
				Query query = session.createQuery(hql);
				createQueryParameter(query, paramMap);
				// The fetch size is set equal to the page size, so one page is fetched at a time.
				query.setFirstResult(pagingBean.getStartIndex()).setMaxResults(pagingBean.getPageSize()).setFetchSize(pagingBean.getPageSize());
				return query.list();
			}
		});
	}	
	
	

	
	
	/**
	 * *运行HQL语句
	 * @param hql 运行HQL语句
	 * @param paramMap 查询条件
	 * @return
	 */	
	@SuppressWarnings("unchecked")
	public <M> List<M> findHqlToM(final String hql, final Map<String, Object> paramMap) {
		// Same as findHql, but the element type is chosen by the caller, which suits HQL with a
		// scalar or projected select.
		return getTemplate().execute(new HibernateCallback<List<M>>() {

			public List<M> doInHibernate(Session session) throws HibernateException, SQLException {
				Query query = session.createQuery(hql);
				createQueryParameter(query, paramMap);
				
				return query.list();
			}
		});
	}
	
	/**
	 * *运行HQL语句
	 * @param hql 运行HQL语句
	 * @param paramMap 查询条件
	 * @param beanClass   M 的类  且必须属性跟 字典里的key 一一对应
	 * @return
	 */	
	@SuppressWarnings("unchecked")
	public <M> List<M> findHqlToM(final String hql, final Map<String, Object> paramMap,
			final Class<?> beanClass) {
		return getTemplate().execute(new HibernateCallback<List<M>>() {

			public List<M> doInHibernate(Session session) throws HibernateException, SQLException {
				Query query = session.createQuery(hql);
				createQueryParameter(query, paramMap);
				// Each select alias must match a property name of beanClass.
				query.setResultTransformer(Transformers.aliasToBean(beanClass));
				return query.list();
			}
		});
	}	
	
	/**
	 * *运行HQL语句
	 * @param hql 运行HQL语句
	 * @param paramMap 查询条件
	 * @param  pagingBean 分页参数
	 * @return
	 */	
	@SuppressWarnings("unchecked")
	public <M> List<M> findHqlToM(final String hql, final Map<String, Object> paramMap,final Paging pagingBean) {
		
		// Same count-then-page order as the paged findHql, so hql again starts at FROM, and
		// paramMap binds both the count and the page query.
		final StringBuilder totalHQL	= new StringBuilder(" select count(*) ");
		totalHQL.append(hql);
		final Long counts = findHqlCounts(totalHQL.toString(),paramMap);
		pagingBean.setRecordCount(counts.intValue());
		pagingBean.calc();		
		return getTemplate().execute(new HibernateCallback<List<M>>() {

			public List<M> doInHibernate(Session session) throws HibernateException, SQLException {
				Query query = session.createQuery(hql);
				createQueryParameter(query, paramMap);
				query.setFirstResult(pagingBean.getStartIndex()).setMaxResults(pagingBean.getPageSize()).setFetchSize(pagingBean.getPageSize());
				return query.list();
			}
		});
	}	
	
	

	
	/**
	 * *运行服务端SQL语句
	 * @param sql 运行SQL语句
	 * @param entityClass 结果映射的实体类
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public List<?> findSql(final String sql, final Class<?> entityClass) {
		// Maps each native row onto entityClass through addEntity. The SQL takes no parameters.
		return getTemplate().execute(new HibernateCallback<List<?>>() {

			public List<?> doInHibernate(Session session) throws HibernateException, SQLException {
				SQLQuery sqlQuery = session.createSQLQuery(sql);
				sqlQuery.addEntity(entityClass);
				return sqlQuery.list();
			}
		});
	}	
	
	/**
	 * *执行服务端SQL语句
	 * @param sql 运行SQL语句
	 * @param beanClass   M 的类  且必须属性跟 字典里的key 一一对应
	 * @param paramMap
	 * @return List<M>
	 */
	@SuppressWarnings("unchecked")
	public <M>List<M> findSqlBeanToList(final String sql,final Class<?> beanClass, final Map<String, Object> paramMap) {
		// Binds the map through setProperties, keyed by parameter name. Each column alias must
		// match a property of beanClass.
		return getTemplate().execute(new HibernateCallback<List<M>>() {

			public List<M> doInHibernate(Session session) throws HibernateException, SQLException {
				SQLQuery sqlQuery = session.createSQLQuery(sql);
				if(paramMap!=null)
					sqlQuery.setProperties(paramMap);
				sqlQuery.setResultTransformer(Transformers.aliasToBean(beanClass));
				return sqlQuery.list();
			}
		});
	}

	/**
	 * *查询服务端SQL语句
	 * @param sql 运行SQL语句
	 * @param beanClass   M 的类  且必须属性跟 字典里的key 一一对应
	 * @param pagingBean 分页参数
	 * @param paramMap
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public <M>List<M> findSqlBeanToList(final String sql,final Class<?> beanClass,final Paging pagingBean, final Map<String, Object> paramMap) {
		
		// Counts by wrapping the SQL as a derived table. For example, "select a from t" becomes "
		// SELECT count(*) FROM ( select a from t ) totalTable ".
		final StringBuilder totalSQL	= new StringBuilder(" SELECT count(*) FROM ( ");
		totalSQL.append(sql);
		totalSQL.append( " ) totalTable ");
		final BigInteger counts = findSqlCounts(totalSQL.toString(),paramMap);
		pagingBean.setRecordCount(counts.intValue());
		pagingBean.calc();
		
		return getTemplate().execute(new HibernateCallback<List<M>>() {

			public List<M> doInHibernate(Session session) throws HibernateException, SQLException {
				SQLQuery sqlQuery = session.createSQLQuery(sql);
				if(paramMap!=null)
					sqlQuery.setProperties(paramMap);
				sqlQuery.setFirstResult(pagingBean.getStartIndex()).setMaxResults(pagingBean.getPageSize()).setFetchSize(pagingBean.getPageSize());
				sqlQuery.setResultTransformer(Transformers.aliasToBean(beanClass));
				return sqlQuery.list();
			}
		});
	}	
	
	/**
	 * *运行服务端SQL查询
	 * @param sql 运行SQL语句
	 * @param entityClass
	 * @param pagingBean 分页参数
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public <M> List<M> findSql(final String sql, final Class<?> entityClass, final Paging pagingBean) {
		// No count is run here, so the Paging must already carry its start index and page size.
		return getTemplate().execute(new HibernateCallback<List<M>>() {

			public List<M> doInHibernate(Session session) throws HibernateException, SQLException {
				SQLQuery sqlQuery = session.createSQLQuery(sql);
				sqlQuery.addEntity(entityClass);
				sqlQuery.setFirstResult(pagingBean.getStartIndex()).setMaxResults(pagingBean.getPageSize()).setFetchSize(pagingBean.getPageSize());

				return sqlQuery.list();
			}
		});
	}	
	
	public BigInteger findSqlCounts(final String sql, final Map<String, Object> paramMap) {
		return getTemplate().execute(new HibernateCallback<BigInteger>() {

			public BigInteger doInHibernate(Session session) throws HibernateException, SQLException {
				SQLQuery sqlQuery = session.createSQLQuery(sql);
				if(paramMap!=null)
					sqlQuery.setProperties(paramMap);
				// The native count is cast to BigInteger, so the driver must return count(*) in
				// that type or the cast throws ClassCastException.
				return (BigInteger) sqlQuery.uniqueResult();
			}
		});
	}
	
	public Long findHqlCounts(final String hql, final Map<String, Object> paramMap) {
		return getTemplate().execute(new HibernateCallback<Long>() {

			public Long doInHibernate(Session session) throws HibernateException, SQLException {
				Query query = session.createQuery(hql);
				createQueryParameter(query,paramMap);
					// Expects HQL whose single result is a COUNT, which Hibernate returns as a
					// Long.
					return (Long) query.uniqueResult();
			}
		});
	}	
	
	/**
	 * Returns the number of rows the native statement changed. The map is bound by name through
	 * setProperties.
	 */
	public Integer executeUpdateSql(final String sql, final Map<String, Object> paramMap ) {
		return getTemplate().execute(new HibernateCallback<Integer>() {

			public Integer doInHibernate(Session session) throws HibernateException, SQLException {
				SQLQuery sqlQuery = session.createSQLQuery(sql);
				if(paramMap!=null)
					sqlQuery.setProperties(paramMap);
				return sqlQuery.executeUpdate();
			}
		});
	}		

	
	/**
	 * Binds through setProperties rather than createQueryParameter, and returns the number of
	 * affected rows.
	 */
	public Integer executeUpdateHql(final String hql, final Map<String, Object> paramMap ) {
		return getTemplate().execute(new HibernateCallback<Integer>() {

			public Integer doInHibernate(Session session) throws HibernateException, SQLException {
				Query query = session.createQuery(hql);
				if(paramMap!=null)
					query.setProperties(paramMap);
				return query.executeUpdate();
			}
		});
	}	
	
	
	
	/**
	 * Pushes pending session changes to the database without committing.
	 */
	public void flush() {
		getTemplate().flush();
	}	

	@SuppressWarnings("unchecked")
	public T load(String id) {
		// Unlike getEntity, load may return an uninitialized proxy, and a missing id surfaces only
		// when that proxy is first accessed.
		Class<T> entityClass =  (Class<T>) ((ParameterizedType) getClass()
				.getGenericSuperclass()).getActualTypeArguments()[0];
		return getTemplate().load(entityClass, id);
	}

	/**
	 * 查询服务端SQL语句
	 * @param sql 运行SQL语句
	 * @param beanClass   M 的类  且必须属性跟 字典里的key 一一对应
	 * @param paramMap
	 * @return <M>
	 */
	public <M> M findSqlBeanToUniqueResult(final String sql,
			final Class<?> beanClass, final Map<String, Object> paramMap) {
		// Returns null when no row matches. Each column alias must match a property of beanClass.
		return getTemplate().execute(new HibernateCallback<M>() {

			public M doInHibernate(Session session)
					throws HibernateException, SQLException {
				SQLQuery sqlQuery = session.createSQLQuery(sql);
				if (paramMap != null)
					sqlQuery.setProperties(paramMap);
				sqlQuery.setResultTransformer(Transformers.aliasToBean(beanClass));
				return (M) sqlQuery.uniqueResult();
			}
		});
	}	
	
	/**
	 * Detaches t from the session, so later changes to it are not flushed. The callback captures
	 * t, so it must stay effectively final.
	 */
	public void evict(T t) {
		getTemplate().execute(new HibernateCallback<Integer>() {

			public Integer doInHibernate(Session session) throws HibernateException, SQLException {
				session.evict(t);
				return 0;
			}
		});
	}
	
	
	/**
	 * 将参数表中的值设置为查询的命名参数
	 * @param query
	 * @param paramMap
	 */
	private void createQueryParameter(Query query, Map<String, Object> paramMap){
		// A null map binds nothing. Collections and arrays go through setParameterList so that a
		// clause like "in (:ids)" expands, and any other value, null included, goes to
		// setParameter.
		if(paramMap != null ){
			for (Iterator<String> keys = paramMap.keySet().iterator();keys.hasNext();) {
		        String key = keys.next();
		        Object value = paramMap.get(key);

		        if(value instanceof Collection<?>){
		        	query.setParameterList(key, (Collection<?>) value);
		        }else if(value instanceof Object[]){
		        	query.setParameterList(key, (Object[]) value);
		        }else{
		        	query.setParameter(key, value);
		        }
		    }			
		}
	}

	
}
