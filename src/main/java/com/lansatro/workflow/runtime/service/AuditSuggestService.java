/*
 * Declares the store of audit suggestion texts kept per user: save one by user id and text, look
 * one up by both, or list all of a user's.
 */
package com.lansatro.workflow.runtime.service;

import com.lansatro.common.service.AppBaseService;
import com.lansatro.workflow.runtime.entity.AuditSuggest;
import com.lansatro.workflow.runtime.queryparam.AuditSuggestQuery;

import java.util.List;

/**
 * 审核意见接口
 */
public interface AuditSuggestService extends AppBaseService<AuditSuggest, AuditSuggestQuery> {
    String save(String userId, String name);

    AuditSuggest getAuditSuggest(String userId, String name);

    List<AuditSuggest> getUserAuditSuggests(String userId);
}
