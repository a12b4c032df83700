/*
 * Declares the data-access contract for ActivityEntity records filtered by ActivityEntityQuery,
 * relying only on the generic Dao methods.
 */
package com.lansatro.workflow.component.dao;

import com.lansatro.common.dao.Dao;
import com.lansatro.workflow.component.entity.ActivityEntity;
import com.lansatro.workflow.component.entity.queryparam.ActivityEntityQuery;

public interface ActivityEntityDao extends Dao<ActivityEntity, ActivityEntityQuery>{

}
