/*
 * Turns Struts action names and namespaces into URIs using the framework's configured
 * ActionMapper. The mapper is fetched once, when the class loads, by injecting into a
 * LocalActionMapper.
 */
package com.lansatro.common.actions.utils;

import com.opensymphony.xwork2.inject.Container;

import org.apache.struts2.dispatcher.Dispatcher;
import org.apache.struts2.dispatcher.mapper.ActionMapper;
import org.apache.struts2.dispatcher.mapper.ActionMapping;

public class Struts2Utils {

	private static ActionMapper mapper;

	static {
		// The static block needs the Struts Dispatcher to exist when this class is first used;
		// otherwise it fails during class initialization.
		Container container = Dispatcher.getInstance().getContainer();
		LocalActionMapper mapperHolder = new LocalActionMapper();
		container.inject(mapperHolder);
		mapper = mapperHolder.getMapper();
	}

	public static ActionMapper getActionMapper() {
		return mapper;
	}

	public static String getActionUri(ActionMapping actionMapping) {
		return mapper.getUriFromActionMapping(actionMapping);
	}

	public static String getActionUri(String name, String namespace) {
		// Only the name and namespace are set, so the URI is built without a method or extension.
		ActionMapping actionMapping = new ActionMapping();
		actionMapping.setName(name);
		actionMapping.setNamespace(namespace);
		return getActionUri(actionMapping);
	}

}
