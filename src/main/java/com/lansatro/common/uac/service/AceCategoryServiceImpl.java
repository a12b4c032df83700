/*
 * Builds a user's menu from access-category records. getUserAceOperationMenus runs one query,
 * filtered by the menu flag and the user id, through the inherited getEntities.
 * getUserOperationMenus then turns those rows into OperationCategory objects, one for each
 * distinct category id, kept in the order each id first appears.
 */
package com.lansatro.common.uac.service;

import com.lansatro.common.service.AppBaseServiceImpl;
import com.lansatro.common.uac.dao.AceCategoryDao;
import com.lansatro.common.uac.entity.AceCategory;
import com.lansatro.common.uac.entity.OperationCategory;
import com.lansatro.common.uac.entity.queryparam.AceCategoryQuery;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AceCategoryServiceImpl extends
        AppBaseServiceImpl<AceCategory, AceCategoryQuery> implements AceCategoryService
{
    @Autowired
    private AceCategoryDao dao;

    /**
     * Supplies the autowired DAO through the base class's getDao hook.
     */
    @Override
    public AceCategoryDao getDao()
    {
        return dao;
    }

    @Override
    public List<AceCategory> getUserAceOperationMenus(String userId)
    {
        AceCategoryQuery query = new AceCategoryQuery();
        query.setIsMenu(true);
        query.setUserId(userId);
        return getEntities(query);
    }

    @Override
    public List<OperationCategory> getUserOperationMenus(String userId)
    {
        List<AceCategory> aces = this.getUserAceOperationMenus(userId);
        List<OperationCategory> categories = new ArrayList<OperationCategory>() ;
        // The map records the category ids already added, so several rows for the same category
        // yield one entry. The list keeps the output order.
        Map<String,OperationCategory> categoryKeys = new HashMap<String,OperationCategory>()  ;
        for ( AceCategory ace : aces)
        {
            // Example: rows with category ids A, B, A give [A, B], and A takes its name, url,
            // parentId and target from the first A row. A null id is a valid HashMap key, so null
            // ids also collapse to one entry.
            if ( !categoryKeys.containsKey(ace.getCategoryId())) 
            { 
                OperationCategory category = new OperationCategory() ;
                category.setId(ace.getCategoryId()) ;
                category.setName(ace.getCateName()) ;
                category.setUrl(ace.getCateUrl()) ;
                category.setParentId(ace.getParentId()) ;
                category.setTarget(ace.getTarget()) ;
                categories.add(category) ;
                categoryKeys.put(category.getId(), category) ;
            }
        }
        return categories;
    }
}
