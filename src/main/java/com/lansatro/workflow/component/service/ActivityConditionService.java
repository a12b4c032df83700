package com.lansatro.workflow.component.service;

import com.lansatro.common.service.AppBaseService;
import com.lansatro.workflow.component.entity.ActivityCondition;
import com.lansatro.workflow.component.entity.queryparam.ActivityConditionQuery;

/**
 * Service for ActivityCondition records, queried through ActivityConditionQuery.
 */
public interface ActivityConditionService extends
        AppBaseService<ActivityCondition, ActivityConditionQuery> {

}
