/*
 * Data-access contract for ActivityWorkItem entities queried by ActivityWorkItemQuery, adding
 * nothing beyond the generic Dao operations.
 */
package com.lansatro.workflow.runtime.dao;

import com.lansatro.common.dao.Dao;
import com.lansatro.workflow.runtime.entity.ActivityWorkItem;
import com.lansatro.workflow.runtime.queryparam.ActivityWorkItemQuery;

public interface ActivityWorkItemDao extends Dao<ActivityWorkItem, ActivityWorkItemQuery> {
}
