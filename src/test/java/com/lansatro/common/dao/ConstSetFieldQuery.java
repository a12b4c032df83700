/*
 * Holds a query whose annotated public fields SimpleHibernateDao reads directly. minOrder filters
 * displayOrder >= value, and displayOrder only marks a descending order on that property. objectId
 * is private and has only a setter.
 */
package com.lansatro.common.dao;

import com.lansatro.common.annotations.EntityOrderAnnotation;
import com.lansatro.common.annotations.QueryParamAnnotation;
import com.lansatro.common.kfbase.entity.EntityQueryParam;

/** A caller's query for SimpleHibernateDao, which reads the query's own fields. */
public class ConstSetFieldQuery extends EntityQueryParam {
	private static final long serialVersionUID = 1L;
	private String objectId;
	@QueryParamAnnotation(propertyName = "displayOrder", compareType = QueryParam.ParamCompareType.LargeEqual)
	public Integer minOrder;
	@EntityOrderAnnotation(isDesc = true)
	public Integer displayOrder;

	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}
}
