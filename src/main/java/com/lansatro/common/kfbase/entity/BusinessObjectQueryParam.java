/*
 * Adds nothing to EntityQueryParam except its own serialVersionUID.
 */
package com.lansatro.common.kfbase.entity;

/**
 * 业务对象的查询参数
 */
public class BusinessObjectQueryParam extends EntityQueryParam {
	private static final long serialVersionUID = 1L;
}
