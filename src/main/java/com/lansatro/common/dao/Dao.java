/*
 * Declares the persistence operations for one entity type T and its query bean type Q: save,
 * delete and lookup by id, criteria-based listing and counting, and raw HQL and SQL helpers that
 * take named parameters in a map. A query bean can be passed whole to getEntities(Q) and
 * getEntityCount(Q). It can also first be broken into QueryParam, EntityOrder and RelaParam lists
 * by the three build methods and then passed to the list-based overloads.
 */
package com.lansatro.common.dao;

import com.lansatro.common.kfbase.entity.DomainObject;
import com.lansatro.common.kfbase.entity.EntityQueryParam;
import com.lansatro.common.kfbase.entity.Paging;
import com.lansatro.common.kfbase.entity.RelaParam;

import java.math.BigInteger;
import java.util.List;
import java.util.Map;

/**
 * dao接口，T:实体bean，Q:查询参数bean
 */
public interface Dao<T extends DomainObject, Q extends EntityQueryParam> {
	public T save(T entity);
	
	public T save(T entity, String objectId);
	
	public void delete(String id);
	
	/**
	 * Besides the id this takes an objectId; callers with no object scope pass null, as
	 * SimpleHibernate4Dao.save does.
	 */
	public T getEntity(String id, String objectId);
	
	public List<T> getEntities(List<QueryParam> qps, List<EntityOrder> orders, Paging paging);
	
	public List<T> getEntities(List<QueryParam> qps, List<RelaParam> relaParams, List<EntityOrder> orders, Paging paging);
	
	public List<T> getEntities(List<QueryParam> qps, List<RelaParam> relaParams, List<EntityOrder> orders, Paging paging, String objectId);
	
	public long getEntityCount(List<QueryParam> qps, List<RelaParam> relaParams, String objectId);
	
	public long getEntityCount(List<QueryParam> qps, List<RelaParam> relaParams);
	
	public long getEntityCount(Q query);
	
	public List<T> getEntities(Q query);
	
	/**
	 * SimpleHibernate4Dao builds these by reflection over the fields of Q, and creates a Q itself
	 * when query is null.
	 */
	public List<QueryParam> buildQueryParams(Q query);
	
	public List<EntityOrder> buildEntityOrders(Q query);
	
	public List<RelaParam> buildRealParams(Q query);

	public List<T> getEntities(List<QueryParam> qps,
			 List<RelaParam> relaParams,
			 List<EntityOrder> orders,
			 Paging paging, 
			 String objectId, 
			 boolean needDataPower);
	
	/**
	 * P is not tied to T, so the element type is whatever the caller assigns the result to; the
	 * compiler cannot check it against the resultType string.
	 */
	public <P> List<P> getEntitiesP(List<QueryParam> qps,
			 List<RelaParam> relaParams,
			 List<EntityOrder> orders,
			 Paging paging, 
			 String objectId, 
			 boolean needDataPower,
			 String resultType);
	
	public List<T> getEntities(List<QueryParam> qps,
			 List<RelaParam> relaParams,
			 List<EntityOrder> orders,
			 Paging paging, 
			 String objectId, 
			 boolean needDataPower,
			 String resultType);
	
	public void save(List<T> entities);
	
	public void executeSql(String sql);
	
	public T load(String entityClassName);
	
	public void evict(T entity);
	
	public List<T> findHql(String hqlString,Map<String, Object> params);
	
	public T findHqlUniqueResult(String hqlString,Map<String, Object> params);
	
	public List<T> findHql(String hqlString,Paging paging, Map<String, Object> params);
	
	/**
	 * Unlike findHql, which is typed to T, the findHqlToM and findSqlBean methods return elements
	 * of a caller-chosen type M, unchecked at runtime.
	 */
	public <M extends Object> List<M> findHqlToM(String hqlString,Map<String, Object> params);
	
	public <M extends Object> List<M> findHqlToM(String hqlString,Map<String, Object> params,Paging paging);
	
	public <M extends Object> List<M> findSqlBeanToList(String sqlString,Class<?> resultClass, Map<String, Object> params);
	
	public <M extends Object> M findSqlBeanToUniqueResult(String sqlString,Class<?> resultClass, Map<String, Object> params);
	
	public <M extends Object> List<M> findSqlBeanToList(String sqlString,Class<?> resultClass,Paging paging, Map<String, Object> params);
	
	public List<?> findSql(String sqlString, Class<?> resultClass);
	
	public <M extends Object> List<M> findSql(String sqlString, Class<?> resultClass, Paging paging);
	
	/**
	 * Counts come back as BigInteger from SQL and as Long from HQL, so callers that need a long
	 * convert each one differently.
	 */
	public BigInteger findSqlCounts(String sqlString,Map<String, Object> params);
	
	public Long findHqlCounts(String hql,Map<String, Object> params);
	
	public Integer executeUpdateSql(String sql, Map<String, Object> params);
	
	public Integer executeUpdateHql(String hql, Map<String, Object> params);
	
	public void flush();
	
	<M extends Object> List<M> findHqlToM(String hqlString,
			Map<String, Object> params, Class<?> resultTransfomerClazz);
}
