/*
 * Declares the data-access contract for ActivityInform records filtered by ActivityInformQuery,
 * adding nothing beyond the generic Dao.
 */
package com.lansatro.workflow.component.dao;

import com.lansatro.common.dao.Dao;
import com.lansatro.workflow.component.entity.ActivityInform;
import com.lansatro.workflow.component.entity.queryparam.ActivityInformQuery;

public interface ActivityInformDao extends Dao<ActivityInform,ActivityInformQuery>{

}
