/*
 * Describes a stored file attached to another record: the file's original name, its size and
 * FileType, and the owner's id, name and type as plain strings. Every field is set only through
 * its setter, with no checks.
 */
package com.lansatro.common.kfbase.entity;

/***
 * 对象的附件文件，文件内容按记录id存放在 BaseSetting.getFilePath(id)
 *
 */
public class ObjectFile extends DomainEntity {
	private static final long serialVersionUID = 1L;

	private String originalName;
	/**
	 * A long, so sizes past Integer.MAX_VALUE fit; starts at 0.
	 */
	private long fileSize;
	private FileType fileType;
	/**
	 * These owner fields are plain strings rather than an entity reference, so DomainObject.copy
	 * never turns an empty owner id into null as it does for DomainEntity values.
	 */
	private String objectId;
	private String objectName;
	private String objectType;

	public String getOriginalName() {
		return originalName;
	}

	public void setOriginalName(String originalName) {
		this.originalName = originalName;
	}

	public long getFileSize() {
		return fileSize;
	}

	public void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}

	public FileType getFileType() {
		return fileType;
	}

	public void setFileType(FileType fileType) {
		this.fileType = fileType;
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

	public String getObjectType() {
		return objectType;
	}

	public void setObjectType(String objectType) {
		this.objectType = objectType;
	}
}
