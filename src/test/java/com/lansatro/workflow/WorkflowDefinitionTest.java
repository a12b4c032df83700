/*
 * Integration tests against the Spring context save flow and activity definitions through the
 * component services and read them back. They cover a two-step flow and its first activity, every
 * kind of participant an activity can name, and an activity's properties, conditions, actions and
 * informs. The helpers save an entity and reload it by the returned id, so assertions work on
 * stored state. Names carry a "definition." prefix so that these rows can be told apart from those
 * other tests create in the same database.
 */
package com.lansatro.workflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.lansatro.ContextTestBase;
import com.lansatro.common.exceptions.ApplicationException;
import com.lansatro.common.spring.ApplicationContextUtils;
import com.lansatro.common.uac.entity.Department;
import com.lansatro.common.uac.entity.Position;
import com.lansatro.common.uac.entity.Role;
import com.lansatro.common.uac.entity.User;
import com.lansatro.common.uac.service.PositionService;
import com.lansatro.common.uac.service.UserService;
import com.lansatro.common.utils.EntityUtils;
import com.lansatro.workflow.component.entity.ActivityAction;
import com.lansatro.workflow.component.entity.ActivityCondition;
import com.lansatro.workflow.component.entity.ActivityEntity;
import com.lansatro.workflow.component.entity.ActivityInform;
import com.lansatro.workflow.component.entity.ActivityUserSelector;
import com.lansatro.workflow.component.entity.AutoSelectUserType;
import com.lansatro.workflow.component.entity.CompareType;
import com.lansatro.workflow.component.entity.FlowEntity;
import com.lansatro.workflow.component.entity.InformMsgType;
import com.lansatro.workflow.component.entity.queryparam.ActivityInformQuery;
import com.lansatro.workflow.component.service.ActivityActionService;
import com.lansatro.workflow.component.service.ActivityConditionService;
import com.lansatro.workflow.component.service.ActivityEntityService;
import com.lansatro.workflow.component.service.ActivityInformService;
import com.lansatro.workflow.component.service.ActivityUserSelectorService;
import com.lansatro.workflow.component.service.FlowEntityService;
import com.lansatro.workflow.runtime.ActivityUserSelectorExecution;

import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * The department, role and user helpers, and the departmentService and roleService fields, come
 * from ContextTestBase.
 */
public class WorkflowDefinitionTest extends ContextTestBase {
	@Autowired
	private FlowEntityService flowEntityService;
	@Autowired
	private ActivityEntityService activityEntityService;
	@Autowired
	private ActivityConditionService activityConditionService;
	@Autowired
	private ActivityActionService activityActionService;
	@Autowired
	private ActivityInformService activityInformService;
	@Autowired
	private ActivityUserSelectorService activityUserSelectorService;
	@Autowired
	private PositionService positionService;

	/** A user selector configured by class name: it picks the user named "definition.selected". */
	public static class Selector implements ActivityUserSelectorExecution {
		@Override
		public List<User> getUsers(String flowWorkId, String objectId, String activityId, String activityWorkId, String userId) {
			return Arrays.asList(((UserService) ApplicationContextUtils.getBean("userServiceImpl")).getUser("definition.selected"));
		}
	}

	/**
	 * Saves an activity that has no automatic user selection, links it to the activities named in
	 * nextActivityIds, and returns the reloaded entity so callers can use its stored id.
	 */
	private ActivityEntity activity(String name, String flowId, String nextActivityIds) {
		ActivityEntity activity = new ActivityEntity();
		activity.setName(name);
		activity.setFlowId(flowId);
		activity.setNextActivityIds(nextActivityIds);
		activity.setAutoSelectUserType(AutoSelectUserType.NotAutoSelectUser);
		return activityEntityService.getById(activityEntityService.save(activity));
	}

	private Position position(String name) {
		Position position = new Position();
		position.setName(name);
		return positionService.getById(positionService.save(position));
	}

	/**
	 * Reduces users to a set of ids, so comparisons ignore order and repeats.
	 */
	private static HashSet<String> ids(List<User> users) {
		return new HashSet<String>(EntityUtils.getEntityIdLists(users));
	}

	@Test
	public void flowsActivitiesAndTheFirstActivity() {
		FlowEntity flow = new FlowEntity();
		flow.setName("definition.flow");
		String flowId = flowEntityService.save(flow);
		// The second activity is saved first so that the first can name its id as the next step.
		// The test then expects the activity that the other one leads to be excluded from the
		// flow's start.
		ActivityEntity second = activity("definition.second", flowId, null);
		ActivityEntity first = activity("definition.first", flowId, second.getId());
		assertEquals(2, activityEntityService.getFlowActivities(flowId).size());
		List<ActivityEntity> firsts = flowEntityService.getFirstActivityEntities(flowId);
		assertEquals(1, firsts.size());
		assertEquals(first.getId(), firsts.get(0).getId());
		// Removing the flow's activities is expected to leave the lookup by flow id empty.
		flowEntityService.deleteFlowActivies(flowId);
		assertTrue(activityEntityService.getFlowActivities(flowId).isEmpty());
	}

	@Test
	public void participantsOfEachKind() {
		// The activity belongs to no flow, because participants are stored and resolved by
		// activity id alone.
		String id = activity("definition.participants", null, null).getId();
		// own and sibling are both children of parent: own becomes the applicant's department, and
		// sibling is the same-grade department.
		Department parent = department("definition.parent", null);
		Department own = department("definition.own", parent.getId());
		Department sibling = department("definition.sibling", parent.getId());
		Role role = role("definition.role");
		Position position = position("definition.position");
		User direct = user("definition.direct", null, null);
		User inRole = user("definition.inRole", null, null);
		roleService.addRoleUser(role.getId(), inRole.getId());
		User holder = user("definition.holder", null, position);
		User leader = user("definition.leader", null, null);
		// The leader is stored on own before the applicant is created, and the applicant is given
		// own reloaded, so the applicant's department carries that leader.
		own.setLeader(leader);
		departmentService.save(own);
		User applicant = user("definition.applicant", departmentService.getById(own.getId()), null);
		User selected = user("definition.selected", null, null);
		// samePosition is in own with the position, so it matches the self-department positions.
		// siblingInRole is in sibling with the role, so it matches the same-grade department
		// roles.
		User samePosition = user("definition.samePosition", own, position);
		User siblingInRole = user("definition.siblingInRole", sibling, null);
		roleService.addRoleUser(role.getId(), siblingInRole.getId());
		ActivityUserSelector selector = new ActivityUserSelector();
		selector.setName("definition.selector");
		selector.setClassName(Selector.class.getName());
		String selectorId = activityUserSelectorService.save(selector);

		// Each setter takes a string id, and several kinds reuse the same role or position id, so
		// one user can qualify in more than one way.
		activityEntityService.setActivityUsers(id, direct.getId());
		activityEntityService.setActivityRoles(id, role.getId());
		activityEntityService.setActivityPositions(id, position.getId());
		activityEntityService.setActivityUserSelector(id, selectorId);
		activityEntityService.setActivityDepartmentLeader(id, own.getId());
		// The charge-leader kind points at sibling, and no charge leader was assigned there, so
		// its lookup below is expected to be empty.
		activityEntityService.setActivityDepartmentChargeLeader(id, sibling.getId());
		activityEntityService.setActivityDepartmentPartChargeLeader(id, own.getId());
		activityEntityService.setActivityDepartmentDeputyLeader(id, own.getId());
		activityEntityService.setActivitySelfDepartmentPositions(id, position.getId());
		activityEntityService.setActivitySelfDepartmentRoles(id, role.getId());
		activityEntityService.setActivityParentDepartmentPositions(id, position.getId());
		activityEntityService.setActivityParentDepartmentRoles(id, role.getId());
		activityEntityService.setActivitySameGradeDepartmentPositions(id, position.getId());
		activityEntityService.setActivitySameGradeDepartmentRoles(id, role.getId());

		assertEquals(direct.getId(), activityEntityService.getActivityUsers(id).get(0).getId());
		assertEquals(role.getId(), activityEntityService.getActivityRoles(id).get(0).getId());
		assertEquals(position.getId(), activityEntityService.getActivityPositions(id).get(0).getId());
		assertEquals("definition.selector", activityEntityService.getActivityUserSelectors(id).get(0).getName());
		assertEquals(leader.getId(), activityEntityService.getActivityDepartmentLeaders(id).get(0).getId());
		assertTrue(activityEntityService.getActivityDepartmentChargeLeaders(id).isEmpty());
		assertEquals(position.getId(), activityEntityService.getActivitySelfDepartmentPositions(id).get(0).getId());
		assertEquals(role.getId(), activityEntityService.getActivitySelfDepartmentRoles(id).get(0).getId());
		assertEquals(position.getId(), activityEntityService.getActivityParentDepartmentPositions(id).get(0).getId());
		assertEquals(role.getId(), activityEntityService.getActivityParentDepartmentRoles(id).get(0).getId());

		// The full user list is resolved relative to the applicant. direct comes in by name,
		// inRole and siblingInRole through the role, holder and samePosition through the position,
		// leader as own's leader, and selected through Selector.
		List<User> all = activityEntityService.getActivityAllUsers(id, applicant);
		assertEquals(new HashSet<String>(Arrays.asList(direct.getId(), inRole.getId(), holder.getId(), leader.getId(), selected.getId(),
				samePosition.getId(), siblingInRole.getId())), ids(all));
		// The list size must equal the id-set size, so a user who qualifies several ways, such as
		// samePosition, appears only once.
		assertEquals(ids(all).size(), all.size());
	}

	@Test
	public void activityPropertiesAndPlugIns() {
		String id = activity("definition.properties", null, null).getId();
		// Values are stored as strings, so the limit is read back as "3", not as a number.
		Map<String, String> properties = new LinkedHashMap<String, String>();
		properties.put("form", "leave");
		properties.put("limit", "3");
		activityEntityService.setActivityProperties(id, properties);
		assertEquals(2, activityEntityService.getActivityProperties(id).size());
		assertEquals("3", activityEntityService.getActivityProperty(id, "limit").getPropertyValue());

		ActivityCondition condition = new ActivityCondition();
		condition.setName("definition.condition");
		condition.setActivityId(id);
		condition.setCompareType(CompareType.GreaterEqual);
		activityConditionService.save(condition);
		// Conditions are looked up by name, and the enum value survives the round trip through
		// storage.
		assertEquals(CompareType.GreaterEqual, activityConditionService.getEntity("definition.condition").getCompareType());

		ActivityAction action = new ActivityAction();
		action.setName("definition.action");
		action.setBeanName("definition.bean");
		activityActionService.save(action);
		assertEquals("definition.bean", activityActionService.getEntity("definition.action").getBeanName());
		// A second action with an existing name must throw ApplicationException with the "Action
		// name already exists" message. fail() throws AssertionError, which this catch does not
		// take, so a save that succeeds is reported as a failure.
		try {
			ActivityAction twin = new ActivityAction();
			twin.setName("definition.action");
			activityActionService.save(twin);
			fail();
		} catch (ApplicationException e) {
			assertEquals("Action名称已存在， 请修改！", e.getMessage());
		}

		ActivityInform inform = new ActivityInform();
		inform.setName("definition.inform");
		inform.setActivityId(id);
		inform.setClassName("definition.Inform");
		inform.setInformMsgType(InformMsgType.Urge);
		String informId = activityInformService.save(inform);
		// Informs are found by activity id together with message type.
		ActivityInformQuery query = new ActivityInformQuery();
		query.setActivityId(id);
		query.setInformMsgType(InformMsgType.Urge);
		assertEquals(informId, activityInformService.getEntity(query).getId());
		ActivityEntity activity = activityEntityService.getById(id);
		// The inform is attached by reference, then saved and reloaded, and its class name is read
		// back through the activity.
		activity.setAuditInform(activityInformService.getById(informId));
		activityEntityService.save(activity);
		assertEquals("definition.Inform", activityEntityService.getById(id).getAuditInform().getClassName());
	}
}
