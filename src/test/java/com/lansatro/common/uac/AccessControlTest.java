/*
 * Checks that operations granted to a role, a department and a position reach users linked through
 * role membership, department and position. The checks cover URL, action, operation code, category
 * and the menu lists. The operation helper saves an Operation whose action name, action class name
 * and URL follow from its name. The single test builds a menu category, three operations and the
 * actors, grants one operation to each actor, then checks users with and without grants.
 */
package com.lansatro.common.uac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lansatro.ContextTestBase;
import com.lansatro.common.uac.entity.Ace;
import com.lansatro.common.uac.entity.AceCategory;
import com.lansatro.common.uac.entity.Department;
import com.lansatro.common.uac.entity.Operation;
import com.lansatro.common.uac.entity.OperationCategory;
import com.lansatro.common.uac.entity.Position;
import com.lansatro.common.uac.entity.Role;
import com.lansatro.common.uac.entity.User;
import com.lansatro.common.uac.service.AceCategoryService;
import com.lansatro.common.uac.service.AceOperationService;
import com.lansatro.common.uac.service.AceService;
import com.lansatro.common.uac.service.OperationCategoryService;
import com.lansatro.common.uac.service.OperationService;
import com.lansatro.common.uac.service.PositionService;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

public class AccessControlTest extends ContextTestBase {
	@Autowired
	private AceService aceService;
	@Autowired
	private AceOperationService aceOperationService;
	@Autowired
	private AceCategoryService aceCategoryService;
	@Autowired
	private OperationService operationService;
	@Autowired
	private OperationCategoryService operationCategoryService;
	@Autowired
	private PositionService positionService;

	/**
	 * Saves the operation and returns its id. For the name byRole the action name is byRoleAction
	 * and the class name is ace.byRole, the pair the action checks pass.
	 */
	private String operation(String name, String categoryId, String url) {
		Operation operation = new Operation();
		operation.setName(name);
		operation.setCategoryId(categoryId);
		operation.setActionName(name + "Action");
		operation.setActionClassName("ace." + name);
		operation.setUrlPath(url);
		return operationService.save(operation);
	}

	@Test
	public void grantsToRolesDepartmentsAndPositionsReachTheirUsers() {
		OperationCategory category = new OperationCategory();
		category.setName("ace.menu");
		category.setCode("ace.code");
		category.setUrl("/ace/menu");
		// This menu category has the code ace.code. byRole and byDepartment belong to it, and that
		// code drives the op and category checks.
		category.setIsMenu(true);
		String categoryId = operationCategoryService.save(category);
		String byRole = operation("byRole", categoryId, "/ace/role");
		String byDepartment = operation("byDepartment", categoryId, "/ace/department");
		// byPosition has no category.
		String byPosition = operation("byPosition", null, "/ace/position");

		Role role = role("ace.role");
		Department department = department("ace.department", null);
		Position position = new Position();
		position.setName("ace.position");
		position = positionService.getById(positionService.save(position));
		User roleUser = user("ace.roleUser", null, null);
		// The role user is linked by membership and the next two by the department or position
		// passed to user(); other has no link.
		roleService.addRoleUser(role.getId(), roleUser.getId());
		User departmentUser = user("ace.departmentUser", department, null);
		User positionUser = user("ace.positionUser", null, position);
		User other = user("ace.other", null, null);

		// The repeated id and the trailing separator still give one grant, as the size check on
		// the role's aces shows.
		aceService.setActorOperations(role, byRole + ";" + byRole + ";");
		Ace ace = new Ace();
		ace.setOperationId(byDepartment);
		// The department gets its grant as a prepared Ace with only the operation set; getAce then
		// reports the department as its actor.
		aceService.setActorAces(department, Arrays.asList(ace));
		aceService.setActorOperations(position, byPosition);
		assertEquals(1, aceService.getActorAces(role.getId(), "Role").size());
		assertEquals(department.getId(), aceService.getAce(null, department.getId(), "Department", byDepartment).getActorId());
		// An operation granted to the department is not found for the role.
		assertNull(aceService.getAce(null, role.getId(), "Role", byDepartment));

		// A URL with a query string still matches the granted path /ace/role, but only for a user
		// who holds the grant.
		assertTrue(aceOperationService.userHasUrlAce(roleUser.getId(), "/ace/role?id=1"));
		assertFalse(aceOperationService.userHasUrlAce(other.getId(), "/ace/role?id=1"));
		assertTrue(aceOperationService.userHasActionAce(departmentUser.getId(), "byDepartmentAction", "ace.byDepartment"));
		assertFalse(aceOperationService.userHasActionAce(roleUser.getId(), "byDepartmentAction", "ace.byDepartment"));
		assertTrue(aceOperationService.userHasUrlAce(positionUser.getId(), "/ace/position"));
		// The role user's operation is in the ace.code category, while the position user's
		// operation has no category, so only the first passes.
		assertTrue(aceOperationService.userHasOpAce(roleUser.getId(), "ace.code"));
		assertFalse(aceOperationService.userHasOpAce(positionUser.getId(), "ace.code"));
		assertTrue(aceOperationService.userHasCategoryAce(departmentUser.getId(), "ace.code"));
		assertFalse(aceOperationService.userHasCategoryAce(other.getId(), "ace.code"));

		// The role user reaches one menu, the ace.menu category with its URL and id; a user with
		// no grants gets none.
		List<AceCategory> menus = aceCategoryService.getUserAceOperationMenus(roleUser.getId());
		assertEquals(1, menus.size());
		List<OperationCategory> categories = aceCategoryService.getUserOperationMenus(roleUser.getId());
		assertEquals("/ace/menu", categories.get(0).getUrl());
		assertEquals(categoryId, categories.get(0).getId());
		assertTrue(aceCategoryService.getUserOperationMenus(other.getId()).isEmpty());
	}
}
