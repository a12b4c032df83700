/*
 * Data-access contract for AuditSuggest entities queried by AuditSuggestQuery, inheriting every
 * generic Dao operation unchanged.
 */
package com.lansatro.workflow.runtime.dao;

import com.lansatro.common.dao.Dao;
import com.lansatro.workflow.runtime.entity.AuditSuggest;
import com.lansatro.workflow.runtime.queryparam.AuditSuggestQuery;

public interface AuditSuggestDao extends Dao<AuditSuggest, AuditSuggestQuery> {

}
