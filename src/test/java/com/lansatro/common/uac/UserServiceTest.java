/*
 * Checks UserService on saving (password digest, state, public role), sign-in, password change and
 * locking. It also lists users by department, position and grade, covers leader, deputy and
 * related-user links, and runs UserQuery filters alone and combined with a role. assertFails runs
 * a call and expects an ApplicationException with a given message. A test that changes a setting
 * sets it back to blank as its last step.
 */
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

	/**
	 * fail() throws an AssertionError, which the catch does not take, so a call that succeeds
	 * fails the test; other exceptions propagate.
	 */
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
		Role publicRole = role("user.public");
		// With PUBLIC_ROLE naming user.public, a user saved afterwards is expected to join that
		// role.
		Setting.saveSetting(Setting.PUBLIC_ROLE, "user.public", null);
		final User user = user("user.zhang", null, null);
		// The stored password has the length of a 32-character hex digest and equals MD5Util.MD5
		// of pw, the password the logins below use.
		assertEquals("e42175afdba0a017bb775391ee912e0e".length(), user.getLoginPasswd().length());
		assertEquals(com.lansatro.common.MD5Util.MD5("pw"), user.getLoginPasswd());
		assertEquals(UserState.Normal, user.getUserState());
		assertTrue(roleService.isRoleHasUser(publicRole.getId(), user.getId()));
		// A second user with the same account name is refused.
		assertFails("已有此帐号的用户存在，请修改！", () -> user("user.zhang", null, null));

		assertEquals(user.getId(), userService.login("user.zhang", "pw").getId());
		// A wrong password returns null, whereas a wrong old password in setPasswd throws.
		assertNull(userService.login("user.zhang", "wrong"));
		assertFails("原密码不正确！", () -> userService.setPasswd(user.getId(), "wrong", "new"));
		userService.setPasswd(user.getId(), "pw", "new");
		assertEquals(user.getId(), userService.login("user.zhang", "new").getId());
		// The account is locked by its name; after that, login throws instead of returning null.
		userService.lockUser("user.zhang");
		assertEquals(UserState.Locked, userService.getUser("user.zhang").getUserState());
		assertFails("帐号已被锁定，请联系管理员！", () -> userService.login("user.zhang", "new"));
		Setting.saveSetting(Setting.PUBLIC_ROLE, "", null);
	}

	@Test
	public void usersOfDepartmentsPositionsAndGrades() {
		Department department = department("user.sales", null);
		Position position = new Position();
		position.setName("user.clerk");
		// The position is saved then reloaded so the user links to a stored one. The grade is
		// handled the same way and set on the user with a second save.
		position = positionService.getById(positionService.save(position));
		PositionGrade grade = new PositionGrade();
		grade.setName("user.grade");
		grade = positionGradeService.getById(positionGradeService.save(grade));
		User user = user("user.li", department, position);
		user.setPositionGrade(grade);
		userService.save(user);
		user("user.wang", department, null);

		// Both users in the department are listed.
		assertEquals(2, userService.getUsers(department.getId()).size());
		// getPositionUsers returns users whose department can be read by name.
		assertEquals("user.sales", userService.getPositionUsers(position.getId()).get(0).getDepartment().getName());
		assertEquals(user.getId(), userService.getPositionGradeUsers(grade.getId()).get(0).getId());
		assertEquals("user.grade", userService.getUser("user.li").getPositionGrade().getName());
	}

	@Test
	public void leadersUnderlingsDeputiesAndRelatedUsers() {
		User boss = user("user.boss", null, null);
		User newBoss = user("user.newBoss", null, null);
		User worker = user("user.worker", null, null);
		// Setting one leader also fills the worker's leaderName, and getUnderlings follows the
		// link backwards.
		userService.setUserLeaders(worker.getId(), Arrays.asList(boss.getId()));
		assertEquals(boss.getId(), userService.getUserLeaders(worker.getId()).get(0).getId());
		assertEquals("user.boss", userService.getById(worker.getId()).getLeaderName());
		assertEquals(worker.getId(), userService.getUnderlings(boss.getId()).get(0).getId());
		User twoLeaders = user("user.twoLeaders", null, null);
		User otherBoss = user("user.otherBoss", null, null);
		userService.setUserLeaders(twoLeaders.getId(), Arrays.asList(boss.getId(), otherBoss.getId()));
		// Boss's underlings move to newBoss. worker's leader and leaderName change, and twoLeaders
		// ends with otherBoss and newBoss instead of boss and otherBoss.
		userService.changeUserLeader(boss.getId(), newBoss.getId());
		assertTrue(userService.getUnderlings(boss.getId()).isEmpty());
		assertEquals("user.newBoss", userService.getById(worker.getId()).getLeaderName());
		assertEquals(new HashSet<String>(Arrays.asList(otherBoss.getId(), newBoss.getId())),
				new HashSet<String>(EntityUtils.getEntityIdLists(userService.getUserLeaders(twoLeaders.getId()))));

		// The worker gets two deputy leaders; related users are set separately and return only
		// boss.
		userService.setUserDeputyLeaders(worker.getId(), Arrays.asList(boss.getId(), newBoss.getId()));
		assertEquals(2, userService.getUserDeputyLeaders(worker.getId()).size());
		userService.setUserRelaUsers(worker.getId(), Arrays.asList(boss.getId()));
		assertEquals(boss.getId(), userService.getUserRelaUsers(worker.getId()).get(0).getId());

		Role admins = role("user.admins");
		roleService.addRoleUser(admins.getId(), boss.getId());
		// getCompanyPerformanceAdmins reads the role the setting names, and boss is its only
		// member.
		Setting.saveSetting(Setting.COMPANY_PERFORMANCE_ADMIN, "user.admins", null);
		assertEquals(boss.getId(), userService.getCompanyPerformanceAdmins().get(0).getId());
		Setting.saveSetting(Setting.COMPANY_PERFORMANCE_ADMIN, "", null);
	}

	@Test
	public void searchByRoleDepartmentAndNameOrPinyin() {
		Department department = department("user.search", null);
		User a = user("user.searchA", department, null);
		// a gets the pinyin zhaoyun and no role; b gets the role; both are in the department.
		a.setPinYin("zhaoyun");
		userService.save(a);
		User b = user("user.searchB", department, null);
		Role role = role("user.searchRole");
		roleService.addRoleUser(role.getId(), b.getId());

		UserQuery query = new UserQuery();
		query.setDepartmentId(department.getId());
		query.setRoleId(role.getId());
		// The department and role filters combine, so only b matches, in both the list and the
		// count.
		assertEquals(Arrays.asList(b.getId()), EntityUtils.getEntityIdLists(userService.getEntities(query)));
		assertEquals(1, userService.getEntityCount(query));
		query = new UserQuery();
		// The prefix zhao matches only a's pinyin; the next lookup finds b by its name.
		query.setNameOrPinYin("zhao");
		List<User> found = userService.getEntities(query);
		assertEquals(Arrays.asList(a.getId()), EntityUtils.getEntityIdLists(found));
		query.setNameOrPinYin("user.searchB");
		assertEquals(b.getId(), userService.getEntity(query).getId());
		query = new UserQuery();
		// A role id list that also holds an id of no role still finds b.
		query.setRoleIds(Arrays.asList(role.getId(), "user.other"));
		assertEquals(b.getId(), userService.getEntity(query).getId());
		query = new UserQuery();
		// departmentIds is one comma-separated string. The unknown id adds no one, which leaves
		// the two users in the department.
		query.setDepartmentIds(department.getId() + ",user.other");
		assertEquals(2, userService.getEntities(query).size());

		// a becomes deputy leader and b part-charge leader. With both flags set, both users come
		// back, so the flags widen the match; if each narrowed it, neither user would pass both.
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
		// inNorth has the role and the grade, inSouth has the role in the other department, and
		// noRole is in north without the role.
		Department north = department("user.north", null);
		Department south = department("user.south", null);
		PositionGrade grade = new PositionGrade();
		grade.setName("user.roleGrade");
		grade = positionGradeService.getById(positionGradeService.save(grade));
		User inNorth = user("user.roleNorth", north, null);
		inNorth.setPositionGrade(grade);
		userService.save(inNorth);
		User inSouth = user("user.roleSouth", south, null);
		user("user.noRole", north, null);
		Role role = role("user.combined");
		roleService.addRoleUser(role.getId(), inNorth.getId());
		roleService.addRoleUser(role.getId(), inSouth.getId());

		UserQuery query = new UserQuery();
		query.setRoleId(role.getId());
		// The role with both departments gives the two role members; noRole is left out even
		// though it is in north.
		query.setDepartmentIds(north.getId() + "," + south.getId());
		assertEquals(2, userService.getEntities(query).size());
		query.setRoleId(null);
		// The role id list form gives the same two users.
		query.setRoleIds(Arrays.asList(role.getId()));
		assertEquals(2, userService.getEntities(query).size());
		query = new UserQuery();
		query.setRoleId(role.getId());
		// Adding the grade narrows the result to inNorth, the only role member with that grade.
		query.setPositionGradeIds(grade.getId());
		assertEquals(Arrays.asList(inNorth.getId()), EntityUtils.getEntityIdLists(userService.getEntities(query)));
		query.setPositionGradeIds(null);
		// With the grade cleared, the name prefix user.roleS leaves only inSouth, since
		// user.roleNorth does not start with it.
		query.setNameOrPinYin("user.roleS");
		assertEquals(Arrays.asList(inSouth.getId()), EntityUtils.getEntityIdLists(userService.getEntities(query)));
	}
}
