/*
 * Declares user operations beyond the generic AppBaseService ones. These cover lookup by user
 * number, department, position or grade, and login by name and password. They also cover a
 * password change with confirmation and locking. A user's leaders, deputy leaders and related
 * users are set from lists of ids and read back as user lists.
 */
package com.lansatro.common.uac.service;

import com.lansatro.common.service.AppBaseService;
import com.lansatro.common.uac.entity.User;
import com.lansatro.common.uac.entity.queryparam.UserQuery;

import java.util.List;

public interface UserService extends AppBaseService<User, UserQuery> {
	
	User getUser(String userNo);
	
	List<User> getUsers(String departmentId);

	List<User> getPositionUsers(String positionId);

	List<User> getPositionGradeUsers(String positionGradeId);

	User login(String loginName, String password);

	// 当前用户的下级人员
	List<User> getUnderlings(String failedUserId);

	void setPasswd(String userId, String newPassword, String confirmNewPasswd);

	void setUserLeaders(String userId, List<String> leaderIds);

	List<User> getUserLeaders(String userId);

	void changeUserLeader(String srcId, String desId);

	void lockUser(String id);

	List<User> getCompanyPerformanceAdmins();

	void setUserDeputyLeaders(String id, List<String> deputyLeaderIds);

	List<User> getUserDeputyLeaders(String id);
	
	void setUserRelaUsers(String id, List<String> relaUserIds); // 跨部门用户

	List<User> getUserRelaUsers(String userId);
}
