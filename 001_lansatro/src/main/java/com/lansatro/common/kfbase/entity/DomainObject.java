package com.lansatro.common.kfbase.entity;

import java.io.Serializable;

import org.apache.commons.lang3.StringUtils;

/**
 * 描述:<br>
 * 系统领域对象
 * 
 */
public class DomainObject implements Serializable {

	private String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		// Null or empty becomes null, so an unset id is always null. Whitespace-only ids are kept.
		if (!StringUtils.isEmpty(id))
			this.id = id;
		else
			this.id = null;
	}

	/***
	 * 取字符串的数据库值
	 * 
	 * @param str
	 *            字符输入
	 * @return 空字符串时为null，否则为原值
	 */
	protected String getIdValue(String str) {
		return StringUtils.isEmpty(str) ? null : str;
	}

}
