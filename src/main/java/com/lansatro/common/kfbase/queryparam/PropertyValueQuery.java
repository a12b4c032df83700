/*
 * Extends EntityQueryParam with three string criteria, an object's id and name plus a property id,
 * each null until set.
 */
package com.lansatro.common.kfbase.queryparam;

import com.lansatro.common.kfbase.entity.EntityQueryParam;

public class PropertyValueQuery extends EntityQueryParam {
	private static final long serialVersionUID = 1L;

	private String objectId;
	private String objectName;
	private String propertyId;

	/**
	 * Sets nothing; every criterion declared here starts null.
	 */
	public PropertyValueQuery() {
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

	public String getPropertyId() {
		return propertyId;
	}

	public void setPropertyId(String propertyId) {
		this.propertyId = propertyId;
	}
}
