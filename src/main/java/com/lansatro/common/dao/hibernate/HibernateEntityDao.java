/*
 * Deletes and loads single entities whose class is the first type argument that the concrete
 * subclass gives to HibernateEntityDao. getEntity finds that class by reflection and uses its
 * simple name as the Hibernate entity name. delete reuses getEntity, then removes the entity and
 * flushes.
 */
package com.lansatro.common.dao.hibernate;

import com.lansatro.common.kfbase.entity.DomainObject;
import com.lansatro.common.kfbase.entity.EntityQueryParam;

import java.lang.reflect.ParameterizedType;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.Hibernate;

/**
 * 独立单实体hibernate dao
 * 实现对 DomainObject 唯一的id 进行自动封装和查询
 */
public abstract class HibernateEntityDao<T extends DomainObject, Q extends EntityQueryParam> extends HibernateDao<T, Q> {

	@Override
	public void delete(String entityId) {
		T entity = getEntity(entityId, null);
		if (entity != null) {
			// The cast to ParameterizedType only holds when the runtime class directly extends
			// this class with concrete type arguments.
			Class<T> clazz = (Class<T>) ((ParameterizedType) this.getClass().getGenericSuperclass())
					.getActualTypeArguments()[0];
			getTemplate().delete(clazz.getSimpleName(), entity);
			getTemplate().flush();
		}

	}

	@Override
	public T getEntity(String entityId, String entityName) {
		Class<T> clazz = (Class<T>) ((ParameterizedType) this.getClass().getGenericSuperclass())
				.getActualTypeArguments()[0];

		T entity = null;
		if (!StringUtils.isEmpty(entityName)) {
			entity = (T) getTemplate().get(entityName, entityId);
		} else {
			entity = (T) getTemplate().get(clazz.getSimpleName(), entityId);
		}
		Hibernate.initialize(entity);
		return entity;
	}
}
