/*
 * Spring service for ActivityInform records that adds no behaviour of its own and only supplies
 * the ActivityInformDao, injected through setDao, via the overridden getDao.
 */
package com.lansatro.workflow.component.service;

import com.lansatro.common.service.AppBaseServiceImpl;
import com.lansatro.workflow.component.dao.ActivityInformDao;
import com.lansatro.workflow.component.entity.ActivityInform;
import com.lansatro.workflow.component.entity.queryparam.ActivityInformQuery;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ActivityInformServiceImpl extends 
        AppBaseServiceImpl<ActivityInform, ActivityInformQuery>
    implements ActivityInformService{

    /**
     * Stays null until Spring calls setDao during bean creation.
     */
    private ActivityInformDao dao;

    @Override
    public ActivityInformDao getDao(){
        return this.dao;
    }
    
    @Autowired
    public void setDao(ActivityInformDao dao){
        this.dao = dao;
    }
}
