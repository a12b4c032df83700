/*
 * Checks RoleService membership calls in their single, list and array forms. Also checks the role
 * tests in UserUtility and UserHelper, which depend on the company performance admin setting and
 * on department leadership.
 */
package com.lansatro.common.uac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lansatro.ContextTestBase;
import com.lansatro.Setting;
import com.lansatro.common.actions.uac.UserHelper;
import com.lansatro.common.uac.entity.Department;
import com.lansatro.common.uac.entity.Role;
import com.lansatro.common.uac.entity.User;
import com.lansatro.common.uac.service.UserUtility;
import com.lansatro.common.utils.EntityUtils;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

public class RoleServiceTest extends ContextTestBase {

	@Test
	public void roleUsersAndUserRoles() {
		Role role = role("role.role");
		User a = user("role.a", null, null);
		User b = user("role.b", null, null);
		User c = user("role.c", null, null);
		// The semicolon-separated ids add a and b; adding a again still leaves two members.
		roleService.addRoleUsers(role.getId(), a.getId() + ";" + b.getId());
		roleService.addRoleUser(role.getId(), a.getId());
		assertEquals(2, roleService.getRoleUsers(role.getId()).size());
		roleService.deleteRoleUser(role.getId(), a.getId());
		assertFalse(roleService.isRoleHasUser(role.getId(), a.getId()));
		// The array form replaces the members: b goes, and a and c are set.
		roleService.setRoleUsers(role.getId(), new String[] { a.getId(), c.getId() });
		assertEquals(new HashSet<String>(Arrays.asList(a.getId(), c.getId())),
				new HashSet<String>(EntityUtils.getEntityIdLists(roleService.getRoleUsers(role.getId()))));
		// a and c are removed, then the string form makes b the only member, so b's roles start
		// with this role.
		roleService.deleteRoleUsers(role.getId(), a.getId() + ";" + c.getId());
		roleService.setRoleUsers(role.getId(), b.getId());
		assertEquals(role.getId(), roleService.getUserRoles(b.getId()).get(0).getId());
		assertTrue(roleService.isRoleHasUser(role.getId(), b.getId()));
	}

	@Test
	public void helperRoleChecksWithAndWithoutASetting() {
		// With the setting blank, membership in the role whose name is the literal on the next
		// line decides who is a company performance admin.
		Setting.saveSetting(Setting.COMPANY_PERFORMANCE_ADMIN, "", null);
		Role byDefault = role("公司绩效管理员");
		Role named = role("role.admins");
		User admin = user("role.admin", null, null);
		roleService.addRoleUser(byDefault.getId(), admin.getId());
		assertTrue(UserUtility.isCompanyPerformanceAdmin(admin.getId()));
		// Once the setting names role.admins, the default role no longer counts.
		Setting.saveSetting(Setting.COMPANY_PERFORMANCE_ADMIN, "role.admins", null);
		assertFalse(UserUtility.isCompanyPerformanceAdmin(admin.getId()));
		roleService.addRoleUser(named.getId(), admin.getId());
		UserHelper helper = new UserHelper();
		// The helper gets a session before use. isCompanyAdmin holds both with and without the
		// setting because admin is in both roles.
		helper.setSession(new MockHttpSession());
		assertTrue(helper.isCompanyAdmin(admin.getId()));
		Setting.saveSetting(Setting.COMPANY_PERFORMANCE_ADMIN, "", null);
		assertTrue(helper.isCompanyAdmin(admin.getId()));
		assertFalse(new UserHelper().isDepartmentAdmin(admin.getId()));

		User leader = user("role.leader", null, null);
		Department department = new Department();
		department.setName("role.department");
		department.setLeader(leader);
		department.setNeedAssess(true);
		department = departmentService.getById(departmentService.save(department));
		// The department is set on the leader only in memory, and the helper checks below read it
		// from the User passed in.
		leader.setDepartment(department);
		assertTrue(helper.isDepartmentLeader(leader));
		assertTrue(helper.isNeedPlanUser(leader));
		// The leader counts as department leader and plan user, but not as duty leader.
		assertFalse(helper.isDepartmentDutyLeader(leader));
	}
}
