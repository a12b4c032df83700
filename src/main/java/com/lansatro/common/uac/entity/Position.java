/*
 * Position actor; its constructor derives actorType from the runtime class's simple name.
 */
package com.lansatro.common.uac.entity;

/**
 * 岗位
 * 
 */
public class Position extends Actor
{

    public Position()
    {
        super.setActorType(this.getClass().getSimpleName());
    }
}
