/*
 * DAO contract for PropertyValue entities queried by PropertyValueQuery, adding no methods to Dao.
 */
package com.lansatro.common.kfbase.dao;

import com.lansatro.common.dao.Dao;
import com.lansatro.common.kfbase.entity.PropertyValue;
import com.lansatro.common.kfbase.queryparam.PropertyValueQuery;

public interface PropertyValueDao extends
		Dao<PropertyValue, PropertyValueQuery> {

}
