/*
 * Carries the filters for a lookup of operation categories that a user may access: userId and
 * objectId say whose access is checked, categoryId or categoryCode pick the category, and isMenu
 * limits the result by menu flag. Each field is an independent get/set pair, and nothing here
 * requires any of them to be set.
 */
package com.lansatro.common.uac.entity.queryparam;

import com.lansatro.common.kfbase.entity.EntityQueryParam;

/**
 * 用户可访问操作分类的查询参数
 */
public class AceCategoryQuery extends EntityQueryParam
{
    private String objectId;
    private String userId;
    private String categoryId;
    private String categoryCode;
    /**
     * Boxed, so it can stay null, apart from true and false.
     */
    private Boolean isMenu;

    public String getObjectId()
    {
        return objectId;
    }

    public void setObjectId(String objectId)
    {
        this.objectId = objectId;
    }

    public String getUserId()
    {
        return userId;
    }

    public void setUserId(String userId)
    {
        this.userId = userId;
    }

    public String getCategoryId()
    {
        return categoryId;
    }

    public void setCategoryId(String categoryId)
    {
        this.categoryId = categoryId;
    }

    public String getCategoryCode()
    {
        return categoryCode;
    }

    public void setCategoryCode(String categoryCode)
    {
        this.categoryCode = categoryCode;
    }

    public Boolean getIsMenu()
    {
        return isMenu;
    }

    public void setIsMenu(Boolean isMenu)
    {
        this.isMenu = isMenu;
    }
}
