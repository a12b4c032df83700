package com.lansatro.common.utils;

import com.lansatro.common.kfbase.entity.DomainEntity;

import java.util.Comparator;

/**
 * DomainEntity 根据displayOrder排序
 */
public class EntityOrderComparator<T extends DomainEntity> implements Comparator<T> {

	@Override
	public int compare(T o1, T o2) {
		int flag = 0;
		if (o1 != null && o2 != null) {
			flag = o1.getDisplayOrder() - o2.getDisplayOrder();
		}
		return flag;
	}

}
