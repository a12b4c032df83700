/*
 * Carries the one filter for listing operations, the id of their category, on top of what
 * EntityQueryParam carries.
 */
package com.lansatro.common.uac.entity.queryparam;

import com.lansatro.common.kfbase.entity.EntityQueryParam;

/**
 * 操作查询参数
 */
public class OperationQuery extends EntityQueryParam
{
    private String categoryId;

    public String getCategoryId()
    {
        return categoryId;
    }

    public void setCategoryId(String categoryId)
    {
        this.categoryId = categoryId;
    }
}
