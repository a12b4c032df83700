/*
 * Query parameters for activity definitions, adding one flow-id filter to EntityQueryParam.
 */
package com.lansatro.workflow.component.entity.queryparam;

import com.lansatro.common.kfbase.entity.EntityQueryParam;

/**
 *  过程定义查询参数
 *
 */
public class ActivityEntityQuery extends EntityQueryParam{

	/**
	 * Named flowIdString, unlike the flowId field it corresponds to on ActivityEntity.
	 */
	private String flowIdString;

	public String getFlowIdString() {
		return flowIdString;
	}

	public void setFlowIdString(String flowIdString) {
		this.flowIdString = flowIdString;
	}
	
}
