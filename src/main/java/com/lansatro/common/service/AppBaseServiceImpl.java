/*
 * Generic transactional service that hands persistence to the DAO supplied by getDao.
 * Single-entity lookups go through getEntity(Q), which narrows the query to page 1 with size 1 and
 * returns the first result or null. getEntityById and getEntity(String) build that query by
 * instantiating the Q type argument reflectively and setting the id or the name.
 */
package com.lansatro.common.service;

import com.lansatro.common.dao.Dao;
import com.lansatro.common.kfbase.entity.DomainObject;
import com.lansatro.common.kfbase.entity.EntityQueryParam;
import com.lansatro.common.kfbase.entity.Paging;

import java.lang.reflect.ParameterizedType;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Transactional(propagation = Propagation.REQUIRED)
public abstract class AppBaseServiceImpl<T extends DomainObject, Q extends EntityQueryParam> implements
		AppBaseService<T, Q> {

	protected abstract Dao<T, Q> getDao();

	/**
	 * 保存对象
	 * 
	 * @param entity
	 * @return
	 */
	@Override
	public String save(T entity) {
		if (entity != null) {
			getDao().save(entity);
			// The id is read after save, so it reflects whatever the DAO assigned; a null entity
			// yields the empty string, not null.
			return entity.getId();
		} else {
			return "";
		}
	}

	/**
	 * 简单保存对象
	 * 
	 * @param entity
	 * @return
	 */
	@Override
	public String saveSimple(T entity) {
		if (entity != null) {
			getDao().save(entity);
			return entity.getId();
		} else {
			return "";
		}
	}

	/**
	 * 根据ID删除对象
	 */
	@Override
	public void deleteById(String id) {
		getDao().delete(id);
	}

	/**
	 * 根据ID查询
	 * 
	 * @param id
	 * @return
	 */
	@Override
	public T getById(String id) {
		if (!StringUtils.isEmpty(id)) {
			// Blank ids return null without calling the DAO.
			return getDao().getEntity(id, null);
		} else {
			return null;
		}
	}
	
	/**
	 * 根据ID获得对象
	 * @param id
	 * @return
	 */
	@Override
	public T getEntityById(String id) {
		if (StringUtils.isEmpty(id)) {
			return null;
		}
		@SuppressWarnings("unchecked")
		Class<Q> clazz = (Class<Q>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[1];
		Q query = null;
		try {
			query = clazz.newInstance();
			query.setId(id);
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return getEntity(query);
	}

	/**
	 * 根据名称Name获得对象
	 * @param name
	 * @return
	 */
	@Override
	public T getEntity(String name) {
		if (StringUtils.isEmpty(name)) {
			return null;
		}
		@SuppressWarnings("unchecked")
		Class<Q> clazz = (Class<Q>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[1];
		Q query = null;
		try {
			query = clazz.newInstance();
			query.setName(name);
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return getEntity(query);
	}

	/**
	 * 获得对象列表
	 * @param query
	 * @return
	 */
	@Override
	public List<T> getEntities(Q query) {
		return getDao().getEntities(query);
	}

	/**
	 * 获得对象计数
	 * @param query
	 * @return
	 */
	@Override
	public long getEntityCount(Q query) {
		return getDao().getEntityCount(query);
	}

	/**
	 * 获得对象
	 * @param query
	 * @return
	 */
	@Override
	public T getEntity(Q query) {
		if (query != null) {
			// The caller's query object is changed: for example, paging at page 3 with size 20
			// becomes page 1 with size 1 and stays so after return.
			if (query.getPaging() == null) {
				query.setPaging(new Paging());
			}
			query.getPaging().setPage(1);
			query.getPaging().setPageSize(1);
		}
		List<T> entities = getEntities(query);
		if (entities != null && entities.size() > 0) {
			return entities.get(0);
		} else {
			return null;
		}
	}
}
