package com.lansatro.common.kfbase.service;

import com.lansatro.common.kfbase.entity.ConstSet;
import com.lansatro.common.kfbase.entity.ConstType;
import com.lansatro.common.kfbase.queryparam.ConstSetQuery;
import com.lansatro.common.service.AppBaseService;

import java.util.List;

/***
 * 常量设置
 *
 */
public interface ConstSetService extends AppBaseService<ConstSet, ConstSetQuery>  {
	


	/**
	 * 根据名称、类型等取常量类型
	 * @param name
	 * @param constType
	 * @param objectId
	 * @param constValue
	 * @return
	 */
	ConstSet getConstSet(String name,ConstType constType,String objectId,String constValue);
	
	
	/***
	 * 保存系统设置
	 * @param settingName 设置名称
	 * @param value 设置值
	 */
	void saveSetting(String settingName, String value);
	
	
	/***
	 * 取系统设置
	 * @param settingName 设置名称
	 * @return 设置值
	 */
	String getSetting(String settingName);
	
	/***
	 * 保存系统设置
	 * @param settingName 设置名称
	 * @param value 设置值
	 */
	void saveSetting(String objectId, String settingName, String value);
	
	/***
	 * 取某个对象的设置 
	 */
	String getObjectSetting(String objectId, String settingName);


	/**
	 * 根据名称、类型等取常量类型
	 * @param name
	 * @param constTypeValue
	 * @param objectId
	 * @param constValue
	 * @return
	 */
	ConstSet getConstSet(String name,Long constTypeValue,String objectId,String constValue);
	
	

	/**
	 * 取某种类型的常量列表
	 * @param constTypeValue 常量类型
	 * @return 常量列表
	 */
	List<ConstSet> getConstSets(Long constTypeValue);
	

	
}
