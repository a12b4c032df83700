/*
 * Describes a ConstSet query only through annotations on private fields, which SimpleHibernate4Dao
 * reads through the getters to build conditions, orders and a join. minOrder both filters and
 * orders, constValue orders only when it is set, values and notValues feed membership expressions
 * on obj.constValue, and relaMid adds a SysRela join and binds its own value. objectId carries no
 * annotation here.
 */
package com.lansatro.common.dao;

import com.lansatro.common.annotations.DistinctAnnotation;
import com.lansatro.common.annotations.EntityOrderAnnotation;
import com.lansatro.common.annotations.QueryParamAnnotation;
import com.lansatro.common.annotations.RelaParamAnnotation;
import com.lansatro.common.kfbase.entity.EntityQueryParam;

import java.util.List;

/** A caller's query for SimpleHibernate4Dao, which reads fields through their getters. */
@DistinctAnnotation
public class ConstSetAnnotatedQuery extends EntityQueryParam {
	private String objectId;
	/**
	 * LargeEqual makes a set minOrder into displayOrder >= minOrder. The order on displayOrder
	 * (seq 2, descending) does not set needValue, so buildEntityOrders returns it even for an
	 * empty query.
	 */
	@QueryParamAnnotation(propertyName = "displayOrder", compareType = QueryParam.ParamCompareType.LargeEqual)
	@EntityOrderAnnotation(seq = 2, fieldName = "displayOrder", isDesc = true)
	private Integer minOrder;
	/**
	 * needValue = true adds this order only while constValue is non-null. With seq 1 it then comes
	 * first, giving the order names constValue, displayOrder.
	 */
	@EntityOrderAnnotation(seq = 1, needValue = true)
	private String constValue;
	/**
	 * The list is bound into an expression on obj.constValue, and isNotIn on notValues excludes
	 * its entries. With minOrder 2, values v1..v4 and notValues v3, rows a2 and a4 remain, and the
	 * descending order returns a4 first.
	 */
	@QueryParamAnnotation(propertyName = "obj.constValue", compareType = QueryParam.ParamCompareType.AssignExpression)
	private List<String> values;
	@QueryParamAnnotation(propertyName = "obj.constValue", compareType = QueryParam.ParamCompareType.AssignExpression, isNotIn = true)
	private List<String> notValues;
	/**
	 * The relation annotation adds a SysRela join aliased SysRela_p0, which the expression names.
	 * assignName2 binds this field's value to :relaMid. When relaMid is null, buildRealParams
	 * returns an empty list.
	 */
	@RelaParamAnnotation(relaNames = "SysRela")
	@QueryParamAnnotation(propertyName = "obj.id = SysRela_p0.sid AND SysRela_p0.mid = :relaMid",
			compareType = QueryParam.ParamCompareType.AssignExpression, assignName2 = "relaMid")
	private String relaMid;

	public String getObjectId() {
		return objectId;
	}

	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}

	public Integer getMinOrder() {
		return minOrder;
	}

	public void setMinOrder(Integer minOrder) {
		this.minOrder = minOrder;
	}

	public String getConstValue() {
		return constValue;
	}

	public void setConstValue(String constValue) {
		this.constValue = constValue;
	}

	public List<String> getValues() {
		return values;
	}

	public void setValues(List<String> values) {
		this.values = values;
	}

	public List<String> getNotValues() {
		return notValues;
	}

	public void setNotValues(List<String> notValues) {
		this.notValues = notValues;
	}

	public String getRelaMid() {
		return relaMid;
	}

	public void setRelaMid(String relaMid) {
		this.relaMid = relaMid;
	}
}
