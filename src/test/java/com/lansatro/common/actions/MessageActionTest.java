/*
 * Drives MessageAction through the Struts filter as signed-in users and checks the results against
 * MessageService. List pages and JSON paging show only the caller's messages, reading one marks it
 * HasRead, and another user's message can be neither read nor followed. Saving, renaming, the name
 * check and both deletes are checked last. send writes straight through the service, json parses a
 * response body, and each test keeps ids and names under its own prefix because the database is
 * shared.
 */
package com.lansatro.common.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lansatro.ContextTestBase;
import com.lansatro.common.message.entity.Message;
import com.lansatro.common.message.entity.MessageState;
import com.lansatro.common.message.entity.queryparam.MessageQuery;
import com.lansatro.common.message.service.MessageService;
import com.opensymphony.xwork2.util.ValueStack;

import java.util.List;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.apache.struts2.ServletActionContext;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

public class MessageActionTest extends ContextTestBase {
	@Autowired
	private MessageService messageService;

	/**
	 * Returns the id from save; no send date is set, which the empty sendDate check below relies
	 * on.
	 */
	private String send(String toUserId, String name, String url) {
		Message message = new Message();
		message.setName(name);
		message.setToUserId(toUserId);
		message.setContent(name + " content");
		message.setUrl(url);
		return messageService.save(message);
	}

	private JSONObject json(String path, String userId, String... params) throws Exception {
		return JSONObject.fromObject(get(path, userId, params).getContentAsString());
	}

	@Test
	public void theSignedInUsersMessagesAsPageAndJson() throws Exception {
		for (int i = 0; i < 3; i++) {
			// Three messages for list.me and one for list.other, so a count of 3 shows the other
			// user's message is filtered out.
			send("list.me", "list.mine" + i, null);
		}
		send("list.other", "list.theirs", null);

		MockHttpServletRequest request = request("/message/query.action", "list.me");
		assertEquals("/WEB-INF/jsp/message/list.jsp", perform(request).getForwardedUrl());
		@SuppressWarnings("unchecked")
		List<Message> page = (List<Message>) ((ValueStack) request.getAttribute(ServletActionContext.STRUTS_VALUESTACK_KEY)).findValue("entities");
		assertEquals(3, page.size());
		for (Message message : page) {
			assertEquals("list.me", message.getToUserId());
		}

		// Page 2 with 2 rows over 3 messages holds only the third, so one row comes back while
		// total still counts all 3.
		JSONObject list = json("/message/getEntityListJson.action", "list.me", "page", "2", "rows", "2");
		assertEquals(3, list.getInt("total"));
		JSONArray rows = list.getJSONArray("rows");
		assertEquals(1, rows.size());
		// Content starts with the message name, because send builds it as name plus " content".
		assertTrue(rows.getJSONObject(0).getString("content").startsWith("list.mine"));
		// The state is written as its display text for an unread message, not as the enum name.
		assertEquals("未读", rows.getJSONObject(0).getString("messageState"));
		// An unset sendDate is written as an empty string.
		assertTrue(rows.getJSONObject(0).getString("sendDate").isEmpty());
	}

	@Test
	public void oneMessageIsReadAndFollowed() throws Exception {
		String plain = send("read.me", "read.plain", null);
		String linked = send("read.me", "read.linked", "/todo/getTodo.action?a=1");
		JSONObject one = json("/message/getEntityJson.action", "read.me", "id", plain);
		assertEquals("read.plain", one.getString("name"));
		// Fetching one message as JSON marks it HasRead in storage.
		assertEquals(MessageState.HasRead, messageService.getById(plain).getMessageState());

		String viewed = send("read.me", "read.viewed", null);
		// Opening the view page also marks the message HasRead.
		assertEquals("/WEB-INF/jsp/message/view.jsp", get("/message/showEditView.action", "read.me", "id", viewed).getForwardedUrl());
		assertEquals(MessageState.HasRead, messageService.getById(viewed).getMessageState());

		MockHttpServletResponse redirect = get("/message/read.action", "read.me", "messageId", linked, "returnUrl", "/message/query.action");
		// The redirect is the message url with returnUrl appended after "&", because the url
		// already has a query, and the value URL-encoded.
		assertEquals("/todo/getTodo.action?a=1&returnUrl=%2Fmessage%2Fquery.action", redirect.getRedirectedUrl());
		assertEquals(MessageState.HasRead, messageService.getById(linked).getMessageState());

		String theirs = send("read.other", "read.theirs", "/todo/getTodo.action?a=1");
		// For another user's message the JSON reports failure, the view returns status 500, read
		// gives no redirect, and the state stays NotRead.
		assertFalse(json("/message/getEntityJson.action", "read.me", "id", theirs).getBoolean("isSuccess"));
		assertEquals(500, get("/message/showEditView.action", "read.me", "id", theirs).getStatus());
		assertNull(get("/message/read.action", "read.me", "messageId", theirs).getRedirectedUrl());
		assertEquals(MessageState.NotRead, messageService.getById(theirs).getMessageState());

		// An unknown id and a missing id both report failure rather than an empty message.
		assertFalse(json("/message/getEntityJson.action", "read.me", "id", "read.unknown").getBoolean("isSuccess"));
		assertFalse(json("/message/getEntityJson.action", "read.me").getBoolean("isSuccess"));
	}

	@Test
	public void saveDeleteAndNameCheck() throws Exception {
		// saveJson without an id adds a message and returns its new id.
		JSONObject added = json("/message/saveJson.action", "edit.me", "entity.name", "edit.first", "entity.toUserId", "edit.me");
		assertTrue(added.getBoolean("isSuccess"));
		String id = added.getString("id");
		// The id is passed both as the action's id and as entity.id, which makes this save an
		// update of the same row.
		JSONObject updated = json("/message/saveJson.action", "edit.me", "id", id, "entity.id", id, "entity.name", "edit.renamed",
				"entity.toUserId", "edit.me");
		assertEquals(id, updated.getString("id"));
		assertEquals("edit.renamed", messageService.getById(id).getName());
		MessageQuery mine = new MessageQuery();
		mine.setToUserId("edit.me");
		// Only one message for edit.me shows that the second save updated rather than added.
		assertEquals(1, messageService.getEntities(mine).size());

		// The check answers "false" when a different id holds the name, and "true" when the only
		// holder is the given id or the name is unused.
		assertEquals("false", get("/message/validateNameExist.action", "edit.me", "entity.name", "edit.renamed", "id", "edit.another").getContentAsString());
		assertEquals("true", get("/message/validateNameExist.action", "edit.me", "entity.name", "edit.renamed", "id", id).getContentAsString());
		assertEquals("true", get("/message/validateNameExist.action", "edit.me", "entity.name", "edit.nobody").getContentAsString());

		// deleteJson removes the row, so getById then returns null.
		assertTrue(json("/message/deleteJson.action", "edit.me", "id", id).getBoolean("isSuccess"));
		assertNull(messageService.getById(id));
		String second = send("edit.me", "edit.second", null);
		// deleteById removes the row and forwards back to the list page.
		assertEquals("/WEB-INF/jsp/message/list.jsp", get("/message/deleteById.action", "edit.me", "id", second).getForwardedUrl());
		assertNull(messageService.getById(second));
	}
}
