package com.lansatro.workflow.component.service;

import com.lansatro.common.service.AppBaseService;
import com.lansatro.workflow.component.entity.ActivityCondition;
import com.lansatro.workflow.component.entity.queryparam.ActivityActionQuery;

/**
 * Service for ActivityCondition records; its query type is ActivityActionQuery.
 */
public interface ActivityConditionService extends
        AppBaseService<ActivityCondition, ActivityActionQuery> {

}
