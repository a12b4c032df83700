/*
 * Stores positions through the injected DAO, overriding save to require a name and keep names
 * unique; other operations are inherited.
 */
package com.lansatro.common.uac.service;

import com.lansatro.common.exceptions.ApplicationException;
import com.lansatro.common.service.AppBaseServiceImpl;
import com.lansatro.common.uac.dao.PositionDao;
import com.lansatro.common.uac.entity.Position;
import com.lansatro.common.uac.entity.queryparam.PositionQuery;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PositionServiceImpl extends AppBaseServiceImpl<Position, PositionQuery> implements PositionService {

	private PositionDao dao;

	public PositionServiceImpl() {
		super();
	}

	@Override
	public PositionDao getDao() {
		return dao;
	}

	@Autowired
	public void setDao(PositionDao dao) {
		this.dao = dao;
	}

	@Override
	public String save(Position position) {
		// A null position is not saved and yields an empty id rather than an error.
		if (position == null) {
			return "";
		}
		if (StringUtils.isEmpty(position.getName())) {
			throw new ApplicationException("职位名称不能为空！");
		}
		// 职位不允许名称相同
		Position oldPostion = getEntity(position.getName());
		// A match by name passes only when its id equals the position's own, as when an existing
		// record is saved again.
		if (oldPostion != null && !(oldPostion.getId().equals(position.getId()))) {
			throw new ApplicationException("职位名称已存在，请修改！");
		}
		position = dao.save(position);
		return position.getId();
	}

}
