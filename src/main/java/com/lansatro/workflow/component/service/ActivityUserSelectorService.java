/*
 * Service contract for ActivityUserSelector records, typed by ActivityUserSelectorQuery, declaring
 * nothing beyond the inherited AppBaseService operations.
 */
package com.lansatro.workflow.component.service;

import com.lansatro.common.service.AppBaseService;
import com.lansatro.workflow.component.entity.ActivityUserSelector;
import com.lansatro.workflow.component.entity.queryparam.ActivityUserSelectorQuery;

public interface ActivityUserSelectorService extends
        AppBaseService<ActivityUserSelector, ActivityUserSelectorQuery> {

}
