/*
 * DAO contract for ConstSet entities queried by ConstSetQuery, adding no methods to Dao.
 */
package com.lansatro.common.kfbase.dao;

import com.lansatro.common.dao.Dao;
import com.lansatro.common.kfbase.entity.ConstSet;
import com.lansatro.common.kfbase.queryparam.ConstSetQuery;

public interface ConstSetDao extends
		Dao<ConstSet, ConstSetQuery> {

}
