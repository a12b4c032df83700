/*
 * Stores position grades through the injected DAO. save is overridden so that a grade without a
 * name is rejected and no two grades share a name; other operations are inherited.
 */
package com.lansatro.common.uac.service;

import com.lansatro.common.exceptions.ApplicationException;
import com.lansatro.common.service.AppBaseServiceImpl;
import com.lansatro.common.uac.dao.PositionGradeDao;
import com.lansatro.common.uac.entity.PositionGrade;
import com.lansatro.common.uac.entity.queryparam.PositionGradeQuery;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PositionGradeServiceImpl extends AppBaseServiceImpl<PositionGrade, PositionGradeQuery> implements PositionGradeService {

	private PositionGradeDao dao;

	public PositionGradeServiceImpl() {
		super();
	}

	@Override
	public PositionGradeDao getDao() {
		return dao;
	}

	@Autowired
	public void setDao(PositionGradeDao dao) {
		this.dao = dao;
	}

	@Override
	public String save(PositionGrade positionGrade) {
		if (positionGrade == null) {
			return "";
		}
		if (StringUtils.isEmpty(positionGrade.getName())) {
			throw new ApplicationException("职级名称不能为空！");
		}
		// 职级名称不允许相同
		PositionGrade oldGrade = getEntity(positionGrade.getName());
		// A grade found by name passes only when it is the one being edited. Example: a new grade
		// with no id, named like an existing one, fails the equals test and throws; resaving that
		// existing grade passes.
		if (oldGrade != null && !(oldGrade.getId().equals(positionGrade.getId()))) {
			throw new ApplicationException("职级名称已存在，请修改名称！");
		}
		positionGrade = dao.save(positionGrade);
		return positionGrade.getId();
	}

}
