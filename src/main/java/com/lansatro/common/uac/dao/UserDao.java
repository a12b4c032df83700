package com.lansatro.common.uac.dao;

import com.lansatro.common.dao.Dao;
import com.lansatro.common.uac.entity.User;
import com.lansatro.common.uac.entity.queryparam.UserQuery;

/**
 * 用户信息 
 */
public interface UserDao extends Dao<User, UserQuery> {
    
}
