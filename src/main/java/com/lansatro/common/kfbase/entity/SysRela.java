package com.lansatro.common.kfbase.entity;

import org.apache.commons.lang.StringUtils;

/**
 * 描述:<br>
 * 系统实体之间的关系
 * 
 */
public class SysRela extends DomainEntity {

	/**
	 * mid and sid store null for null or empty input, so an unset end is null, never an empty
	 * string.
	 */
	private String mid;
	private String sid;
	/**
	 * No default is set, so relaType stays null until assigned.
	 */
	private RelaType relaType;
	/**
	 * A primitive int defaults to 0, so an unset value cannot be told apart from 0.
	 */
	private int relaValue;
	private String stringValue;
	private String extra;
		
	/**
	 * 扩展信息字段
	 * @return 扩展信息字段
	 */
	public String getExtra() {
		return extra;
	}
	
	
	/**
	 * 设置扩展信息字段
	 * @param extra 扩展信息字段
	 */
	public void setExtra(String extra) {
		this.extra = extra;
	}

	
	/**
	 * 取主ID
	 * @return 主ID
	 */
	public String getMid() {
		return mid;
	}
	
	/**
	 * 设置主ID 
	 * @param mid 主ID
	 */
	public void setMid(String mid) {
		if (StringUtils.isEmpty(mid))
			this.mid = null;
		else
			this.mid = mid;
	}
	
	/**
	 * 取 从ID
	 * @return  从ID
	 */
	public String getSid() {
		return sid;
	}
	
	
	/**
	 * 设置从ID
	 * @param sid 从ID
	 */
	public void setSid(String sid) {
		if (StringUtils.isEmpty(sid))
			this.sid = null;
		else
			this.sid = sid;
	}
	
	
	/**
	 * 取关联类型
	 * @return 关联类型
	 */
	public RelaType getRelaType() {
		return relaType;
	}
	
	
	/**
	 * 设置关联类型
	 * @param relaType 关联类型
	 */
	public void setRelaType(RelaType relaType) {
		this.relaType = relaType;
	}
	
	
	/**
	 * 取级别等信息
	 * @return 级别等信息
	 */
	public int getRelaValue() {
		return relaValue;
	}
	
	
	/**
	 * 设置级别等信息
	 * @param relaValue 级别等信息
	 */
	public void setRelaValue(int relaValue) {
		this.relaValue = relaValue;
	}

	
	/**
	 * 取文本信息
	 * @return 文本信息
	 */
	public String getStringValue() {
		return stringValue;
	}
	
	
	/**
	 * 设置文本信息
	 * @param stringValue 文本信息
	 */
	public void setStringValue(String stringValue) {
		this.stringValue = stringValue;
	}

	

}
