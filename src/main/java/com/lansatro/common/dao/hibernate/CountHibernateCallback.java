/*
 * Runs a count HQL query and returns its single result as a Long. Each QueryParam value is bound
 * by the same naming rules that GetEntitiesHibernateCallack uses, so totalStr must already contain
 * those placeholders. Both fields are set through the setters before the callback is executed.
 */
package com.lansatro.common.dao.hibernate;

import com.lansatro.common.dao.QueryParam;

import java.sql.SQLException;
import java.util.List;

import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.Session;
import org.springframework.orm.hibernate3.HibernateCallback;

/**
 * 查询条数
 */
public class CountHibernateCallback implements HibernateCallback<Long> {

	@Override
	public Long doInHibernate(Session session) throws HibernateException,
			SQLException {
		Query totalQuery = session.createQuery(totalStr);
		for (int i = 0; qps != null && i < qps.size(); i++) {
			QueryParam qp = qps.get(i);
			// Assign expressions bind to their own name2, and a null name2 (as on built IN lists)
			// binds nothing. Other params bind to param<index> unless they carry a name2 or are
			// null checks. Unlike the entity callback, null values are still bound here.
			if (qp.getCompareType() == QueryParam.ParamCompareType.AssignExpression) {
				if (qp.getName2() != null)
					totalQuery.setParameter(qp.getName2(), qp.getValue());
			} else {
				if (qp.getName2() == null || qp.getName2().equals("")) {
					if ((qp.getCompareType() != QueryParam.ParamCompareType.IsNull)
							&& (qp.getCompareType() != QueryParam.ParamCompareType.NotIsNull)) {
						String name = "param" + i;
						totalQuery.setParameter(name, qp.getValue());
					}
				}
			}
		}
		return (Long) totalQuery.uniqueResult();
	}

	public List<QueryParam> getQps() {
		return qps;
	}

	public void setQps(List<QueryParam> qps) {
		this.qps = qps;
	}

	public String getTotalStr() {
		return totalStr;
	}

	public void setTotalStr(String totalStr) {
		this.totalStr = totalStr;
	}

	private List<QueryParam> qps;
	private String totalStr;

}
