/*
 * Spring service for ActivityCondition records that takes all its operations from
 * AppBaseServiceImpl and supplies only the DAO they use.
 */
package com.lansatro.workflow.component.service;

import com.lansatro.common.service.AppBaseServiceImpl;
import com.lansatro.workflow.component.dao.ActivityConditionDao;
import com.lansatro.workflow.component.entity.ActivityCondition;
import com.lansatro.workflow.component.entity.queryparam.ActivityConditionQuery;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Inherited data access goes through getDao, so setDao must have run before any base-class method
 * is used.
 */
@Service
public class ActivityConditionServiceImpl extends 
        AppBaseServiceImpl<ActivityCondition, ActivityConditionQuery>
    implements ActivityConditionService{

    /**
     * Stays null until setDao runs, so an instance made with new and never injected has no DAO.
     */
    private ActivityConditionDao dao;

    @Override
    public ActivityConditionDao getDao(){
        return this.dao;
    }
    
    /**
     * Spring calls this setter after construction, since the class declares no constructor that
     * takes the DAO.
     */
    @Autowired
    public void setDao(ActivityConditionDao dao){
        this.dao = dao;
    }

}
