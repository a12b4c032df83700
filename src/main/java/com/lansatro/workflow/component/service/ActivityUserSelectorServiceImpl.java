/*
 * Spring service for ActivityUserSelector records that adds no behaviour of its own and only
 * supplies the ActivityUserSelectorDao, injected through setDao, via the overridden getDao.
 */
package com.lansatro.workflow.component.service;

import com.lansatro.common.service.AppBaseServiceImpl;
import com.lansatro.workflow.component.dao.ActivityUserSelectorDao;
import com.lansatro.workflow.component.entity.ActivityUserSelector;
import com.lansatro.workflow.component.entity.queryparam.ActivityUserSelectorQuery;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ActivityUserSelectorServiceImpl extends 
        AppBaseServiceImpl<ActivityUserSelector, ActivityUserSelectorQuery>
    implements ActivityUserSelectorService{

    /**
     * Stays null until Spring calls setDao when the bean is created.
     */
    private ActivityUserSelectorDao dao;

    @Override
    public ActivityUserSelectorDao getDao(){
        return this.dao;
    }
    
    @Autowired
    public void setDao(ActivityUserSelectorDao dao){
        this.dao = dao;
    }

}
