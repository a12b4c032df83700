/*
 * Declares the activity operations beyond AppBaseService: listing a flow's activities, assigning
 * and reading actors, property definitions, and roles and positions tied to the own, parent or
 * same-grade department. Assignment methods take an activity id plus one String of ids, names or
 * codes, and getters return entity lists. FlowEntityServiceImpl uses getFlowActivities and the
 * inherited deleteById to delete a flow's activities and to find its first ones.
 */
package com.lansatro.workflow.component.service;

import com.lansatro.common.kfbase.entity.Property;
import com.lansatro.common.service.AppBaseService;
import com.lansatro.common.uac.entity.Position;
import com.lansatro.common.uac.entity.Role;
import com.lansatro.common.uac.entity.User;
import com.lansatro.workflow.component.entity.ActivityEntity;
import com.lansatro.workflow.component.entity.ActivityUserSelector;
import com.lansatro.workflow.component.entity.DepartmentActorType;
import com.lansatro.workflow.component.entity.queryparam.ActivityEntityQuery;

import java.util.List;
import java.util.Map;

public interface ActivityEntityService extends
        AppBaseService<ActivityEntity, ActivityEntityQuery> {
    
    /**
     * FlowEntityServiceImpl calls this for both deletion and first-activity lookup, and the lookup
     * treats a null return as no activities.
     */
    public List<ActivityEntity> getFlowActivities(String flowId);

    //Activity Actors
    public void addActivityUsers(String activityId, String userIds);
    /**
     * Each actor kind has an add and a set variant with the same parameters; the parameter names
     * are plural, yet each is a single String.
     */
    public void setActivityUsers(String activityId, String userIds);
    public void addActivityRoles(String activityId, String roleIds);
    public void setActivityRoles(String activityId, String roleIds);
    public void addActivityPosition(String activityId, String positionIds);
    public void setActivityPositions(String activityId, String positionIds);
    public void addActivityUserSelector(String activityId, String selectorId);
    public void setActivityUserSelector(String activityId, String selectorId);

    public List<User> getActivityUsers(String activityId);
    public List<Role> getActivityRoles(String activityId);
    public List<Position> getActivityPositions(String activityId);
    public List<ActivityUserSelector> getActivityUserSelectors(String activityId);
    /**
     * Five overloads: the activity is given as an id or a loaded ActivityEntity, optionally with a
     * User, and the widest forms add three strings named for staff organisation id, role code and
     * position name paths.
     */
    public List<User> getActivityAllUsers(String activityId);
    public List<User> getActivityAllUsers(ActivityEntity activity, User userContext);
    public List<User> getActivityAllUsers(String activityId, User userContext);
    public List<User> getActivityAllUsers(String activityId, User userContext,
            String staffOrgIdPath, String staffRoleCodePath, String staffPositionNamePath);
    public List<User> getActivityAllUsers(ActivityEntity activity, User userContext,
            String staffOrgIdPath, String staffRoleCodePath, String staffPositionNamePath) ;
    
    //Activity Property Definition
    public List<Property> getActivityProperties(String activityId);
    /**
     * Properties are set from a name-to-value map but read back as Property objects, either all
     * together or one by name.
     */
    public void setActivityProperties(String activityId, Map<String, String> properties);
    public Property getActivityProperty(String activityId, String name);
    
    //Department Actors
    public void addActivityDepartmentActors(String activityId, String departmentId, 
            DepartmentActorType actorType);
    /**
     * Besides the generic add taking a DepartmentActorType, four setters cover charge leader, part
     * charge leader, leader and deputy leader, each read back as users by its own getter.
     */
    public void setActivityDepartmentChargeLeader(String activityId, String departmentId);
    public void setActivityDepartmentPartChargeLeader(String activityId, String departmentId);
    public void setActivityDepartmentLeader(String activityId, String departmentId);
    public void setActivityDepartmentDeputyLeader(String activityId, String departmentId);
    

    public List<User> getActivityDepartmentChargeLeaders(String activityId);
    public List<User> getActivityDepartmentPartChargeLeaders(String activityId);
    public List<User> getActivityDepartmentLeaders(String activityId);
    public List<User> getActivityDepartmentDeputyLeaders(String activityId);
    
    //Activity Self Department, Role, Position
    public void addActivitySelfDepartmentPosition(String activityId, String positionNames);
    /**
     * Self-department positions are given by names and roles by codes, while parent-department
     * roles take ids.
     */
    public void setActivitySelfDepartmentPositions(String activityId, String positionNames);
    public List<Position> getActivitySelfDepartmentPositions(String activityId);
    
    public void addActivitySelfDepartmentRole(String activityId, String roleCodes);
    public void setActivitySelfDepartmentRoles(String activityId, String roleCodes);
    public List<Role> getActivitySelfDepartmentRoles(String activityId);
    //Activity Parent Department, Role, Position
    public void addActivityParentDepartmentPosition(String activityId, String positionNames);
    public void setActivityParentDepartmentPositions(String activityId, String positionNames);
    public List<Position> getActivityParentDepartmentPositions(String activityId);
    
    public void addActivityParentDepartmentRole(String activityId, String roleIds);
    public void setActivityParentDepartmentRoles(String activityId, String roleIds);
    public List<Role> getActivityParentDepartmentRoles(String activityId);
    //Activity Same Grade Department, Role, Position
    public void setActivitySameGradeDepartmentRoles(String activityId, String roleNames);
    /**
     * The same-grade department has setters only, both taking names, with no add or get
     * counterpart.
     */
    public void setActivitySameGradeDepartmentPositions(String activityId, String positionNames);
}
