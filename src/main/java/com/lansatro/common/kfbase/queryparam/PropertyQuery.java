/*
 * Extends EntityQueryParam with three string criteria about an object and a property value, each
 * null until its setter runs.
 */
package com.lansatro.common.kfbase.queryparam;

import com.lansatro.common.kfbase.entity.EntityQueryParam;

public class PropertyQuery extends EntityQueryParam {
	private static final long serialVersionUID = 1L;

	private String objectId;
	private String objectName;
	private String propertyValue;

	/**
	 * Explicit no-arg constructor that sets nothing, so a fresh instance carries no criteria
	 * beyond those of EntityQueryParam.
	 */
	public PropertyQuery() {
	}

	public String getObjectId() {
		return objectId;
	}

	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}

	public String getObjectName() {
		return objectName;
	}

	public void setObjectName(String objectName) {
		this.objectName = objectName;
	}

	public String getPropertyValue() {
		return propertyValue;
	}

	public void setPropertyValue(String propertyValue) {
		this.propertyValue = propertyValue;
	}
}
