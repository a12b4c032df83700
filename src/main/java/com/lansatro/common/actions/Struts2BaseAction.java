/*
 * Common Struts 2 action support: it exposes the current servlet request, response, session and
 * context, and offers cookie, URL, date, number-formatting and paging helpers for actions and
 * views. The constructor sets page to 1, creates the date formatter and builds a Paging whose page
 * size comes from getDefaultPageSize. setPage keeps page and that Paging in step.
 */
package com.lansatro.common.actions;

import com.lansatro.common.actions.utils.DateFormatter;
import com.lansatro.common.actions.utils.Struts2Utils;
import com.lansatro.common.exceptions.ApplicationException;
import com.lansatro.common.kfbase.entity.Paging;
import com.opensymphony.xwork2.ActionSupport;

import java.text.DecimalFormat;
import java.util.Date;

import javax.servlet.ServletContext;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.lang.StringUtils;
import org.apache.struts2.ServletActionContext;

public class Struts2BaseAction extends ActionSupport {
    private DateFormatter dateFormatter;
	private Paging paging;
	private int page;
	public Struts2BaseAction() {
		super();
		page = 1;
		dateFormatter = new DateFormatter();
		// init runs inside the constructor, so an override of getDefaultPageSize is called before
		// subclass fields are initialised and must not depend on them.
		init();
	}
	
    public HttpServletRequest getRequest() {
        return ServletActionContext.getRequest();
    }

    /**
     * 取得HttpServletResponse.
     */
    public HttpServletResponse getResponse() {
        return ServletActionContext.getResponse();
    }

    /**
     * 取得ServletContext.
     */
    public ServletContext getServletContext() {
        return ServletActionContext.getServletContext();
    }

    /**
     * 取得HttpSession对象.
     */
    public HttpSession getSession() {
        return getRequest().getSession();
    }
    
    /**
     * Compares the method name exactly and case-sensitively.
     */
    public boolean isPostRequest(){
    	return getRequest().getMethod().equals("POST");
    }
    
    public boolean isGetRequest(){
    	return getRequest().getMethod().equals("GET");
    }
    
    /**
     * uri must begin with '/', otherwise ApplicationException is thrown. The result is the context
     * path followed by uri, so "/app" and "/login" give "/app/login".
     */
    public String getContextUri(String uri){
    	if (!uri.startsWith("/"))
			throw new ApplicationException("The parameter 'uri' must start with '/'.");
    	return getRequest().getContextPath() + uri;
    }
    
    public String getContextUri(String actionPath, String methodPath){
      return getRequest().getContextPath() + Struts2Utils.getActionUri(actionPath, methodPath);
    }
    
	protected void addCookie(Cookie cookie)
	{
		getResponse().addCookie(cookie);
	}

	protected void addCookie(String name, String value)
	{
		getResponse().addCookie(new Cookie(name, value));
	}

	/**
	 * Returns the first cookie whose name matches exactly, or null when none matches or the
	 * request carries no cookies.
	 */
	protected Cookie getCookieByName(String cookieName)
	{
		javax.servlet.http.Cookie cookies[] = getRequest().getCookies();
		if (cookies != null)
		{
			javax.servlet.http.Cookie acookie[] = cookies;
			int i = acookie.length;
			for (int j = 0; j < i; j++)
			{		
				Cookie cookie = acookie[j];
				if (cookie.getName().equals(cookieName))	
					return cookie;
			}
			return null;
		} else
		{
			return null;
		}
	}	
	
	public Date getCurrentDate() {
		return new Date();
	}
	
	public String formatDate(Date date){	
		if(date != null)
			return dateFormatter.formatDate(date);
		else
			return "";
	}
	
	public String formatTime(Date date){		
		if(date != null)
			return dateFormatter.formatTime(date);
		else
			return "";
	}
	
	public String formatDateTime(Date date){
		if(date != null)
			return dateFormatter.formatDateTime(date);
		else
			return "";
	}
	
	/**
	 * Keeps at most two decimal places and drops trailing zeros, so 3.14159 gives "3.14" and 2.0
	 * gives "2".
	 */
	public String formatNumber(float number){
		return decimalFormat.format(number);
	}
	
	private DecimalFormat decimalFormat = new DecimalFormat("#.##");
	
	/**
	 * Empty text and a parse failure both give null.
	 */
	public Date parseDate(String text){
		try{
			if(StringUtils.isEmpty(text))
				return null;
			return dateFormatter.parseDate(text);
		}catch(Exception ex){
			return null;
		}	
	}
	
    public Date parseDateTime(String text){
		try{
			if(StringUtils.isEmpty(text))
				return null;
			return dateFormatter.parseDateTime(text);
		}catch(Exception ex){
			return null;
		}	
	}
	
	/**
	 * Unlike parseDate, this does not catch parse failures, so they reach the caller.
	 */
	public Date parseTime(String text){
		if(!StringUtils.isEmpty(text))
			return dateFormatter.parseTime(text);
		else
			return null;
	}
	
	public String getDatePattern(){
		return dateFormatter.getDatePattern();
	}	
	
	public String getDateTimePattern(){
		return dateFormatter.getDateTimePattern();
	}
	
	public String getTimePattern(){
		return dateFormatter.getTimePattern();
	}
	
	public boolean isEmpty(String value){
		return StringUtils.isEmpty(value);
	}

	public Paging getPaging() {
		return paging;
	}

	public void setPaging(Paging pagingValue) {
		paging = pagingValue;
	}

	public int getPage() {
		return page;
	}

	/**
	 * Paging is created in the constructor, so the null check only matters after setPaging(null).
	 */
	public void setPage(int pageNo) {
		page = pageNo;
		if(paging != null)
		paging.setPage(pageNo);
	}
	
	private void init(){
		paging = new Paging();
		paging.setPageSize(getDefaultPageSize());
	}
	
	protected int getDefaultPageSize(){
		return 15;
	}
	
	private String actionName;
	private String methodName;
	
	public String getActionName() {
		return actionName;
	}
	public void setActionName(String actionName) {
		this.actionName = actionName;
	}
	public String getMethodName() {
		return methodName;
	}
	public void setMethodName(String methodName) {
		this.methodName = methodName;
	}
	
	/**
	 * Uses an absolute tolerance of 0.00001, so 1.000001 and 1.0 count as equal while 1.0001 and
	 * 1.0 do not.
	 */
	public boolean floatEqual(float v1, float v2){
		if(Math.abs(v1 - v2) < 0.00001)
			return true;
		else
			return false;
	}
}
