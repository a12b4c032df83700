/*
 * Binds the generic base service to operations through the injected OperationDao; all behavior
 * comes from AppBaseServiceImpl.
 */
package com.lansatro.common.uac.service;

import com.lansatro.common.service.AppBaseServiceImpl;
import com.lansatro.common.uac.dao.OperationDao;
import com.lansatro.common.uac.entity.Operation;
import com.lansatro.common.uac.entity.queryparam.OperationQuery;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Registered under the explicit bean name operationService, so lookups by that name find it.
 */
@Service("operationService")
public class OperationServiceImpl extends AppBaseServiceImpl<Operation, OperationQuery> implements OperationService{

	private OperationDao dao;
	
	public OperationServiceImpl() {
		super();
	}

	@Override
	public OperationDao getDao() {
		return dao;
	}

	@Autowired
	public void setDao(OperationDao dao) {
		this.dao = dao;
	}
}
