/*
 * Service contract for positions, with only the generic AppBaseService methods.
 */
package com.lansatro.common.uac.service;

import com.lansatro.common.service.AppBaseService;
import com.lansatro.common.uac.entity.Position;
import com.lansatro.common.uac.entity.queryparam.PositionQuery;

public interface PositionService extends AppBaseService<Position, PositionQuery> {

}
