/*
 * Answers yes-or-no access checks for a user by building a query and counting any matching record
 * as a grant. The URL check, the action check and userHasOpAce query operation records through the
 * inherited getEntity. userHasCategoryAce queries category records through the injected
 * AceCategoryService, and userHasOperationAce just delegates to it. The URL and action checks
 * return false for any null or empty argument, while the category-code checks test only the code.
 */
package com.lansatro.common.uac.service;

import com.lansatro.common.service.AppBaseServiceImpl;
import com.lansatro.common.uac.dao.AceOperationDao;
import com.lansatro.common.uac.entity.AceOperation;
import com.lansatro.common.uac.entity.queryparam.AceCategoryQuery;
import com.lansatro.common.uac.entity.queryparam.AceOperationQuery;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AceOperationServiceImpl extends AppBaseServiceImpl<AceOperation, AceOperationQuery> implements AceOperationService
{
    private AceOperationDao dao ;
    @Autowired 
    private AceCategoryService aceCategoryService ;
    @Override
    public AceOperationDao getDao()
    {
        return dao ;
    } 
    
    @Autowired
    public void setDao(AceOperationDao dao)
    {
        this.dao = dao;
    }

    @Override
    public boolean userHasUrlAce(String userId, String url)
    {
        // Only whether a row comes back matters; none of its fields are read.
        if ( StringUtils.isEmpty(userId) || StringUtils.isEmpty(url)) return false ;
        AceOperationQuery query = new AceOperationQuery() ;
        query.setUrlPathHeader(url) ;
        query.setUserId(userId) ;
        if ( getEntity(query) != null) return true ;
        return false ;
    }

    @Override
    public boolean userHasActionAce(String userId, String actionName, String actionClassName)
    {
        // All three arguments must be non-empty; for example, an empty actionClassName gives false
        // without any query.
        if ( StringUtils.isEmpty(userId) || StringUtils.isEmpty(actionName) || StringUtils.isEmpty(actionClassName)) return false ;
        AceOperationQuery query = new AceOperationQuery() ;
        query.setActionClassName(actionClassName) ;
        query.setActionName(actionName) ;
        query.setUserId(userId) ;
        if ( getEntity(query) != null) return true ;
        return false ;
    }

    @Override
    public boolean userHasOperationAce(String userId, String categoryCode)
    {
        // Delegates, so this reads category records rather than operation records; userHasOpAce is
        // the operation-record check.
        return this.userHasCategoryAce(userId,categoryCode) ;
    }

    @Override
    public boolean userHasOpAce(String userId, String categoryCode)
    {
        // userId is not checked here, so a null or empty userId still goes into the query.
        if ( StringUtils.isEmpty(categoryCode)) return false ;
        AceOperationQuery query = new AceOperationQuery() ;
        query.setUserId(userId) ;
        query.setCategoryCode(categoryCode) ;
        if ( getEntity(query) != null) return true ;
        return false ;
    }

    @Override
    public boolean userHasCategoryAce(String userId, String categoryCode)
    {
        // Queries through aceCategoryService, not this service's own DAO, so it uses category
        // records.
        if ( StringUtils.isEmpty(categoryCode)) return false ;
        AceCategoryQuery query = new AceCategoryQuery() ;
        query.setUserId(userId) ;
        query.setCategoryCode(categoryCode) ;
        if ( aceCategoryService.getEntity(query)!=null ) return true ;
        return false ;
    }
    
}
