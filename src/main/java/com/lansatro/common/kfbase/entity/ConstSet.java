/*
 * Entity for one constant setting: its type, its value text and its owning object id, with the
 * type also kept as a number.
 */
package com.lansatro.common.kfbase.entity;

/***
 * 常量设置表
 *
 */
public class ConstSet extends DomainEntity  {

	private ConstType constType;
	private String constValue;
	private String objectId;
	private long constTypeValue;
	
	
	public ConstType getConstType() {
		return constType;
	}
	public void setConstType(ConstType constType) {
		this.constType = constType;
		// Keeps the number in step with the enum ordinal, so Country gives 2; the type must not be
		// null here, and setConstTypeValue alone leaves constType unchanged.
		this.constTypeValue = constType.ordinal();
	}

	
	public long getConstTypeValue() {
		return constTypeValue;
	}
	public void setConstTypeValue(long constTypeValue) {
		this.constTypeValue = constTypeValue;
	}
	
	public String getConstValue() {
		return constValue;
	}
	public void setConstValue(String constValue) {
		this.constValue = constValue;
	}
	
	
	
	public String getObjectId() {
		return objectId;
	}
	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}

	 
	

}
