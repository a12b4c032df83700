package com.lansatro.common.service;

import com.lansatro.common.dao.hibernate.SimpleHibernate4Dao;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;
import org.springframework.stereotype.Service;

/** The tests' own service and DAO for Leave, as a caller of the library writes them. */
public interface LeaveService extends BusinessBaseService<Leave, Leave.Query> {

	@Repository("leaveDao")
	public static class Dao extends SimpleHibernate4Dao<Leave, Leave.Query> {
	}

	@Service("leaveService")
	public static class Impl extends BusinessBaseServiceImpl<Leave, Leave.Query> implements LeaveService {
		@Autowired
		private Dao dao;

		@Override
		protected Dao getDao() {
			return dao;
		}
	}
}
