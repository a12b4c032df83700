/*
 * Base for entities that can hold access entries; it adds only an actorType string beside the
 * DomainEntity fields.
 */
package com.lansatro.common.uac.entity;

import com.lansatro.common.kfbase.entity.DomainEntity;

/**
 * 操作者基类，角色、部门、岗位等继承于此。
 *
 */
public class Actor extends DomainEntity
{

    public Actor()
    {
    }
    /**
     * Passes only the id up, so actorType stays null until a setter or subclass constructor fills
     * it.
     */
    public Actor(String id)
    {
        super(id) ;
    }
    private String actorType;

    public String getActorType()
    {
        return actorType;
    }

    public void setActorType(String actorType)
    {
        this.actorType = actorType;
    }

}
