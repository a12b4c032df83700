/*
 * Returns the selectable years as a JSON array for client-side pickers.
 */
package com.lansatro.common.actions.utils;

import com.lansatro.common.actions.DomainAction;

import java.util.List;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component("utilAction")
@Scope("prototype")
public class UtilAction extends DomainAction{
	/**
	 * 得到年
	 */
	public void getYearJson(){
		List<YearsData> datas=CommonListData.getYearsDatas();
		JSONArray array = new JSONArray();
		// Entries keep the descending order from CommonListData, and each has a numeric year and
		// its display name.
		for(int i=0;i<datas.size();i++){
			JSONObject jsonObject = new JSONObject();
			jsonObject.element("year", datas.get(i).getYear());
			jsonObject.element("yearName", datas.get(i).getYearName());
			array.add(jsonObject);
		}
		this.outJson(array.toString());
	}
}
