package com.lansatro;

import com.lansatro.common.actions.DomainAction;
import com.lansatro.common.struts2.InitListener;

import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;

import org.apache.struts2.dispatcher.ng.filter.StrutsPrepareAndExecuteFilter;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockFilterChain;
import org.springframework.mock.web.MockFilterConfig;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.test.context.web.WebAppConfiguration;

/**
 * The program's own Spring configuration on the in-memory database, joined as web.xml joins it:
 * InitListener after the context, then the Struts filter. The database is shared by all tests, so
 * each test makes names of its own.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@WebAppConfiguration("target/webapp")
@ContextConfiguration("classpath:applicationContext.xml")
public abstract class ContextTestBase {
	private static StrutsPrepareAndExecuteFilter filter;

	@Autowired
	protected ServletContext servletContext;

	@Before
	public void startListener() {
		new InitListener().contextInitialized(new ServletContextEvent(servletContext));
	}

	protected StrutsPrepareAndExecuteFilter struts() throws Exception {
		if (filter == null) {
			filter = new StrutsPrepareAndExecuteFilter();
			filter.init(new MockFilterConfig(servletContext, "struts2"));
		}
		return filter;
	}

	/** A GET of the given path through the Struts filter, signed in as userId when it is not null. */
	protected MockHttpServletResponse get(String path, String userId, String... params) throws Exception {
		MockHttpServletRequest request = new MockHttpServletRequest(servletContext, "GET", path);
		request.setServletPath(path);
		MockHttpSession session = new MockHttpSession(servletContext);
		session.setAttribute(DomainAction.LOGIN_USER_ID, userId);
		request.setSession(session);
		for (int i = 0; i + 1 < params.length; i += 2) {
			request.addParameter(params[i], params[i + 1]);
		}
		MockHttpServletResponse response = new MockHttpServletResponse();
		struts().doFilter(request, response, new MockFilterChain());
		return response;
	}
}
