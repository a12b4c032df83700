package com.lansatro.common.service;

import com.lansatro.common.dao.Dao;
import com.lansatro.common.kfbase.entity.DomainObject;
import com.lansatro.common.kfbase.entity.EntityQueryParam;

import java.lang.reflect.ParameterizedType;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 数据Service类
 * 
 */
public abstract class AppBaseServiceImpl<T extends DomainObject, Q extends EntityQueryParam> implements
		AppBaseService<T, Q> {
	/**
	 * Each concrete service supplies the Dao that backs every method here.
	 */
	protected abstract Dao<T, Q> getDao();
	@Override
	public String save(T object) {
		if (object != null) {
			getDao().save(object);
			return object.getId();
		}
		// A null object is not saved, and the caller gets an empty string instead of an id.
		return "";
	}

	@Override
	public String saveSimple(T object) {
		if (object != null) {
			getDao().save(object);
			return object.getId();
		}
		return "";
	}

	@Override
	public void deleteById(String id) {
		getDao().delete(id);
	}

	@Override
	public T getById(String id) {
		if(!StringUtils.isEmpty(id)){
			return getDao().getEntity(id, null);
		}else{
			return null;
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public T getEntityById(String id) {
		if(StringUtils.isEmpty(id)){
			return null;
		}
		// This requires the concrete class to extend AppBaseServiceImpl directly with concrete
		// type arguments. A raw or intermediate superclass fails the cast. Index 1 selects Q.
		Class<Q> c = (Class<Q>)((ParameterizedType)getClass().getGenericSuperclass()).getActualTypeArguments()[1];
		Q queryParam = null;
		try {
			// Q needs an accessible no-argument constructor.
			queryParam = c.newInstance();
			queryParam.setId(id);
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return getEntity(queryParam);
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public T getEntity(String name) {
		if(StringUtils.isEmpty(name)){
			return null;
		}
		Class<Q> c = (Class<Q>)((ParameterizedType)getClass().getGenericSuperclass()).getActualTypeArguments()[1];
		Q queryParam = null;
		try {
			queryParam = c.newInstance();
			queryParam.setName(name);
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return getEntity(queryParam);
	}
	
	@Override
	public List<T> getEntities(Q queryParam) {
		return getDao().getEntities(queryParam);
	}

	@Override
	public long getEntityCount(Q queryParam) {
		return getDao().getEntityCount(queryParam);
	}


	@Override
	public T getEntity(Q queryParam) {
		// Several matches are not an error; only the first is returned, so its choice depends on
		// the Dao's ordering.
		List<T> objs = getEntities(queryParam);
		if(objs != null && objs.size() > 0){
			return objs.get(0);
		}
		return null;
	}
}
