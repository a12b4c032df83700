/*
 * Declares the data-access contract for FlowEntity records filtered by FlowEntityQuery, relying
 * only on the generic Dao methods.
 */
package com.lansatro.workflow.component.dao;

import com.lansatro.common.dao.Dao;
import com.lansatro.workflow.component.entity.FlowEntity;
import com.lansatro.workflow.component.entity.queryparam.FlowEntityQuery;

public interface FlowEntityDao extends Dao<FlowEntity, FlowEntityQuery>{

}
