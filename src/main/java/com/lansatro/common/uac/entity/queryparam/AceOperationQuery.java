/*
 * Carries the filters for a lookup of operations that a user may access. It repeats the user,
 * object, category and menu filters of AceCategoryQuery and adds the operation's action name,
 * action class name and parameter name, together with a request path. Nothing here enforces which
 * fields go together; every field is an independent get/set pair that may be left null.
 */
package com.lansatro.common.uac.entity.queryparam;

import com.lansatro.common.kfbase.entity.EntityQueryParam;

/**
 * 用户可访问操作的查询参数；urlPathHeader为要访问的地址，匹配以操作地址开头者
 */
public class AceOperationQuery extends EntityQueryParam
{
    private String objectId;
    private String userId;
    private String categoryId;
    private String actionName;
    private String actionClassName;
    private String paramName;
    private String categoryCode;
    private Boolean isMenu;
    /**
     * The prefix test runs opposite to a usual search: the stored operation address is the prefix
     * and this path is the longer string, so a path /a/b.action?x=1 would match an operation whose
     * address is /a/b.action, but a path /a would not.
     */
    private String urlPathHeader;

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

    public String getUrlPathHeader()
    {
        return urlPathHeader;
    }

    public void setUrlPathHeader(String urlPathHeader)
    {
        this.urlPathHeader = urlPathHeader;
    }
}
