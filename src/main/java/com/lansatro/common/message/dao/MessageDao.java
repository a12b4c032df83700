/*
 * Declares the data access contract for messages, filtered by MessageQuery, adding nothing to the
 * generic Dao.
 */
package com.lansatro.common.message.dao;

import com.lansatro.common.dao.Dao;
import com.lansatro.common.message.entity.Message;
import com.lansatro.common.message.entity.queryparam.MessageQuery;

public interface MessageDao extends Dao<Message,MessageQuery>{
	
	
}
