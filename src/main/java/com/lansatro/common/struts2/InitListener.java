/*
 * Runs once when the web application starts: it publishes the Spring web context to
 * ApplicationContextUtils and fixes the upload directory under the deployed application's root,
 * creating it if absent. Shutdown does nothing.
 */
package com.lansatro.common.struts2;

import com.lansatro.common.kfbase.service.BaseSetting;
import com.lansatro.common.spring.ApplicationContextUtils;

import java.io.File;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import org.springframework.web.context.support.WebApplicationContextUtils;

public class InitListener implements ServletContextListener{

	@Override
	public void contextDestroyed(ServletContextEvent event) {
	}

	@Override
	public void contextInitialized(ServletContextEvent event) {
		// Registered first so that code looking up beans through ApplicationContextUtils finds the
		// context already set.
		ApplicationContextUtils.setContext(WebApplicationContextUtils.getWebApplicationContext(event.getServletContext()));
		//设置文件根目录
		BaseSetting.fileBasePath = event.getServletContext().getRealPath("/")+File.separator+"uploads"+File.separator+"objectfile";
		// mkdirs also creates missing parent folders; its boolean result is ignored.
		new File(BaseSetting.fileBasePath).mkdirs();
	}

	

}
