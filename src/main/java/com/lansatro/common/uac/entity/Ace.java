/*
 * Holds one access entry that links an actor, given by id and type, to a business object and an
 * operation. The setters for objectId, actorId and operationId store null when given null or an
 * empty string, so a blank value and a missing value end up the same. actorType and
 * objectPropertyName are stored exactly as given.
 */
package com.lansatro.common.uac.entity;

import com.lansatro.common.kfbase.entity.DomainEntity;

import org.apache.commons.lang.StringUtils;

/**
 * 访问控制实体，记录主体对象对业务对象或操作的访问权限。
 */
public class Ace extends DomainEntity
{

    /**
     * 业务对象ID
     */
    private String objectId;
    /**
     * objectId对应的属性名
     */
    private String objectPropertyName;

    /**
     * 主体对象ID
     */
    private String actorId;
    /**
     * 主体对象所属的类型
     */
    private String actorType;
    /**
     * 操作ID
     */
    private String operationId;

    public String getActorId()
    {
        return actorId;
    }

    public void setActorId(String actorId)
    {
        // StringUtils.isEmpty is true only for null and "", so a string of spaces such as " " is
        // kept rather than turned into null.
        if (StringUtils.isEmpty(actorId))
            this.actorId = null;
        else
            this.actorId = actorId;
    }

    public String getActorType()
    {
        return actorType;
    }

    public void setActorType(String actorType)
    {
        this.actorType = actorType;
    }

    public String getObjectId()
    {
        return objectId;
    }

    public void setObjectId(String objectId)
    {
        if (StringUtils.isEmpty(objectId))
            this.objectId = null;
        else
            this.objectId = objectId;
    }

    public String getObjectPropertyName()
    {
        return objectPropertyName;
    }

    public void setObjectPropertyName(String objectPropertyName)
    {
        this.objectPropertyName = objectPropertyName;
    }

    public String getOperationId()
    {
        return operationId;
    }

    public void setOperationId(String operationId)
    {
        if (StringUtils.isEmpty(operationId))
            this.operationId = null;
        else
            this.operationId = operationId;
    }

}
