package com.lansatro.common.kfbase.entity;

import com.lansatro.common.dao.EntityOrder;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/*****
 * 系统实体的查询参数
 */
public class EntityQueryParam  extends DomainEntity  {
	
	
	/**
	 * getId and setId below use this field rather than the inherited one, with the same
	 * empty-to-null rule.
	 */
	private String id;

	public EntityQueryParam()
	{
	}

	public EntityQueryParam(String id)
	{
		this();
		if (!StringUtils.isEmpty(id))
			this.id = id;
		else
			this.id = null;
	}

	@Override
	public String getId() {
		return id;
	}
	@Override
	public void setId(String id) {
		if (!StringUtils.isEmpty(id))
			this.id = id;
		else
			this.id = null;
	}
	@Override
	protected String getIdValue(String tempStr)
	{
		return StringUtils.isEmpty(tempStr) ? null : tempStr;
	}	
	
	
	private Paging paging;
	/**
	 * 取分页参数
	 */
	public Paging getPaging() {
		return paging;
	}
	/***
	 * 设置分页参数
	 * 
	 * @param paging
	 *            分页参数
	 */
	public void setPaging(Paging paging) {
		this.paging = paging;
	}	
	
	
	private String notEqualId;
	/**
	 * 取不等于的id
	 * @return
	 */
	public String getNotEqualId() {
		return notEqualId;
	}
	
	/***
	 * 设置不等于的id
	 * @param notEqualId
	 */
	public void setNotEqualId(String notEqualId) {
		this.notEqualId = notEqualId;
	}
	
	//指定实体查询中的排序信息
	private List<EntityOrder> orders;
	/**
	 * 取实体排序信息列表
	 * @return
	 */
	public List<EntityOrder> getOrders() {
		return orders;
	}
	
	
	/**
	 * 添加排序信息 
	 * 
	 * @param fieldName
	 *            排序字段名称
	 * @param isDesc
	 *            是否反序排序
	 */
	public void addOrder(String fieldName,boolean isDesc) {
		// The list is created lazily, so getOrders returns null until the first addOrder.
		if(orders==null)
			orders = new ArrayList<>();
		orders.add(new EntityOrder(fieldName, isDesc));
	}
	
	 /**
     * 设置分页参数
     *
     * @param currPage     当前页
     * @param currPageSize 当前页行数
     */
    public void setPage(int currPage, int currPageSize) {
    				
    	// Paging is created on first use, so getPaging stays null until setPage or setPaging is
    	// called. Later calls overwrite page and size on the same object.
    	if(paging == null)
    		paging  =new Paging();

    	paging.setPage(currPage);
    	paging.setPageSize(currPageSize);
    }

}
