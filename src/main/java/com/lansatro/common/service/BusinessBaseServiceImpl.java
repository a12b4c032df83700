/*
 * Turns deletion into a soft delete: the row is loaded by id, flagged as deleted and saved again,
 * so it stays in storage.
 */
package com.lansatro.common.service;

import com.lansatro.common.kfbase.entity.BusinessObject;
import com.lansatro.common.kfbase.entity.BusinessObjectQueryParam;

import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Transactional(propagation = Propagation.REQUIRED)
public abstract class BusinessBaseServiceImpl<T extends BusinessObject, Q extends BusinessObjectQueryParam> extends
		AppBaseServiceImpl<T, Q> implements BusinessBaseService<T, Q> {

	/**
	 * 重写父类的方法, 实现逻辑删除数据
	 */
	@Override
	public void deleteById(String id) {
		T bo = getById(id);
		if (bo != null) {
			// A blank id or a missing row makes deletion a no-op.
			bo.setDeleted(true);
			saveSimple(bo);
		}
	}
}
