/*
 * Data access contract for ACE entries, queried through AceQuery.
 */
package com.lansatro.common.uac.dao;

import com.lansatro.common.dao.Dao;
import com.lansatro.common.uac.entity.Ace;
import com.lansatro.common.uac.entity.queryparam.AceQuery;

public interface AceDao extends Dao<Ace, AceQuery> {

}
