/*
 * Carries the filters for a user lookup as independent get/set pairs: the user's own code and
 * account, the department, position, grade, leader and role the user belongs to (each by id, by
 * name or by several ids), a single text for name or pinyin, and a set of leader-kind flags. No
 * field depends on another, so any mix may be set, and fields left null are passed on as null.
 */
package com.lansatro.common.uac.entity.queryparam;

import com.lansatro.common.kfbase.entity.EntityQueryParam;
import com.lansatro.common.uac.entity.UserRoleType;

import java.util.List;

/**
 * 用户查询参数；多个部门、职级id以逗号分隔
 */
public class UserQuery extends EntityQueryParam
{
    private String code;
    private String account;
    private String departmentId;
    private String parentDepartmentId;
    /**
     * Several ids joined by commas as the class comment says; EntityUtils.getIdStringList splits
     * on ";" instead, so it would keep "a,b" as one id.
     */
    private String departmentIds;
    /**
     * Joined by commas like departmentIds, so the same separator rule applies.
     */
    private String positionGradeIds;
    private String nameOrPinYin;
    private String departmentName;
    /**
     * The spelling positonId is the name the accessors use, so any code reading this filter must
     * use getPositonId; it holds one id while positionIds holds a list, and nothing here ties the
     * two.
     */
    private String positonId;
    /**
     * The setter stores the caller's list by reference, so changes the caller makes to it
     * afterwards show through this query.
     */
    private List<String> positionIds;
    private String positionName;
    private String positionGradeId;
    private String positionGradeName;
    private String leaderId;
    private UserRoleType userRoleType;
    /**
     * One role id beside the roleIds list below; both may be set at once and nothing here chooses
     * between them.
     */
    private String roleId;
    /**
     * Stored by reference like positionIds, so the caller's later changes to the list show
     * through.
     */
    private List<String> roleIds;
    /**
     * Five boxed flags that can each be null, true or false on their own; this class does not stop
     * a caller from setting several at once.
     */
    private Boolean isLeader;
    private Boolean isChargeLeader;
    private Boolean isDeputyLeader;
    private Boolean isPartChargeLeader;
    private Boolean isNormalUser;

    public String getCode()
    {
        return code;
    }

    public void setCode(String code)
    {
        this.code = code;
    }

    public String getAccount()
    {
        return account;
    }

    public void setAccount(String account)
    {
        this.account = account;
    }

    public String getDepartmentId()
    {
        return departmentId;
    }

    public void setDepartmentId(String departmentId)
    {
        this.departmentId = departmentId;
    }

    public String getParentDepartmentId()
    {
        return parentDepartmentId;
    }

    public void setParentDepartmentId(String parentDepartmentId)
    {
        this.parentDepartmentId = parentDepartmentId;
    }

    public String getDepartmentIds()
    {
        return departmentIds;
    }

    public void setDepartmentIds(String departmentIds)
    {
        this.departmentIds = departmentIds;
    }

    public String getPositionGradeIds()
    {
        return positionGradeIds;
    }

    public void setPositionGradeIds(String positionGradeIds)
    {
        this.positionGradeIds = positionGradeIds;
    }

    public String getNameOrPinYin()
    {
        return nameOrPinYin;
    }

    public void setNameOrPinYin(String nameOrPinYin)
    {
        this.nameOrPinYin = nameOrPinYin;
    }

    public String getDepartmentName()
    {
        return departmentName;
    }

    public void setDepartmentName(String departmentName)
    {
        this.departmentName = departmentName;
    }

    public String getPositonId()
    {
        return positonId;
    }

    public void setPositonId(String positonId)
    {
        this.positonId = positonId;
    }

    public List<String> getPositionIds()
    {
        return positionIds;
    }

    public void setPositionIds(List<String> positionIds)
    {
        this.positionIds = positionIds;
    }

    public String getPositionName()
    {
        return positionName;
    }

    public void setPositionName(String positionName)
    {
        this.positionName = positionName;
    }

    public String getPositionGradeId()
    {
        return positionGradeId;
    }

    public void setPositionGradeId(String positionGradeId)
    {
        this.positionGradeId = positionGradeId;
    }

    public String getPositionGradeName()
    {
        return positionGradeName;
    }

    public void setPositionGradeName(String positionGradeName)
    {
        this.positionGradeName = positionGradeName;
    }

    public String getLeaderId()
    {
        return leaderId;
    }

    public void setLeaderId(String leaderId)
    {
        this.leaderId = leaderId;
    }

    public UserRoleType getUserRoleType()
    {
        return userRoleType;
    }

    public void setUserRoleType(UserRoleType userRoleType)
    {
        this.userRoleType = userRoleType;
    }

    public String getRoleId()
    {
        return roleId;
    }

    public void setRoleId(String roleId)
    {
        this.roleId = roleId;
    }

    public List<String> getRoleIds()
    {
        return roleIds;
    }

    public void setRoleIds(List<String> roleIds)
    {
        this.roleIds = roleIds;
    }

    public Boolean getIsLeader()
    {
        return isLeader;
    }

    public void setIsLeader(Boolean isLeader)
    {
        this.isLeader = isLeader;
    }

    public Boolean getIsChargeLeader()
    {
        return isChargeLeader;
    }

    public void setIsChargeLeader(Boolean isChargeLeader)
    {
        this.isChargeLeader = isChargeLeader;
    }

    public Boolean getIsDeputyLeader()
    {
        return isDeputyLeader;
    }

    public void setIsDeputyLeader(Boolean isDeputyLeader)
    {
        this.isDeputyLeader = isDeputyLeader;
    }

    public Boolean getIsPartChargeLeader()
    {
        return isPartChargeLeader;
    }

    public void setIsPartChargeLeader(Boolean isPartChargeLeader)
    {
        this.isPartChargeLeader = isPartChargeLeader;
    }

    public Boolean getIsNormalUser()
    {
        return isNormalUser;
    }

    public void setIsNormalUser(Boolean isNormalUser)
    {
        this.isNormalUser = isNormalUser;
    }
}
