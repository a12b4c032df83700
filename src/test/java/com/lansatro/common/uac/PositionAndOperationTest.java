/*
 * Checks that position and position grade names are unique and can be deleted, and that operation
 * categories and operations can be found by parent, top-menu flags and category. Each test saves
 * its own records under names prefixed position.
 */
package com.lansatro.common.uac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.lansatro.ContextTestBase;
import com.lansatro.common.exceptions.ApplicationException;
import com.lansatro.common.uac.entity.Operation;
import com.lansatro.common.uac.entity.OperationCategory;
import com.lansatro.common.uac.entity.Position;
import com.lansatro.common.uac.entity.PositionGrade;
import com.lansatro.common.uac.entity.queryparam.OperationCategoryQuery;
import com.lansatro.common.uac.entity.queryparam.OperationQuery;
import com.lansatro.common.uac.service.OperationCategoryService;
import com.lansatro.common.uac.service.OperationService;
import com.lansatro.common.uac.service.PositionGradeService;
import com.lansatro.common.uac.service.PositionService;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

public class PositionAndOperationTest extends ContextTestBase {
	@Autowired
	private PositionService positionService;
	@Autowired
	private PositionGradeService positionGradeService;
	@Autowired
	private OperationService operationService;
	@Autowired
	private OperationCategoryService operationCategoryService;

	@Test
	public void positionsAndGradesHaveUniqueNames() {
		Position position = new Position();
		position.setName("position.position");
		String id = positionService.save(position);
		// A saved position reports Position as its actor type.
		assertEquals("Position", positionService.getById(id).getActorType());
		PositionGrade grade = new PositionGrade();
		grade.setName("position.grade");
		String gradeId = positionGradeService.save(grade);
		// A second position with the same name is refused. fail() throws an AssertionError, which
		// the catch does not take.
		try {
			Position twin = new Position();
			twin.setName("position.position");
			positionService.save(twin);
			fail();
		} catch (ApplicationException e) {
			assertEquals("职位名称已存在，请修改！", e.getMessage());
		}
		// Grades follow the same name rule with their own message.
		try {
			PositionGrade twin = new PositionGrade();
			twin.setName("position.grade");
			positionGradeService.save(twin);
			fail();
		} catch (ApplicationException e) {
			assertEquals("职级名称已存在，请修改名称！", e.getMessage());
		}
		// After deletion, getEntity with either name finds nothing.
		positionService.deleteById(id);
		positionGradeService.deleteById(gradeId);
		assertNull(positionService.getEntity("position.position"));
		assertNull(positionGradeService.getEntity("position.grade"));
	}

	@Test
	public void operationsAndCategoriesListedByParentAndCategory() {
		OperationCategory top = new OperationCategory();
		top.setName("position.menu");
		top.setIsMenu(true);
		String topId = operationCategoryService.save(top);
		OperationCategory child = new OperationCategory();
		child.setName("position.sub");
		child.setParentId(topId);
		operationCategoryService.save(child);
		Operation operation = new Operation();
		operation.setName("position.op");
		operation.setCategoryId(topId);
		String operationId = operationService.save(operation);

		// The query by parent finds the child category.
		OperationCategoryQuery children = new OperationCategoryQuery();
		children.setParentId(topId);
		assertEquals("position.sub", operationCategoryService.getEntity(children).getName());
		// isTop, isMenu and the name together narrow the result to top, which has no parent and is
		// a menu.
		OperationCategoryQuery topMenus = new OperationCategoryQuery();
		topMenus.setIsTop(true);
		topMenus.setIsMenu(true);
		topMenus.setName("position.menu");
		assertEquals(topId, operationCategoryService.getEntity(topMenus).getId());
		// The query by category finds the saved operation; once it is deleted, the count for that
		// category is 0.
		OperationQuery inCategory = new OperationQuery();
		inCategory.setCategoryId(topId);
		assertEquals(operationId, operationService.getEntity(inCategory).getId());
		operationService.deleteById(operationId);
		assertEquals(0, operationService.getEntityCount(inCategory));
	}
}
