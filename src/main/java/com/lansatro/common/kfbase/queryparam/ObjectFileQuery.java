/*
 * Query criteria for ObjectFile: objectId, objectName and objectType mirror that entity's owner
 * fields, while notEqualObjectName has no counterpart there. Every criterion starts null.
 */
package com.lansatro.common.kfbase.queryparam;

import com.lansatro.common.kfbase.entity.EntityQueryParam;

public class ObjectFileQuery extends EntityQueryParam {
	private static final long serialVersionUID = 1L;

	private String objectId;
	private String objectName;
	/**
	 * Separate from objectName; nothing here links the two or stops both from being set.
	 */
	private String notEqualObjectName;
	private String objectType;

	public ObjectFileQuery() {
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

	public String getNotEqualObjectName() {
		return notEqualObjectName;
	}

	public void setNotEqualObjectName(String notEqualObjectName) {
		this.notEqualObjectName = notEqualObjectName;
	}

	public String getObjectType() {
		return objectType;
	}

	public void setObjectType(String objectType) {
		this.objectType = objectType;
	}
}
