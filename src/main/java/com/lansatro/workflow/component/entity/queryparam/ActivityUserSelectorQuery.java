package com.lansatro.workflow.component.entity.queryparam;

import com.lansatro.common.kfbase.entity.EntityQueryParam;

/**
 * 过程实例接受人查询参数
 *
 */
public class ActivityUserSelectorQuery extends EntityQueryParam{
	
}
