package com.lansatro.common.service;

import com.lansatro.common.kfbase.entity.DomainObject;
import com.lansatro.common.kfbase.entity.EntityQueryParam;

import java.util.List;

public interface AppBaseService<T extends DomainObject,Q extends EntityQueryParam>{
	/**
	 * 保存实体对象
	 * @param object
	 * @return 实体ID
	 */
	 String save(T object);
	 /**
	  * Same result as save: the entity id, or an empty string for null input.
	  */
	 String saveSimple(T object);
	 
	 void deleteById(String id);
	 
	 T getById(String id);
	 
	 /**
	  * Unlike getById, this goes through the query path with an id filter and returns the first
	  * match.
	  */
	 T getEntityById(String id);
	 /**
	  * 根据查询参数获取实体对象列表
	  * @param queryParam 查询参数
	  * @return 实体对象列表
	  */
	 List<T> getEntities(Q queryParam);
	 /**
	  * 根据查询参数获取实体对象
	  * @param queryParam 查询参数
	  * @return 实体对象
	  */
	 T getEntity(Q queryParam);
	 /**
	  * 根据名称获取实体对象
	  * @param name
	  * @return 实体对象
	  */
	 T getEntity(String name);
	 /**
	  * 根据查询参数获取实体对象记录总数
	  * @param queryParam 查询参数
	  * @return 实体对象记录总数
	  */
	 long getEntityCount(Q queryParam);
}
