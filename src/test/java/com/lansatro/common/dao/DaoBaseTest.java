/*
 * Exercises the DAO bases on the ConstSet table through two repositories, fieldDao and
 * annotatedDao. Each test seeds rows under its own name prefix and filters by it, so counts stay
 * within its own data in the shared database. The tests cover raw HQL and SQL helpers with paging
 * and bean mapping, QueryParam compare types and expressions, joins through SysRela, and queries
 * built from the two query classes. annotatedDao's data access and the load/evict sequence run
 * inside TransactionTemplate callbacks.
 */
package com.lansatro.common.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lansatro.ContextTestBase;
import com.lansatro.common.kfbase.entity.ConstSet;
import com.lansatro.common.kfbase.entity.ConstType;
import com.lansatro.common.kfbase.entity.Paging;
import com.lansatro.common.kfbase.entity.RelaParam;
import com.lansatro.common.kfbase.entity.RelaType;
import com.lansatro.common.kfbase.entity.SysRela;
import com.lansatro.common.kfbase.service.SysRelaService;

import java.math.BigInteger;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.orm.hibernate3.HibernateTransactionManager;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionTemplate;

public class DaoBaseTest extends ContextTestBase {
	@Autowired
	private ConstSetDaos.FieldDao fieldDao;
	@Autowired
	private ConstSetDaos.AnnotatedDao annotatedDao;
	@Autowired
	private SysRelaService sysRelaService;
	@Autowired
	private HibernateTransactionManager transactionManager;

	/** A row for HQL's aliasToBean. */
	public static class NameValue {
		private String name;
		private String constValue;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getConstValue() {
			return constValue;
		}

		public void setConstValue(String constValue) {
			this.constValue = constValue;
		}
	}

	/**
	 * Builds an unsaved ConstSet of type NormalObjectSetting, and the caller chooses which DAO
	 * saves it.
	 */
	private static ConstSet constSet(String name, String objectId, String value, int displayOrder) {
		ConstSet constSet = new ConstSet();
		constSet.setName(name);
		constSet.setObjectId(objectId);
		constSet.setConstValue(value);
		constSet.setConstType(ConstType.NormalObjectSetting);
		constSet.setDisplayOrder(displayOrder);
		return constSet;
	}

	/** Rows a1..a5 of objectId prefix + ".object", values v1..v5 and display orders 1..5. */
	private void rows(String prefix) {
		// Saves five rows in which value vi goes with display order i. The tests rely on this
		// pairing; for example, displayOrder > 3 picks exactly a4 and a5.
		for (int i = 1; i <= 5; i++) {
			fieldDao.save(constSet(prefix + ".a" + i, prefix + ".object", "v" + i, i));
		}
	}

	/**
	 * Reads the arguments as alternating keys and values. The i + 1 < length bound drops a
	 * trailing key that has no value, so ("a", 1, "b") yields only {a=1}. A key that is not a
	 * String fails the cast.
	 */
	private static Map<String, Object> params(Object... keysAndValues) {
		Map<String, Object> params = new HashMap<String, Object>();
		for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
			params.put((String) keysAndValues[i], keysAndValues[i + 1]);
		}
		return params;
	}

	/**
	 * Keeps the result order, so list equality checks both which rows came back and their
	 * sequence.
	 */
	private static List<String> names(List<ConstSet> rows) {
		String[] names = new String[rows.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = rows.get(i).getName();
		}
		return Arrays.asList(names);
	}

	/**
	 * Runs the callback in a new TransactionTemplate over the Hibernate transaction manager and
	 * returns its result, so calls such as load, evict and flush share one session.
	 */
	private <T> T inTransaction(TransactionCallback<T> callback) {
		return new TransactionTemplate(transactionManager).execute(callback);
	}

	@Test
	public void hqlAndSqlHelpers() {
		// Seeds S17h.a1..a5, and every query below except the table-wide SQL read filters on
		// S17h.object.
		rows("S17h");
		Map<String, Object> byObject = params("o", "S17h.object");
		String from = " from ConstSet where objectId = :o order by displayOrder";
		assertEquals(5, fieldDao.findHql(from, byObject).size());
		assertEquals("S17h.a3", fieldDao.findHqlUniqueResult("from ConstSet where name = :n", params("n", "S17h.a3")).getName());
		Paging paging = new Paging();
		// Page 2 of size 2 over five rows returns the third and fourth rows. The call also writes
		// recordCount 5 and pageCount 3 (five rows over pages of two) back into the same Paging.
		paging.setPage(2);
		paging.setPageSize(2);
		assertEquals(2, fieldDao.findHql(" from ConstSet where objectId = :o", paging, byObject).size());
		assertEquals(5, paging.getRecordCount());
		assertEquals(3, paging.getPageCount());
		// With a bean class, aliased columns are mapped by name onto NameValue, so the aliases
		// must match its property names. Ordered by displayOrder, index 4 is a5 with value v5.
		List<NameValue> beans = fieldDao.findHqlToM("select name as name, constValue as constValue" + from, byObject, NameValue.class);
		assertEquals("v5", beans.get(4).getConstValue());
		// Without a class, each row is an Object[] in select order, so [1] is displayOrder, which
		// is 2 for the second row.
		List<Object[]> pairs = fieldDao.findHqlToM("select name, displayOrder" + from, byObject);
		assertEquals(2, pairs.get(1)[1]);
		// The HQL count comes back as a Long, while the SQL count below comes back as a
		// BigInteger.
		assertEquals(Long.valueOf(5), fieldDao.findHqlCounts("select count(*)" + from.replace("order by displayOrder", ""), byObject));

		// The aliases are quoted to keep their camel case, so they match NameValue's properties.
		String sql = "SELECT name AS \"name\", constValue AS \"constValue\" FROM KF_CONST_SET WHERE objectId = :o ORDER BY displayOrder";
		assertEquals(BigInteger.valueOf(5), fieldDao.findSqlCounts("SELECT COUNT(*) FROM KF_CONST_SET WHERE objectId = :o", byObject));
		Paging sqlPaging = new Paging();
		// Page 3 of size 2 over five rows holds only the fifth row, a5.
		sqlPaging.setPage(3);
		sqlPaging.setPageSize(2);
		List<NameValue> lastPage = fieldDao.findSqlBeanToList(sql, NameValue.class, sqlPaging, byObject);
		assertEquals(1, lastPage.size());
		assertEquals("S17h.a5", lastPage.get(0).getName());
		assertEquals(5, fieldDao.findSqlBeanToList(sql, NameValue.class, byObject).size());
		// This query reads every row in the table without a filter, and sqlPaging still asks for
		// page 3 of size 2, so two rows come back only when the table holds at least six.
		List<ConstSet> entities = fieldDao.findSql("SELECT * FROM KF_CONST_SET ORDER BY name", ConstSet.class, sqlPaging);
		assertEquals(2, entities.size());
		assertEquals(ConstType.NormalObjectSetting, entities.get(0).getConstType());

		// Only a4 and a5 have displayOrder above 3, so the update reports 2 rows changed.
		assertEquals(Integer.valueOf(2), fieldDao.executeUpdateHql("update ConstSet set constValue = :v where objectId = :o and displayOrder > 3",
				params("v", "changed", "o", "S17h.object")));
		// Deleting a1 by name leaves the object with four rows, as the next check shows.
		assertEquals(Integer.valueOf(1), fieldDao.executeUpdateSql("DELETE FROM KF_CONST_SET WHERE name = :n", params("n", "S17h.a1")));
		assertEquals(4, fieldDao.findHql(from, byObject).size());
		final ConstSet changed = fieldDao.findHqlUniqueResult("from ConstSet where name = :n", params("n", "S17h.a5"));
		assertEquals("changed", changed.getConstValue());
		assertEquals("S17h.a5", inTransaction(new TransactionCallback<String>() {
			@Override
			public String doInTransaction(TransactionStatus status) {
				// The name is read while the loaded entity is still attached. evict then detaches
				// it before flush, so the setConstValue edit is never written.
				ConstSet loaded = fieldDao.load(changed.getId());
				String name = loaded.getName();
				loaded.setConstValue("not saved");
				fieldDao.evict(loaded);
				fieldDao.flush();
				return name;
			}
		}));
		// This read outside the transaction still sees "changed", which shows the evicted edit did
		// not reach the database.
		assertEquals("changed", fieldDao.getEntity(changed.getId(), null).getConstValue());
	}

	@Test
	public void compareTypesExpressionsRelationsAndDistinct() {
		rows("S17c");
		// A sixth row with a null constValue and displayOrder 9 gives IsNull and NotIsNull
		// something to split and widens the range cases.
		fieldDao.save(constSet("S17c.noValue", "S17c.object", null, 9));
		List<QueryParam> base = Arrays.asList(new QueryParam("objectId", "S17c.object"));
		List<EntityOrder> byOrder = Arrays.asList(new EntityOrder("displayOrder"));
		// Each case holds a compare type, the value, the expected first name in ascending
		// displayOrder, and the expected count over orders 1..5 and 9. For example, Large 3
		// matches 4, 5 and 9 (three rows, first a4), and NotEqual 3 matches 1, 2, 4, 5 and 9 (five
		// rows, first a1).
		Object[][] cases = { { QueryParam.ParamCompareType.Large, 3, "S17c.a4", 3 }, { QueryParam.ParamCompareType.Small, 3, "S17c.a1", 2 },
				{ QueryParam.ParamCompareType.LargeEqual, 3, "S17c.a3", 4 }, { QueryParam.ParamCompareType.SmallEqual, 3, "S17c.a1", 3 },
				{ QueryParam.ParamCompareType.Equal, 3, "S17c.a3", 1 }, { QueryParam.ParamCompareType.NotEqual, 3, "S17c.a1", 5 } };
		for (Object[] c : cases) {
			List<ConstSet> rows = fieldDao.getEntities(Arrays.asList(base.get(0),
					new QueryParam("displayOrder", c[1], (QueryParam.ParamCompareType) c[0])), byOrder, null);
			// The compare type's name is the assertion message, so a failure names the case that
			// broke.
			assertEquals(c[0].toString(), c[2], rows.get(0).getName());
			assertEquals(c[0].toString(), c[3], rows.size());
		}
		assertEquals(Arrays.asList("S17c.noValue"), names(fieldDao.getEntities(Arrays.asList(base.get(0),
				new QueryParam("constValue", null, QueryParam.ParamCompareType.IsNull)), byOrder, null)));
		// Only the null-valued row is excluded, so five rows remain.
		assertEquals(5, fieldDao.getEntities(Arrays.asList(base.get(0), new QueryParam("constValue", null, QueryParam.ParamCompareType.NotIsNull)),
				byOrder, null).size());
		// HeaderLike matches a prefix. "S17c." matches all six names, while "17c." matches none
		// because no name starts with it.
		assertEquals(6, fieldDao.getEntities(Arrays.asList(base.get(0), new QueryParam("name", "S17c.", QueryParam.ParamCompareType.HeaderLike)),
				byOrder, null).size());
		assertEquals(0, fieldDao.getEntities(Arrays.asList(base.get(0), new QueryParam("name", "17c.", QueryParam.ParamCompareType.HeaderLike)),
				byOrder, null).size());
		// AssignExpression puts the text into the query as written, with obj as the entity alias.
		// setName2 names the :next parameter that receives 3, so displayOrder + 1 = 3 selects a2
		// only.
		QueryParam expression = new QueryParam("obj.displayOrder + 1 = :next", 3, QueryParam.ParamCompareType.AssignExpression);
		expression.setName2("next");
		assertEquals(Arrays.asList("S17c.a2"), names(fieldDao.getEntities(Arrays.asList(base.get(0), expression), byOrder, null)));

		ConstSet first = fieldDao.findHqlUniqueResult("from ConstSet where name = :n", params("n", "S17c.a1"));
		// Two relation rows with different mids both point at a1.
		sysRelaService.addRela("S17c.group", first.getId(), RelaType.UserRelaUser);
		sysRelaService.addRela("S17c.other", first.getId(), RelaType.UserRelaUser);
		RelaParam rela = new RelaParam();
		rela.setEntityName("SysRela");
		// The expression refers to SysRela_p0, the alias that the SysRela RelaParam produces, and
		// matches the relation type bound to :type.
		QueryParam related = new QueryParam("obj.id = SysRela_p0.sid AND SysRela_p0.relaType = :type", RelaType.UserRelaUser,
				QueryParam.ParamCompareType.AssignExpression);
		related.setName2("type");
		List<QueryParam> byRelation = Arrays.asList(base.get(0), related);
		// The join yields a1 once per matching relation: 2 rows when the last flag is false and 1
		// when it is true. The count agrees with the non-distinct 2.
		assertEquals(2, fieldDao.getEntities(byRelation, Arrays.asList(rela), byOrder, null, ConstSet.class.getName(), false).size());
		assertEquals(1, fieldDao.getEntities(byRelation, Arrays.asList(rela), byOrder, null, ConstSet.class.getName(), true).size());
		assertEquals(2, fieldDao.getEntityCount(byRelation, Arrays.asList(rela)));
		// Null params and relations apply no filter, so the table-wide count equals the size of
		// the unfiltered list, and a null query object gives the same list.
		long all = fieldDao.getEntityCount(null, null);
		assertEquals(all, fieldDao.getEntities((List<QueryParam>) null, null, null).size());
		assertEquals(all, fieldDao.getEntities((ConstSetFieldQuery) null).size());
	}

	@Test
	public void aParamOnARelatedTypeUsesThatEntitysAlias() {
		rows("S17p");
		// Only a2 and a4 are put into group S17p.grp.
		for (String name : new String[] { "S17p.a2", "S17p.a4" }) {
			sysRelaService.addRela("S17p.grp", fieldDao.findHqlUniqueResult("from ConstSet where name = :n", params("n", name)).getId(), RelaType.UserRelaUser);
		}
		// The second parameter has no value and only ties SysRela_p0 to obj. The third passes
		// SysRela.class, so "mid" is matched on the SysRela alias rather than on obj, and only the
		// group's members remain.
		final List<QueryParam> byGroup = Arrays.asList(new QueryParam("objectId", "S17p.object"),
				new QueryParam("SysRela_p0.sid = obj.id", null, QueryParam.ParamCompareType.AssignExpression),
				new QueryParam("mid", "S17p.grp", SysRela.class, QueryParam.ParamCompareType.Equal));
		RelaParam rela = new RelaParam();
		rela.setEntityName("SysRela");
		final List<RelaParam> relas = Arrays.asList(rela);
		final List<EntityOrder> byOrder = Arrays.asList(new EntityOrder("displayOrder"));
		List<String> wanted = Arrays.asList("S17p.a2", "S17p.a4");
		assertEquals(wanted, names(fieldDao.getEntities(byGroup, relas, byOrder, null)));
		// annotatedDao must return the same a2, a4 order inside a transaction, which shows that
		// both bases place the related-type parameter on the same alias.
		assertEquals(wanted, inTransaction(status -> names(annotatedDao.getEntities(byGroup, relas, byOrder, null))));
	}

	@Test
	public void simpleHibernateDaoBuildsFromTheQueryFields() {
		rows("S17s");
		// This row sits under another objectId, so it shows that the objectId filter takes effect.
		fieldDao.save(constSet("S17s.elsewhere", "S17s.other", "v9", 9));
		ConstSetFieldQuery query = new ConstSetFieldQuery();
		query.setObjectId("S17s.object");
		// minOrder 4 keeps a4 and a5, and the descending displayOrder field puts a5 first.
		query.minOrder = 4;
		assertEquals(Arrays.asList("S17s.a5", "S17s.a4"), names(fieldDao.getEntities(query)));
		// Clearing minOrder drops that condition, leaving the five rows of S17s.object.
		query.minOrder = null;
		assertEquals(5, fieldDao.getEntities(query).size());
		// The result now starts at a1, which the descending displayOrder order alone would put
		// last.
		query.addOrder("name", false);
		assertEquals("S17s.a1", fieldDao.getEntities(query).get(0).getName());
	}

	@Test
	public void simpleHibernate4DaoBuildsFromAnnotationsInATransaction() {
		final ConstSetAnnotatedQuery query = new ConstSetAnnotatedQuery();
		// An empty query still orders by displayOrder, because that order does not require a
		// value.
		assertEquals(Arrays.asList("displayOrder"), orderNames(annotatedDao.buildEntityOrders(query)));
		query.setConstValue("v2");
		List<EntityOrder> orders = annotatedDao.buildEntityOrders(query);
		// Once constValue is set, its seq 1 order precedes displayOrder, which stays descending.
		assertEquals(Arrays.asList("constValue", "displayOrder"), orderNames(orders));
		assertTrue(orders.get(1).isDesc());
		query.setConstValue(null);
		// Without relaMid, no relation is built. Setting it yields one relation, for SysRela.
		assertTrue(annotatedDao.buildRealParams(query).isEmpty());
		query.setRelaMid("S17a.group");
		assertEquals("SysRela", annotatedDao.buildRealParams(query).get(0).getEntityName());
		query.setRelaMid(null);

		List<String> found = inTransaction(new TransactionCallback<List<String>>() {
			@Override
			public List<String> doInTransaction(TransactionStatus status) {
				for (int i = 1; i <= 5; i++) {
					annotatedDao.save(constSet("S17a.a" + i, "S17a.object", "v" + i, i));
				}
				// minOrder 2 leaves a2..a5, values removes a5 and notValues removes a3. This
				// leaves a2 and a4, which the descending order returns as a4, a2.
				query.setObjectId("S17a.object");
				query.setMinOrder(2);
				query.setValues(Arrays.asList("v1", "v2", "v3", "v4"));
				query.setNotValues(Arrays.asList("v3"));
				return names(annotatedDao.getEntities(query));
			}
		});
		assertEquals(Arrays.asList("S17a.a4", "S17a.a2"), found);

		// The rows committed in the callback above are visible to fieldDao outside any
		// transaction.
		final String memberId = fieldDao.findHqlUniqueResult("from ConstSet where name = :n", params("n", "S17a.a5")).getId();
		sysRelaService.addRela("S17a.group", memberId, RelaType.UserRelaUser);
		final ConstSetAnnotatedQuery related = new ConstSetAnnotatedQuery();
		// relaMid is the only condition, so only a5, the row joined to S17a.group, comes back.
		related.setRelaMid("S17a.group");
		assertEquals(Arrays.asList("S17a.a5"), inTransaction(new TransactionCallback<List<String>>() {
			@Override
			public List<String> doInTransaction(TransactionStatus status) {
				return names(annotatedDao.getEntities(related));
			}
		}));
	}

	/**
	 * Keeps the order of the built EntityOrders, so the assertions check precedence as well as
	 * names.
	 */
	private static List<String> orderNames(List<EntityOrder> orders) {
		String[] names = new String[orders.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = orders.get(i).getName();
		}
		return Arrays.asList(names);
	}

	@Test
	public void hibernate4DaoSavesGetsListsAndCountsInATransaction() {
		final ConstSetAnnotatedQuery query = new ConstSetAnnotatedQuery();
		query.setObjectId("S17t.object");
		String id = inTransaction(new TransactionCallback<String>() {
			@Override
			public String doInTransaction(TransactionStatus status) {
				// save accepts a list as well as a single entity. The single form returns the
				// entity with its id assigned.
				annotatedDao.save(Arrays.asList(constSet("S17t.a", "S17t.object", "x", 1), constSet("S17t.b", "S17t.object", "y", 2)));
				ConstSet saved = annotatedDao.save(constSet("S17t.c", "S17t.object", "z", 3));
				assertEquals("z", annotatedDao.getEntity(saved.getId(), null).getConstValue());
				assertEquals(3, annotatedDao.getEntities(query).size());
				assertEquals(3, annotatedDao.getEntityCount(query));
				// Null params and relations count every row in the table, so the unfiltered list
				// and the null query must match that count.
				long all = annotatedDao.getEntityCount(null, null);
				assertEquals(all, annotatedDao.getEntities((List<QueryParam>) null, null, null).size());
				assertEquals(all, annotatedDao.getEntities((ConstSetAnnotatedQuery) null).size());
				// The delete runs inside the transaction, so after commit fieldDao finds no row
				// for the id, and two rows of S17t.object remain.
				annotatedDao.delete(saved.getId());
				return saved.getId();
			}
		});
		assertNull(fieldDao.getEntity(id, null));
		assertEquals(2, fieldDao.findHql("from ConstSet where objectId = :o", params("o", "S17t.object")).size());
	}
}
