/*
 * Holds one row relating a user and an object to an operation. It carries the operation's category
 * id and code, a menu flag, and the same action and url fields that Operation has.
 */
package com.lansatro.common.uac.entity;

import com.lansatro.common.kfbase.entity.DomainEntity;

/**
 * 用户可访问的操作（只读视图）：用户的角色、部门、岗位被授权的操作及其分类
 */
public class AceOperation extends DomainEntity
{
    private String userId;
    private String objectId;
    /**
     * Separate from the inherited id, so the row's own id and this value can differ.
     */
    private String operationId;
    private String categoryId;
    private String categoryCode;
    /**
     * Boxed, so it may be null; unboxing a null value throws NullPointerException.
     */
    private Boolean isMenu;
    /**
     * These names match Operation's fields, so DomainObject.copy from an Operation fills them by
     * pairing its getters with these setters.
     */
    private String actionName;
    private String actionClassName;
    private String paramName;
    private String urlPath;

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

    public String getOperationId()
    {
        return operationId;
    }

    public void setOperationId(String operationId)
    {
        this.operationId = operationId;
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

    /**
     * The get prefix lets the accessor lookup in DomainObject find this for the isMenu field; a
     * name such as isIsMenu would not be found.
     */
    public Boolean getIsMenu()
    {
        return isMenu;
    }

    public void setIsMenu(Boolean isMenu)
    {
        this.isMenu = isMenu;
    }

    public String getActionName()
    {
        return actionName;
    }

    public void setActionName(String actionName)
    {
        this.actionName = actionName;
    }

    public String getActionClassName()
    {
        return actionClassName;
    }

    public void setActionClassName(String actionClassName)
    {
        this.actionClassName = actionClassName;
    }

    public String getParamName()
    {
        return paramName;
    }

    public void setParamName(String paramName)
    {
        this.paramName = paramName;
    }

    public String getUrlPath()
    {
        return urlPath;
    }

    public void setUrlPath(String urlPath)
    {
        this.urlPath = urlPath;
    }
}
