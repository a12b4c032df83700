/*
 * Ties a saved audit suggestion to its owner through userId alone, with the suggestion's text held
 * in the inherited name.
 */
package com.lansatro.workflow.runtime.entity;

import com.lansatro.common.kfbase.entity.DomainEntity;

/**
 * 用户的常用审核意见，意见文字存于name
 */
public class AuditSuggest extends DomainEntity {
	private static final long serialVersionUID = 1L;

	private String userId;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
