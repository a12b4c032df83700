/*
 * Contract for department records beyond the inherited base service. It covers lookup by code and
 * number, children of a parent, sale departments, and departments a user charges or partly
 * charges. It also keeps deputy and part-charge leaders as lists of user ids per department and
 * returns them as User objects.
 */
package com.lansatro.common.uac.service;

import com.lansatro.common.service.AppBaseService;
import com.lansatro.common.uac.entity.Department;
import com.lansatro.common.uac.entity.User;
import com.lansatro.common.uac.entity.queryparam.DepartmentQuery;

import java.util.List;

public interface DepartmentService extends
		AppBaseService<Department, DepartmentQuery> {
	public Department getDepartment(String code, String deptNo);

	public List<Department> getDepartments(String parentId);

	public List<Department> getSaleDepartments();

	public void addDepartmentDeputyLeader(String departmentId, String userId);

	/**
	 * The set methods take a list of user ids, the add methods take one id, and the getters return
	 * User objects.
	 */
	public void setDepartmentDeputyLeaders(String departmentId,
			List<String> userIds);

	public List<User> getDeparmentDeputyLeaders(String departmentId);

	public void addDepartmentPartChargeLeader(String departmentId,
			String userId);

	public void setDeparmentPartChargeLeader(String departmentId,
			List<String> userIds);

	public List<User> getDepartmentPartChargeLeaders(String departmentId);

	public boolean isDepartmentDeputyLeader(String departmentId, String userId);

	public List<Department> getValueTotalDepartments();

	public List<Department> getChargeDepartments(String userId);

	public List<Department> getPartChargeDepartments(String userId);

	/**
	 * Returns the count as a long for the same DepartmentQuery filters used by the list queries.
	 */
	public long getEntityCount(DepartmentQuery query);

	public List<Department> getUserAllDepartments(User user);

	/**
	 * Overloaded to take either a department id or a Department object.
	 */
	public List<Department> getDepartmentAllRela(String departmentId);

	public List<Department> getDepartmentAllRela(Department dept);

}
