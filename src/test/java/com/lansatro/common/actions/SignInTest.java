/*
 * Sends login requests through the mock request pipeline from ContextTestBase and checks both the
 * JSON answer and the session that the request leaves behind. A good account answers isSuccess
 * true and stores its user id under DomainAction.LOGIN_USER_ID. A wrong password answers false
 * with a message and stores nothing, and a locked account answers with a different message.
 */
package com.lansatro.common.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lansatro.ContextTestBase;

import net.sf.json.JSONObject;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

public class SignInTest extends ContextTestBase {

	/**
	 * Performs the request and parses the whole response body as one JSON object, so the action
	 * must answer with JSON for these assertions to run at all.
	 */
	private JSONObject signIn(MockHttpServletRequest request) throws Exception {
		return JSONObject.fromObject(perform(request).getContentAsString());
	}

	@Test
	public void theFirstAccountSignsInAndTheActionsKnowIt() throws Exception {
		MockHttpServletRequest request = request("/login.action", null, "account", "admin", "password", "admin");
		assertTrue(signIn(request).getBoolean("isSuccess"));
		// The session must hold the id that userService reports for "admin", which is the value
		// other actions read back under this key.
		assertEquals(userService.getUser("admin").getId(), request.getSession().getAttribute(DomainAction.LOGIN_USER_ID));
	}

	@Test
	public void wrongPasswordAndLockedAccountAnswerWithAMessage() throws Exception {
		user("signin.locked", null, null);
		MockHttpServletRequest request = request("/login.action", null, "account", "signin.locked", "password", "wrong");
		JSONObject answer = signIn(request);
		assertFalse(answer.getBoolean("isSuccess"));
		assertEquals("帐号或密码不正确！", answer.getString("resultDescription"));
		// A failed sign-in must leave the request's session without a user id.
		assertNull(request.getSession().getAttribute(DomainAction.LOGIN_USER_ID));
		// The lock is applied only after the first failed attempt, and the second attempt expects
		// the lock message rather than the wrong-credentials one.
		userService.lockUser("signin.locked");
		answer = signIn(request("/login.action", null, "account", "signin.locked", "password", "pw"));
		assertEquals("帐号已被锁定，请联系管理员！", answer.getString("resultDescription"));
	}
}
