/*
 * Carries filter values for finding access entries by object id, actor id, actor type and
 * operation id. As in Ace, the objectId, actorId and operationId setters turn null or empty
 * strings into null, while actorType is stored as given. AceServiceImpl fills actor id and type to
 * list an actor's entries, or all four to look for one matching entry.
 */
package com.lansatro.common.uac.entity.queryparam;

import com.lansatro.common.kfbase.entity.EntityQueryParam;

import org.apache.commons.lang.StringUtils;

public class AceQuery extends EntityQueryParam
{
    
    private String objectId;
    public String getObjectId()
    {
        return objectId;
    }
    public void setObjectId(String objectId)
    {
        if ( StringUtils.isEmpty(objectId)) this.objectId = null ;
        else this.objectId = objectId;
    }
    private String actorId;
    public String getActorId()
    {
        return actorId;
    }
    public void setActorId(String actorId)
    {
        if ( StringUtils.isEmpty(actorId)) this.actorId = null ;
        else this.actorId = actorId;
    }
    private String actorType;
    public String getActorType()
    {
        return actorType;
    }
    /**
     * There is no empty check here, so "" stays "" instead of becoming null.
     */
    public void setActorType(String actorType)
    {
        this.actorType = actorType;
    }
    private String operationId ;
    public String getOperationId()
    {
        return operationId;
    }
    public void setOperationId(String operationId)
    {
        if ( StringUtils.isEmpty(operationId)) this.operationId = null ;
        else this.operationId = operationId;
    }
    
    
}
