/*
 * Checks that the web context starts as a whole: Spring beans are reachable through
 * ApplicationContextUtils, startup makes the upload folder under the webapp root, the Struts
 * filter builds, and the schema holds its table. A second test then calls one Struts action end to
 * end and checks the JSON it writes.
 */
package com.lansatro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lansatro.common.kfbase.service.BaseSetting;
import com.lansatro.common.spring.ApplicationContextUtils;

import java.io.File;
import java.sql.Connection;
import java.util.Calendar;

import javax.sql.DataSource;

import net.sf.json.JSONArray;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

public class WebStartTest extends ContextTestBase {
	@Autowired
	private DataSource dataSource;

	@Test
	public void startJoinsSpringListenerStrutsAndSchema() throws Exception {
		assertTrue(ApplicationContextUtils.getBean("constSetService") != null);
		File store = new File(servletContext.getRealPath("/"), "uploads" + File.separator + "objectfile");
		// Comparing File objects checks that BaseSetting's base path is uploads/objectfile under
		// the real path of the web root.
		assertEquals(store, new File(BaseSetting.getFileBasePath()));
		assertTrue(store.isDirectory());
		// Called only so that a failing filter init fails this test.
		struts();
		Connection connection = dataSource.getConnection();
		try {
			// getTables matches the name as given, so it is written upper-case.
			assertTrue(connection.getMetaData().getTables(null, null, "KF_CONST_SET", null).next());
		} finally {
			connection.close();
		}
	}

	@Test
	public void yearsListOverStruts() throws Exception {
		JSONArray years = JSONArray.fromObject(get("/util/getYearJson.action", null).getContentAsString());
		int year = Calendar.getInstance().get(Calendar.YEAR);
		// For year Y the list holds four entries, from Y+1 first down to Y-2 last.
		assertEquals(4, years.size());
		assertEquals(year + 1, years.getJSONObject(0).getInt("year"));
		// yearName is the number followed by the suffix 年.
		assertEquals((year - 2) + "年", years.getJSONObject(3).getString("yearName"));
	}
}
