/*
 * Implements message sending, reading and reminder lookup on top of the generic
 * AppBaseServiceImpl, which reaches storage through getDao. sendMessage builds and saves a new
 * message stamped with the current time; readMessage loads by id and flips the state;
 * getInformMessage fills a MessageQuery that MessageDaoImpl turns into filters.
 */
package com.lansatro.common.message.service;

import com.lansatro.common.message.dao.MessageDao;
import com.lansatro.common.message.entity.Message;
import com.lansatro.common.message.entity.MessageState;
import com.lansatro.common.message.entity.queryparam.MessageQuery;
import com.lansatro.common.service.AppBaseServiceImpl;
import com.lansatro.common.utils.DateUtil;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MessageServiceImpl extends AppBaseServiceImpl<Message, MessageQuery> implements
		MessageService {

	/**
	 * Set by Spring through setDao; getDao hands it to the base class, so it must be injected
	 * before any inherited method runs.
	 */
	private MessageDao dao;
	
	@Override
	public MessageDao getDao() {
		return dao;
	}
	
	@Autowired
	public void setDao(MessageDao dao){
		this.dao = dao;
	}


	@Override
	public void sendMessage(String sendUserId, String toUserId,String content, String url) {
		Message msg = new Message();
		msg.setSendUserId(sendUserId);
		msg.setToUserId(toUserId);
		msg.setContent(content);
		// The send date is taken on the server at save time, not supplied by the caller.
		msg.setSendDate(new Date());
		msg.setUrl(url);
		save(msg);
	}


	@Override
	public void readMessage(String messageId) {
		Message msg = getEntityById(messageId);
		// An unknown id is ignored silently rather than raising an error.
		if(msg!=null){
			msg.setMessageState(MessageState.HasRead);
			saveSimple(msg);
		}
	}


	@Override
	public List<Message> getInformMessage(String userId) {
		MessageQuery queryParam = new MessageQuery();
		// Covers the last day only: called at 10:00, the lower bound is 10:00 the previous day,
		// before DateUtil.getLowerDate adjusts it in the DAO.
		queryParam.setSendDateLower(DateUtil.addDays(new Date(),-1));
		queryParam.setToUserId(userId);
		queryParam.setState(MessageState.NotRead);
		return getEntities(queryParam);
	}
}
