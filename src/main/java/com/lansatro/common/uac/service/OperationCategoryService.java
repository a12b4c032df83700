/*
 * Service contract for operation categories that adds nothing to the generic AppBaseService
 * operations over OperationCategory and OperationCategoryQuery.
 */
package com.lansatro.common.uac.service;

import com.lansatro.common.service.AppBaseService;
import com.lansatro.common.uac.entity.OperationCategory;
import com.lansatro.common.uac.entity.queryparam.OperationCategoryQuery;

public interface OperationCategoryService extends AppBaseService<OperationCategory, OperationCategoryQuery> {

}
