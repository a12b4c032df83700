package com.lansatro.common.uac.dao;

import com.lansatro.common.dao.Dao;
import com.lansatro.common.uac.entity.Role;
import com.lansatro.common.uac.entity.queryparam.RoleQuery;

/**
 * 角色信息 
 */
public interface RoleDao extends Dao<Role, RoleQuery> {
    
}
