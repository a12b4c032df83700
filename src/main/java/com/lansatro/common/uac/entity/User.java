/*
 * Holds a user account of the access-control model as plain get/set fields, placing the user in
 * the organisation through a department, a position, a grade and a leader who is itself a User.
 * The only rule the class keeps is the starting state: a user made by either constructor begins as
 * Normal until setUserState changes it. No field is checked on set, so nulls and blank strings are
 * stored as given.
 */
package com.lansatro.common.uac.entity;

import com.lansatro.common.kfbase.entity.DomainEntity;

/**
 * 用户
 * 
 */
public class User extends DomainEntity
{
    public User()
    {
    }

    /**
     * Passes only the id to DomainEntity; every other field stays null and userState keeps its
     * Normal default.
     */
    public User(String id)
    {
        super(id);
    }

    /**
     * 用户编码
     */
    private String code;
    private String loginAccount;
    /**
     * 登录密码（MD5）
     */
    private String loginPasswd;
    private String pinYin;
    /**
     * 直接主管的姓名，以";"分隔
     */
    private String leaderName;
    /**
     * 新用户为正常状态
     */
    private UserState userState = UserState.Normal;
    private UserRoleType userRoleType;
    private Department department;
    private Position position;
    private PositionGrade positionGrade;
    /**
     * A full User reference, separate from the leaderName string; nothing in this class keeps the
     * two in step, so setting one leaves the other unchanged.
     */
    private User leader;

    public String getCode()
    {
        return code;
    }

    public void setCode(String code)
    {
        this.code = code;
    }

    public String getLoginAccount()
    {
        return loginAccount;
    }

    public void setLoginAccount(String loginAccount)
    {
        this.loginAccount = loginAccount;
    }

    public String getLoginPasswd()
    {
        return loginPasswd;
    }

    public void setLoginPasswd(String loginPasswd)
    {
        this.loginPasswd = loginPasswd;
    }

    public String getPinYin()
    {
        return pinYin;
    }

    public void setPinYin(String pinYin)
    {
        this.pinYin = pinYin;
    }

    public String getLeaderName()
    {
        return leaderName;
    }

    public void setLeaderName(String leaderName)
    {
        this.leaderName = leaderName;
    }

    public UserState getUserState()
    {
        return userState;
    }

    /**
     * Accepts null, which replaces the Normal default, so a caller cannot rely on the state being
     * non-null once this has been called.
     */
    public void setUserState(UserState userState)
    {
        this.userState = userState;
    }

    public UserRoleType getUserRoleType()
    {
        return userRoleType;
    }

    public void setUserRoleType(UserRoleType userRoleType)
    {
        this.userRoleType = userRoleType;
    }

    public Department getDepartment()
    {
        return department;
    }

    public void setDepartment(Department department)
    {
        this.department = department;
    }

    public Position getPosition()
    {
        return position;
    }

    public void setPosition(Position position)
    {
        this.position = position;
    }

    public PositionGrade getPositionGrade()
    {
        return positionGrade;
    }

    public void setPositionGrade(PositionGrade positionGrade)
    {
        this.positionGrade = positionGrade;
    }

    public User getLeader()
    {
        return leader;
    }

    public void setLeader(User leader)
    {
        this.leader = leader;
    }
}
