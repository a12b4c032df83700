/*
 * Data access contract for departments, queried through DepartmentQuery.
 */
package com.lansatro.common.uac.dao;

import com.lansatro.common.dao.Dao;
import com.lansatro.common.uac.entity.Department;
import com.lansatro.common.uac.entity.queryparam.DepartmentQuery;

public interface DepartmentDao extends Dao<Department, DepartmentQuery>{

}
