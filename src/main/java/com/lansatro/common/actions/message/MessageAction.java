/*
 * Web action for the logged-in user's messages, built on the generic list and edit flow of
 * BaseAction. Listing is limited to the current user by forcing toUserId onto the query before the
 * base query runs. Opening a message, either in the edit form or through read(), first checks that
 * the user is the recipient and only then marks the message read. read() also redirects to the
 * message's own URL when it has one, passing along where to come back to.
 */
package com.lansatro.common.actions.message;

import com.lansatro.common.actions.BaseAction;
import com.lansatro.common.exceptions.ApplicationException;
import com.lansatro.common.message.entity.Message;
import com.lansatro.common.message.entity.queryparam.MessageQuery;
import com.lansatro.common.message.service.MessageService;
import com.opensymphony.xwork2.Action;

import java.io.IOException;

import net.sf.json.JSONObject;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component(value = "messageAction")
@Scope("prototype")
public class MessageAction extends BaseAction<Message, MessageQuery> {
	private MessageService service;

	private String messageId;

	/**
	 * Getter method
	 * 
	 * @return the service
	 */
	@Override
	public MessageService getService() {
		return service;
	}

	/**
	 * Setter method
	 * 
	 * @param service
	 *            the service to set
	 */
	@Autowired
	public void setService(MessageService service) {
		this.service = service;
	}

	/**
	 * Adds content, a formatted sendDate and the messageState value to the base JSON, so every
	 * listed message needs a non-null state for getValue().
	 */
	@Override
	protected JSONObject getEntityJson(Message entity) {
		JSONObject jsonObject = super.getEntityJson(entity);
		jsonObject.element("content", entity.getContent());
		jsonObject.element("sendDate", formatDate(entity.getSendDate()));
		jsonObject.element("messageState", entity.getMessageState().getValue());
		return jsonObject;
	}

	@Override
	protected void beforeQuery() {
		// A query is created when none was bound from the request, so the recipient filter can
		// always be applied.
		if (getEntityQuery() == null) {
			setEntityQuery(new MessageQuery());
		}
		getEntityQuery().setToUserId(getLoginUserId());
		// The base hook runs after toUserId is set, so any query it builds already includes the
		// filter.
		super.beforeQuery();
	}

	@Override
	protected void initEditForm() {
		// Only an existing message, one with a non-empty id, is checked and marked read; a blank
		// new form skips both steps.
		if ((getEntity() != null) && !StringUtils.isEmpty(getEntity().getId())) {
			checkToUser(getEntity());
			service.readMessage(getEntity().getId());
		}
		super.initEditForm();
	}

	public String read() {
		if (!StringUtils.isEmpty(messageId)) {
			// The recipient check runs before readMessage, so a message owned by another user is
			// rejected before its state changes.
			checkToUser(service.getEntityById(messageId));
			service.readMessage(messageId);
			// The entity is loaded again after readMessage, so the view gets the copy fetched
			// after marking.
			setEntity(service.getEntityById(messageId));
			if (!StringUtils.isEmpty(getEntity().getUrl())) {
				try {
					// The stored url is expected to already contain a query string, because
					// returnUrl is joined with "&". For example, context "/app" plus
					// "/x.action?id=1" becomes "/app/x.action?id=1&returnUrl=" followed by the
					// encoded return URL.
					StringBuilder sBuilder = new StringBuilder(getRequest().getContextPath()).append(getEntity().getUrl()).append("&returnUrl=").append(urlEncode(getReturnUrl()));
					getResponse().sendRedirect(sBuilder.toString());
					// Returning null tells Struts that the response is already committed by the
					// redirect, so no result is rendered.
					return null;
				} catch (IOException e) {
					e.printStackTrace();
					// If the redirect fails, the normal success view is shown instead.
					return Action.SUCCESS;
				}
			}
		}
		return Action.SUCCESS;
	}

	/**
	 * 只有消息的接收人可以查看消息并将其标为已读
	 */
	private void checkToUser(Message message) {
		if (message != null && !StringUtils.equals(message.getToUserId(), getLoginUserId())) {
			throw new ApplicationException("您没有权限查看此消息！");
		}
	}

	/**
	 * Getter method
	 * 
	 * @return the messageId
	 */
	public String getMessageId() {
		return messageId;
	}

	/**
	 * Setter method
	 * 
	 * @param messageId
	 *            the messageId to set
	 */
	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

}
