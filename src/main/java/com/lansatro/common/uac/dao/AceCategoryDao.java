/*
 * Data access contract for ACE categories, queried through AceCategoryQuery.
 */
package com.lansatro.common.uac.dao;

import com.lansatro.common.dao.Dao;
import com.lansatro.common.uac.entity.AceCategory;
import com.lansatro.common.uac.entity.queryparam.AceCategoryQuery;

public interface AceCategoryDao extends Dao<AceCategory, AceCategoryQuery>{

}
