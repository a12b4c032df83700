/*
 * Stores and resolves the people who may act on a workflow activity. Each candidate source is
 * saved as a typed relation from the activity id through SysRelaService: users, roles, positions,
 * department leaders, department-relative roles and positions, and user-selector definitions. Each
 * set-method deletes all relations of its type for the activity before adding the new ids.
 * Read-methods load those relations back and expand them into User lists through the role, user
 * and department services. getActivityAllUsers combines them according to the activity's
 * auto-select type, and activity properties are read and written through PropertyService.
 */
package com.lansatro.workflow.component.service;

import com.lansatro.common.kfbase.entity.Property;
import com.lansatro.common.kfbase.entity.RelaType;
import com.lansatro.common.kfbase.service.PropertyService;
import com.lansatro.common.kfbase.service.SysRelaService;
import com.lansatro.common.service.AppBaseServiceImpl;
import com.lansatro.common.spring.ApplicationContextUtils;
import com.lansatro.common.uac.entity.Department;
import com.lansatro.common.uac.entity.Position;
import com.lansatro.common.uac.entity.Role;
import com.lansatro.common.uac.entity.User;
import com.lansatro.common.uac.entity.queryparam.UserQuery;
import com.lansatro.common.uac.service.DepartmentService;
import com.lansatro.common.uac.service.RoleService;
import com.lansatro.common.uac.service.UserService;
import com.lansatro.common.utils.EntityUtils;
import com.lansatro.workflow.component.dao.ActivityEntityDao;
import com.lansatro.workflow.component.entity.ActivityEntity;
import com.lansatro.workflow.component.entity.ActivityUserSelector;
import com.lansatro.workflow.component.entity.AutoSelectUserType;
import com.lansatro.workflow.component.entity.DepartmentActorType;
import com.lansatro.workflow.component.entity.queryparam.ActivityEntityQuery;
import com.lansatro.workflow.runtime.ActivityUserSelectorExecution;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 流程活动实体服务实现
 */
@Service
public class ActivityEntityServiceImpl extends AppBaseServiceImpl<ActivityEntity, ActivityEntityQuery>
        implements ActivityEntityService {
    /**
     * 流程环节数据库访问接口
     */
    private ActivityEntityDao dao;

    /**
     * 关联关系服务
     */
    private SysRelaService relaService;
    /**
     * 角色服务
     */
    private RoleService roleService;

    /**
     * 用户服务
     */
    private UserService userService;

    /**
     * 属性服务
     */
    private PropertyService propertyService;

    /**
     * 机构服务
     */
    private DepartmentService departmentService;

    /**
     * Returns the injected DAO, which stays null until Spring has called setDao on this bean.
     */
    @Override
    public ActivityEntityDao getDao() {
        return dao;
    }

    @Autowired
    public void setDao(ActivityEntityDao dao) {
        this.dao = dao;
    }

    /**
     * Only the relation service has a public getter; the other injected services are reachable
     * only inside this class.
     */
    public SysRelaService getRelaService() {
        return relaService;
    }

    @Autowired
    public void setRelaService(SysRelaService relaService) {
        this.relaService = relaService;
    }

    @Autowired
    public void setRoleService(RoleService roleService) {
        this.roleService = roleService;
    }

    @Autowired
    public void setUserService(UserService userService) {
        this.userService = userService;
    }

    @Autowired
    public void setPropertyService(PropertyService propertyService) {
        this.propertyService = propertyService;
    }

    @Autowired
    public void setDepartmentService(DepartmentService departmentService) {
        this.departmentService = departmentService;
    }

    /**
     * 根据流程ID获取环节列表
     *
     * @param flowId 流程ID
     * @return
     */
    @Override
    public List<ActivityEntity> getFlowActivities(String flowId) {
        // A fresh query carrying only the flow id as a string; the inherited getEntities runs it
        // and returns the activities of that flow.
        ActivityEntityQuery query = new ActivityEntityQuery();
        query.setFlowIdString(flowId);
        return getEntities(query);
    }

    /**
     * 增加环节平台用户
     *
     * @param activityId
     * @param userId
     */
    @Override
    public void addActivityUsers(String activityId, String userId) {
        // Records one ActivityUser relation from the activity id to the user id; setActivityUsers
        // calls this once per id it is given.
        relaService.addRela(activityId, userId, RelaType.ActivityUser);
    }

    /**
     * 设置环节平台用户
     *
     * @param activityId
     * @param userIds
     */
    @Override
    public void setActivityUsers(String activityId, String userIds) {
        // Deletes every existing ActivityUser relation of the activity first, so the call replaces
        // the set rather than appending to it; if the id string yields no ids, the activity ends
        // with no direct users.
        relaService.deleteRelas(RelaType.ActivityUser, activityId, false);
        // EntityUtils turns the id string into separate ids; the null and length checks below
        // cover a string that yields none.
        String[] userIdArr = EntityUtils.getIdStringArray(userIds);
        if (userIdArr != null && userIdArr.length > 0) {
            // One relation per id. For example, ids u1 and u2 give two addActivityUsers calls
            // after the delete, and the activity then holds exactly those two user relations.
            for (int i = 0; i < userIdArr.length; i++)
                addActivityUsers(activityId, userIdArr[i]);
        }
    }

    /**
     * 增加环节平台角色
     *
     * @param activityId
     * @param roleId
     */
    @Override
    public void addActivityRoles(String activityId, String roleId) {
        // Records one ActivityRole relation; the role's members are expanded only at read time in
        // getActivityAllUsers.
        relaService.addRela(activityId, roleId, RelaType.ActivityRole);
    }

    /**
     * 设置环节可选用户平台角色
     *
     * @param activityId
     * @param roleIds
     */
    @Override
    public void setActivityRoles(String activityId, String roleIds) {
        // Same replace pattern as setActivityUsers, applied to ActivityRole relations: delete all,
        // then add one relation per parsed id.
        relaService.deleteRelas(RelaType.ActivityRole, activityId, false);
        String[] roleIdArr = EntityUtils.getIdStringArray(roleIds);
        if (roleIdArr != null && roleIdArr.length > 0) {
            for (int i = 0; i < roleIdArr.length; i++)
                addActivityRoles(activityId, roleIdArr[i]);
        }
    }

    /**
     * 增加环节平台岗位
     *
     * @param activityId
     * @param positionId
     */
    @Override
    public void addActivityPosition(String activityId, String positionId) {
        // Records one ActivityPosition relation; the holders of the position are resolved later
        // through UserService.getPositionUsers.
        relaService.addRela(activityId, positionId, RelaType.ActivityPosition);
    }

    /**
     * 设置平台环节可选岗位
     *
     * @param activityId
     * @param positionIds
     */
    @Override
    public void setActivityPositions(String activityId, String positionIds) {
        // Replaces the activity's plain position relations; the department-relative position
        // relations are kept under separate relation types and are untouched here.
        relaService.deleteRelas(RelaType.ActivityPosition, activityId, false);
        String[] positionIdArr = EntityUtils.getIdStringArray(positionIds);
        if (positionIdArr != null && positionIdArr.length > 0) {
            for (int i = 0; i < positionIdArr.length; i++)
                addActivityPosition(activityId, positionIdArr[i]);
        }
    }

    /**
     * 增加环节平台特殊用户选择器
     *
     * @param activityId
     * @param selectorId
     */
    @Override
    public void addActivityUserSelector(String activityId, String selectorId) {
        // Records one relation to a selector definition, whose bean or class
        // getActivityUserSelectorUsers runs at read time.
        relaService.addRela(activityId, selectorId, RelaType.ActivityUserSelector);
    }

    /**
     * 设置平台环节特殊用户选择器
     *
     * @param activityId
     * @param selectorIds
     */
    @Override
    public void setActivityUserSelector(String activityId, String selectorIds) {
        // Replaces all selector relations of the activity with the parsed ids; an empty id string
        // leaves no selectors, so no selector code runs for it.
        relaService.deleteRelas(RelaType.ActivityUserSelector, activityId, false);
        String[] selectorIdArr = EntityUtils.getIdStringArray(selectorIds);
        if (selectorIdArr != null && selectorIdArr.length > 0) {
            for (int i = 0; i < selectorIdArr.length; i++)
                addActivityUserSelector(activityId, selectorIdArr[i]);
        }
    }

    /**
     * 增加环节同机构可选岗位
     *
     * @param activityId
     * @param positionId
     */
    @Override
    public void addActivitySelfDepartmentPosition(String activityId, String positionId) {
        // Records a position that getActivitySelfDepartmentPositionUsers later restricts to the
        // initiator's own department.
        relaService.addRela(activityId, positionId, RelaType.ActivitySelfDepartmentPosition);
    }

    /**
     * 设置同机构可选岗位
     *
     * @param activityId
     * @param positionIds
     */
    @Override
    public void setActivitySelfDepartmentPositions(String activityId, String positionIds) {
        // Replaces the self-department position relations with the parsed ids, using the same
        // delete-then-add order as the other setters.
        relaService.deleteRelas(RelaType.ActivitySelfDepartmentPosition, activityId, false);
        String[] positionIdArr = EntityUtils.getIdStringArray(positionIds);
        if (positionIdArr != null && positionIdArr.length > 0) {
            for (int i = 0; i < positionIdArr.length; i++)
                addActivitySelfDepartmentPosition(activityId, positionIdArr[i]);
        }
    }

    /**
     * 获取环节同机构可选岗位
     *
     * @param activityId
     * @return
     */
    @Override
    public List<Position> getActivitySelfDepartmentPositions(String activityId) {
        // The first argument names the entity type that the relation targets are loaded as, here
        // Position.
        return relaService.getRelaObjects("Position", RelaType.ActivitySelfDepartmentPosition,
                activityId, false);
    }

    /**
     * 增加环节同机构可选角色
     *
     * @param activityId
     * @param roleId
     */
    @Override
    public void addActivitySelfDepartmentRole(String activityId, String roleId) {
        // Records a role that getActivitySelfDepartmentRoleUsers later restricts to the
        // initiator's own department.
        relaService.addRela(activityId, roleId, RelaType.ActivitySelfDepartmentRole);
    }

    /**
     * 设置同机构可选角色
     *
     * @param activityId
     * @param roleIds
     */
    @Override
    public void setActivitySelfDepartmentRoles(String activityId, String roleIds) {
        // Replaces the self-department role relations; deleting first keeps earlier ids from
        // surviving a new setting.
        relaService.deleteRelas(RelaType.ActivitySelfDepartmentRole, activityId, false);
        String[] roleIdArr = EntityUtils.getIdStringArray(roleIds);
        if (roleIdArr != null && roleIdArr.length > 0) {
            for (int i = 0; i < roleIdArr.length; i++)
                addActivitySelfDepartmentRole(activityId, roleIdArr[i]);
        }
    }

    /**
     * 获取环节同机构可选角色
     *
     * @param activityId
     * @return
     */
    @Override
    public List<Role> getActivitySelfDepartmentRoles(String activityId) {
        // Role entities related to the activity through ActivitySelfDepartmentRole.
        return relaService.getRelaObjects("Role", RelaType.ActivitySelfDepartmentRole, activityId, false);
    }

    /**
     * 增加环节父机构可选岗位
     *
     * @param activityId
     * @param positionId
     */
    @Override
    public void addActivityParentDepartmentPosition(String activityId, String positionId) {
        // Records a position that is matched later in the parent of the initiator's department.
        relaService.addRela(activityId, positionId, RelaType.ActivityParentDepartmentPosition);
    }

    /**
     * 设置父机构可选岗位
     *
     * @param activityId
     * @param positionIds
     */
    @Override
    public void setActivityParentDepartmentPositions(String activityId, String positionIds) {
        // Replaces the parent-department position relations with the parsed ids.
        relaService.deleteRelas(RelaType.ActivityParentDepartmentPosition, activityId, false);
        String[] positionIdArr = EntityUtils.getIdStringArray(positionIds);
        if (positionIdArr != null && positionIdArr.length > 0) {
            for (int i = 0; i < positionIdArr.length; i++)
                addActivityParentDepartmentPosition(activityId, positionIdArr[i]);
        }
    }

    /**
     * 获取环节父机构可选岗位列表
     *
     * @param activityId
     * @return
     */
    @Override
    public List<Position> getActivityParentDepartmentPositions(String activityId) {
        // Position entities related through ActivityParentDepartmentPosition;
        // getActivityParentDepartmentPositionUsers turns them into users.
        return relaService.getRelaObjects("Position", RelaType.ActivityParentDepartmentPosition,
                activityId, false);
    }

    /**
     * 增加环节父机构可选角色
     *
     * @param activityId
     * @param roleId
     */
    @Override
    public void addActivityParentDepartmentRole(String activityId, String roleId) {
        // Records a role that is matched later in the parent of the initiator's department.
        relaService.addRela(activityId, roleId, RelaType.ActivityParentDepartmentRole);
    }

    /**
     * 设置环节父机构可选角色
     *
     * @param activityId
     * @param roleIds
     */
    @Override
    public void setActivityParentDepartmentRoles(String activityId, String roleIds) {
        // Replaces the parent-department role relations with the parsed ids.
        relaService.deleteRelas(RelaType.ActivityParentDepartmentRole, activityId, false);
        String[] roleIdArr = EntityUtils.getIdStringArray(roleIds);
        if (roleIdArr != null && roleIdArr.length > 0) {
            for (int i = 0; i < roleIdArr.length; i++)
                addActivityParentDepartmentRole(activityId, roleIdArr[i]);
        }
    }

    /**
     * 设置环节同级部门可选角色
     *
     * @param activityId
     * @param roleIds
     */
    @Override
    public void setActivitySameGradeDepartmentRoles(String activityId, String roleIds) {
        // Same replace behaviour as the other setters, but the add step calls relaService.addRela
        // directly instead of going through a single-id add method.
        relaService.deleteRelas(RelaType.ActivitySameGradeDepartmentRole, activityId, false);
        String[] roleIdArr = EntityUtils.getIdStringArray(roleIds);
        if (roleIdArr != null && roleIdArr.length > 0) {
            for (int i = 0; i < roleIdArr.length; i++)
                relaService.addRela(activityId, roleIdArr[i], RelaType.ActivitySameGradeDepartmentRole);
        }
    }

    /**
     * 设置环节同级部门可选岗位
     *
     * @param activityId
     * @param positionIds
     */
    @Override
    public void setActivitySameGradeDepartmentPositions(String activityId, String positionIds) {
        // Replaces the same-grade position relations, again adding through relaService.addRela
        // directly.
        relaService.deleteRelas(RelaType.ActivitySameGradeDepartmentPosition, activityId, false);
        String[] positionIdArr = EntityUtils.getIdStringArray(positionIds);
        if (positionIdArr != null && positionIdArr.length > 0) {
            for (int i = 0; i < positionIdArr.length; i++)
                relaService.addRela(activityId, positionIdArr[i], RelaType.ActivitySameGradeDepartmentPosition);
        }
    }

    /**
     * 获取环节同级部门可选角色列表
     *
     * @param activityId
     * @return
     */
    public List<Role> getActivitySameGradeDepartmentRoles(String activityId) {
        // Not marked @Override, unlike its siblings; getActivitySameGradeDepartmentRoleUsers uses
        // it to find the roles to query.
        return relaService.getRelaObjects("Role", RelaType.ActivitySameGradeDepartmentRole, activityId,
                false);
    }

    /**
     * 获取环节同级部门可选岗位列表
     *
     * @param activityId
     * @return
     */
    public List<Position> getActivitySameGradeDepartmentPositions(String activityId) {
        // Position entities related through ActivitySameGradeDepartmentPosition, read by
        // getActivitySameGradeDepartmentPositionUsers.
        return relaService.getRelaObjects("Position", RelaType.ActivitySameGradeDepartmentPosition,
                activityId, false);
    }

    /**
     * 获取环节父机构角色列表
     *
     * @param activityId
     * @return
     */
    @Override
    public List<Role> getActivityParentDepartmentRoles(String activityId) {
        // Role entities related through ActivityParentDepartmentRole, read by
        // getActivityParentDepartmentRoleUsers.
        return relaService.getRelaObjects("Role", RelaType.ActivityParentDepartmentRole, activityId,
                false);
    }

    /**
     * 增加环节机构负责人，作为环节参与者
     *
     * @param activityId
     * @param departmentId
     * @param actorType
     */
    @Override
    public void addActivityDepartmentActors(String activityId, String departmentId, DepartmentActorType actorType) {
        // Maps each of the four department actor types to its own relation type, keyed by
        // department id. Any other enum value adds nothing, and a null actorType throws
        // NullPointerException from the switch.
        switch (actorType) {
            case DepartmentChargeLeader:
                relaService.addRela(activityId, departmentId, RelaType.ActivityDepartmentChargeLeader);
                break;
            case DepartmentPartChargeLeader:
                relaService.addRela(activityId, departmentId, RelaType.ActivityDepartmentPartChargeLeader);
                break;
            case DepartmentLeader:
                relaService.addRela(activityId, departmentId, RelaType.ActivityDepartmentLeader);
                break;
            case DepartmentDeputyLeader:
                relaService.addRela(activityId, departmentId, RelaType.ActivityDepartmentDeputyLeader);
                break;
            default:
                break;
        }
    }

    /**
     * 设置平台环节机构分管负责人角色
     *
     * @param activityId
     * @param departmentIds
     */
    @Override
    public void setActivityDepartmentChargeLeader(String activityId, String departmentIds) {
        // Replaces the departments whose charge leader takes part; each parsed id becomes an
        // ActivityDepartmentChargeLeader relation.
        relaService.deleteRelas(RelaType.ActivityDepartmentChargeLeader, activityId, false);
        String[] arr = EntityUtils.getIdStringArray(departmentIds);
        if (arr != null && arr.length > 0) {
            for (int i = 0; i < arr.length; i++)
                addActivityDepartmentActors(activityId, arr[i], DepartmentActorType.DepartmentChargeLeader);
        }
    }

    /**
     * 设置平台环节机构主管副职角色
     *
     * @param activityId
     * @param departmentIds
     */
    @Override
    public void setActivityDepartmentPartChargeLeader(String activityId, String departmentIds) {
        // Replaces the departments whose part-charge leaders take part.
        relaService.deleteRelas(RelaType.ActivityDepartmentPartChargeLeader, activityId, false);

        String[] arr = EntityUtils.getIdStringArray(departmentIds);
        if (arr != null && arr.length > 0) {
            for (int i = 0; i < arr.length; i++)
                addActivityDepartmentActors(activityId, arr[i], DepartmentActorType.DepartmentPartChargeLeader);
        }
    }

    /**
     * 设置平台活动机构负责人角色
     *
     * @param activityId
     * @param departmentIds
     */
    @Override
    public void setActivityDepartmentLeader(String activityId, String departmentIds) {
        // Replaces the departments whose leader takes part.
        relaService.deleteRelas(RelaType.ActivityDepartmentLeader, activityId, false);

        String[] arr = EntityUtils.getIdStringArray(departmentIds);
        if (arr != null && arr.length > 0) {
            for (int i = 0; i < arr.length; i++)
                addActivityDepartmentActors(activityId, arr[i], DepartmentActorType.DepartmentLeader);
        }
    }

    /**
     * 设置平台环节机构副职负责人角色
     *
     * @param activityId
     * @param departmentIds
     */
    @Override
    public void setActivityDepartmentDeputyLeader(String activityId, String departmentIds) {
        // Replaces the departments whose deputy leaders take part.
        relaService.deleteRelas(RelaType.ActivityDepartmentDeputyLeader, activityId, false);

        String[] arr = EntityUtils.getIdStringArray(departmentIds);
        if (arr != null && arr.length > 0) {
            for (int i = 0; i < arr.length; i++)
                addActivityDepartmentActors(activityId, arr[i], DepartmentActorType.DepartmentDeputyLeader);
        }
    }

    /**
     * 获取环节候选参与者机构分管负责人
     *
     * @param activityId
     * @return
     */
    @Override
    public List<User> getActivityDepartmentChargeLeaders(String activityId) {
        // The relations point at departments, not users, so the leaders are derived at read time;
        // changing a department's charge leader changes this result without touching the activity.
        List<Department> departments = relaService.getRelaObjects("Department",
                RelaType.ActivityDepartmentChargeLeader, activityId, false);

        List<User> users = new ArrayList<User>();
        if (departments != null && departments.size() > 0) {
            for (int i = 0; i < departments.size(); i++) {
                // Departments without a charge leader are skipped. For example, departments A with
                // charge leader u1 and B with none give [u1].
                if (departments.get(i).getChargeLeader() != null) {
                    users.add(departments.get(i).getChargeLeader());
                }
            }
            // Both branches return the same freshly created list, so the result is never null,
            // only possibly empty.
            return users;
        } else {
            return users;
        }
    }

    /**
     * 获取环节候选参与者机构主管副职领导列表
     *
     * @param activityId
     * @return
     */
    @Override
    public List<User> getActivityDepartmentPartChargeLeaders(String activityId) {
        List<Department> departments = relaService.getRelaObjects("Department",
                RelaType.ActivityDepartmentPartChargeLeader, activityId, false);
        List<User> users = new ArrayList<User>();
        if (departments != null && departments.size() > 0) {
            for (int i = 0; i < departments.size(); i++) {
                // Part-charge leaders are not read from the Department object; they are fetched
                // per department id through DepartmentService and all appended, so one department
                // can add several users.
                users.addAll(departmentService.getDepartmentPartChargeLeaders(departments.get(i).getId()));
            }
            return users;
        } else {
            return users;
        }
    }

    /**
     * 获取环节候选参与者机构负责人
     *
     * @param activityId
     * @return
     */
    @Override
    public List<User> getActivityDepartmentLeaders(String activityId) {
        // Department relations of type ActivityDepartmentLeader, resolved to each department's
        // leader field below.
        List<Department> departments = relaService.getRelaObjects("Department",
                RelaType.ActivityDepartmentLeader, activityId, false);

        List<User> users = new ArrayList<User>();
        if (departments != null && departments.size() > 0) {
            for (int i = 0; i < departments.size(); i++) {
                // Only departments whose leader is set add a user, one per department at most.
                if (departments.get(i).getLeader() != null) {
                    users.add(departments.get(i).getLeader());
                }
            }
            return users;
        } else {
            return users;
        }
    }

    /**
     * 获取环节候选参与者机构副职负责人列表
     *
     * @param activityId
     * @return
     */
    @Override
    public List<User> getActivityDepartmentDeputyLeaders(String activityId) {
        // Department relations of type ActivityDepartmentDeputyLeader, each resolved through
        // DepartmentService.
        List<Department> departments = relaService.getRelaObjects("Department",
                RelaType.ActivityDepartmentDeputyLeader, activityId, false);
        List<User> users = new ArrayList<User>();
        if (departments != null && departments.size() > 0) {
            for (int i = 0; i < departments.size(); i++) {
                // Like part-charge leaders, deputy leaders are fetched per department and may be
                // several per department.
                users.addAll(departmentService.getDeparmentDeputyLeaders(departments.get(i).getId()));
            }
            return users;
        } else {
            return users;
        }
    }

    /**
     * 获取环节可选平台用戶列表
     *
     * @param activityId
     * @return
     */
    @Override
    public List<User> getActivityUsers(String activityId) {
        // Direct user relations only; roles, positions and leaders are expanded in
        // getActivityAllUsers.
        return relaService.getRelaObjects("User", RelaType.ActivityUser, activityId, false);
    }

    /**
     * 获取环节可选平台角色列表
     *
     * @param activityId
     * @return
     */
    @Override
    public List<Role> getActivityRoles(String activityId) {
        // The roles themselves, not their members; getActivityAllUsers asks RoleService for each
        // role's users.
        return relaService.getRelaObjects("Role", RelaType.ActivityRole, activityId, false);
    }

    /**
     * 获取环节可选平台岗位列表
     *
     * @param activityId
     * @return
     */
    @Override
    public List<Position> getActivityPositions(String activityId) {
        // The positions themselves; their holders come from UserService.getPositionUsers in
        // getActivityAllUsers.
        return relaService.getRelaObjects("Position", RelaType.ActivityPosition, activityId, false);
    }

    /**
     * 获取环节特殊用户选择器列表
     *
     * @param activityId
     * @return
     */
    @Override
    public List<ActivityUserSelector> getActivityUserSelectors(String activityId) {
        // Selector definitions, each naming a Spring bean or a class that
        // getActivityUserSelectorUsers creates and runs.
        return relaService.getRelaObjects("ActivityUserSelector",
                RelaType.ActivityUserSelector, activityId, false);
    }

    /**
     * 获取环节可选参与者（用户、角色、岗位及机构负责人）
     *
     * @param activityId
     * @return
     */
    @Override
    public List<User> getActivityAllUsers(String activityId) {
        // Starts from the directly assigned users and merges every further source into this same
        // list through EntityUtils.addEntitiesToList: role members, then position members, then
        // charge, part-charge, head and deputy leaders.
        List<User> users = getActivityUsers(activityId);
        // Guards against a null relation result so the later merges always have a list to add to.
        if (users == null)
            users = new ArrayList<User>();
        List<Role> roles = getActivityRoles(activityId);

        // One RoleService call per assigned role; the members of each role are merged into the
        // running list.
        for (int i = 0; i < roles.size(); i++) {
            List<User> roleUsers = roleService.getRoleUsers(roles.get(i).getId());
            EntityUtils.addEntitiesToList(users, roleUsers);
        }
        List<Position> positions = getActivityPositions(activityId);
        // One UserService call per assigned position, merging each position's holders.
        for (int i = 0; i < positions.size(); i++) {
            List<User> positionUsers = userService.getPositionUsers(positions.get(i).getId());
            EntityUtils.addEntitiesToList(users, positionUsers);
        }
        // None of these four leader reads returns null, so they are merged without checks.
        List<User> chargeLeaders = getActivityDepartmentChargeLeaders(activityId);
        List<User> partChargeLeaders = getActivityDepartmentPartChargeLeaders(activityId);
        List<User> leaders = getActivityDepartmentLeaders(activityId);
        List<User> deputyLeaders = getActivityDepartmentDeputyLeaders(activityId);
        EntityUtils.addEntitiesToList(users, chargeLeaders);
        EntityUtils.addEntitiesToList(users, partChargeLeaders);
        EntityUtils.addEntitiesToList(users, leaders);
        EntityUtils.addEntitiesToList(users, deputyLeaders);
        return users;
    }

    /**
     * 获取环节可选参与者
     *
     * @param activityEntityId
     * @return
     */
    @Override
    public List<User> getActivityAllUsers(String activityEntityId, User user) {
        // Resolves the id first; an unknown id yields null rather than an empty list, so callers
        // must handle both.
        ActivityEntity activityEntity = getEntityById(activityEntityId);
        if (activityEntity != null) {
            return this.getActivityAllUsers(activityEntity, user);
        } else {
            return null;
        }
    }

    /**
     * 获取环节可选参与者（含环节特殊用户选择器）
     *
     * @param activityEntityId   环节ID
     * @param user               流程发起人
     * @param flowWorkItemId     流程工作项ID
     * @param objectId           流程绑定对象ID
     * @param activityWorkItemId 当前环节工作项ID
     * @return
     */
    @Override
    public List<User> getActivityAllUsers(String activityEntityId, User user, String flowWorkItemId, String objectId,
                                          String activityWorkItemId) {
        // Same resolve step as the two-argument overload, then passes the work-item and object
        // context on for the selectors.
        ActivityEntity activityEntity = getEntityById(activityEntityId);
        if (activityEntity != null) {
            return this.getActivityAllUsers(activityEntity, user, flowWorkItemId, objectId, activityWorkItemId);
        } else {
            return null;
        }
    }

    /**
     * 获取环节可选参与者
     *
     * @param activityEntity
     * @return
     */
    @Override
    public List<User> getActivityAllUsers(ActivityEntity activityEntity, User user) {
        // Delegates without work-item or object context, so any selector execution receives nulls
        // for those three ids.
        return getActivityAllUsers(activityEntity, user, null, null, null);
    }

    /**
     * Users holding any configured self-department position inside the given user's own
     * department; the result is an empty list when no positions are set or the user or their
     * department is missing.
     */
    public List<User> getActivitySelfDepartmentPositionUsers(String activityId, User user) {
        List<Position> positions = getActivitySelfDepartmentPositions(activityId);
        if (positions != null && positions.size() > 0 && user != null && user.getDepartment() != null) {
            // Collecting the ids lets one user query match all positions at once instead of one
            // query per position.
            List<String> positionIds = EntityUtils.getEntityIdLists(positions);
            UserQuery query = new UserQuery();
            query.setPositionIds(positionIds);
            query.setDepartmentId(user.getDepartment().getId());
            return userService.getEntities(query);
        } else {
            return new ArrayList<User>();
        }
    }

    /**
     * Like the self-department case, but the department filter is the parent id of the user's
     * department, and a department without a parent id gives an empty list. Example: for a user in
     * department d5 whose parent is d1, the query asks for users of d1 holding the configured
     * positions.
     */
    public List<User> getActivityParentDepartmentPositionUsers(String activityId, User user) {
        List<Position> positions = getActivityParentDepartmentPositions(activityId);
        if (positions != null && positions.size() > 0 && user != null && user.getDepartment() != null
                && !StringUtils.isEmpty(user.getDepartment().getParentId())) {
            List<String> positionIds = EntityUtils.getEntityIdLists(positions);
            UserQuery query = new UserQuery();
            query.setPositionIds(positionIds);
            query.setDepartmentId(user.getDepartment().getParentId());
            return userService.getEntities(query);
        } else {
            return new ArrayList<User>();
        }
    }

    /**
     * Differs from the parent-department variant only in the query field: the parent id is set as
     * parentDepartmentId rather than departmentId.
     */
    public List<User> getActivitySameGradeDepartmentPositionUsers(String activityId, User user) {
        List<Position> positions = getActivitySameGradeDepartmentPositions(activityId);
        if (positions != null && positions.size() > 0 && user != null && user.getDepartment() != null
                && !StringUtils.isEmpty(user.getDepartment().getParentId())) {
            List<String> positionIds = EntityUtils.getEntityIdLists(positions);
            UserQuery query = new UserQuery();
            query.setPositionIds(positionIds);
            query.setParentDepartmentId(user.getDepartment().getParentId());
            return userService.getEntities(query);
        } else {
            return new ArrayList<User>();
        }
    }

    /**
     * Role-based counterpart of the self-department position lookup, filtering by role ids within
     * the user's own department.
     */
    public List<User> getActivitySelfDepartmentRoleUsers(String activityId, User user) {
        List<Role> roles = getActivitySelfDepartmentRoles(activityId);
        if (roles != null && roles.size() > 0 && user != null && user.getDepartment() != null) {
            List<String> roleIds = EntityUtils.getEntityIdLists(roles);
            UserQuery query = new UserQuery();
            query.setRoleIds(roleIds);
            query.setDepartmentId(user.getDepartment().getId());
            return userService.getEntities(query);
        } else {
            return new ArrayList<User>();
        }
    }

    /**
     * Role-based counterpart of the parent-department lookup; it needs a non-empty parent id on
     * the user's department.
     */
    public List<User> getActivityParentDepartmentRoleUsers(String activityId, User user) {
        List<Role> roles = getActivityParentDepartmentRoles(activityId);
        if (roles != null && roles.size() > 0 && user != null && user.getDepartment() != null
                && !StringUtils.isEmpty(user.getDepartment().getParentId())) {
            List<String> roleIds = EntityUtils.getEntityIdLists(roles);
            UserQuery query = new UserQuery();
            query.setRoleIds(roleIds);
            query.setDepartmentId(user.getDepartment().getParentId());
            return userService.getEntities(query);
        } else {
            return new ArrayList<User>();
        }
    }

    /**
     * Role-based counterpart of the same-grade lookup, again setting parentDepartmentId instead of
     * departmentId.
     */
    public List<User> getActivitySameGradeDepartmentRoleUsers(String activityId, User user) {
        List<Role> roles = getActivitySameGradeDepartmentRoles(activityId);
        if (roles != null && roles.size() > 0 && user != null && user.getDepartment() != null
                && !StringUtils.isEmpty(user.getDepartment().getParentId())) {
            List<String> roleIds = EntityUtils.getEntityIdLists(roles);
            UserQuery query = new UserQuery();
            query.setRoleIds(roleIds);
            query.setParentDepartmentId(user.getDepartment().getParentId());
            return userService.getEntities(query);
        } else {
            return new ArrayList<User>();
        }
    }

    /**
     * 获取环节可选参与者（含环节特殊用户选择器）
     *
     * @param activityEntity     环节
     * @param user               流程发起人
     * @param flowWorkItemId     流程工作项ID
     * @param objectId           流程绑定对象ID
     * @param activityWorkItemId 当前环节工作项ID
     * @return
     */
    @Override
    public List<User> getActivityAllUsers(ActivityEntity activityEntity, User user, String flowWorkItemId,
                                          String objectId, String activityWorkItemId) {
        // Both the activity and the user are required; if either is null the method returns null
        // rather than an empty list.
        if (activityEntity != null && user != null) {
            List<User> users = new ArrayList<User>();
            // Only NotAutoSelectUser builds a full candidate list. Each other type picks users
            // from the initiator or the initiator's department, and a type that matches no branch
            // returns the empty list.
            if (activityEntity.getAutoSelectUserType() == AutoSelectUserType.NotAutoSelectUser) {
                // Static candidates come first; selector results and department-relative users are
                // merged after them.
                users = getActivityAllUsers(activityEntity.getId());
                // Runs the configured selectors with the work-item context. The result is null
                // when no selector yields users, which the size check below allows for.
                List<User> selectedUsers = getActivityUserSelectorUsers(activityEntity.getId(), flowWorkItemId,
                        objectId, activityWorkItemId, user != null ? user.getId() : "");
                if (users == null)
                    users = new ArrayList<User>();
                if (selectedUsers != null && selectedUsers.size() > 0) {
                    EntityUtils.addEntitiesToList(users, selectedUsers);
                }
                // Each of the six department-relative lookups returns an empty list when it cannot
                // apply, so all of them are merged without checks.
                List<User> selfDeparmentPositionUsers = getActivitySelfDepartmentPositionUsers(activityEntity.getId(),
                        user);
                List<User> parentDepartmentPositionUsers = getActivityParentDepartmentPositionUsers(
                        activityEntity.getId(), user);
                List<User> selfDepartmentRoleUsers = getActivitySelfDepartmentRoleUsers(activityEntity.getId(), user);
                List<User> parentDepartmentRoleUsers = getActivityParentDepartmentRoleUsers(activityEntity.getId(),
                        user);
                // 同级部门角色和岗位用户
                List<User> sameGradeDepartmentRoleUsers = getActivitySameGradeDepartmentRoleUsers(activityEntity.getId(),
                        user);
                List<User> sameGradeDepartmentPositionUsers = getActivitySameGradeDepartmentPositionUsers(
                        activityEntity.getId(), user);

                // The merge order is self positions, parent positions, self roles, parent roles,
                // same-grade positions, same-grade roles, which differs from the order in which
                // they were fetched.
                EntityUtils.addEntitiesToList(users, selfDeparmentPositionUsers);
                EntityUtils.addEntitiesToList(users, parentDepartmentPositionUsers);
                EntityUtils.addEntitiesToList(users, selfDepartmentRoleUsers);
                EntityUtils.addEntitiesToList(users, parentDepartmentRoleUsers);
                EntityUtils.addEntitiesToList(users, sameGradeDepartmentPositionUsers);
                EntityUtils.addEntitiesToList(users, sameGradeDepartmentRoleUsers);
            } else if (activityEntity.getAutoSelectUserType() == AutoSelectUserType.FlowCreater) {
                // The flow initiator alone becomes the participant.
                users.add(user);
            } else if (activityEntity.getAutoSelectUserType() == AutoSelectUserType.FlowCreaterLeader) {
                // Leaders of the initiator, as returned by UserService.getUserLeaders.
                EntityUtils.addEntitiesToList(users, userService.getUserLeaders(user.getId()));
            } else if (activityEntity.getAutoSelectUserType() == AutoSelectUserType.SelectChargeLeader) {
                // Uses the charge leader stored on the initiator's department; without a
                // department or a charge leader the list stays empty.
                if (user.getDepartment() != null && user.getDepartment().getChargeLeader() != null) {
                    users.add(user.getDepartment().getChargeLeader());
                }
            } else if (activityEntity.getAutoSelectUserType() == AutoSelectUserType.SelectDeputyLeader) {
                if (user.getDepartment() != null) {
                    // The list is replaced by the service's result, so the returned list is the
                    // one DepartmentService produced.
                    users = departmentService.getDeparmentDeputyLeaders(user.getDepartment().getId());
                }
            } else if (activityEntity.getAutoSelectUserType() == AutoSelectUserType.SelectLeader) {
                // Uses the leader stored on the initiator's department, adding at most one user.
                if (user.getDepartment() != null && user.getDepartment().getLeader() != null) {
                    users.add(user.getDepartment().getLeader());
                }
            } else if (activityEntity.getAutoSelectUserType() == AutoSelectUserType.SelectPartChargeLeader) {
                if (user.getDepartment() != null) {
                    // As with deputy leaders, the returned list is the one DepartmentService
                    // produced.
                    users = departmentService.getDepartmentPartChargeLeaders(user.getDepartment().getId());
                }
            }
            return users;
        } else {
            return null;
        }
    }

    /**
     * 获取环节选择器选择的用户
     *
     * @param activityEntityId
     * @param flowWorkItemId
     * @param objectId
     * @param activityWorkItemId
     * @param userId
     * @return
     */
    private List<User> getActivityUserSelectorUsers(String activityEntityId, String flowWorkItemId, String objectId,
                                                    String activityWorkItemId, String userId) {
        // Stays null until some selector returns users; the caller treats null as no selector
        // users.
        List<User> users = null;
        try {
            List<ActivityUserSelector> selectors = getActivityUserSelectors(activityEntityId);
            if (selectors != null && selectors.size() > 0) {
                for (int i = 0; i < selectors.size(); i++) {
                    ActivityUserSelectorExecution execution = null;
                    // A bean name takes precedence over a class name, and a selector with neither
                    // is skipped.
                    if (!StringUtils.isEmpty(selectors.get(i).getBeanName())) {
                        // The bean is fetched from the Spring context and cast. A bean of another
                        // type throws ClassCastException, which the outer handler catches, ending
                        // the loop.
                        execution = (ActivityUserSelectorExecution) ApplicationContextUtils.getBean(selectors.get(i)
                                .getBeanName());
                    } else if (!StringUtils.isEmpty(selectors.get(i).getClassName())) {
                        try {
                            // The class is instantiated reflectively through its no-argument
                            // constructor on every call. Reflection failures are printed, that
                            // selector is skipped and later selectors still run.
                            execution = (ActivityUserSelectorExecution) Class.forName(selectors.get(i).getClassName())
                                    .newInstance();
                        } catch (InstantiationException e) {
                            e.printStackTrace();
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                    if (execution != null) {
                        List<User> selectedUsers = execution.getUsers(flowWorkItemId, objectId, activityEntityId,
                                activityWorkItemId, userId);
                        if (selectedUsers != null && selectedUsers.size() > 0) {
                            // The first non-empty result list itself becomes the accumulator, and
                            // later results are appended to it, so the first selector's list
                            // grows. Example: selectors returning [a] and then [b, c] give one
                            // list [a, b, c].
                            if (users == null)
                                users = selectedUsers;
                            else
                                users.addAll(selectedUsers);
                        }
                    }
                }
                return users;
            } else {
                return users;
            }
        } catch (Exception e) {
            // Any other exception while loading or running selectors is printed, and the users
            // gathered before it are returned, so a failing selector does not make
            // getActivityAllUsers fail.
            e.printStackTrace();
            return users;
        }
    }

    /**
     * 获取环节属性
     *
     * @param activityId
     * @return
     */
    @Override
    public List<Property> getActivityProperties(String activityId) {
        // Properties are kept under the activity id with an empty second argument;
        // setActivityProperties and getActivityProperty pass the same value, so all three must
        // change together.
        return propertyService.getProperties(activityId, "");
    }

    /**
     * 设置环节属性
     *
     * @param activityId
     * @param properties
     */
    @Override
    public void setActivityProperties(String activityId, Map<String, String> properties) {
        // A null or empty activity id writes nothing.
        if (!StringUtils.isEmpty(activityId)) {
            List<Property> props = new ArrayList<Property>();
            // A null map still reaches setObjectProperties, with an empty list.
            if (properties != null) {
                // One Property per map entry, carrying only its name and value.
                for (String key : properties.keySet()) {
                    Property property = new Property();
                    property.setName(key);
                    property.setPropertyValue(properties.get(key));
                    props.add(property);
                }
            }
            propertyService.setObjectProperties(activityId, "", props);
        }
    }

    /**
     * 获取环节属性值
     *
     * @param activityId
     * @param propertyName
     * @return
     */
    @Override
    public Property getActivityProperty(String activityId, String propertyName) {
        // Looks up a single property by name under the same activity id and second argument as
        // getActivityProperties.
        return propertyService.getProperty(activityId, "", propertyName);
    }
}
