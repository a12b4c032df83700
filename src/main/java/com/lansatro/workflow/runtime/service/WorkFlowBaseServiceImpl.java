package com.lansatro.workflow.runtime.service;

import com.lansatro.common.exceptions.ApplicationException;
import com.lansatro.common.kfbase.entity.DomainObject;
import com.lansatro.common.kfbase.entity.EntityQueryParam;
import com.lansatro.common.service.AppBaseServiceImpl;
import com.lansatro.workflow.runtime.ExecutionContext;
import com.lansatro.workflow.runtime.FlowExecuteParam;
import com.lansatro.workflow.runtime.entity.ExecutionResult;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 流程基础ServiceImpl
 */
public abstract class WorkFlowBaseServiceImpl<T extends DomainObject, Q extends EntityQueryParam> extends AppBaseServiceImpl<T, Q> implements WorkFlowBaseService<T, Q> {

    @Autowired
    private ExecutionContext workflowContext;

    /**
     * 获取流程标题
     *
     * @param api
     * @return
     */
    public abstract String getFlowTitle(T api);

    /**
     * 获取审批节点名称，多个中间用 ,(逗号)号隔开
     *
     * @param api
     * @return
     */
    public abstract String getFinishActionNames(T api);

    /**
     * 获取流程类型
     *
     * @param api
     * @return
     */
    public abstract String getFlowTypeName(T api);

    /**
     * 更具不同的表单获取对应的流程ID
     *
     * @param api
     * @return
     */
    public abstract String getFlowId(T api);

    /**
     * 待办修改URL地址
     *
     * @param api
     * @return
     */
    public abstract String getEditUrl(T api);

    /**
     * 待办URL审批地址
     *
     * @param api
     * @return
     */
    public abstract String getPageUrl(T api);

    /**
     * 提交流程之后，修改业务状态
     *
     * @param api
     */
    public abstract void flowSubmitCallback(T api);


    /**
     * 流程添加异常提示信息，可以通过继承，并重写方法，自定义提示信息
     *
     * @return
     */
    public String getNoFlowError() {
        return "未设置审批流程，无法提交！";
    }

    @Override
    public void submitFlow(String id, String userId, ExecutionResult executionResult) {
        T api = getById(id);
        // An id with no matching record returns silently: no flow is started, no callback runs,
        // and no error is raised.
        if (api != null) {
            FlowExecuteParam param = new FlowExecuteParam();
            param.setUserId(userId);//设置启动流程的用户,即初始化活动的执行人
            param.setObjectId(id);//设置关联流程实体表对应的业务实体id（会存到流程主表的formid字段）
            param.setFlowTitle(this.getFlowTitle(api));//设置流程启动时的实例名（会存到流程主表的buskey字段）
            param.setFinishActionNames(this.getFinishActionNames(api));//设置流程启动的跳过下一初始化活动的名称（'上报集团公司审核',传名称）
            param.setFlowTypeName(this.getFlowTypeName(api));//设置关联流程实体表对应的业务类型（会存到流程主表的flowname和流程子表的flowname字段）,比如采购申请等
            param.setPageUrl(this.getPageUrl(api));//设置第一个活动的审批页面地址
            param.setExecutionResult(executionResult);//设置下一审批节点
            param.setEditUrl(this.getEditUrl(api));//设置待办修改地址

            // 设置流程的下一节点审批人和审批节点id
            if (executionResult != null) {
                // Skipped when executionResult is null, leaving the first activity ids and audit
                // users unset on the parameter.
                param.setFirstActiviyIds(executionResult.getNextActivityIds());
                param.setFirstAuditUserIds(executionResult.getNextActivityUserIds());
            }

            String flId = this.getFlowId(api);
            // A null or empty flow id stops the submit before any flow is started and before the
            // callback runs. The message comes from getNoFlowError, which subclasses may override.
            if (StringUtils.isEmpty(flId)) {
                throw new ApplicationException(this.getNoFlowError());
            }
            // A flow id that names no flow starts nothing and is refused like a missing one.
            if (workflowContext.startWorkFlow(flId, param) == null) {
                throw new ApplicationException(this.getNoFlowError());
            }

            // Runs only after startWorkFlow has started a flow instance, so the business status
            // changes only once a flow instance has been started.
            this.flowSubmitCallback(api);
        }
    }
}
