/*
 * Filters ActivityAction records by the objectId they carry, the one filter this query adds to
 * EntityQueryParam.
 */
package com.lansatro.workflow.component.entity.queryparam;

import com.lansatro.common.kfbase.entity.EntityQueryParam;

/**
 * 过程动作查询参数
 *
 */
public class ActivityActionQuery extends EntityQueryParam {
	private static final long serialVersionUID = 1L;

	private String objectId;

	public String getObjectId() {
		return objectId;
	}

	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}
}
