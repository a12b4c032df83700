/*
 * Filter criteria for message queries, on top of the id, name, orders and paging inherited from
 * EntityQueryParam; MessageDaoImpl turns each non-null or non-empty field into one condition.
 */
package com.lansatro.common.message.entity.queryparam;

import com.lansatro.common.kfbase.entity.EntityQueryParam;
import com.lansatro.common.message.entity.MessageState;

import java.util.Date;

public class MessageQuery extends EntityQueryParam {
	/**
	 * Lower send-date bound, passed through DateUtil.getLowerDate and applied with a Large
	 * comparison.
	 */
	private Date sendDateLower;
	/**
	 * Upper send-date bound, passed through DateUtil.getUpperDate and applied with a Small
	 * comparison.
	 */
	private Date sendDateUpper;
	private String toUserId;
	/**
	 * Null leaves messages in any state.
	 */
	private MessageState state;
	private String sendUserId;
	public Date getSendDateLower() {
		return sendDateLower;
	}
	public void setSendDateLower(Date sendDateLower) {
		this.sendDateLower = sendDateLower;
	}
	public Date getSendDateUpper() {
		return sendDateUpper;
	}
	public void setSendDateUpper(Date sendDateUpper) {
		this.sendDateUpper = sendDateUpper;
	}
	public String getToUserId() {
		return toUserId;
	}
	public void setToUserId(String toUserId) {
		this.toUserId = toUserId;
	}
	public MessageState getState() {
		return state;
	}
	public void setState(MessageState state) {
		this.state = state;
	}
	public String getSendUserId() {
		return sendUserId;
	}
	public void setSendUserId(String sendUserId) {
		this.sendUserId = sendUserId;
	}
	
	
}
