/*
 * Saves roles with a required, unique name and keeps role membership as RoleUser relation rows in
 * SysRelaService, with the role id on the first side and the user id on the second. The bulk add
 * and delete methods split a semicolon-separated id string and call the single-user methods for
 * each part. setRoleUsers hands replacement over to the relation service. Lookups go from the role
 * side with false and from the user side with true.
 */
package com.lansatro.common.uac.service;

import com.lansatro.common.exceptions.ApplicationException;
import com.lansatro.common.kfbase.entity.RelaType;
import com.lansatro.common.kfbase.service.SysRelaService;
import com.lansatro.common.service.AppBaseServiceImpl;
import com.lansatro.common.uac.dao.RoleDao;
import com.lansatro.common.uac.entity.Role;
import com.lansatro.common.uac.entity.User;
import com.lansatro.common.uac.entity.queryparam.RoleQuery;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("roleService")
public class RoleServiceImpl extends AppBaseServiceImpl<Role, RoleQuery> implements RoleService {

	private RoleDao dao;
	private SysRelaService relaService;

	public RoleServiceImpl() {
		super();
	}

	@Override
	public RoleDao getDao() {
		return dao;
	}

	@Autowired
	public void setDao(RoleDao dao) {
		this.dao = dao;
	}

	@Override
	public String save(Role role) {
		if (role == null) {
			return "";
		}
		if (StringUtils.isEmpty(role.getName())) {
			throw new ApplicationException("角色名称不能为空");
		}
		// A role found by name passes only when it is the one being edited, so renaming a role to
		// another role's name throws.
		Role oldRole = getEntity(role.getName());
		if (oldRole != null && !(oldRole.getId().equals(role.getId()))) {
			throw new ApplicationException("角色已存在，请修改名称！");
		}
		role = dao.save(role);
		return role.getId();
	}

	@Autowired
	public void setRelaService(SysRelaService relaService) {
		this.relaService = relaService;
	}

	@Override
	public void addRoleUser(String roleId, String userId) {
		relaService.addRela(roleId, userId, RelaType.RoleUser);
	}

	@Override
	public void addRoleUsers(String roleId, String userIds) {
		if (StringUtils.isEmpty(roleId) || StringUtils.isEmpty(userIds)) {
			return;
		}
		// Example: "u1;u2" yields two addRoleUser calls, and because String.split drops trailing
		// empty parts, "u1;u2;" also yields two.
		String[] arr = userIds.split(";");
		for (int i = 0; i < arr.length; i++) {
			this.addRoleUser(roleId, arr[i]);
		}
	}

	@Override
	public void deleteRoleUsers(String roleId, String userIds) {
		if (StringUtils.isEmpty(roleId) || StringUtils.isEmpty(userIds)) {
			return;
		}
		String[] arr = userIds.split(";");
		for (int i = 0; i < arr.length; i++) {
			this.deleteRoleUser(roleId, arr[i]);
		}
	}

	@Override
	public void deleteRoleUser(String roleId, String userId) {
		// Unlike addRela, deleteRela takes the relation type first, then the role id and the user
		// id.
		relaService.deleteRela(RelaType.RoleUser, roleId, userId);
	}

	@Override
	public void setRoleUsers(String roleId, String[] userIds) {
		// 更改角色的人员
		relaService.setRelas(roleId, userIds, RelaType.RoleUser);
	}

	@Override
	public void setRoleUsers(String roleId, String userIds) {
		relaService.setRelas(roleId, userIds, RelaType.RoleUser);
	}

	@Override
	public List<User> getRoleUsers(String roleId) {
		return relaService.getRelaObjects("User", RelaType.RoleUser, roleId, false);
	}

	@Override
	public List<Role> getUserRoles(String userId) {
		return relaService.getRelaObjects("Role", RelaType.RoleUser, userId, true);
	}

	// 用户是否有某种角色
	@Override
	public boolean isRoleHasUser(String roleId, String userId) {
		// Any existing relation row between the two ids counts as membership.
		if (relaService.getRela(roleId, userId, RelaType.RoleUser) != null) {
			return true;
		}
		return false;
	}

}
