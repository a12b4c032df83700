/*
 * Names an action to run for a workflow object, either by Spring bean name or by class name, with
 * objectId linking it to its owner; both names are plain strings and nothing here decides which
 * applies when both are set.
 */
package com.lansatro.workflow.component.entity;

import com.lansatro.common.kfbase.entity.DomainEntity;

/**
 * 过程动作：按Spring Bean名称或类名执行的 ActionExecution
 *
 */
public class ActivityAction extends DomainEntity {
	private static final long serialVersionUID = 1L;

	private String beanName;
	private String className;
	private String objectId;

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

	public String getObjectId() {
		return objectId;
	}

	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}
}
