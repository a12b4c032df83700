package com.lansatro.common.dao;

import com.lansatro.common.annotations.EntityOrderAnnotation;
import com.lansatro.common.annotations.QueryParamAnnotation;
import com.lansatro.common.kfbase.entity.EntityQueryParam;

/** A caller's query for SimpleHibernateDao, which reads the query's own public fields. */
public class ConstSetFieldQuery extends EntityQueryParam {
	public String objectId;
	@QueryParamAnnotation(propertyName = "displayOrder", compareType = QueryParam.ParamCompareType.LargeEqual)
	public Integer minOrder;
	@EntityOrderAnnotation(isDesc = true)
	public Integer displayOrder;
}
