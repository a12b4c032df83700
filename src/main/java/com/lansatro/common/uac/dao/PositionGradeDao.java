package com.lansatro.common.uac.dao;

import com.lansatro.common.dao.Dao;
import com.lansatro.common.uac.entity.PositionGrade;
import com.lansatro.common.uac.entity.queryparam.PositionGradeQuery;

/**
 * 岗位等级信息
 */
public interface PositionGradeDao extends Dao<PositionGrade, PositionGradeQuery> {

}
