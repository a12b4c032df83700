/*
 * Answers role questions about a user (which admin or leader roles they hold) for the web layer.
 * It uses RoleService, DepartmentService and a configurable role name. Most checks cache their
 * boolean in the HTTP session under a fixed key, so a session must be set beforehand for caching
 * to happen; without one, every call goes to the services.
 */
package com.lansatro.common.actions.uac;

import com.lansatro.Setting;
import com.lansatro.common.spring.ApplicationContextUtils;
import com.lansatro.common.uac.entity.Role;
import com.lansatro.common.uac.entity.User;
import com.lansatro.common.uac.service.DepartmentService;
import com.lansatro.common.uac.service.RoleService;

import javax.servlet.http.HttpSession;

import org.apache.commons.lang.StringUtils;

public class UserHelper {
	private HttpSession session;

	/**
	 * Both services are pulled from the Spring context when the helper is constructed, so the
	 * context must already be started.
	 */
	private RoleService roleService=(RoleService) ApplicationContextUtils.getBean("roleService");
	
	private DepartmentService departmentService=(DepartmentService) ApplicationContextUtils.getBean("departmentService");
	
	/**
	 * Setter method
	 * 
	 * @param session
	 *            the session to set
	 */
	public void setSession(HttpSession session) {
		this.session = session;
	}

	public HttpSession getSession() {
		return session;
	}

	/**
	 * 该用户是否是部门管理员
	 * @param userId
	 * @return
	 */
	public boolean isDepartmentAdmin(String userId){
		String key="isDepartmentAdmin";
		// The cache key holds no userId, so within one session the first answer is returned for
		// any userId passed later.
		if(session!=null&&session.getAttribute(key)!=null){
			return (Boolean) session.getAttribute(key);
		}
		
		String roleName=Setting.getSetting(Setting.DEPARTMENT_PERFORMANCE_ADMIN,null);
		
		// An unset or empty setting falls back to the built-in role name.
		if(StringUtils.isEmpty(roleName)){
			roleName="部门绩效管理员";
		}
		
		Role role=roleService.getEntity(roleName);
		
		boolean result=false;
		// A role that doesn't exist yields false, and that false is cached like any other result.
		if(role!=null){
			result=roleService.isRoleHasUser(role.getId(),userId);
		}
		
		if(session!=null){
			session.setAttribute(key,result);
		}
		
		return result;
	}
	
	/**
	 * 该用户是否是公司管理员
	 * @param userId
	 * @return
	 */
	public boolean isCompanyAdmin(String userId){
		String key="isCompanyAdmin";
		if(session!=null&&session.getAttribute(key)!=null){
			System.out.print("session value:");
			System.out.print(session.getAttribute(key));
			return (Boolean) session.getAttribute(key);
		}
		
		// Same lookup as isDepartmentAdmin, but driven by the company admin setting and its
		// default role name.
		String roleName=Setting.getSetting(Setting.COMPANY_PERFORMANCE_ADMIN,null);
		
		if(StringUtils.isEmpty(roleName)){
			roleName="公司绩效管理员";
		}
		
		Role role=roleService.getEntity(roleName);
		
		boolean result=false;
		if(role!=null){
			result=roleService.isRoleHasUser(role.getId(),userId);
		}
		
		if(session!=null){
			System.out.print("result:");
			System.out.print(result);
			session.setAttribute(key,result);
		}else{
			System.out.print("session is null;");
		}
		
		return result;
	}
	
	/**
	 * 该用户是否是绩效管理部门负责人
	 * @param userId
	 * @return
	 */
	public boolean isCompanyAdminLeader(String userId){
		String key="isCompanyAdminLeader";
		if(session!=null&&session.getAttribute(key)!=null){
			return (Boolean) session.getAttribute(key);
		}
		
		// This role name is fixed; no setting can override it.
		String roleName="绩效管理部门负责人";
		
		Role role=roleService.getEntity(roleName);
		
		boolean result=false;
		if(role!=null){
			result=roleService.isRoleHasUser(role.getId(),userId);
		}
		
		if(session!=null){
			session.setAttribute(key,result);
		}
		
		return result;
	}
	
	/**
	 * 是否是经营指标下达人员
	 * @param userId
	 * @return
	 */
	public boolean isDealinPlanAdmin(String userId){
		String key="isDealinPlanAdmin";
		if(session!=null&&session.getAttribute(key)!=null){
			return (Boolean) session.getAttribute(key);
		}
		
		String roleName="经营指标下达员";
		
		Role role=roleService.getEntity(roleName);
		
		boolean result=false;
		if(role!=null){
			result=roleService.isRoleHasUser(role.getId(),userId);
		}
		
		if(session!=null){
			session.setAttribute(key,result);
		}
		
		return result;
	}
	
	/**
	 * 该用户是否是部门负责人
	 * @param user
	 * @return
	 */
	public boolean isDepartmentLeader(User user){
		// Leader ids are compared ignoring case. No session cache is used here, so each call reads
		// the user's department afresh.
		if(user!=null&&user.getDepartment()!=null&&user.getDepartment().getLeader()!=null&&user.getDepartment().getLeader().getId().equalsIgnoreCase(user.getId())){
			return true;
		}
		
		return false;
	}
	
	/**
	 * 是否需要输入计划
	 * @param user
	 * @return
	 */
	public boolean isNeedPlanUser(User user){
		// True only when the user has a department flagged as needing assessment; a null user or
		// department gives false.
		if(user!=null&&user.getDepartment()!=null&&user.getDepartment().isNeedAssess()){
			return true;
		}
		return false;
	}
	
	/**
	 * 是否是部门分管领导
	 * @param user
	 * @return
	 */
	public boolean isDepartmentDutyLeader(User user){
		String key="isDepartmentDutyLeader";
		if(session!=null&&session.getAttribute(key)!=null){
			return (Boolean) session.getAttribute(key);
		}
		
		boolean result=false;
		// The user passed in must be non-null, since getDepartment() is called on it directly. A
		// user without a department caches false.
		if(user.getDepartment()!=null){
			result=departmentService.isDepartmentDeputyLeader(user.getDepartment().getId(),user.getId());
		}
		
		if(session!=null){
			session.setAttribute(key,result);
		}
		
		return result;
	}
}
