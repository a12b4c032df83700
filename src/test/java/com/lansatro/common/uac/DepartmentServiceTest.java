/*
 * Checks DepartmentService rules on saving departments, its several kinds of leader links, and how
 * the departments around a user are collected. assertRefused saves a department and expects an
 * ApplicationException with a given message. The department, user and role helpers and the
 * services come from ContextTestBase.
 */
package com.lansatro.common.uac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.lansatro.ContextTestBase;
import com.lansatro.common.exceptions.ApplicationException;
import com.lansatro.common.uac.entity.Department;
import com.lansatro.common.uac.entity.User;
import com.lansatro.common.uac.entity.queryparam.DepartmentQuery;
import com.lansatro.common.utils.EntityUtils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;

public class DepartmentServiceTest extends ContextTestBase {

	/**
	 * fail() throws an AssertionError, which this catch does not take, so a save that succeeds
	 * fails the test; other exception types also propagate.
	 */
	private void assertRefused(String message, Department department) {
		try {
			departmentService.save(department);
			fail();
		} catch (ApplicationException e) {
			assertEquals(message, e.getMessage());
		}
	}

	@Test
	public void saveChecksNamesAndParents() {
		Department top = department("department.top", null);
		Department child = department("department.child", top.getId());
		Department grandChild = department("department.grandChild", child.getId());
		// A department with no name is refused.
		assertRefused("部门名称不能为空！", new Department());
		// A second department named department.child under the same parent is refused.
		assertRefused("部门已存在！", namedUnder("department.child", top.getId()));
		// A department may not be its own parent.
		top.setParentId(top.getId());
		assertRefused("部门的上级部门不能为自己！", top);
		// Moving top under its grandchild would close the loop top, child, grandChild, top, so it
		// is refused as a cycle.
		top.setParentId(grandChild.getId());
		assertRefused("部门的上级部门引起循环，请修改！", top);
		// getDepartments returns only direct children: child but not grandChild.
		assertEquals(Arrays.asList(child.getId()), EntityUtils.getEntityIdLists(departmentService.getDepartments(top.getId())));
		DepartmentQuery underTop = new DepartmentQuery();
		underTop.setTopId(top.getId());
		// topId selects the subtree below top, child and grandChild, without top itself; the list
		// and the count agree at 2.
		assertEquals(2, departmentService.getEntities(underTop).size());
		assertEquals(2, departmentService.getEntityCount(underTop));
	}

	/**
	 * Builds an unsaved department with only a name and a parent.
	 */
	private static Department namedUnder(String name, String parentId) {
		Department department = new Department();
		department.setName(name);
		department.setParentId(parentId);
		return department;
	}

	@Test
	public void leadersOfEachKind() {
		User leader = user("department.leader", null, null);
		User charge = user("department.charge", null, null);
		User deputy = user("department.deputy", null, null);
		Department department = namedUnder("department.led", null);
		department.setLeader(leader);
		department.setChargeLeader(charge);
		department.setPartChargeLeader(new User());
		department.setIsSale(true);
		department.setNeedAssess(true);
		// Saving and reloading shows the leader link is stored and read back with its name.
		department = departmentService.getById(departmentService.save(department));
		assertEquals("department.leader", department.getLeader().getName());

		departmentService.setDepartmentDeputyLeaders(department.getId(), Arrays.asList(deputy.getId()));
		// charge is now both charge leader and part-charge leader, so lookups of either kind by
		// charge return this department.
		departmentService.addDepartmentPartChargeLeader(department.getId(), charge.getId());
		assertTrue(departmentService.isDepartmentDeputyLeader(department.getId(), deputy.getId()));
		assertFalse(departmentService.isDepartmentDeputyLeader(department.getId(), leader.getId()));
		assertEquals(charge.getId(), departmentService.getDepartmentPartChargeLeaders(department.getId()).get(0).getId());
		assertEquals(department.getId(), departmentService.getChargeDepartments(charge.getId()).get(0).getId());
		assertEquals(department.getId(), departmentService.getPartChargeDepartments(charge.getId()).get(0).getId());
		DepartmentQuery byLeader = new DepartmentQuery();
		byLeader.setLeaderId(leader.getId());
		assertEquals(department.getId(), departmentService.getEntity(byLeader).getId());
		assertEquals(1, departmentService.getEntityCount(byLeader));
		// With isSale and needAssess set, the department appears in both the sale list and the
		// value-total list.
		assertTrue(EntityUtils.isContainId(departmentService.getSaleDepartments(), department.getId()));
		assertTrue(EntityUtils.isContainId(departmentService.getValueTotalDepartments(), department.getId()));
	}

	@Test
	public void relatedDepartmentsOfAUser() {
		// The tree is root with children a and b, a with child a1, and b with child b1; the user
		// sits in a.
		Department root = department("department.root", null);
		Department a = department("department.a", root.getId());
		Department a1 = department("department.a1", a.getId());
		Department b = department("department.b", root.getId());
		Department b1 = department("department.b1", b.getId());
		User user = user("department.inA", a, null);
		// For a user in a, all five departments come back. The list size of 5 equals the set size,
		// so none is repeated.
		List<Department> all = departmentService.getUserAllDepartments(user);
		assertEquals(new HashSet<String>(Arrays.asList(a.getId(), a1.getId(), b.getId(), b1.getId(), root.getId())),
				new HashSet<String>(EntityUtils.getEntityIdLists(all)));
		assertEquals(5, all.size());
		// Starting from a1, the related departments also number five.
		assertEquals(5, departmentService.getDepartmentAllRela(a1.getId()).size());
	}
}
