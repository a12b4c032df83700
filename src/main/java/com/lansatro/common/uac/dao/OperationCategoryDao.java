/*
 * Data access contract for operation categories, queried through OperationCategoryQuery, with no
 * extra methods.
 */
package com.lansatro.common.uac.dao;

import com.lansatro.common.dao.Dao;
import com.lansatro.common.uac.entity.OperationCategory;
import com.lansatro.common.uac.entity.queryparam.OperationCategoryQuery;

public interface OperationCategoryDao extends Dao<OperationCategory, OperationCategoryQuery>{

}
