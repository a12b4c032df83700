/*
 * Mirrors the three fields of ActivityInform, activityId, className and informMsgType, so a lookup
 * can filter on any of them; each is an independent get/set pair that may be left null.
 */
package com.lansatro.workflow.component.entity.queryparam;

import com.lansatro.common.kfbase.entity.EntityQueryParam;
import com.lansatro.workflow.component.entity.InformMsgType;

/**
 * 过程自动通知查询参数
 *
 */
public class ActivityInformQuery extends EntityQueryParam {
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
