/*
 * Contract for access entries: replace an actor's entries from a list or from a
 * semicolon-separated string of operation ids, list entries by actor id and type, and look up one
 * entry by all four keys.
 */
package com.lansatro.common.uac.service;

import com.lansatro.common.service.AppBaseService;
import com.lansatro.common.uac.entity.Ace;
import com.lansatro.common.uac.entity.Actor;
import com.lansatro.common.uac.entity.queryparam.AceQuery;

import java.util.List;

/**
 * 权限操作接口类
 *
 */
public interface AceService extends AppBaseService<Ace, AceQuery>
{
    
    public void setActorAces(Actor actor,List<Ace> aces);
    public List<Ace> getActorAces(String actorId,String actorType);
    public void setActorOperations(Actor actor,String  operationIds) ;
    /**
     * 获取操作对象的权限
     */
    public Ace getAce(String objectId,String actorId,String actorType,String operationId) ;

    
   
}
