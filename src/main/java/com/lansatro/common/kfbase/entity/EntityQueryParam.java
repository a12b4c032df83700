/*
 * Base query object whose fields serve as filters for the reflective DAO: id, an annotated
 * notEqualId that becomes an id-not-equal condition, optional paging and an optional explicit
 * order list. Blank ids are stored as null so they add no filter.
 */
package com.lansatro.common.kfbase.entity;

import com.lansatro.common.annotations.QueryParamAnnotation;
import com.lansatro.common.dao.EntityOrder;
import com.lansatro.common.dao.QueryParam;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class EntityQueryParam extends DomainEntity {
	private static final long serialVersionUID = -2973714652737267436L;
	private String id;
	private Paging paging;
	@QueryParamAnnotation(propertyName = "id", compareType = QueryParam.ParamCompareType.NotEqual)
	private String notEqualId;
	private List<EntityOrder> orders;

	public EntityQueryParam() {
		super();
		// 通常情况下默认不设置时间条件
		setCreateTime(null);
	}

	public EntityQueryParam(String id) {
		this();
		if (!StringUtils.isEmpty(id)) {
			this.id = id;
		} else {
			this.id = null;
		}
	}

	@Override
	public String getId() {
		return id;
	}

	@Override
	public void setId(String id) {
		// Treats "" and null alike by storing null, so callers only need to test id against null.
		if (!StringUtils.isEmpty(id)) {
			this.id = id;
		} else {
			this.id = null;
		}
	}

	/**
	 * Id的值, 开发者若没有使用标准Id，则可继承此类重写方法， 以适应具体添加或查询过程中Id的值, 不予影响. Id的值.
	 * 
	 * @return id
	 */
	@Override
	protected String getIdValue(String id) {
		return (StringUtils.isEmpty(id)) ? null : id;
	}

	public Paging getPaging() {
		return paging;
	}

	public void setPaging(Paging paging) {
		this.paging = paging;
	}

	public String getNotEqualId() {
		return notEqualId;
	}

	public void setNotEqualId(String notEqualId) {
		this.notEqualId = notEqualId;
	}

	/**
	 * Returns null until addOrder has been called at least once.
	 */
	public List<EntityOrder> getOrders() {
		return orders;
	}

	public void addOrder(String name, boolean isDesc) {
		if (orders == null) {
			orders = new ArrayList<EntityOrder>();
		}
		orders.add(new EntityOrder(name, isDesc));
	}

	/**
	 * Sets the query's paging information: the page index and recorders count.
	 * 
	 * @param page
	 *            the current page index.
	 * @param pageSize
	 *            the recorders count of each page.
	 */
	public void setPage(int page, int pageSize) {
		// Paging is created lazily, so an existing Paging keeps its other state and only page and
		// size are overwritten.
		if (this.paging == null) {
			this.paging = new Paging();
		}
		this.paging.setPage(page);
		this.paging.setPageSize(pageSize);
	}
}
