/*
 * Links an automatic notification or reminder to one activity by activityId, naming the class to
 * run and the message type to send; the fields are plain get/set pairs, and nothing here checks
 * that className can be loaded.
 */
package com.lansatro.workflow.component.entity;

import com.lansatro.common.kfbase.entity.DomainEntity;

/**
 * 过程自动通知、催办：按类名执行的 InformExecution
 *
 */
public class ActivityInform extends DomainEntity {
	private static final long serialVersionUID = 1L;

	private String activityId;
	private String className;
	private InformMsgType informMsgType;

	public String getActivityId() {
		return activityId;
	}

	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public InformMsgType getInformMsgType() {
		return informMsgType;
	}

	public void setInformMsgType(InformMsgType informMsgType) {
		this.informMsgType = informMsgType;
	}
}
