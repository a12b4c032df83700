/*
 * Gives integration tests a started web application to call. Spring injects the context and
 * services, the @Before method runs InitListener before every test, and struts() builds one Struts
 * filter on first use and keeps it for the rest of the run. request, perform and get build a GET
 * request with a signed-in session and push it through that filter; user, department and role save
 * an entity through its service and read it back by the returned id.
 */
package com.lansatro;

import com.lansatro.common.actions.DomainAction;
import com.lansatro.common.struts2.InitListener;
import com.lansatro.common.uac.entity.Department;
import com.lansatro.common.uac.entity.Position;
import com.lansatro.common.uac.entity.Role;
import com.lansatro.common.uac.entity.User;
import com.lansatro.common.uac.service.DepartmentService;
import com.lansatro.common.uac.service.RoleService;
import com.lansatro.common.uac.service.UserService;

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
	/**
	 * Static, so one filter, initialised once, serves every test class in the run; no destroy call
	 * is made here.
	 */
	private static StrutsPrepareAndExecuteFilter filter;

	@Autowired
	protected ServletContext servletContext;
	@Autowired
	protected UserService userService;
	@Autowired
	protected DepartmentService departmentService;
	@Autowired
	protected RoleService roleService;

	@Before
	public void startListener() {
		// Runs before every test, so InitListener's startup work repeats on the same context for
		// each test; the filter is built only after this has run at least once.
		new InitListener().contextInitialized(new ServletContextEvent(servletContext));
	}

	protected StrutsPrepareAndExecuteFilter struts() throws Exception {
		// Built on first use, so the filter reads a context that startListener has already set up.
		if (filter == null) {
			filter = new StrutsPrepareAndExecuteFilter();
			filter.init(new MockFilterConfig(servletContext, "struts2"));
		}
		return filter;
	}

	/** A request of the given path, signed in as userId when it is not null. */
	protected MockHttpServletRequest request(String path, String userId, String... params) {
		MockHttpServletRequest request = new MockHttpServletRequest(servletContext, "GET", path);
		// The mock leaves the servlet path empty, so it is set to the same path, which Struts
		// reads to find the action.
		request.setServletPath(path);
		MockHttpSession session = new MockHttpSession(servletContext);
		// Setting a null value leaves the attribute unset, so a null userId gives a session with
		// no signed-in user.
		session.setAttribute(DomainAction.LOGIN_USER_ID, userId);
		request.setSession(session);
		// params are name and value pairs; an odd name with no value is dropped, e.g. ("page",
		// "2", "rows") adds only page=2.
		for (int i = 0; i + 1 < params.length; i += 2) {
			request.addParameter(params[i], params[i + 1]);
		}
		return request;
	}

	/** The request through the Struts filter, as web.xml maps it. */
	protected MockHttpServletResponse perform(MockHttpServletRequest request) throws Exception {
		MockHttpServletResponse response = new MockHttpServletResponse();
		// MockFilterChain ends the chain, so a request Struts passes on yields an empty response
		// rather than an error.
		struts().doFilter(request, response, new MockFilterChain());
		return response;
	}

	protected MockHttpServletResponse get(String path, String userId, String... params) throws Exception {
		return perform(request(path, userId, params));
	}

	protected User user(String account, Department department, Position position) {
		User user = new User();
		user.setName(account);
		user.setLoginAccount(account);
		user.setLoginPasswd("pw");
		user.setDepartment(department);
		user.setPosition(position);
		// save returns the new id, and reading back by it returns the entity as the service stored
		// it, not the object built above.
		return userService.getById(userService.save(user));
	}

	protected Department department(String name, String parentId) {
		Department department = new Department();
		department.setName(name);
		department.setParentId(parentId);
		return departmentService.getById(departmentService.save(department));
	}

	protected Role role(String name) {
		Role role = new Role();
		role.setName(name);
		return roleService.getById(roleService.save(role));
	}
}
