/*
 * DAO contract for SysRela relation rows, adding a join query that returns the entities a relation
 * points to and a bulk delete by filter.
 */
package com.lansatro.common.kfbase.dao;

import com.lansatro.common.dao.Dao;
import com.lansatro.common.kfbase.entity.SysRela;
import com.lansatro.common.kfbase.queryparam.SysRelaQuery;

import java.util.List;

public interface SysRelaDao extends
		Dao<SysRela, SysRelaQuery> {

	/**
	 * 获取关联的实体对象
	 *
	 * @param classNameOrEntityName
	 *            Class的Name或者Hibernate entityName
	 */
	public <T> List<T> getRelaObjects(String classNameOrEntityName,
			SysRelaQuery query);

	public <T> void deleteRelas(SysRelaQuery query);
}
