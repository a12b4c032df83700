/*
 * Declares the data-access contract for ActivityCondition records filtered by
 * ActivityConditionQuery, with no methods beyond the generic Dao.
 */
package com.lansatro.workflow.component.dao;

import com.lansatro.common.dao.Dao;
import com.lansatro.workflow.component.entity.ActivityCondition;
import com.lansatro.workflow.component.entity.queryparam.ActivityConditionQuery;

public interface ActivityConditionDao extends Dao<ActivityCondition,ActivityConditionQuery>{

}
