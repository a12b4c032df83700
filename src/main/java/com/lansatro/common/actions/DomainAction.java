/*
 * Base for actions that read the logged-in user's id from the session and reply with JSON. Replies
 * share one shape, an isSuccess flag plus a resultDescription text, written with a UTF-8 JSON
 * content type. Write failures and encoding failures are rethrown as ApplicationException.
 */
package com.lansatro.common.actions;

import com.lansatro.common.exceptions.ApplicationException;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONObject;

/**
 * 领域Action基类：登录用户、JSON输出
 */
public class DomainAction extends Struts2BaseAction {
	/**
	 * 会话中保存登录用户id的属性名
	 */
	public static final String LOGIN_USER_ID = "loginUserId";

	/**
	 * 取当前登录用户的id，未登录时为null
	 */
	public String getLoginUserId() {
		// The attribute must hold a String, or this cast throws ClassCastException.
		return (String) getSession().getAttribute(LOGIN_USER_ID);
	}

	/**
	 * 把JSON文本写入响应
	 */
	protected void outJson(String json) {
		HttpServletResponse response = getResponse();
		// The content type is set before getWriter is called, so the writer encodes in UTF-8.
		response.setContentType("application/json;charset=UTF-8");
		try {
			response.getWriter().write(json);
			response.getWriter().flush();
		} catch (IOException e) {
			throw new ApplicationException(e);
		}
	}

	/**
	 * 输出失败结果，说明取异常的信息
	 */
	protected void outFailJson(Exception ex) {
		JSONObject js = new JSONObject();
		js.element("isSuccess", false);
		// A null exception or a null message gives an empty description rather than null.
		js.element("resultDescription", ex != null && ex.getMessage() != null ? ex.getMessage() : "");
		outJson(js.toString());
	}

	protected void outSuccessJson() {
		JSONObject js = new JSONObject();
		js.element("isSuccess", true);
		js.element("resultDescription", "");
		outJson(js.toString());
	}

	protected String urlEncode(String text) {
		try {
			// Null gives an empty string, and spaces are encoded as "+", as form encoding does.
			return text == null ? "" : URLEncoder.encode(text, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new ApplicationException(e);
		}
	}
}
