/*
 * Filters saved audit suggestions by the userId of their owner, the only filter this query adds to
 * EntityQueryParam.
 */
package com.lansatro.workflow.runtime.queryparam;

import com.lansatro.common.kfbase.entity.EntityQueryParam;

/**
 * 审核意见查询参数
 */
public class AuditSuggestQuery extends EntityQueryParam {
	private static final long serialVersionUID = 1L;

	private String userId;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
