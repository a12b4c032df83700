package com.lansatro.common.kfbase.entity;

/*****
 * 常量设置类型
 */
public enum ConstType {
	/**
	 * Ordinals are stored as constTypeValue, so append new constants and never reorder them.
	 */
	NormalSetting,// 通用设置
	NormalObjectSetting,//通用对象的设置
	Country, // 国家
}
