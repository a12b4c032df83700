/*
 * Handles a login: the setters take the account and password, and login asks UserService to match
 * them. On a match it stores the user's id in the session under LOGIN_USER_ID and writes success
 * JSON. It is prototype-scoped, so each lookup gets a fresh instance and the per-request fields
 * are not shared.
 */
package com.lansatro.common.actions.uac;

import com.lansatro.common.actions.DomainAction;
import com.lansatro.common.exceptions.ApplicationException;
import com.lansatro.common.uac.entity.User;
import com.lansatro.common.uac.service.UserService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * 登录：以帐号、密码登录，登录用户的id存入会话，供 DomainAction.getLoginUserId 读取
 */
@Component("loginAction")
@Scope("prototype")
public class LoginAction extends DomainAction {
	private UserService userService;
	private String account;
	private String password;

	@Autowired
	public void setUserService(UserService userService) {
		this.userService = userService;
	}

	public void login() {
		try {
			User user = userService.login(account, password);
			if (user == null) {
				// A null user is turned into an exception so the catch below reports it with this
				// message.
				throw new ApplicationException("帐号或密码不正确！");
			}
			getSession().setAttribute(LOGIN_USER_ID, user.getId());
			outSuccessJson();
		} catch (Exception e) {
			// Any exception, including one from UserService, is written as failure JSON instead of
			// propagating.
			outFailJson(e);
		}
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
