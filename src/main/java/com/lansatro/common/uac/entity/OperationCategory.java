/*
 * Holds one operation category of the access-control model as plain get/set fields: parentId links
 * it to a parent category, url and target say where it leads, and isMenu marks whether it appears
 * as a menu entry.
 */
package com.lansatro.common.uac.entity;

import com.lansatro.common.kfbase.entity.DomainEntity;

/**
 * 操作分类（菜单）
 */
public class OperationCategory extends DomainEntity
{
    private String code;
    private String parentId;
    private String url;
    private String target;
    /**
     * Boxed Boolean, so it can stay null, apart from true and false.
     */
    private Boolean isMenu;

    public String getCode()
    {
        return code;
    }

    public void setCode(String code)
    {
        this.code = code;
    }

    public String getParentId()
    {
        return parentId;
    }

    public void setParentId(String parentId)
    {
        this.parentId = parentId;
    }

    public String getUrl()
    {
        return url;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }

    public String getTarget()
    {
        return target;
    }

    public void setTarget(String target)
    {
        this.target = target;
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
