/*
 * Service contract for ActivityInform records, typed by ActivityInformQuery, with no operations
 * beyond those inherited from AppBaseService.
 */
package com.lansatro.workflow.component.service;

import com.lansatro.common.service.AppBaseService;
import com.lansatro.workflow.component.entity.ActivityInform;
import com.lansatro.workflow.component.entity.queryparam.ActivityInformQuery;

public interface ActivityInformService extends
        AppBaseService<ActivityInform, ActivityInformQuery> {

}
