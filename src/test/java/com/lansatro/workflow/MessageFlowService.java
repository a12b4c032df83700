/*
 * Workflow hooks for Message entities: the runtime base class asks this service for a message's
 * flow id, title, flow type name and page links, and it calls the submit callback, which records
 * each submitted id. Tests steer it through the two static fields, which every instance and every
 * test shares, so each test sets flowId before it submits.
 */
package com.lansatro.workflow;

import com.lansatro.common.message.dao.MessageDao;
import com.lansatro.common.message.entity.Message;
import com.lansatro.common.message.entity.queryparam.MessageQuery;
import com.lansatro.workflow.runtime.service.WorkFlowBaseServiceImpl;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * A business service of the tests' own, as a program that builds on this one writes it: messages
 * submitted for approval through the flow that flowId names.
 */
@Service("messageFlowService")
public class MessageFlowService extends WorkFlowBaseServiceImpl<Message, MessageQuery> {
	/**
	 * An empty id, or one that names no flow, makes submission fail with the "no approval flow"
	 * error in the runtime tests.
	 */
	static String flowId;
	/**
	 * Tests read the size of this list before and after a call to see whether the callback ran.
	 */
	static final List<String> submitted = new ArrayList<String>();

	@Autowired
	private MessageDao dao;

	@Override
	protected MessageDao getDao() {
		return dao;
	}

	@Override
	public String getFlowTitle(Message message) {
		return "Approve " + message.getName();
	}

	@Override
	public String getFinishActionNames(Message message) {
		return null;
	}

	@Override
	public String getFlowTypeName(Message message) {
		return "MessageFlow";
	}

	@Override
	public String getFlowId(Message message) {
		return flowId;
	}

	@Override
	public String getEditUrl(Message message) {
		return "/message/showAddView.action?id=" + message.getId();
	}

	@Override
	public String getPageUrl(Message message) {
		return "/message/showEditView.action?id=" + message.getId();
	}

	@Override
	public void flowSubmitCallback(Message message) {
		// The runtime tests expect this to run once for each accepted submission and never for a
		// refused one.
		submitted.add(message.getId());
	}
}
