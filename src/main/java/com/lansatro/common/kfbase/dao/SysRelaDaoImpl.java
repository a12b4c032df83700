/*
 * Reads and bulk-deletes SysRela relation rows and fetches the entities they link. getEntities
 * maps filled query fields to QueryParams for the inherited query. deleteRelas and getRelaObjects
 * instead build HQL text with optional AND clauses, then bind, inside a HibernateTemplate
 * callback, exactly the parameters whose clauses were appended, so the two sets of condition
 * checks must stay in step. When paging is requested, getRelaObjects also runs a COUNT query and
 * writes the record count, page count and corrected page back into the caller's Paging object.
 */
package com.lansatro.common.kfbase.dao;

import com.lansatro.common.dao.EntityOrder;
import com.lansatro.common.dao.QueryParam;
import com.lansatro.common.dao.hibernate.HibernateDao;
import com.lansatro.common.kfbase.entity.Paging;
import com.lansatro.common.kfbase.entity.SysRela;
import com.lansatro.common.kfbase.queryparam.SysRelaQuery;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Query;
import org.hibernate.Session;
import org.springframework.orm.hibernate3.HibernateCallback;
import org.springframework.stereotype.Repository;

@Repository
public class SysRelaDaoImpl extends HibernateDao<SysRela, SysRelaQuery>
		implements SysRelaDao {

	@Override
	public List<SysRela> getEntities(SysRelaQuery query) {
		// Each filled field adds an equality filter; relaType and relaValue need only be non-null,
		// while strings must be non-empty.
		List<QueryParam> params = new ArrayList<QueryParam>();
		if (query != null) {
			if (!StringUtils.isEmpty(query.getId())) {
				params.add(new QueryParam("id", query.getId()));
			}
			if (!StringUtils.isEmpty(query.getName())) {
				params.add(new QueryParam("name", query.getName()));
			}
			if (!StringUtils.isEmpty(query.getMid())) {
				params.add(new QueryParam("mid", query.getMid()));
			}
			if (!StringUtils.isEmpty(query.getSid())) {
				params.add(new QueryParam("sid", query.getSid()));
			}
			if (!StringUtils.isEmpty(query.getStringValue())) {
				params.add(new QueryParam("stringValue", query.getStringValue()));
			}
			if (query.getRelaType() != null) {
				params.add(new QueryParam("relaType", query.getRelaType()));
			}
			if (query.getRelaValue() != null) {
				params.add(new QueryParam("relaValue", query.getRelaValue()));
			}
			if (!StringUtils.isEmpty(query.getExtra())) {
				params.add(new QueryParam("extra", query.getExtra()));
			}
		}

		// Rows sort by displayOrder, then createTime.
		List<EntityOrder> orders = new ArrayList<EntityOrder>();
		orders.add(new EntityOrder("displayOrder"));
		orders.add(new EntityOrder("createTime"));
		List<SysRela> list = this.getEntities(params, orders, query != null ? query
				.getPaging() : null);
		return list;
	}

	@Override
	public <T> void deleteRelas(SysRelaQuery query) {
		// WHERE 1=1 lets each condition start with AND. With a null query nothing is appended, so
		// the statement deletes every SysRela row.
		StringBuilder str = new StringBuilder(
				"DELETE SysRela rela WHERE 1=1 ");
		StringBuilder conStr = new StringBuilder();

		if (query != null) {
			// relaType is added whenever a query exists, unlike the other fields, which are
			// optional.
			conStr.append(" AND rela.relaType=:relaType ");

			if (!StringUtils.isEmpty(query.getMid())) {
				conStr.append(" AND rela.mid = :mid");
			}
			if (!StringUtils.isEmpty(query.getSid())) {
				conStr.append(" AND rela.sid = :sid");
			}
			if (query.getRelaValue() != null) {
				conStr.append(" AND rela.relaValue = :relaValue");
			}
			if (!StringUtils.isEmpty(query.getStringValue())) {
				conStr.append(" AND rela.stringValue = :stringValue");
			}
		}

		str.append(conStr);

		final StringBuilder finalStr = str;
		final SysRelaQuery relaQuery = query;
		getTemplate().execute(new HibernateCallback<Boolean>() {

			@Override
			public Boolean doInHibernate(Session session) {
				Query query = session.createQuery(finalStr.toString());

				// These checks mirror the ones that built the HQL. A named parameter bound without
				// its clause, or a clause left unbound, makes Hibernate fail.
				if (relaQuery != null) {
					query.setParameter("relaType", relaQuery.getRelaType());
					if (!StringUtils.isEmpty(relaQuery.getMid())) {
						query.setParameter("mid", relaQuery.getMid());
					}
					if (!StringUtils.isEmpty(relaQuery.getSid())) {
						query.setParameter("sid", relaQuery.getSid());
					}
					if (relaQuery.getRelaValue() != null) {
						query.setParameter("relaValue", relaQuery.getRelaValue());
					}
					if (!StringUtils.isEmpty(relaQuery.getStringValue())) {
						query.setParameter("stringValue", relaQuery.getStringValue());
					}
				}
				// executeUpdate runs the bulk HQL delete directly in the database, bypassing
				// entities already loaded in the session; the affected row count is discarded.
				query.executeUpdate();
				return true;
			}
		});
	}

	@Override
	public <T> List<T> getRelaObjects(String classNameOrEntityName,
			SysRelaQuery query) {
		String tname = classNameOrEntityName;
		// The entity name is concatenated into both HQL strings, so it must be a mapped class or
		// entity name; obj and rela are joined only through the WHERE conditions added below.
		StringBuilder str = new StringBuilder(
				"SELECT obj FROM ").append(tname).append(" AS obj, SysRela AS rela WHERE 1=1 ");
		StringBuilder totalStr = new StringBuilder(
				"SELECT COUNT(obj) FROM ").append(tname).append(" AS obj, SysRela AS rela WHERE 1=1 ");
		StringBuilder conStr = new StringBuilder();

		if (query != null) {
			conStr.append(" AND rela.relaType=:relaType ");
			// isQueryMidObject decides which side of the relation the returned objects are: true
			// matches obj.id to mid, false matches it to sid.
			if(query.isQueryMidObject()){
				conStr.append(" AND rela.mid = obj.id");
			}else{
				conStr.append(" AND rela.sid = obj.id");
			}

			if (!StringUtils.isEmpty(query.getMid())) {
				conStr.append(" AND rela.mid = :mid");
			}
			if (!StringUtils.isEmpty(query.getSid())) {
				conStr.append(" AND rela.sid = :sid");
			}
			if (query.getRelaValue() != null) {
				conStr.append(" AND rela.relaValue = :relaValue");
			}
			if (!StringUtils.isEmpty(query.getStringValue())) {
				conStr.append(" AND rela.stringValue = :stringValue");
			}
		}

		str.append(conStr);
		// Paging is active only for a non-null Paging with a positive page size. Otherwise the
		// COUNT query is never built and all matches are listed.
		final boolean isPaging=query != null && query.getPaging() != null && query.getPaging().getPageSize() > 0;
		if(isPaging)
			totalStr.append(conStr);

		final StringBuilder finalStr = str;
		final StringBuilder finalTotalStr = totalStr;
		final SysRelaQuery relaQuery = query;
		final Paging queryPaging=query != null ? query.getPaging() : null;
		return getTemplate().execute(new HibernateCallback<List<T>>() {

			@Override
			public List<T> doInHibernate(Session session) {
				Query query = session.createQuery(finalStr.toString());
				// totalQuery stays null unless paging is active, so every use of it is guarded by
				// isPaging.
				Query totalQuery =null;
				if(isPaging)
					totalQuery = session.createQuery(finalTotalStr.toString());

				if (relaQuery != null) {
					query.setParameter("relaType", relaQuery.getRelaType());
					if(isPaging)
						totalQuery.setParameter("relaType", relaQuery.getRelaType());
					if (!StringUtils.isEmpty(relaQuery.getMid())) {
						query.setParameter("mid", relaQuery.getMid());
						if(isPaging)
							totalQuery.setParameter("mid", relaQuery.getMid());
					}
					if (!StringUtils.isEmpty(relaQuery.getSid())) {
						query.setParameter("sid", relaQuery.getSid());
						if(isPaging)
							totalQuery.setParameter("sid", relaQuery.getSid());
					}
					if (relaQuery.getRelaValue() != null) {
						query.setParameter("relaValue", relaQuery.getRelaValue());
						if(isPaging)
							totalQuery.setParameter("relaValue", relaQuery.getRelaValue());
					}
					if (!StringUtils.isEmpty(relaQuery.getStringValue())) {
						query.setParameter("stringValue", relaQuery.getStringValue());
						if(isPaging)
							totalQuery.setParameter("stringValue", relaQuery.getStringValue());
					}

					//paging from here
					if (queryPaging != null
							&& queryPaging.getPageSize() > 0) {
						// A page of zero or less is treated as the first page.
						if (queryPaging.getPage() <= 0) {
							queryPaging.setPage(1);
						}

						queryPaging.setRecordCount((Long) totalQuery.uniqueResult());
						// Example: 23 records at 10 per page gives ceil(2.3) = 3 pages.
						queryPaging
								.setPageCount((int) Math.ceil((queryPaging
										.getRecordCount() * 1.0)
										/ queryPaging.getPageSize()));

						// A page past the end is clamped to the last page. With no records
						// pageCount is 0, so the page becomes 0.
						if (queryPaging.getPage() > queryPaging
								.getPageCount()) {
							queryPaging.setPage(queryPaging
									.getPageCount());
						}

						// The offset is (page - 1) * pageSize, e.g. page 3 at size 10 starts at
						// row 20. With zero records no limits are set.
						if (queryPaging.getRecordCount() > 0) {
							query
									.setFirstResult((queryPaging
											.getPage() - 1)
											* queryPaging.getPageSize());
							query.setMaxResults(queryPaging
									.getPageSize());
						}
					}
				}

				// Without paging the full joined result is returned.
				return query.list();
			}
		});
	}
}
