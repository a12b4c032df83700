/*
 * Data access contract for ACE operations, queried through AceOperationQuery.
 */
package com.lansatro.common.uac.dao;

import com.lansatro.common.dao.Dao;
import com.lansatro.common.uac.entity.AceOperation;
import com.lansatro.common.uac.entity.queryparam.AceOperationQuery;

public interface AceOperationDao extends Dao<AceOperation, AceOperationQuery>{

}
