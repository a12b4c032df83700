/*
 * Holds one row relating a user and an object to a category, carrying the category's id, code,
 * name, url, parent id, target and menu flag. All fields are plain values with unchecked setters.
 */
package com.lansatro.common.uac.entity;

import com.lansatro.common.kfbase.entity.DomainEntity;

/**
 * 用户可访问的操作分类（只读视图）：用户的角色、部门、岗位被授权的操作所属的分类
 */
public class AceCategory extends DomainEntity
{
    private String userId;
    private String objectId;
    private String categoryId;
    private String categoryCode;
    /**
     * Separate from the name inherited from DomainEntity; nothing keeps the two equal.
     */
    private String cateName;
    private String cateUrl;
    /**
     * A plain id string, not an entity reference, so DomainObject.copy and dealEmptyObject never
     * clear it for being empty.
     */
    private String parentId;
    private String target;
    /**
     * Boxed, so it may be null; unboxing a null value into a boolean throws NullPointerException.
     */
    private Boolean isMenu;

    public String getUserId()
    {
        return userId;
    }

    public void setUserId(String userId)
    {
        this.userId = userId;
    }

    public String getObjectId()
    {
        return objectId;
    }

    public void setObjectId(String objectId)
    {
        this.objectId = objectId;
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

    public String getCateName()
    {
        return cateName;
    }

    public void setCateName(String cateName)
    {
        this.cateName = cateName;
    }

    public String getCateUrl()
    {
        return cateUrl;
    }

    public void setCateUrl(String cateUrl)
    {
        this.cateUrl = cateUrl;
    }

    public String getParentId()
    {
        return parentId;
    }

    public void setParentId(String parentId)
    {
        this.parentId = parentId;
    }

    public String getTarget()
    {
        return target;
    }

    public void setTarget(String target)
    {
        this.target = target;
    }

    /**
     * Named getIsMenu, so the get-prefixed accessor lookup in DomainObject finds it for the isMenu
     * field.
     */
    public Boolean getIsMenu()
    {
        return isMenu;
    }

    public void setIsMenu(Boolean isMenu)
    {
        this.isMenu = isMenu;
    }
}
