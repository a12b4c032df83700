/*
 * Role actor whose no-argument constructor sets actorType to the literal "Role".
 */
package com.lansatro.common.uac.entity;

/**
 * 角色
 * 
 */
public class Role extends Actor
{

    public Role()
    {
        super.setActorType("Role");
    }
}
