/*
 * Holds filter values for department queries: parent id, the ids of the four leader roles, the
 * sale and assessment flags, a top id and a code. Every setter stores its argument unchanged, so
 * unlike Department.setParentId an empty parentId stays "" rather than becoming null. The two
 * flags are boxed Booleans, so each can be null as well as true or false.
 */
package com.lansatro.common.uac.entity.queryparam;

import com.lansatro.common.kfbase.entity.EntityQueryParam;

public class DepartmentQuery extends EntityQueryParam
{
    private String parentId;
    /**
     * Leader filters are plain user ids, while Department holds the matching leaders as User
     * objects.
     */
    private String chargeLeaderId;
    private String deputyLeaderId;
    private String leaderId;
    private String partChargeLeaderId ;
    public String getPartChargeLeaderId()
    {
        return partChargeLeaderId;
    }

    public void setPartChargeLeaderId(String partChargeLeaderId)
    {
        this.partChargeLeaderId = partChargeLeaderId;
    }

    private Boolean isSale ;
    /**
     * Boxed, so it can be null, unlike the primitive needAssess field in Department.
     */
    private Boolean needAssess ;
    public Boolean getNeedAssess()
    {
        return needAssess;
    }
    public void setNeedAssess(Boolean needAssess)
    {
        this.needAssess = needAssess;
    }
    public Boolean getIsSale()
    {
        return isSale;
    }
    public void setIsSale(Boolean isSale)
    {
        this.isSale = isSale;
    }

    /**
     * Returned as stored; "" set by a caller is not normalized to null.
     */
    public String getParentId()
    {
        return parentId;
    }
    public void setParentId(String parentId)
    {
        this.parentId = parentId;
    }
    public String getChargeLeaderId()
    {
        return chargeLeaderId;
    }
    public void setChargeLeaderId(String chargeLeaderId)
    {
        this.chargeLeaderId = chargeLeaderId;
    }
    public String getDeputyLeaderId()
    {
        return deputyLeaderId;
    }
    public void setDeputyLeaderId(String deputyLeaderId)
    {
        this.deputyLeaderId = deputyLeaderId;
    }
    public String getLeaderId()
    {
        return leaderId;
    }
    public void setLeaderId(String leaderId)
    {
        this.leaderId = leaderId;
    }
    private String   topId ;

    public String getTopId()
    {
        return topId;
    }

    public void setTopId(String topId)
    {
        this.topId = topId;
    }
    
    private String code;

    
    public String getCode()
    {
        return code;
    }

    
    public void setCode(String code)
    {
        this.code = code;
    }
    
    

}
