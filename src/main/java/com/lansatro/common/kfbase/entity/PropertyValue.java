package com.lansatro.common.kfbase.entity;

import com.lansatro.common.utils.Converter;

import java.util.Date;

/****
 * 对象属性值
 *
 */
public class PropertyValue extends DomainEntity {
	
	/**
	 * The value is kept only as text. Each typed getter parses it again with Converter on every
	 * call.
	 */
	private String propertyId;
	private String objectId;
	private String objectName;
	private String propValue;
	
	
	/**
	 * 取对像名称
	 * @return
	 */
	public String getObjectName() {
		return objectName;
	}
	
	/**
	 * 设置对象名称 
	 * @param objectName 对象名称
	 */
	public void setObjectName(String objectName) {
		this.objectName = objectName;
	}

	
	/**
	 * 取属性ID
	 * @return 属性ID
	 */
	public String getPropertyId() {
		return propertyId;
	}

	/**
	 * 设置属性ID
	 * @param propertyId 属性ID
	 */
	public void setPropertyId(String propertyId) {
		this.propertyId = propertyId;
	}

	
	/**
	 * 取对象ID
	 * @return 对象ID
	 */
	public String getObjectId() {
		return objectId;
	}

	/**
	 *  设置对像ID
	 * @param objectId 对象ID
	 */
	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}

	
	/**
	 * 取属性值
	 * @return 属性
	 */
	public String getPropValue() {
		return propValue;
	}

	/**
	 * 设置属性
	 * @param propValue 属性
	 */
	public void setPropValue(String propValue) {
		this.propValue = propValue;
	}

	 /**
	  * The result for null or unparsable text is whatever Converter returns. Nothing is cached.
	  */
	 public int getIntValue()
	 {
		return Converter.toInt(propValue) ;
	 }
	
	
	 public float getFloatValue()
	 {
		return Converter.toFloat(propValue) ;
	 }
	
	 public Date getDateValue()
	 {
		return Converter.toDate(propValue);
	 }
	
	 public boolean getBooleanValue()
	 {
		return Converter.toBoolean(propValue) ;
	 }

}
