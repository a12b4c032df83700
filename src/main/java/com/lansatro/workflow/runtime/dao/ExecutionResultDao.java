/*
 * Data-access contract for ExecutionResult entities queried by ExecutionResultQuery, inheriting
 * every generic Dao operation unchanged.
 */
package com.lansatro.workflow.runtime.dao;

import com.lansatro.common.dao.Dao;
import com.lansatro.workflow.runtime.entity.ExecutionResult;
import com.lansatro.workflow.runtime.queryparam.ExecutionResultQuery;

public interface ExecutionResultDao extends Dao<ExecutionResult, ExecutionResultQuery> {
}
