/*
 * Receives the Struts ActionMapper through XWork container injection on its @Inject setter, so
 * that Struts2Utils can read it back.
 */
package com.lansatro.common.actions.utils;

import com.opensymphony.xwork2.inject.Inject;

import org.apache.struts2.dispatcher.mapper.ActionMapper;

class LocalActionMapper {

	private ActionMapper mapper;

	@Inject
	public void setActionMapper(ActionMapper actionMapper) {
		this.mapper = actionMapper;
	}

	public ActionMapper getMapper() {
		return mapper;
	}

}
