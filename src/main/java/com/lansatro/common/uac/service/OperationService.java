/*
 * Service contract for operations, with only the generic AppBaseService methods.
 */
package com.lansatro.common.uac.service;

import com.lansatro.common.service.AppBaseService;
import com.lansatro.common.uac.entity.Operation;
import com.lansatro.common.uac.entity.queryparam.OperationQuery;

public interface OperationService extends AppBaseService<Operation, OperationQuery> {

}
