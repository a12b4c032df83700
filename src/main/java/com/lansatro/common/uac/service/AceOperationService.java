/*
 * Answers whether a user has access, checked by action name and class, by URL, or by category
 * code. In the implementation, userHasOperationAce and userHasCategoryAce read category records,
 * while userHasOpAce reads operation records.
 */
package com.lansatro.common.uac.service;

import com.lansatro.common.service.AppBaseService;
import com.lansatro.common.uac.entity.AceOperation;
import com.lansatro.common.uac.entity.queryparam.AceOperationQuery;

public interface AceOperationService extends AppBaseService<AceOperation, AceOperationQuery>
{
    public boolean userHasActionAce(String userId,String actionName,String actionClassName) ;
    public boolean userHasUrlAce(String userId,String url) ;
    public boolean userHasOperationAce(String userId,String categoryCode) ;
    public boolean userHasCategoryAce(String userId,String categoryCode) ;
    public boolean userHasOpAce(String userId,String categoryCode) ;
}
