/*
 * Names a participant selector by Spring bean name or by class name; unlike ActivityAction it has
 * no objectId field, so nothing in it links the selector to an owner.
 */
package com.lansatro.workflow.component.entity;

import com.lansatro.common.kfbase.entity.DomainEntity;

/**
 * 过程参与者选择器：按Spring Bean名称或类名执行的 ActivityUserSelectorExecution
 *
 */
public class ActivityUserSelector extends DomainEntity {
	private static final long serialVersionUID = 1L;

	private String beanName;
	private String className;

	public String getBeanName() {
		return beanName;
	}

	public void setBeanName(String beanName) {
		this.beanName = beanName;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}
}
