package com.lansatro.common.uac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.lansatro.ContextTestBase;
import com.lansatro.Setting;
import com.lansatro.common.exceptions.ApplicationException;
import com.lansatro.common.uac.entity.Department;
import com.lansatro.common.uac.entity.Position;
import com.lansatro.common.uac.entity.PositionGrade;
import com.lansatro.common.uac.entity.Role;
import com.lansatro.common.uac.entity.User;
import com.lansatro.common.uac.entity.UserState;
import com.lansatro.common.uac.entity.queryparam.UserQuery;
import com.lansatro.common.uac.service.PositionGradeService;
import com.lansatro.common.uac.service.PositionService;
import com.lansatro.common.utils.EntityUtils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

public class UserServiceTest extends ContextTestBase {
	@Autowired
	private PositionService positionService;
	@Autowired
	private PositionGradeService positionGradeService;

	private static void assertFails(String message, Runnable call) {
		try {
			call.run();
			fail();
		} catch (ApplicationException e) {
			assertEquals(message, e.getMessage());
		}
	}

	@Test
	public void saveSignInPasswordAndLock() {
		Role publicRole = role("S6.public");
		Setting.saveSetting(Setting.PUBLIC_ROLE, "S6.public", null);
		final User user = user("S6.zhang", null, null);
		assertEquals("e4d909c290d0fb1ca068ffaddf22cbd0".length(), user.getLoginPasswd().length());
		assertEquals(com.lansatro.common.MD5Util.MD5("pw"), user.getLoginPasswd());
		assertEquals(UserState.Normal, user.getUserState());
		assertTrue(roleService.isRoleHasUser(publicRole.getId(), user.getId()));
		assertFails("已有此帐号的用户存在，请修改！", () -> user("S6.zhang", null, null));

		assertEquals(user.getId(), userService.login("S6.zhang", "pw").getId());
		assertNull(userService.login("S6.zhang", "wrong"));
		assertFails("原密码不正确！", () -> userService.setPasswd(user.getId(), "wrong", "new"));
		userService.setPasswd(user.getId(), "pw", "new");
		assertEquals(user.getId(), userService.login("S6.zhang", "new").getId());
		userService.lockUser("S6.zhang");
		assertEquals(UserState.Locked, userService.getUser("S6.zhang").getUserState());
		assertFails("帐号已被锁定，请联系管理员！", () -> userService.login("S6.zhang", "new"));
		Setting.saveSetting(Setting.PUBLIC_ROLE, "", null);
	}

	@Test
	public void usersOfDepartmentsPositionsAndGrades() {
		Department department = department("S6.sales", null);
		Position position = new Position();
		position.setName("S6.clerk");
		position = positionService.getById(positionService.save(position));
		PositionGrade grade = new PositionGrade();
		grade.setName("S6.grade");
		grade = positionGradeService.getById(positionGradeService.save(grade));
		User user = user("S6.li", department, position);
		user.setPositionGrade(grade);
		userService.save(user);
		user("S6.wang", department, null);

		assertEquals(2, userService.getUsers(department.getId()).size());
		assertEquals("S6.sales", userService.getPositionUsers(position.getId()).get(0).getDepartment().getName());
		assertEquals(user.getId(), userService.getPositionGradeUsers(grade.getId()).get(0).getId());
		assertEquals("S6.grade", userService.getUser("S6.li").getPositionGrade().getName());
	}

	@Test
	public void leadersUnderlingsDeputiesAndRelatedUsers() {
		User boss = user("S6.boss", null, null);
		User newBoss = user("S6.newBoss", null, null);
		User worker = user("S6.worker", null, null);
		userService.setUserLeaders(worker.getId(), Arrays.asList(boss.getId()));
		assertEquals(boss.getId(), userService.getUserLeaders(worker.getId()).get(0).getId());
		assertEquals("S6.boss", userService.getById(worker.getId()).getLeaderName());
		assertEquals(worker.getId(), userService.getUnderlings(boss.getId()).get(0).getId());
		User twoLeaders = user("S6.twoLeaders", null, null);
		User otherBoss = user("S6.otherBoss", null, null);
		userService.setUserLeaders(twoLeaders.getId(), Arrays.asList(boss.getId(), otherBoss.getId()));
		userService.changeUserLeader(boss.getId(), newBoss.getId());
		assertTrue(userService.getUnderlings(boss.getId()).isEmpty());
		assertEquals("S6.newBoss", userService.getById(worker.getId()).getLeaderName());
		assertEquals(new HashSet<String>(Arrays.asList(otherBoss.getId(), newBoss.getId())),
				new HashSet<String>(EntityUtils.getEntityIdLists(userService.getUserLeaders(twoLeaders.getId()))));

		userService.setUserDeputyLeaders(worker.getId(), Arrays.asList(boss.getId(), newBoss.getId()));
		assertEquals(2, userService.getUserDeputyLeaders(worker.getId()).size());
		userService.setUserRelaUsers(worker.getId(), Arrays.asList(boss.getId()));
		assertEquals(boss.getId(), userService.getUserRelaUsers(worker.getId()).get(0).getId());

		Role admins = role("S6.admins");
		roleService.addRoleUser(admins.getId(), boss.getId());
		Setting.saveSetting(Setting.COMPANY_PERFORMANCE_ADMIN, "S6.admins", null);
		assertEquals(boss.getId(), userService.getCompanyPerformanceAdmins().get(0).getId());
		Setting.saveSetting(Setting.COMPANY_PERFORMANCE_ADMIN, "", null);
	}

	@Test
	public void searchByRoleDepartmentAndNameOrPinyin() {
		Department department = department("S6.search", null);
		User a = user("S6.searchA", department, null);
		a.setPinYin("zhaoyun");
		userService.save(a);
		User b = user("S6.searchB", department, null);
		Role role = role("S6.searchRole");
		roleService.addRoleUser(role.getId(), b.getId());

		UserQuery query = new UserQuery();
		query.setDepartmentId(department.getId());
		query.setRoleId(role.getId());
		assertEquals(Arrays.asList(b.getId()), EntityUtils.getEntityIdLists(userService.getEntities(query)));
		assertEquals(1, userService.getEntityCount(query));
		query = new UserQuery();
		query.setNameOrPinYin("zhao");
		List<User> found = userService.getEntities(query);
		assertEquals(Arrays.asList(a.getId()), EntityUtils.getEntityIdLists(found));
		query.setNameOrPinYin("S6.searchB");
		assertEquals(b.getId(), userService.getEntity(query).getId());
		query = new UserQuery();
		query.setRoleIds(Arrays.asList(role.getId(), "S6.other"));
		assertEquals(b.getId(), userService.getEntity(query).getId());
		query = new UserQuery();
		query.setDepartmentIds(department.getId() + ",S6.other");
		assertEquals(2, userService.getEntities(query).size());

		departmentService.addDepartmentDeputyLeader(department.getId(), a.getId());
		departmentService.addDepartmentPartChargeLeader(department.getId(), b.getId());
		query = new UserQuery();
		query.setDepartmentId(department.getId());
		query.setIsDeputyLeader(true);
		query.setIsPartChargeLeader(true);
		assertEquals(2, userService.getEntities(query).size());
		assertEquals(2, userService.getEntityCount(query));
	}

	@Test
	public void aRoleFilterCombinesWithDepartmentsGradesAndName() {
		Department north = department("S6.north", null);
		Department south = department("S6.south", null);
		PositionGrade grade = new PositionGrade();
		grade.setName("S6.roleGrade");
		grade = positionGradeService.getById(positionGradeService.save(grade));
		User inNorth = user("S6.roleNorth", north, null);
		inNorth.setPositionGrade(grade);
		userService.save(inNorth);
		User inSouth = user("S6.roleSouth", south, null);
		user("S6.noRole", north, null);
		Role role = role("S6.combined");
		roleService.addRoleUser(role.getId(), inNorth.getId());
		roleService.addRoleUser(role.getId(), inSouth.getId());

		UserQuery query = new UserQuery();
		query.setRoleId(role.getId());
		query.setDepartmentIds(north.getId() + "," + south.getId());
		assertEquals(2, userService.getEntities(query).size());
		query.setRoleId(null);
		query.setRoleIds(Arrays.asList(role.getId()));
		assertEquals(2, userService.getEntities(query).size());
		query = new UserQuery();
		query.setRoleId(role.getId());
		query.setPositionGradeIds(grade.getId());
		assertEquals(Arrays.asList(inNorth.getId()), EntityUtils.getEntityIdLists(userService.getEntities(query)));
		query.setPositionGradeIds(null);
		query.setNameOrPinYin("S6.roleS");
		assertEquals(Arrays.asList(inSouth.getId()), EntityUtils.getEntityIdLists(userService.getEntities(query)));
	}
}
