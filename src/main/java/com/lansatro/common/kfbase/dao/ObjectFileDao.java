/*
 * DAO contract for ObjectFile entities queried by ObjectFileQuery, adding no methods to Dao.
 */
package com.lansatro.common.kfbase.dao;

import com.lansatro.common.dao.Dao;
import com.lansatro.common.kfbase.entity.ObjectFile;
import com.lansatro.common.kfbase.queryparam.ObjectFileQuery;

public interface ObjectFileDao extends
		Dao<ObjectFile, ObjectFileQuery> {

}
