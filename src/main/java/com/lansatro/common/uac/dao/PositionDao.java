package com.lansatro.common.uac.dao;

import com.lansatro.common.dao.Dao;
import com.lansatro.common.uac.entity.Position;
import com.lansatro.common.uac.entity.queryparam.PositionQuery;

/**
 * 岗位信息
 *
 */
public interface PositionDao extends Dao<Position, PositionQuery> {
    
}
