/*
 * Splits ";"-separated id strings into lists or arrays, and gathers ids and names from lists of
 * domain objects, skipping null entries throughout. addEntityToList and addEntitiesToList merge
 * without repeating an id by scanning the target list with isContainId, so each add makes one pass
 * over the list. getEntityNameStrings goes the other way, joining names back into one ";" string.
 */
package com.lansatro.common.utils;

import com.lansatro.common.kfbase.entity.DomainEntity;
import com.lansatro.common.kfbase.entity.DomainObject;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 实体列表助手：id串以";"分隔
 */
public class EntityUtils {

	/**
	 * 把";"分隔的id串拆成数组，空串得到空数组
	 */
	public static String[] getIdStringArray(String ids) {
		List<String> list = getIdStringList(ids);
		return list.toArray(new String[list.size()]);
	}

	public static List<String> getIdStringList(String ids) {
		List<String> list = new ArrayList<String>();
		if (!StringUtils.isEmpty(ids)) {
			// split drops only trailing empty pieces, so the check below also removes leading and
			// inner ones: "a;;b;" gives [a, b]. Pieces are not trimmed, so "a; b" keeps " b" with
			// its space.
			for (String id : ids.split(";")) {
				if (!StringUtils.isEmpty(id)) {
					list.add(id);
				}
			}
		}
		return list;
	}

	/**
	 * 把实体加入列表，空实体及列表中已有的id不再加入
	 */
	public static <T extends DomainObject> void addEntityToList(List<T> list, T entity) {
		// An entity whose id is null is always added, because isContainId returns false for a null
		// id, so two such entities both go in.
		if (entity != null && !isContainId(list, entity.getId())) {
			list.add(entity);
		}
	}

	public static <T extends DomainObject> void addEntitiesToList(List<T> list, List<T> entities) {
		if (entities != null) {
			for (T entity : entities) {
				addEntityToList(list, entity);
			}
		}
	}

	public static <T extends DomainObject> String[] getEntityIds(List<T> entities) {
		List<String> ids = getEntityIdLists(entities);
		return ids.toArray(new String[ids.size()]);
	}

	public static <T extends DomainObject> List<String> getEntityIdLists(List<T> entities) {
		List<String> ids = new ArrayList<String>();
		if (entities != null) {
			for (T entity : entities) {
				if (entity != null) {
					// An entity with a null id still adds a null to the list.
					ids.add(entity.getId());
				}
			}
		}
		return ids;
	}

	/**
	 * 实体名称以";"连接
	 */
	public static <T extends DomainEntity> String getEntityNameStrings(List<T> entities) {
		List<String> names = new ArrayList<String>();
		if (entities != null) {
			for (T entity : entities) {
				if (entity != null) {
					names.add(entity.getName());
				}
			}
		}
		// An empty or null list gives an empty string, and a null name is joined as an empty
		// piece, e.g. names a, null, b give "a;;b".
		return StringUtils.join(names, ";");
	}

	/**
	 * Matches on id equality alone, so an entity of any type with the same id counts as contained.
	 */
	public static <T extends DomainObject> boolean isContainId(List<T> entities, String id) {
		if (entities != null && id != null) {
			for (T entity : entities) {
				if (entity != null && id.equals(entity.getId())) {
					return true;
				}
			}
		}
		return false;
	}
}
