/*
 * Declares two Spring repository beans over ConstSet, one on each DAO base, so that tests can
 * compare field-driven and annotation-driven query building on the same table.
 */
package com.lansatro.common.dao;

import com.lansatro.common.dao.hibernate.SimpleHibernate4Dao;
import com.lansatro.common.dao.hibernate.SimpleHibernateDao;
import com.lansatro.common.kfbase.entity.ConstSet;

import org.springframework.stereotype.Repository;

/** The callers' own DAOs over ConstSet, one on each annotation-driven base. */
public class ConstSetDaos {
	@Repository("constSetFieldDao")
	public static class FieldDao extends SimpleHibernateDao<ConstSet, ConstSetFieldQuery> {
	}

	@Repository("constSetAnnotatedDao")
	public static class AnnotatedDao extends SimpleHibernate4Dao<ConstSet, ConstSetAnnotatedQuery> {
	}
}
