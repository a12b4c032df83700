/*
 * Describes a department as an actor with two codes, assessment and sale flags, a parent link, a
 * managing-department link and four leader references held as User objects. The no-argument
 * constructor sets actorType to "Department", but the id constructor does not, so a department
 * built by id has a null actorType until setActorType is called. The parentId and
 * manageDepartmentId setters store null for null or empty input, so "" passed from a caller is
 * never kept.
 */
package com.lansatro.common.uac.entity;

import org.apache.commons.lang.StringUtils;

/**
 * 部门信息
 * 
 */
public class Department extends Actor
{

    public Department()
    {
        super.setActorType("Department");
    }
    public Department(String id)
    {
        // Unlike the no-argument constructor, this leaves actorType null, which matters wherever
        // access entries are keyed by actor type.
        super(id) ;
    }
    /**
     * 部门编码,区别于内部的ID
     */
    private String code;
    
    
    public String getCode()
    {
        return code;
    }

    public void setCode(String code)
    {
        this.code = code;
    }

    /**
     * 部门编号
     */
    private String deptNo;
    
    
    public String getDeptNo()
    {
        return deptNo;
    }

    public void setDeptNo(String deptNo)
    {
        this.deptNo = deptNo;
    }

    /**
     * 可管理部门ID，空值存为null
     */
    private String  manageDepartmentId;

    public String getManageDepartmentId()
    {
        return manageDepartmentId;
    }

    public void setManageDepartmentId(String manageDepartmentId)
    {
        // Example: setManageDepartmentId("") stores null, and setManageDepartmentId("D1") stores
        // "D1".
        if ( StringUtils.isEmpty(manageDepartmentId) )
        {
            this.manageDepartmentId = null;
        }
        else
            this.manageDepartmentId = manageDepartmentId;
    }


    /**
     * 部门人员是否要考核标志
     */
    private boolean needAssess;
       

    public boolean isNeedAssess()
    {
        return needAssess;
    }

    public void setNeedAssess(boolean needAssess)
    {
        this.needAssess = needAssess;
    }

    /**
     * 是否销售部门
     */
    private Boolean isSale ;
    
    
    /**
     * Boxed Boolean, so it can also be null, while the primitive needAssess starts as false.
     */
    public Boolean getIsSale()
    {
        return isSale;
    }

    public void setIsSale(Boolean isSale)
    {
        this.isSale = isSale;
    }

    /**
     * 上级部门ID
     */
    private String parentId;

    public String getParentId()
    {
        return parentId;
    }
    
    public void setParentId(String parentId)
    {
        // A department with no parent keeps null here even if the caller passes "".
        if ( StringUtils.isEmpty(parentId)) this.parentId = null ;
        else
            this.parentId = parentId;
    }    

    /**
     * 主管领导
     */
    private User chargeLeader;
    /**
     * 副主管领导
     */
    private  User deputyLeader;
    
    /**
     * 领导
     */
    private User leader;
    
    /**
     * 部分负责人
     */
    private User partChargeLeader;

    /**
     * Leaders are held as whole User objects, while DepartmentQuery filters on their ids as
     * strings.
     */
    public User getChargeLeader()
    {
        return chargeLeader;
    }

    public void setChargeLeader(User chargeLeader)
    {
        this.chargeLeader = chargeLeader;
    }

    public User getDeputyLeader()
    {
        return deputyLeader;
    }

    public void setDeputyLeader(User deputyLeader)
    {
        this.deputyLeader = deputyLeader;
    }

    public User getLeader()
    {
        return leader;
    }

    public void setLeader(User leader)
    {
        this.leader = leader;
    }

    public User getPartChargeLeader()
    {
        return partChargeLeader;
    }

    public void setPartChargeLeader(User partChargeLeader)
    {
        this.partChargeLeader = partChargeLeader;
    }

   
}
