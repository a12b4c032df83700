/*
 * Orders domain entities by ascending display order, and treats any pair that contains a null as
 * equal.
 */
package com.lansatro.common.utils;

import com.lansatro.common.kfbase.entity.DomainEntity;

import java.util.Comparator;

public class EntityOrderComparator<T extends DomainEntity> implements Comparator<T>{
	@Override
	public int compare(T t1, T t2) {
		int flag = 0;
		if (t1 != null && t2 != null){
			flag = t1.getDisplayOrder() - t2.getDisplayOrder();
		}
		return flag;
	}
}
