/*
 * Checks MessageService on messages sent between users: sending, filtering by sender and
 * recipient, marking as read, and picking the messages to inform a user about. One test sends
 * three messages, saves one dated three days back, then checks each view.
 */
package com.lansatro.common.message;

import static org.junit.Assert.assertEquals;

import com.lansatro.ContextTestBase;
import com.lansatro.common.message.entity.Message;
import com.lansatro.common.message.entity.MessageState;
import com.lansatro.common.message.entity.queryparam.MessageQuery;
import com.lansatro.common.message.service.MessageService;
import com.lansatro.common.utils.DateUtil;

import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

public class MessageServiceTest extends ContextTestBase {
	@Autowired
	private MessageService messageService;

	@Test
	public void sendReadAndInformOfTheLastDay() {
		messageService.sendMessage("message.from", "message.to", "hello", "/x?a=1");
		messageService.sendMessage("message.from", "message.to", "read me", null);
		messageService.sendMessage("message.from", "message.other", "not mine", null);
		// It is saved directly with no sender and a send date three days back, so it falls outside
		// both the sender filter and the inform list.
		Message old = new Message();
		old.setToUserId("message.to");
		old.setContent("old");
		old.setSendDate(DateUtil.addDays(new Date(), -3));
		messageService.save(old);

		MessageQuery query = new MessageQuery();
		query.setToUserId("message.to");
		query.setSendUserId("message.from");
		List<Message> sent = messageService.getEntities(query);
		assertEquals(2, sent.size());
		// New messages start as NotRead.
		assertEquals(MessageState.NotRead, sent.get(0).getMessageState());
		// The test does not assume the order of the two results, so it picks the message to read
		// by its content.
		Message toRead = "read me".equals(sent.get(0).getContent()) ? sent.get(0) : sent.get(1);
		messageService.readMessage(toRead.getId());
		assertEquals(MessageState.HasRead, messageService.getById(toRead.getId()).getMessageState());

		// After "read me" is read, only "hello" is expected. Read messages, another user's and the
		// three-day-old one are left out, and the URL comes back as sent.
		List<Message> inform = messageService.getInformMessage("message.to");
		assertEquals(1, inform.size());
		assertEquals("hello", inform.get(0).getContent());
		assertEquals("/x?a=1", inform.get(0).getUrl());
	}
}
