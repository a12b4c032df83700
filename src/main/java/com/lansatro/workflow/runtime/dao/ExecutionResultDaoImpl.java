/*
 * Turns an ExecutionResultQuery into QueryParam filters and loads matching ExecutionResult rows
 * via the inherited HibernateDao getEntities. Results are always ordered by createTime with the
 * flag true and paged by the query's paging. Flow work item ids become one inline IN expression,
 * and every other filled field becomes an equality filter. A null query applies no filters.
 */
package com.lansatro.workflow.runtime.dao;

import com.lansatro.common.dao.EntityOrder;
import com.lansatro.common.dao.QueryParam;
import com.lansatro.common.dao.hibernate.HibernateDao;
import com.lansatro.common.kfbase.entity.RelaParam;
import com.lansatro.workflow.runtime.entity.ExecutionResult;
import com.lansatro.workflow.runtime.queryparam.ExecutionResultQuery;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Repository;

@Repository
public class ExecutionResultDaoImpl extends HibernateDao<ExecutionResult, ExecutionResultQuery> implements ExecutionResultDao {

    /**
     * {@inheritDoc}
     */
    @Override
    public List<ExecutionResult> getEntities(ExecutionResultQuery query) {
        final List<QueryParam> params = new ArrayList<QueryParam>();
        List<RelaParam> relaParams = new ArrayList<RelaParam>();
        if (query != null) {
            if (!StringUtils.isEmpty(query.getId())) {
                params.add(new QueryParam("id", query.getId()));
            }

            if (!StringUtils.isEmpty(query.getName())) {
                params.add(new QueryParam("name", query.getName()));
            }

            if (!StringUtils.isEmpty(query.getActivityUserId())) {
                // The user filters use a dotted property path on activityUser.
                params.add(new QueryParam("activityUser.id", query.getActivityUserId()));
            }

            if (!StringUtils.isEmpty(query.getActivityUserName())) {
                params.add(new QueryParam("activityUser.name", query.getActivityUserName()));
            }

            if (!StringUtils.isEmpty(query.getActivityWorkItemId())) {
                params.add(new QueryParam("activityWorkItemId", query.getActivityWorkItemId()));
            }

            if (query.getExecutionType() != null) {
                params.add(new QueryParam("executionType", query.getExecutionType()));
            }
            if (query.getExecutionResultType() != null) {
                // The query's executionResultType getter feeds the entity property resultType.
                params.add(new QueryParam("resultType", query.getExecutionResultType()));
            }

            // A non-empty id list takes precedence, and a single flowWorkItemId not already in it
            // is appended to the query's list, which must then be modifiable. The single-id
            // equality filter in the else branch is used only when the list is null or empty.
            if (query.getFlowWorkItemIds() != null && query.getFlowWorkItemIds().size() > 0) {
                if (!StringUtils.isEmpty(query.getFlowWorkItemId()) && !query.getFlowWorkItemIds().contains(query.getFlowWorkItemId())) {
                    query.getFlowWorkItemIds().add(query.getFlowWorkItemId());
                }

                QueryParam qp = new QueryParam();
                qp.setCompareType(QueryParam.ParamCompareType.AssignExpression);
                // ids are inlined as quoted literals, so embedded quotes are doubled
                StringBuilder sb = new StringBuilder();
                sb.append(" obj.flowWorkItemId IN ('");
                // Example: ids [p, q'r] produce obj.flowWorkItemId IN ('p', 'q''r'). The first id
                // has no leading comma, and the loop adds one before each later id.
                sb.append(StringUtils.replace(query.getFlowWorkItemIds().get(0), "'", "''")).append("'");
                for (int i = 1; i < query.getFlowWorkItemIds().size(); i++) {
                    sb.append(", '").append(StringUtils.replace(query.getFlowWorkItemIds().get(i), "'", "''")).append("'");
                }

                sb.append(")");
                qp.setName(sb.toString());
                params.add(qp);
            } else if (!StringUtils.isEmpty(query.getFlowWorkItemId())) {
                params.add(new QueryParam("flowWorkItemId", query.getFlowWorkItemId()));
            }
        }
        List<EntityOrder> orders = new ArrayList<EntityOrder>();
        orders.add(new EntityOrder("createTime", true));
        return getEntities(params, relaParams, orders, query != null ? query.getPaging() : null);
    }
}
