/*
 * DAO contract for Property entities queried by PropertyQuery, adding no methods to Dao.
 */
package com.lansatro.common.kfbase.dao;

import com.lansatro.common.dao.Dao;
import com.lansatro.common.kfbase.entity.Property;
import com.lansatro.common.kfbase.queryparam.PropertyQuery;

public interface PropertyDao extends
		Dao<Property, PropertyQuery> {

}
