/*
 * Carries the filters for listing operation categories: the children of one parentId, entries with
 * a given menu flag, or only top-level categories.
 */
package com.lansatro.common.uac.entity.queryparam;

import com.lansatro.common.kfbase.entity.EntityQueryParam;

/**
 * 操作分类查询参数；isTop不为空时只查顶级分类
 */
public class OperationCategoryQuery extends EntityQueryParam
{
    private String parentId;
    private Boolean isMenu;
    /**
     * Any non-null value, false included, asks for top-level categories only, so leave it null
     * rather than false to lift that filter.
     */
    private Boolean isTop;

    public String getParentId()
    {
        return parentId;
    }

    public void setParentId(String parentId)
    {
        this.parentId = parentId;
    }

    public Boolean getIsMenu()
    {
        return isMenu;
    }

    public void setIsMenu(Boolean isMenu)
    {
        this.isMenu = isMenu;
    }

    public Boolean getIsTop()
    {
        return isTop;
    }

    public void setIsTop(Boolean isTop)
    {
        this.isTop = isTop;
    }
}
