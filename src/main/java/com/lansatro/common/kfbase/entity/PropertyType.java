package com.lansatro.common.kfbase.entity;

/***
 * 定义常用的属性值类型
 *
 */
public enum  PropertyType  
{ 
	/**
	 * These match the typed getters on PropertyValue: text, int, float, date and boolean.
	 */
	PropString,  	//字符
	PropInt,	 	//int值
	PropFloat, 		//浮点数
	PropDate,		//日期
	PropBoolean		//bool值
	
}
