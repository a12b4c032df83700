/*
 * Checks ConstSetDao's query building from a ConstSetQuery and from explicit QueryParam and
 * EntityOrder lists. The checks cover filters, record and page counts, out-of-range pages,
 * descending order, and the rejection of an order name that is not a plain property path.
 */
package com.lansatro.common.kfbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.lansatro.ContextTestBase;
import com.lansatro.common.dao.EntityOrder;
import com.lansatro.common.dao.QueryParam;
import com.lansatro.common.kfbase.dao.ConstSetDao;
import com.lansatro.common.kfbase.entity.ConstSet;
import com.lansatro.common.kfbase.entity.ConstType;
import com.lansatro.common.kfbase.queryparam.ConstSetQuery;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * The HibernateDao query building as the settings DAO uses it.
 */
public class ConstSetDaoTest extends ContextTestBase {
	@Autowired
	private ConstSetDao dao;

	private void save(String name, String objectId, int displayOrder) {
		ConstSet constSet = new ConstSet();
		constSet.setName(name);
		constSet.setObjectId(objectId);
		constSet.setConstType(ConstType.NormalObjectSetting);
		constSet.setDisplayOrder(displayOrder);
		dao.save(constSet);
	}

	@Test
	public void listWithConditionsOrderAndPaging() {
		for (int i = 1; i <= 5; i++) {
			// item1..item5 get display orders 9 down to 5. A row with the same name as item1 under
			// another object must not be counted.
			save("dao.item" + i, "dao.object", 10 - i);
		}
		save("dao.item1", "dao.other", 0);

		ConstSetQuery query = new ConstSetQuery();
		query.setObjectId("dao.object");
		query.setConstType(ConstType.NormalObjectSetting);
		// Page 9 of size 2 lies past the end. With five records there are three pages, so the
		// paging is reset to page 3, which holds a single row.
		query.setPage(9, 2);
		List<ConstSet> page = dao.getEntities(query);
		assertEquals(5, query.getPaging().getRecordCount());
		assertEquals(3, query.getPaging().getPageCount());
		assertEquals(3, query.getPaging().getPage());
		assertEquals(1, page.size());
		assertEquals("dao.item1", page.get(0).getName());

		// displayOrder <= 7 keeps item3, item4 and item5, and all of them match "item". Ordered by
		// name descending, item5 comes first.
		List<QueryParam> params = Arrays.asList(new QueryParam("objectId", "dao.object"),
				new QueryParam("displayOrder", 7, QueryParam.ParamCompareType.SmallEqual),
				new QueryParam("name", "item", QueryParam.ParamCompareType.Like));
		List<ConstSet> found = dao.getEntities(params, Arrays.asList(new EntityOrder("name", true)), null);
		assertEquals("dao.item5", found.get(0).getName());
		assertEquals(3, found.size());
		// The count uses the same conditions as the list and returns the same three rows.
		assertEquals(3, dao.getEntityCount(params, null));
		// Adding a name to the query narrows the count to the single item2 row.
		query.setName("dao.item2");
		assertEquals(1, dao.getEntityCount(query));
	}

	@Test
	public void orderNameMustBeAPropertyPath() {
		try {
			// "name desc" is rejected with IllegalArgumentException, so direction must come from
			// the EntityOrder flag and not from the name text.
			dao.getEntities(null, Arrays.asList(new EntityOrder("name desc")), null);
			fail();
		} catch (IllegalArgumentException expected) {
		}
	}
}
