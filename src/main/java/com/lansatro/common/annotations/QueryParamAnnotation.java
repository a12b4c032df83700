/*
 * Marks a query-bean field that SimpleHibernate4Dao.buildQueryParams turns into a QueryParam. For
 * AssignExpression, a List value becomes a literal IN or NOT IN clause on propertyName, and any
 * other value is bound under assignName2.
 */
package com.lansatro.common.annotations;

import com.lansatro.common.dao.QueryParam;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 自动创建查询参数
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface QueryParamAnnotation {
	public String propertyName() default "";//对应属性，未设置或设置为空的时候取指定字段名称 [非必标]
	
	public QueryParam.ParamCompareType compareType() default QueryParam.ParamCompareType.Equal;//对应比较类型 [非必标]

	public String assignName2() default "";//赋值表达式[propertyName为A时, 设置assignName2为B表达式时, 生成A = B]
	
	public boolean isNotIn() default false;//表达式类型为：NOT IN
}
