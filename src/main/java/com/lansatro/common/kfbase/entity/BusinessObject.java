/*
 * Adds a boolean deleted flag, false by default, to DomainEntity.
 */
package com.lansatro.common.kfbase.entity;

/**
 * 业务对象：删除时只做删除标记
 */
public class BusinessObject extends DomainEntity {
	private static final long serialVersionUID = 1L;

	private boolean deleted;

	/**
	 * DomainObject.copy looks for getDeleted only, so it never copies this flag.
	 */
	public boolean isDeleted() {
		return deleted;
	}

	public void setDeleted(boolean deleted) {
		this.deleted = deleted;
	}
}
