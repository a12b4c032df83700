/*
 * Service contract for position grades, with only the generic AppBaseService methods.
 */
package com.lansatro.common.uac.service;

import com.lansatro.common.service.AppBaseService;
import com.lansatro.common.uac.entity.PositionGrade;
import com.lansatro.common.uac.entity.queryparam.PositionGradeQuery;

public interface PositionGradeService extends AppBaseService<PositionGrade, PositionGradeQuery> {

}
