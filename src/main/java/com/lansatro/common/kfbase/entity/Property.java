package com.lansatro.common.kfbase.entity;

import org.apache.commons.lang.StringUtils;

/*****
 * 对象属性信息,目的是用于定义各个对象的字段信息
 *
 */
public class Property extends DomainEntity {

	/**
	 * Defaults to PropString, but setPropertyType can still assign null.
	 */
	private PropertyType propertyType = PropertyType.PropString;
	private String objectId;
	private String objectName;
	private String propertyValue;
	
	/**
	 * 取对象ID
	 * @return 属性对应的对象ID
	 */
	public String getObjectId() {
		return objectId;
	}
	
	/**
	 * 设置对象ID 
	 * @param objectId 属性对应的对象ID
	 */
	public void setObjectId(String objectId) {
		// Uses commons-lang, not lang3. Null and empty ids are both stored as null, unlike
		// objectName and propertyValue, which are kept as given.
		if (StringUtils.isEmpty(objectId))
			this.objectId = null;
		else
			this.objectId = objectId;
	}

	
	/**
	 * 取属性类型
	 * @return 属性类型
	 */
	public PropertyType getPropertyType() {
		return propertyType;
	}
	
	/**
	 * 设置属性类型 
	 * @param propertyType 属性类型
	 */
	public void setPropertyType(PropertyType propertyType) {
		this.propertyType = propertyType;
	}

	
	
	
	/**
	 * 取属性对应的对象名称
	 * @return 属性对应的对象名称
	 */
	public String getObjectName() {
		return objectName;
	}
	
	
	/**
	 *  设置属性对应的对象名称
	 * @param objectName 属性对应的对象名称
	 */
	public void setObjectName(String objectName) {
		this.objectName = objectName;
	}
	
	
	
	/**
	 * 取属性值
	 * @return 属性值
	 */
	public String getPropertyValue() {
		return propertyValue;
	}
	
	/**
	 * 设置属性值
	 * @param propertyValue 属性值 
	 */
	public void setPropertyValue(String propertyValue) {
		this.propertyValue = propertyValue;
	}



}
