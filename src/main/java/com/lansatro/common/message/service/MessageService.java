/*
 * Message operations beyond generic CRUD: creating a message, marking one read, and listing recent
 * reminders for a user.
 */
package com.lansatro.common.message.service;

import com.lansatro.common.message.entity.Message;
import com.lansatro.common.message.entity.queryparam.MessageQuery;
import com.lansatro.common.service.AppBaseService;

import java.util.List;

public interface MessageService extends AppBaseService<Message,MessageQuery>{
	void sendMessage(String sendUserId, String toUserId,String content, String url);
	void readMessage(String messageId);
	/**
	 * 获取提醒信息
	 * @param userId
	 * @return
	 */
	List<Message> getInformMessage(String userId);
}
