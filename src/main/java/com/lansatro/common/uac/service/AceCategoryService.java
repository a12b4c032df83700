/*
 * Service contract for AceCategory records that adds two per-user lookups: one returns the
 * menu-flagged category entries, and one returns the distinct categories built from those entries.
 */
package com.lansatro.common.uac.service;

import com.lansatro.common.service.AppBaseService;
import com.lansatro.common.uac.entity.AceCategory;
import com.lansatro.common.uac.entity.OperationCategory;
import com.lansatro.common.uac.entity.queryparam.AceCategoryQuery;

import java.util.List;

public interface AceCategoryService extends AppBaseService<AceCategory, AceCategoryQuery>
{
    List<AceCategory> getUserAceOperationMenus(String userId);
    List<OperationCategory> getUserOperationMenus(String userId) ;
}
