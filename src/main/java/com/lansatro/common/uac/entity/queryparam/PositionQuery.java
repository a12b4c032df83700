/*
 * Query parameter type for Position that adds no fields to EntityQueryParam.
 */
package com.lansatro.common.uac.entity.queryparam;

import com.lansatro.common.kfbase.entity.EntityQueryParam;

public class PositionQuery extends EntityQueryParam
{
}
