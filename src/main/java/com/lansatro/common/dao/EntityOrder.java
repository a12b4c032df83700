/*
 * Sort key of a property name and a direction, not changeable after construction.
 */
package com.lansatro.common.dao;

/**
 * 实体排序项：属性名称及是否降序
 */
public class EntityOrder {
	private String name;
	private boolean desc;

	public EntityOrder(String name) {
		// One argument means ascending order.
		this(name, false);
	}

	public EntityOrder(String name, boolean desc) {
		this.name = name;
		this.desc = desc;
	}

	public String getName() {
		return name;
	}

	public boolean isDesc() {
		return desc;
	}
}
