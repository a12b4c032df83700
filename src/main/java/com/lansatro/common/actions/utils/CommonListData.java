/*
 * Builds option lists for year and month pickers. Both year methods cover the same four years
 * around the current one, and the month list covers 1 to 12 with a trailing character appended to
 * each number.
 */
package com.lansatro.common.actions.utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;

public class CommonListData {
	public static HashMap<Integer,String> getYearsData(){
		// A HashMap keeps no insertion order, so callers needing a fixed order should use
		// getYearsDatas.
		HashMap<Integer,String> maps=new HashMap<Integer,String>();
		
		GregorianCalendar gregorianCalendar=new GregorianCalendar();
		int year=gregorianCalendar.get(Calendar.YEAR);
		
		for(int i=4;i>0;i--){  
			// The loop runs i from 4 down to 1, giving offsets +1, 0, -1 and -2. For a current
			// year Y, the entries are Y+1, Y, Y-1 and Y-2.
			int y=year+i-3;
			maps.put(y,y+"年");
		}
		
		return maps;
	}
	
	public static List<YearsData> getYearsDatas(){
		List<YearsData> datas=new ArrayList<YearsData>();
		GregorianCalendar gregorianCalendar=new GregorianCalendar();
		int year=gregorianCalendar.get(Calendar.YEAR);
		
		for(int i=4;i>0;i--){  
			int y=year+i-3;
			YearsData yData=new YearsData();
			
			yData.setYear(y);
			yData.setYearName(y+"年");
			datas.add(yData);
		}
		return datas;
	}
	
	public static List<YearsData> getMonthDatas(){
		List<YearsData> datas=new ArrayList<YearsData>();
		// Months reuse YearsData, with only the month fields filled and the year fields left
		// unset.
		for(int i=1;i<=12;i++){
			YearsData yData=new YearsData();
			yData.setMonth(i);
			yData.setMonthName(i+"月");
			datas.add(yData);
		}
		return datas;
	}
}
