package com.lansatro;

import com.lansatro.common.kfbase.service.ConstSetService;
import com.lansatro.common.spring.ApplicationContextUtils;

import org.apache.commons.lang.StringUtils;

public class Setting {
	public static String DEPARTMENT_PERFORMANCE_ADMIN = "DepartmentPerformanceAdmin";
	public static String COMPANY_PERFORMANCE_ADMIN = "CompanyPerformanceAdmin";
	public static String PUBLIC_ROLE = "PublicRole";
	public static String FAIL_COUNT_SETTING_NAME = "FAIL_COUNT";
	
	private static ConstSetService  constSetService = (ConstSetService)ApplicationContextUtils.getBean("constSetService");
	
	public static String getSetting(String name, String objectId){
		if(StringUtils.isEmpty(objectId)){
			return constSetService.getSetting(name);
		}else{
		   return constSetService.getObjectSetting(objectId, name);		
		}
	}
	
	public static void saveSetting(String settingName, String value, String objectId){
		if(StringUtils.isEmpty(objectId)){
			constSetService.saveSetting(settingName, value);
		}else{
			constSetService.saveSetting(objectId, settingName, value);
		}
	}
}
