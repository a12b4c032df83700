/*
 * Declares the data-access contract for ActivityAction records filtered by ActivityActionQuery,
 * adding nothing beyond the generic Dao.
 */
package com.lansatro.workflow.component.dao;

import com.lansatro.common.dao.Dao;
import com.lansatro.workflow.component.entity.ActivityAction;
import com.lansatro.workflow.component.entity.queryparam.ActivityActionQuery;

public interface ActivityActionDao extends Dao<ActivityAction,ActivityActionQuery>{

}
