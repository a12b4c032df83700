/*
 * Spring service for ActivityAction records that gets its DAO by setter injection and overrides
 * save to reject a name already held by a different action.
 */
package com.lansatro.workflow.component.service;

import com.lansatro.common.exceptions.ApplicationException;
import com.lansatro.common.service.AppBaseServiceImpl;
import com.lansatro.workflow.component.dao.ActivityActionDao;
import com.lansatro.workflow.component.entity.ActivityAction;
import com.lansatro.workflow.component.entity.queryparam.ActivityActionQuery;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ActivityActionServiceImpl extends 
        AppBaseServiceImpl<ActivityAction, ActivityActionQuery>
    implements ActivityActionService{

    private ActivityActionDao dao;

    @Override
    public ActivityActionDao getDao(){
        return this.dao;
    }
    
    @Autowired
    public void setDao(ActivityActionDao dao){
        this.dao = dao;
    }

    @Override
    public String save(ActivityAction entity) {
        if(entity!=null){
            // getEntity is called with the name, so a match means a stored action already uses it;
            // a new entity with a null id reusing a name is rejected, since equals(null) is false.
            ActivityAction oldAction = this.getEntity(entity.getName());
            if(oldAction!=null 
                    && !oldAction.getId().equals(entity.getId()))
                throw new ApplicationException("Action名称已存在， 请修改！");
            // A null entity skips all of this and returns null; otherwise the id comes from the
            // object dao.save returns.
            entity = dao.save(entity);
            return entity.getId();
        }
        return null;
    }
}
