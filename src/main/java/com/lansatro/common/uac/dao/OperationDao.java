/*
 * Data access contract for operations, queried through OperationQuery.
 */
package com.lansatro.common.uac.dao;

import com.lansatro.common.dao.Dao;
import com.lansatro.common.uac.entity.Operation;
import com.lansatro.common.uac.entity.queryparam.OperationQuery;

public interface OperationDao extends Dao<Operation,OperationQuery>{

}
