/*
 * Spring service that stores constant settings through an injected DAO; lookups are built as
 * ConstSetQuery objects and run by the base class's getEntity or getEntities. Global settings use
 * type NormalSetting and no owner, while per-object settings use NormalObjectSetting with an owner
 * id. Saving looks for an existing row first and updates its value when one is found.
 */
package com.lansatro.common.kfbase.service;

import com.lansatro.common.kfbase.dao.ConstSetDao;
import com.lansatro.common.kfbase.entity.ConstSet;
import com.lansatro.common.kfbase.entity.ConstType;
import com.lansatro.common.kfbase.queryparam.ConstSetQuery;
import com.lansatro.common.service.AppBaseServiceImpl;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 描述:<br>
 * 常量设置服务
 * 
 */
@Service("constSetService")
public class ConstSetServiceImpl extends
		AppBaseServiceImpl<ConstSet, ConstSetQuery> implements ConstSetService {

	private ConstSetDao dao;

	@Override
	public ConstSetDao getDao() {
		return dao;
	}

	@Autowired
	public void setDao(ConstSetDao dao) {
		this.dao = dao;
	}

	@Override
	public String save(ConstSet entity) {
		
		
		// When a row with the same name, type and owner exists, only its value is replaced; that
		// row's id is returned and the rest of entity is dropped.
		ConstSet old = getConstSet(entity.getName(),entity.getConstType(),entity.getObjectId(),null);
		if(old!=null)
		{
			old.setConstValue(entity.getConstValue());
			dao.save(old);
			return old.getId();
			
		}else{
			entity = dao.save(entity);
			return entity.getId();
		}
		
	}
	
	
	@Override
	public List<ConstSet> getConstSets(Long constTypeValue)
	{
		ConstSetQuery constSetQuery = new ConstSetQuery();
		constSetQuery.setConstTypeValue(constTypeValue);
		// Filters by the ordinal number alone, such as 0 for NormalSetting.
		return this.getEntities(constSetQuery);
	}
	
	

	@Override
	public ConstSet getConstSet(String name,Long constTypeValue,String objectId,String constValue) {

		ConstSetQuery constSetQuery = new ConstSetQuery();
		constSetQuery.setName(name);
		constSetQuery.setConstTypeValue(constTypeValue);
		constSetQuery.setObjectId(objectId);
		constSetQuery.setConstValue(constValue);
		
		return this.getEntity(constSetQuery);
	}
	

	@Override
	public ConstSet getConstSet(String name,ConstType constType,String objectId,String constValue) {

		ConstSetQuery constSetQuery = new ConstSetQuery();
		constSetQuery.setName(name);
		constSetQuery.setConstType(constType);
		constSetQuery.setObjectId(objectId);
		constSetQuery.setConstValue(constValue);
		
		return this.getEntity(constSetQuery);
	}

	
	@Override
	public void saveSetting(String settingName, String value) {

		ConstSet cs = null;

		// A missing setting becomes a new row; name, value and type are set in both cases.
		cs = getConstSet(settingName, ConstType.NormalSetting, null, null);
		
		if (cs == null)
			cs = new ConstSet();

		cs.setName(settingName);
		cs.setConstValue(value);
		// Also sets constTypeValue to the ordinal, 0 here and 1 for NormalObjectSetting.
		cs.setConstType(ConstType.NormalSetting);

		this.dao.save(cs);
	}

	@Override
	public String getSetting(String settingName) {
		
		ConstSet cSet = getConstSet(settingName, ConstType.NormalSetting,
				null, null);
		if (cSet != null)
			return cSet.getConstValue();

		// An absent setting reads as an empty string, the same as one stored with an empty value.
		return "";
	}

	@Override
	public void saveSetting(String objectId, String settingName, String value) {
		
		ConstSet cs = null;

		// Keyed by owner as well, so equal names under different objects stay separate.
		cs = getConstSet(settingName, ConstType.NormalObjectSetting, objectId, null);
		
		if (cs == null)
			cs = new ConstSet();

		cs.setName(settingName);
		cs.setConstValue(value);
		cs.setObjectId(objectId);
		cs.setConstType(ConstType.NormalObjectSetting);

		this.dao.save(cs);		
	}

	@Override
	public String getObjectSetting(String objectId, String settingName) {
		
		ConstSet cSet = getConstSet(settingName, ConstType.NormalObjectSetting,
				objectId, null);
		if (cSet != null)
			return cSet.getConstValue();

		return "";
	}
	

}
