/*
 * Binds the generic base service to operation categories by supplying the injected
 * OperationCategoryDao through getDao; every other operation comes from AppBaseServiceImpl.
 */
package com.lansatro.common.uac.service;

import com.lansatro.common.service.AppBaseServiceImpl;
import com.lansatro.common.uac.dao.OperationCategoryDao;
import com.lansatro.common.uac.entity.OperationCategory;
import com.lansatro.common.uac.entity.queryparam.OperationCategoryQuery;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * With no name given, Spring registers this bean under the default name derived from the class.
 */
@Service
public class OperationCategoryServiceImpl extends AppBaseServiceImpl<OperationCategory, OperationCategoryQuery> implements OperationCategoryService{

	private OperationCategoryDao dao;
	
	public OperationCategoryServiceImpl() {
		super();
	}

	@Override
	public OperationCategoryDao getDao() {
		return dao;
	}

	@Autowired
	public void setDao(OperationCategoryDao dao) {
		this.dao = dao;
	}
}
