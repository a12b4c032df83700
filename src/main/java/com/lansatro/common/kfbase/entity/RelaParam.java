/*
 * Holds one entity name with a plain getter and setter, unchecked and null by default.
 */
package com.lansatro.common.kfbase.entity;

/**
 * 关联查询参数：查询时并入FROM的实体名称
 */
public class RelaParam {
	private String entityName;

	public String getEntityName() {
		return entityName;
	}

	public void setEntityName(String entityName) {
		this.entityName = entityName;
	}
}
