/*
 * Keeps one ApplicationContext in a static field. setContext must run before getBean, or getBean
 * throws NullPointerException on the null context.
 */
package com.lansatro.common.spring;

import org.springframework.context.ApplicationContext;

/**
 * 保存Spring上下文，供非Spring管理的类按名称取Bean
 */
public class ApplicationContextUtils {
	private static ApplicationContext context;

	public static void setContext(ApplicationContext applicationContext) {
		context = applicationContext;
	}

	public static Object getBean(String name) {
		return context.getBean(name);
	}
}
