/*
 * Holds ';'-separated entity names that buildRealParams adds as RelaParams when the annotated
 * query-bean field has a non-empty value.
 */
package com.lansatro.common.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 查询时关联查询
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface RelaParamAnnotation {
	public String relaNames() default "";
}
