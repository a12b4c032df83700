/*
 * Keeps each user's audit suggestion texts unique per user. Every save, including save(userId,
 * name), goes through the overridden save, which checks that the text and user are present and
 * that no other record already holds the same pair.
 */
package com.lansatro.workflow.runtime.service;

import com.lansatro.common.exceptions.ApplicationException;
import com.lansatro.common.service.AppBaseServiceImpl;
import com.lansatro.workflow.runtime.dao.AuditSuggestDao;
import com.lansatro.workflow.runtime.entity.AuditSuggest;
import com.lansatro.workflow.runtime.queryparam.AuditSuggestQuery;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 审核意见实现
 */
@Service
public class AuditSuggestServiceImpl extends AppBaseServiceImpl<AuditSuggest, AuditSuggestQuery>
        implements AuditSuggestService
{
    private AuditSuggestDao dao;

    public AuditSuggestDao getDao() {
        return dao;
    }

    @Autowired
    public void setDao(AuditSuggestDao dao) {
        this.dao = dao;
    }

    @Override
    public String save(AuditSuggest entity) {
        // A null entity is ignored and null is returned instead of an id.
        if (entity != null)
        {
            // An empty text or user throws ApplicationException before any lookup is made.
            if (StringUtils.isEmpty(entity.getName()))
                throw new ApplicationException("意见不能为空！");
            if (StringUtils.isEmpty(entity.getUserId()))
                throw new ApplicationException("用户不能为空！");
            AuditSuggest old = getAuditSuggest(entity.getUserId(), entity.getName());
            // A pair already held by a different record returns null without saving. A new entity
            // with a null id counts as different, because equalsIgnoreCase(null) is false, so
            // adding an existing suggestion a second time returns null.
            if (old != null && !old.getId().equalsIgnoreCase(entity.getId()))
                return null;

            return super.save(entity);
        }
        return null;
    }

    public String save(String userId, String name)
    {
        AuditSuggest auditSuggest = new AuditSuggest();
        auditSuggest.setUserId(userId);
        auditSuggest.setName(name);

        return save(auditSuggest);
    }

    public AuditSuggest getAuditSuggest(String userId, String name)
    {
        AuditSuggestQuery query = new AuditSuggestQuery();
        query.setUserId(userId);
        query.setName(name);

        return getEntity(query);
    }

    @Override
    public List<AuditSuggest> getUserAuditSuggests(String userId) {
        AuditSuggestQuery query = new AuditSuggestQuery();
        query.setUserId(userId);

        return getEntities(query);
    }
}
