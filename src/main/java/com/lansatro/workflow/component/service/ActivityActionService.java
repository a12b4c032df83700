/*
 * Service contract for ActivityAction records, typed by ActivityActionQuery, adding nothing beyond
 * the inherited AppBaseService operations.
 */
package com.lansatro.workflow.component.service;

import com.lansatro.common.service.AppBaseService;
import com.lansatro.workflow.component.entity.ActivityAction;
import com.lansatro.workflow.component.entity.queryparam.ActivityActionQuery;

public interface ActivityActionService extends
        AppBaseService<ActivityAction, ActivityActionQuery> {
}
