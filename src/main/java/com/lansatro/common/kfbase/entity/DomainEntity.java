/*
 * Adds naming, ordering and a creation timestamp to the id held by DomainObject. Both constructors
 * stamp createTime. The id constructor runs the no-arg one first, so the stamp survives, and then
 * setId stores an empty id as null.
 */
package com.lansatro.common.kfbase.entity;

import java.util.Date;

/**
 * 描述:<br>
 * 系统领域实体：名称、描述、显示顺序、创建时间
 * 
 */
public class DomainEntity extends DomainObject {
	private static final long serialVersionUID = 1L;

	private String name;
	private String description;
	/**
	 * Defaults to 0 until set.
	 */
	private int displayOrder;
	private Date createTime;

	public DomainEntity() {
		// 新建实体默认以当前时间为创建时间
		createTime = new Date();
	}

	public DomainEntity(String id) {
		this();
		setId(id);
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getDisplayOrder() {
		return displayOrder;
	}

	public void setDisplayOrder(int displayOrder) {
		this.displayOrder = displayOrder;
	}

	public Date getCreateTime() {
		return createTime;
	}

	/**
	 * Overwrites the time stamped at construction; null is accepted.
	 */
	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
}
