/*
 * Runs an HQL list query for a prepared list of QueryParams. When paging is requested it also runs
 * a count query, which fills in the Paging object and limits the rows to one page. The caller sets
 * sqlString, totalSqlString, qps and queryPaging first; totalSqlString is used only for paging,
 * and the Paging passed in is changed in place.
 */
package com.lansatro.common.dao.hibernate;

import com.lansatro.common.dao.QueryParam;
import com.lansatro.common.kfbase.entity.Paging;

import java.sql.SQLException;
import java.util.List;

import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.Session;
import org.springframework.orm.hibernate3.HibernateCallback;

/**
 * hibernate callback, 执行hibernate查询实体
 */
public class GetEntitiesHibernateCallack<P> implements HibernateCallback<List<P>> {

	@Override
	public List<P> doInHibernate(Session session) throws HibernateException,
			SQLException {
		Query query = session.createQuery(sqlString);

		Query totalQuery = null;
		// A positive pageSize is the only signal for paging; a null Paging or a page size of zero
		// lists every row and runs no count.
		if (queryPaging != null && queryPaging.getPageSize() > 0)
			totalQuery = session.createQuery(totalSqlString);
		
		for (int i = 0; qps != null && i < qps.size(); i++) {
			QueryParam qp = qps.get(i);
			// Null values are skipped, so the HQL must not reference their placeholders; i still
			// advances, keeping param<i> tied to the list position.
			if(qp.getValue() == null) continue;//为空时不处理
			
			if (qp.getCompareType() == QueryParam.ParamCompareType.AssignExpression) {
				if (qp.getName2() != null)
				{
					query.setParameter(qp.getName2(), qp.getValue());
					
					if (queryPaging != null && queryPaging.getPageSize() > 0)
						totalQuery.setParameter(qp.getName2(), qp.getValue());
				}
			} else {
				if (qp.getName2() == null || qp.getName2().equals("")) {
					if ((qp.getCompareType() != QueryParam.ParamCompareType.IsNull)
							&& (qp.getCompareType() != QueryParam.ParamCompareType.NotIsNull)) {
						String name = "param" + i;
						
						query.setParameter(name, qp.getValue());
						
						if (queryPaging != null && queryPaging.getPageSize() > 0)
							totalQuery.setParameter(name, qp.getValue());
					}
				}
			}
		}
		

		// Example: 45 records with page size 10 give ceil(4.5)=5 pages, and a requested page 7 is
		// clamped to 5, so rows start at (5-1)*10=40, at most 10. With no records the page becomes
		// 0 and no limit is set.
		if (queryPaging != null && queryPaging.getPageSize() > 0) {
			if (queryPaging.getPage() <= 0)
				queryPaging.setPage(1);
		
			// 获得总记录数
			queryPaging.setRecordCount((Long) totalQuery.uniqueResult());
			
			// 计算页数。
			queryPaging.setPageCount((int) Math.ceil(queryPaging
					.getRecordCount()
					* 1.0 / queryPaging.getPageSize()));
			// 设置页号
			if (queryPaging.getPage() > queryPaging.getPageCount())
				queryPaging.setPage(queryPaging.getPageCount());
		
			if (queryPaging.getRecordCount() > 0) {
				query.setFirstResult((queryPaging.getPage() - 1)
						* queryPaging.getPageSize());
				query.setMaxResults(queryPaging.getPageSize());
			}
		}
		
		List<P> rst = query.list();
		
		// Clearing detaches the returned entities and everything else loaded in this session, so
		// later changes to them are not tracked.
		session.clear();
		
		return rst;
	}

	public List<QueryParam> getQps() {
		return qps;
	}

	public void setQps(List<QueryParam> qps) {
		this.qps = qps;
	}

	public Paging getQueryPaging() {
		return queryPaging;
	}

	public void setQueryPaging(Paging queryPaging) {
		this.queryPaging = queryPaging;
	}

	public String getSqlString() {
		return sqlString;
	}

	public void setSqlString(String sqlString) {
		this.sqlString = sqlString;
	}

	private List<QueryParam> qps = null;
	private Paging queryPaging = null;
	private String sqlString = null;
	private String totalSqlString = null;

	public String getTotalSqlString() {
		return totalSqlString;
	}

	public void setTotalSqlString(String totalSqlString) {
		this.totalSqlString = totalSqlString;
	}
}
