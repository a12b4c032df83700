package com.lansatro.common.dao;

import com.lansatro.common.kfbase.entity.DomainObject;
import com.lansatro.common.kfbase.entity.EntityQueryParam;
import com.lansatro.common.kfbase.entity.Paging;
import com.lansatro.common.kfbase.entity.RelaParam;

import java.util.List;

/**
 * Q is the filter type taken by the filter-based count, list and build methods, so each DAO is
 * bound to one query-param class.
 */
public interface Dao <T extends DomainObject, Q extends EntityQueryParam> {

    public T save(T entity);

    public T save(T entity, String instanceId);

    /**
     * Unlike save and getEntity, delete takes no instance id.
     */
    public void delete(String entityId);
    
    /**
     *获取单个实体 
     * @param entityId 实体id
     * @param instanceId 实例id
     * @return
     */
    public T getEntity(String entityId, String instanceId);
    
    /**
     * 获取实体列表
     * @param queryItems 查询项列表
     * @param sorts 排序项列表
     * @param paging 分页项列表
     * @return 实体列表
     */
  	public List<T> getEntities(List<QueryParam> queryItems, List<EntityOrder> sorts, Paging paging);

    public List<T> getEntities(List<QueryParam> queryItems,
            List<RelaParam> relaParams, List<EntityOrder> orders,
            Paging paging);
    
    /**
   	 * 获取实体列表
   	 * @param queryItems 查询项列表
   	 * @param params 查询参数列表
   	 * @param sorts 排序项列表
   	 * @param paging 分页项列表
   	 * @return 实体列表
   	 */
     public List<T> getEntities(List<QueryParam> queryItems, List<RelaParam> params, 
             List<EntityOrder> sorts, Paging paging, String instanceId);
     
     
     
     /**
      * The count takes the same query and relation lists as getEntities but no sorts or paging, so
      * the count cannot depend on which page is requested.
      */
     public long getEntityCount(List<QueryParam> qis, List<RelaParam> rps, String instanceId) ;
          
     public long getEntityCount(List<QueryParam> qis, List<RelaParam> rps) ;
     
     public long getEntityCount(Q filter);
     
     /**
      * 查询实体列表
      * @param filter 过滤条件
      * @return 实体列表
      */
     public List<T> getEntities(Q filter);

     /**
      * 构建实体查询列表
      * @param filter 过滤条件
      * @return 查询列表
      */
     public List<QueryParam>buildQueryParams(Q filter);

     /**
      * 构建实体排序项
      * @param filter 过滤条件
      * @return 排序项列表
      */
     public List<EntityOrder> buildEntityOrders(Q filter);

     /**
      * 构建实体关系查询项
      * @param filter 过滤条件
      * 
      * @return 关系查询项列表
      */
     public List<RelaParam>buildRealParams(Q filter);

     /**
      * 获取实体列表
       * @param queryItems 查询项列表
   	 * @param params 查询参数列表
   	 * @param sorts 排序项列表
   	 * @param paging 分页项列表
   	 * @param loadRelations 是否加载实体间关系
      * @return 实体列表
      */
     public List<T> getEntities(List<QueryParam> queryItems,
                              List<RelaParam> params, List<EntityOrder> sorts,
                              Paging paging, String sql, boolean loadRelations);
    /**
     * The compiler infers P from the call site and does not tie it to resultType. A mismatch only
     * shows up as a ClassCastException when elements are read.
     */
    public <P> List<P> getEntitiesP(List<QueryParam> queryItems, List<RelaParam> params,
            List<EntityOrder> sorts, Paging paging, String sql, boolean loadRelations, String resultType);

     /**
      * 获取实体列表
      * @param queryItems 查询项列表
   	 * @param params 查询参数列表
   	 * @param sorts 排序项列表
   	 * @param paging 分页项列表
   	 * @param loadRelations 是否加载实体间关系
   	 * @param resultType 结果集Entity类名
      * @return 实体列表
      */
     public List<T> getEntities(List<QueryParam> queryItems,
                              List<RelaParam> params, List<EntityOrder> sorts,
                              Paging paging, String sql, boolean loadRelations, String resultType);

     /**
      * Bulk save returns nothing, unlike the single-entity save, so saved entities are not handed
      * back to the caller.
      */
     public void save(List<T> items); 
     /**
	     * 
	     * @param selectCon 拼装的查询SQL
	     */
	    public void executeSql(String selectCon);  
   
}
