/*
 * Marks a query-bean field as a sort key; SimpleHibernate4Dao.buildEntityOrders orders keys by
 * ascending seq and, with needValue, skips fields whose getter returns null.
 */
package com.lansatro.common.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 自动创建排序参数
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface EntityOrderAnnotation {
	public boolean isDesc() default false;//是否降序 [非必标]
	public int seq() default 0;//排序顺序, 越小越在前[非必标]
	public String fieldName() default "";//对应查询属性，未设置时为字段名称
	public boolean needValue() default false;//是否需要有值[非必标]
}
