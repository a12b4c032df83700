/*
 * Ties an operation to its category by id string and stores the action name, action class name,
 * parameter name and url path, all plain strings that start null.
 */
package com.lansatro.common.uac.entity;

import com.lansatro.common.kfbase.entity.DomainEntity;

/**
 * 操作：所属分类及其对应的Action、参数与地址
 */
public class Operation extends DomainEntity
{
    /**
     * A string, not an entity reference, so DomainObject.copy passes an empty value through
     * instead of turning it into null as it does for entity references; a null value is skipped
     * unless the field carries CopyNullProperty.
     */
    private String categoryId;
    private String actionName;
    private String actionClassName;
    private String paramName;
    private String urlPath;

    public String getCategoryId()
    {
        return categoryId;
    }

    public void setCategoryId(String categoryId)
    {
        this.categoryId = categoryId;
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
