package com.lansatro.workflow.runtime.service;

import com.lansatro.common.kfbase.entity.DomainObject;
import com.lansatro.common.kfbase.entity.EntityQueryParam;
import com.lansatro.common.service.AppBaseService;
import com.lansatro.workflow.runtime.entity.ExecutionResult;

/**
 * 流程基础Service
 */
public interface WorkFlowBaseService<T extends DomainObject, Q extends EntityQueryParam> extends AppBaseService<T, Q> {

    /**
     * 传业务ID实现提交流程
     *
     * @param id
     * @param userId
     * @param executionResult
     */
    void submitFlow(String id, String userId, ExecutionResult executionResult);
}
