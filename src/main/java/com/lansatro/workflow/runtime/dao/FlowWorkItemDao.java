/*
 * Extends the generic FlowWorkItem Dao with getExecutingObjects, which takes a FlowWorkItemQuery
 * and a property name and returns a list of a caller-chosen type.
 */
package com.lansatro.workflow.runtime.dao;

import com.lansatro.common.dao.Dao;
import com.lansatro.workflow.runtime.entity.FlowWorkItem;
import com.lansatro.workflow.runtime.queryparam.FlowWorkItemQuery;

import java.util.List;

public interface FlowWorkItemDao extends Dao<FlowWorkItem, FlowWorkItemQuery> {
	
	<T> List<T> getExecutingObjects(FlowWorkItemQuery query, String property);

}
