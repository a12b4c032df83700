/*
 * Query parameters for constant settings, adding type, numeric type, owner id and value to the
 * shared entity query fields such as name.
 */
package com.lansatro.common.kfbase.queryparam;

import com.lansatro.common.kfbase.entity.ConstType;
import com.lansatro.common.kfbase.entity.EntityQueryParam;

public class ConstSetQuery  extends EntityQueryParam  {
	
	public  ConstSetQuery()
	{
		
	}
	
	/**
	 * Set by the service's ConstType lookup, while the Long lookup and getConstSets fill
	 * constTypeValue instead.
	 */
	private ConstType constType;
	
	private  String objectId;
	private String constValue;
	
	/**
	 * Boxed Long, unlike ConstSet's long, so it stays null when the service filters by constType
	 * instead.
	 */
	private Long constTypeValue;

	
	public Long getConstTypeValue() {
		return constTypeValue;
	}

	public void setConstTypeValue(Long constTypeValue) {
		this.constTypeValue = constTypeValue;
	}

	public ConstType getConstType() {
		return constType;
	}

	public void setConstType(ConstType constType) {
		this.constType = constType;
	}

	public String getObjectId() {
		return objectId;
	}

	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}

	public String getConstValue() {
		return constValue;
	}

	public void setConstValue(String constValue) {
		this.constValue = constValue;
	}
}
