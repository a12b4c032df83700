/*
 * Role service contract: generic entity operations plus membership between roles and users, which
 * can be added, removed or replaced singly or in bulk and queried from either side.
 */
package com.lansatro.common.uac.service;

import com.lansatro.common.service.AppBaseService;
import com.lansatro.common.uac.entity.Role;
import com.lansatro.common.uac.entity.User;
import com.lansatro.common.uac.entity.queryparam.RoleQuery;

import java.util.List;

public interface RoleService extends AppBaseService<Role, RoleQuery> {

	void addRoleUser(String roleId, String userId);

	/**
	 * The two setRoleUsers overloads take the new member ids either as an array or as a single
	 * string.
	 */
	void setRoleUsers(String roleId, String[] userIds);

	void setRoleUsers(String roleId, String userIds);

	List<User> getRoleUsers(String roleId);

	void addRoleUsers(String roleId, String userIds);

	void deleteRoleUsers(String roleId, String userIds);

	void deleteRoleUser(String roleId, String userId);

	boolean isRoleHasUser(String roleId, String userId);

	List<Role> getUserRoles(String id);

}
