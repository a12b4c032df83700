/*
 * Declares the data-access contract for ActivityUserSelector records filtered by
 * ActivityUserSelectorQuery, with no methods beyond the generic Dao.
 */
package com.lansatro.workflow.component.dao;

import com.lansatro.common.dao.Dao;
import com.lansatro.workflow.component.entity.ActivityUserSelector;
import com.lansatro.workflow.component.entity.queryparam.ActivityUserSelectorQuery;

public interface ActivityUserSelectorDao extends Dao<ActivityUserSelector,ActivityUserSelectorQuery>{

}
