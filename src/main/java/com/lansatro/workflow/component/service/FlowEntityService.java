/*
 * Service contract for FlowEntity records that adds two flow-level operations on activities, both
 * keyed by the flow id: deleting all of a flow's activities and listing its first activities.
 */
package com.lansatro.workflow.component.service;

import com.lansatro.common.service.AppBaseService;
import com.lansatro.workflow.component.entity.ActivityEntity;
import com.lansatro.workflow.component.entity.FlowEntity;
import com.lansatro.workflow.component.entity.queryparam.FlowEntityQuery;

import java.util.List;

public interface FlowEntityService extends
        AppBaseService<FlowEntity, FlowEntityQuery> {
    void deleteFlowActivies(String flowId);
    List<ActivityEntity> getFirstActivityEntities(String flowId);
}
