/*
 * Pluggable assignee lookup that Activity creates per configured selector, by bean or class name.
 */
package com.lansatro.workflow.runtime;

import com.lansatro.common.uac.entity.User;

import java.util.List;

public interface ActivityUserSelectorExecution {
	/**
	 * 
	 * @param activityId
	 * @param userId    需选中用户的上个用户（不是环节的上个用户）
	 * @return
	 */
	public List<User> getUsers(String flowWorkId,String objectId,String activityId,String activityWorkId,String userId);
}
