/*
 * Reads and writes named configuration values through the Spring bean "constSetService", which it
 * fetches from the application context on first use and then keeps in a static field. A null or
 * empty objectId means the global setting, and any other objectId means the setting stored for
 * that object.
 */
package com.lansatro;

import com.lansatro.common.kfbase.service.ConstSetService;
import com.lansatro.common.spring.ApplicationContextUtils;

import org.apache.commons.lang.StringUtils;

public class Setting {
	private static ConstSetService constSetService;
	public static String getSetting(String name, String objectId) {
		if(constSetService == null)
			constSetService = (ConstSetService)ApplicationContextUtils.getBean("constSetService");
		if(StringUtils.isEmpty(objectId))
			return constSetService.getSetting(name);
		return constSetService.getObjectSetting(objectId, name);
	}
	
	public static void saveSetting(String settingName, String value, String objectId) {
		if(constSetService == null)
			constSetService = (ConstSetService)ApplicationContextUtils.getBean("constSetService");
		if(StringUtils.isEmpty(objectId))
			constSetService.saveSetting(settingName, value);
		else
			constSetService.saveSetting(objectId, settingName, value);
	}
	
	/**
	 * These are setting names to pass as name to getSetting and saveSetting; they are public
	 * non-final statics, so any code can reassign them.
	 */
	public static String DEPARTMENT_PERFORMANCE_ADMIN = "DepartmentPerformanceAdmin";
	public static String COMPANY_PERFORMANCE_ADMIN = "CompanyPerformanceAdmin";
	
	public static String PUBLIC_ROLE = "PublicRole";
	
	public static String FAIL_COUNT_SETTING_NAME = "FAIL_COUNT";
}
