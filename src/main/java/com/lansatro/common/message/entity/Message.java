/*
 * Holds a message sent from one user id to another, with its content, a url and a send date. It
 * also inherits a createTime stamped when the object is constructed.
 */
package com.lansatro.common.message.entity;

import com.lansatro.common.kfbase.entity.DomainEntity;

import java.util.Date;

/**
 * 消息：由发送人发给接收人，新消息为未读
 */
public class Message extends DomainEntity {
	private static final long serialVersionUID = 1L;

	private String sendUserId;
	private String toUserId;
	private String content;
	private String url;
	/**
	 * Kept apart from the inherited createTime; no constructor fills it, so it is null until set.
	 */
	private Date sendDate;
	/**
	 * setMessageState overwrites this default without a null check.
	 */
	private MessageState messageState = MessageState.NotRead;

	public String getSendUserId() {
		return sendUserId;
	}

	public void setSendUserId(String sendUserId) {
		this.sendUserId = sendUserId;
	}

	public String getToUserId() {
		return toUserId;
	}

	public void setToUserId(String toUserId) {
		this.toUserId = toUserId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public Date getSendDate() {
		return sendDate;
	}

	public void setSendDate(Date sendDate) {
		this.sendDate = sendDate;
	}

	public MessageState getMessageState() {
		return messageState;
	}

	public void setMessageState(MessageState messageState) {
		this.messageState = messageState;
	}
}
