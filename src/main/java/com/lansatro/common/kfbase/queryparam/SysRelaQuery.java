/*
 * Bundles relation query criteria on top of EntityQueryParam: two id strings, an extra string, a
 * RelaType, a string value, an Integer value and a flag. Object-typed criteria start null, and the
 * flag starts false.
 */
package com.lansatro.common.kfbase.queryparam;

import com.lansatro.common.kfbase.entity.EntityQueryParam;
import com.lansatro.common.kfbase.entity.RelaType;

public class SysRelaQuery extends EntityQueryParam {
	private static final long serialVersionUID = 1L;

	private String mid;
	private String sid;
	private String extra;
	private RelaType relaType;
	private String stringValue;
	/**
	 * Boxed, so it can stay null, unlike an int field, which would default to 0.
	 */
	private Integer relaValue;
	/**
	 * Primitive, so it is never null.
	 */
	private boolean queryMidObject;

	public SysRelaQuery() {
	}

	public String getMid() {
		return mid;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public String getExtra() {
		return extra;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public RelaType getRelaType() {
		return relaType;
	}

	public void setRelaType(RelaType relaType) {
		this.relaType = relaType;
	}

	public String getStringValue() {
		return stringValue;
	}

	public void setStringValue(String stringValue) {
		this.stringValue = stringValue;
	}

	public Integer getRelaValue() {
		return relaValue;
	}

	public void setRelaValue(Integer relaValue) {
		this.relaValue = relaValue;
	}

	public boolean isQueryMidObject() {
		return queryMidObject;
	}

	public void setQueryMidObject(boolean queryMidObject) {
		this.queryMidObject = queryMidObject;
	}
}
