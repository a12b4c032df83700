/*
 * Static helper that tells whether a user holds the company performance admin role, fetching
 * RoleService from the Spring context rather than by injection.
 */
package com.lansatro.common.uac.service;

import com.lansatro.Setting;
import com.lansatro.common.spring.ApplicationContextUtils;
import com.lansatro.common.uac.entity.Role;

import org.apache.commons.lang.StringUtils;

/**
 *	用户操作辅助类
 *
 */
public class UserUtility {
	private static RoleService roleService;

	/**
	 * 获取角色服务类
	 */
	public static RoleService getRoleService() {
		// Looked up on first use and kept in the static field for later calls.
		if(roleService == null){
			roleService = (RoleService) ApplicationContextUtils.getBean("roleService");
		}
		return roleService;
	}
	
	public static boolean isCompanyPerformanceAdmin(String userId) {
		String roleName = Setting.getSetting(Setting.COMPANY_PERFORMANCE_ADMIN, null);
		// Falls back to a fixed role name when the setting is empty; if no role matches, the
		// result is false.
		if (StringUtils.isEmpty(roleName)) {
			roleName = "公司绩效管理员";
		}
		Role role = getRoleService().getEntity(roleName);
		boolean result = false;
		if (role != null) {
			result = getRoleService().isRoleHasUser(role.getId(), userId);
		}
		return result;
	}
}
