/*
 * Manages user accounts on top of the generic entity service. It saves users with an
 * account-uniqueness check and MD5 password hashing, logs users in, changes passwords and locks
 * accounts. Leader, deputy leader and related-user links are stored as typed relations in
 * SysRelaService. Each set method clears the existing relations of its type before adding the new
 * ones, so a call replaces the set rather than merging into it. Role membership goes through
 * RoleService, with role names read from Setting. All three collaborators are injected by setter
 * and must be set before any method runs.
 */
package com.lansatro.common.uac.service;

import com.lansatro.Setting;
import com.lansatro.common.MD5Util;
import com.lansatro.common.exceptions.ApplicationException;
import com.lansatro.common.kfbase.entity.RelaType;
import com.lansatro.common.kfbase.service.SysRelaService;
import com.lansatro.common.service.AppBaseServiceImpl;
import com.lansatro.common.uac.dao.UserDao;
import com.lansatro.common.uac.entity.Role;
import com.lansatro.common.uac.entity.User;
import com.lansatro.common.uac.entity.UserState;
import com.lansatro.common.uac.entity.queryparam.UserQuery;
import com.lansatro.common.utils.EntityUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 用户服务
 */
@Service
public class UserServiceImpl extends AppBaseServiceImpl<User, UserQuery>
		implements UserService {

	private UserDao dao;
	private RoleService roleService;
	private SysRelaService sysRelaService;

	/**
	 * @param userDao
	 *            the userDao to set
	 */
	@Autowired
	public void setDao(UserDao userDao) {
		this.dao = userDao;
	}

	@Override
	public UserDao getDao() {
		return dao;
	}

	/**
	 * @param roleService
	 *            the roleService to set
	 */
	@Autowired
	public void setRoleService(RoleService roleService) {
		this.roleService = roleService;
	}

	/**
	 * @param sysRelaService
	 *            the sysRelaService to set
	 */
	@Autowired
	public void setSysRelaService(SysRelaService sysRelaService) {
		this.sysRelaService = sysRelaService;
	}

	@Override
	public String save(User user) {
		if (user != null) {
			// 如果不需要设置部门，置为空
			if (user.getDepartment() != null
					&& StringUtils.isEmpty(user.getDepartment().getId())) {
				user.setDepartment(null);
			}
			// 如果不需要设置岗位，置为空
			if (user.getPosition() != null
					&& StringUtils.isEmpty(user.getPosition().getId())) {
				user.setPosition(null);
			}
			// 如果不需要设置岗位职级，置为空
			if (user.getPositionGrade() != null
					&& StringUtils.isEmpty(user.getPositionGrade().getId())) {
				user.setPositionGrade(null);
			}
			// 判断是否已有同帐号的其他用户
			User old = getUser(user.getLoginAccount());
			if (old != null && !old.getId().equals(user.getId())) {
				throw new ApplicationException("已有此帐号的用户存在，请修改！");
			}
			// A non-empty incoming password is plain text and gets hashed. An empty one on an
			// existing account keeps the stored hash, so editing a profile without retyping the
			// password does not clear it. A new user sent with an empty password is saved with it
			// empty.
			if (!StringUtils.isEmpty(user.getLoginPasswd())) {
				user.setLoginPasswd(encryptPasswd(user.getLoginPasswd()));
			}
			if (old != null && StringUtils.isEmpty(user.getLoginPasswd())) {
				user.setLoginPasswd(old.getLoginPasswd());
			}
			user = dao.save(user);
			// 用户默认分配公众角色
			Role role = roleService.getEntity(Setting.getSetting(
					Setting.PUBLIC_ROLE, null));
			// No role is added when the PUBLIC_ROLE setting matches no role; this step runs on
			// every save, updates included.
			if (role != null) {
				roleService.addRoleUser(role.getId(), user.getId());
			}
			return user.getId();
		}
		return null;
	}

	@Override
	public void setUserLeaders(String userId, List<String> leaderIds) {
		if (!StringUtils.isEmpty(userId)) {
			User tUser = getEntityById(userId);
			if (tUser != null) {
				// All current leader relations of userId are removed first, so a null or empty
				// list leaves the user with no leaders and an empty leaderName. Ids that match no
				// user are skipped without error.
				sysRelaService.deleteRelas(RelaType.UserLeader, userId, false);
				List<User> users = new ArrayList<User>();
				if (leaderIds != null && leaderIds.size() > 0) {
					for (int i = 0; i < leaderIds.size(); i++) {
						User user = getEntityById(leaderIds.get(i));
						if (user != null) {
							users.add(user);
							sysRelaService.addRela(userId, leaderIds.get(i),
									RelaType.UserLeader);
						}

					}
				}
				// leaderName is rebuilt only from the users actually found, so it matches the
				// relations just written.
				tUser.setLeaderName(EntityUtils.getEntityNameStrings(users));
				this.saveSimple(tUser);
			}
		}
	}

	@Override
	public List<User> getUserLeaders(String userId) {
		return sysRelaService.getRelaObjects("User", RelaType.UserLeader,
				userId, false);
	}

	@Override
	public void setUserDeputyLeaders(String userId, List<String> deputyLeaderIds) {
		if (!StringUtils.isEmpty(userId)) {
			User tUser = getEntityById(userId);
			if (tUser != null) {
				// Same remove-then-add steps as setUserLeaders, applied to the deputy leader
				// relation type.
				sysRelaService.deleteRelas(RelaType.UserDeputyLeader, userId,
						false);
				List<User> users = new ArrayList<User>();
				if (deputyLeaderIds != null && deputyLeaderIds.size() > 0) {
					for (int i = 0; i < deputyLeaderIds.size(); i++) {
						User user = getEntityById(deputyLeaderIds.get(i));
						if (user != null) {
							users.add(user);
							sysRelaService.addRela(userId,
									deputyLeaderIds.get(i),
									RelaType.UserDeputyLeader);
						}

					}
				}
				this.saveSimple(tUser);
			}
		}
	}

	@Override
	public List<User> getUserDeputyLeaders(String userId) {
		return sysRelaService.getRelaObjects("User",
				RelaType.UserDeputyLeader, userId, false);
	}

	@Override
	public void setUserRelaUsers(String userId, List<String> relaUserIds) {
		if (!StringUtils.isEmpty(userId)) {
			User tUser = getEntityById(userId);
			if (tUser != null) {
				// Same remove-then-add steps, applied to related users.
				sysRelaService.deleteRelas(RelaType.UserRelaUser, userId, false);
				List<User> users = new ArrayList<User>();
				if (relaUserIds != null && relaUserIds.size() > 0) {
					for (int i = 0; i < relaUserIds.size(); i++) {
						User user = getEntityById(relaUserIds.get(i));
						if (user != null) {
							users.add(user);
							sysRelaService.addRela(userId, relaUserIds.get(i),
									RelaType.UserRelaUser);
						}

					}
				}
				this.saveSimple(tUser);
			}
		}
	}

	@Override
	public List<User> getUserRelaUsers(String userId) {
		return sysRelaService.getRelaObjects("User", RelaType.UserRelaUser,
				userId, false);
	}

	/**
	 * 加密密码
	 */
	private String encryptPasswd(String passwd) {
		return MD5Util.MD5(passwd);
	}

	@Override
	public void setPasswd(String userId, String oldPasswd, String passwd) {
		User user = getEntityById(userId);
		// Does nothing when the user is missing or either password is empty. A wrong old password
		// is detected by comparing its hash with the stored hash, and it throws.
		if (user != null && !StringUtils.isEmpty(oldPasswd)
				&& !StringUtils.isEmpty(passwd)) {
			String ep = encryptPasswd(oldPasswd);
			if (!ep.equals(user.getLoginPasswd())) {
				throw new ApplicationException("原密码不正确！");
			}
			user.setLoginPasswd(encryptPasswd(passwd));
			this.saveSimple(user);
		}

	}

	@Override
	public User getUser(String account) {
		// An empty account returns null without querying, so save skips the uniqueness check for
		// users sent without an account.
		if (!StringUtils.isEmpty(account)) {
			UserQuery query = new UserQuery();
			query.setAccount(account);
			return this.getEntity(query);
		}
		return null;
	}

	@Override
	public List<User> getUsers(String parentId) {
		UserQuery query = new UserQuery();
		query.setDepartmentId(parentId);
		return getEntities(query);
	}

	@Override
	public List<User> getPositionUsers(String positonId) {
		UserQuery query = new UserQuery();
		query.setPositonId(positonId);
		return getEntities(query);
	}

	@Override
	public List<User> getPositionGradeUsers(String positionGradeId) {
		UserQuery query = new UserQuery();
		query.setPositionGradeId(positionGradeId);
		return getEntities(query);
	}

	@Override
	public User login(String account, String passwd) {
		User user = getUser(account);
		// There are three outcomes. A Normal user whose stored hash equals the hash of passwd is
		// returned. Any non-Normal state throws, whatever the password. An unknown account, a
		// wrong password, or a Normal user with no stored password returns null.
		if (user != null && user.getUserState() == UserState.Normal
				&& !StringUtils.isEmpty(user.getLoginPasswd())) {
			if (user.getLoginPasswd().equals(encryptPasswd(passwd))) {
				return user;
			}
		} else if (user != null && user.getUserState() != UserState.Normal) {
			throw new ApplicationException("帐号已被锁定，请联系管理员！");
		}
		return null;
	}

	@Override
	public List<User> getUnderlings(String userId) {
		if (!StringUtils.isEmpty(userId)) {
			// Reads the UserLeader relation with the last flag true, the opposite of
			// getUserLeaders, so it yields the users who have userId as a leader.
			return sysRelaService.getRelaObjects("User", RelaType.UserLeader,
					userId, true);
		}
		return null;
	}

	@Override
	public void changeUserLeader(String oldLeaderId, String newLeadeId) {
		// Example: an underling led by A and B, with A replaced by C, ends with [B, C]. If C
		// already led them, C is filtered out first, so it appears only once.
		List<User> users = getUnderlings(oldLeaderId);
		if (users != null && users.size() > 0) {
			for (User user : users) {
				// The underling's other leaders stay; only the old leader is replaced.
				ArrayList<String> leaders = new ArrayList<String>();
				for (User leader : getUserLeaders(user.getId())) {
					if (!leader.getId().equals(oldLeaderId) && !leader.getId().equals(newLeadeId)) {
						leaders.add(leader.getId());
					}
				}
				leaders.add(newLeadeId);
				this.setUserLeaders(user.getId(), leaders);
			}
		}
	}

	@Override
	public void lockUser(String account) {
		User user = getUser(account);
		if (user != null) {
			user.setUserState(UserState.Locked);
			saveSimple(user);
		}
	}

	@Override
	public List<User> getCompanyPerformanceAdmins() {
		// Returns null, not an empty list, when the setting names no existing role.
		Role role = roleService.getEntity(Setting.getSetting(Setting.COMPANY_PERFORMANCE_ADMIN, null));
		if (role != null) {
			return roleService.getRoleUsers(role.getId());
		}
		return null;
	}

}
