/*
 * Translates an ActivityWorkItemQuery into QueryParam filters and hands them to the inherited
 * HibernateDao lookups. getEntities combines equality, like and raw-expression filters. When
 * filtering by user it also adds a SysRela relation entry, then orders by createTime and passes
 * the query's paging. getEntityCount builds a narrower filter set from the same query and returns
 * only a count. A null query means no filters, and getEntities may append the single
 * flowWorkItemId to the query's own id list.
 */
package com.lansatro.workflow.runtime.dao;

import com.lansatro.common.dao.EntityOrder;
import com.lansatro.common.dao.QueryParam;
import com.lansatro.common.dao.hibernate.HibernateDao;
import com.lansatro.common.kfbase.entity.RelaParam;
import com.lansatro.common.kfbase.entity.RelaType;
import com.lansatro.workflow.runtime.entity.ActivityWorkItem;
import com.lansatro.workflow.runtime.entity.ExecutionStatus;
import com.lansatro.workflow.runtime.queryparam.ActivityWorkItemQuery;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Repository;

@Repository
public class ActivityWorkItemDaoImpl extends HibernateDao<ActivityWorkItem, ActivityWorkItemQuery> implements
		ActivityWorkItemDao {
	
    /**
     * {@inheritDoc}
     */
    @Override
    public List<ActivityWorkItem> getEntities(ActivityWorkItemQuery query) {
        // Null or blank string fields are skipped by StringUtils.isEmpty, so only filled fields
        // narrow the result. With a null query both lists stay empty and every work item is read.
        final List<QueryParam> params = new ArrayList<QueryParam>();
        List<RelaParam> relaParams = new ArrayList<RelaParam>();
        if (query != null) {
            if (!StringUtils.isEmpty(query.getId())) {
                params.add(new QueryParam("id", query.getId()));
            }

            if (!StringUtils.isEmpty(query.getName())) {
                params.add(new QueryParam("name", query.getName()));
            }

            if (!StringUtils.isEmpty(query.getActivityName())) {
                // Among the string fields only activityName uses a Like comparison; the others
                // match exactly.
                params.add(new QueryParam("activityName", query.getActivityName(), QueryParam.ParamCompareType.Like));
            }

            if (!StringUtils.isEmpty(query.getActivityId())) {
                params.add(new QueryParam("activityId", query.getActivityId()));
            }

            // With a non-empty id list the single id is merged into that list below instead.
            if (!StringUtils.isEmpty(query.getFlowWorkItemId())
                    && (query.getFlowWorkItemIds() == null || query.getFlowWorkItemIds().isEmpty())) {
                params.add(new QueryParam("flowWorkItemId", query.getFlowWorkItemId()));
            }

            // When the extra id is not yet present, the list must accept add. Example: ids [a, b]
            // with flowWorkItemId c yield obj.flowWorkItemId IN ('a', 'b', 'c'), while
            // flowWorkItemId a leaves the list at [a, b].
            if (query.getFlowWorkItemIds() != null && query.getFlowWorkItemIds().size() > 0) {
                // A single flowWorkItemId is appended to the list from getFlowWorkItemIds, so the
                // query's list grows.
                if (!StringUtils.isEmpty(query.getFlowWorkItemId()) && !query.getFlowWorkItemIds().contains(query.getFlowWorkItemId())) {
                    query.getFlowWorkItemIds().add(query.getFlowWorkItemId());
                }

                QueryParam qp = new QueryParam();
                qp.setCompareType(QueryParam.ParamCompareType.AssignExpression);
                // ids are inlined as quoted literals, so embedded quotes are doubled
                StringBuilder sb = new StringBuilder();
                sb.append(" obj.flowWorkItemId IN ('");
                // The first id is written without a leading comma and the loop starts at index 1,
                // so each later id gets exactly one separator. An id x'y is emitted as 'x''y'.
                sb.append(StringUtils.replace(query.getFlowWorkItemIds().get(0), "'", "''")).append("'");
                for (int i = 1; i < query.getFlowWorkItemIds().size(); i++) {
                    sb.append(", '").append(StringUtils.replace(query.getFlowWorkItemIds().get(i), "'", "''")).append("'");
                }

                sb.append(")");
                qp.setName(sb.toString());
                params.add(qp);
            }

            // The expression ties obj.id to SysRela_p0.mid and the user to SysRela_p0.sid, and a
            // SysRela RelaParam is added alongside it. The relation type is compared by ordinal,
            // so reordering the RelaType constants changes which relation rows match.
            if (!StringUtils.isEmpty(query.getUserId())) {
                RelaParam rp = new RelaParam();
                rp.setEntityName("SysRela");
                relaParams.add(rp);
                QueryParam qParam = new QueryParam();
                qParam.setCompareType(QueryParam.ParamCompareType.AssignExpression);
                qParam.setName(" obj.id = SysRela_p0.mid AND SysRela_p0.sid = :userId AND SysRela_p0.relaType="
                        + RelaType.ActivityWorkItemUser.ordinal());
                // name2 names the :userId placeholder inside the expression, and value supplies
                // its binding.
                qParam.setName2("userId");
                qParam.setValue(query.getUserId());

                params.add(qParam);
            }

            // Both branches keep only Executing items and compare the current time with startTime
            // plus timeLimit hours. Example: startTime 08:00 and timeLimit 4 give a deadline of
            // 12:00. At 13:00 the item matches overtime true, and at 11:00 it matches overtime
            // false; items in any other status match neither.
            if (query.isOvertime() != null) {
                QueryParam qParam = new QueryParam();
                qParam.setCompareType(QueryParam.ParamCompareType.AssignExpression);
                if (query.isOvertime()) {
                    qParam.setName(" getdate() > DATEADD('Hour', timeLimit, startTime) AND executionStatus = :executionStatus");
                    qParam.setName2("executionStatus");
                    qParam.setValue(ExecutionStatus.Executing);
                } else {
                    qParam.setName(" getdate() <= DATEADD('Hour', timeLimit, startTime) AND executionStatus = :executionStatus");
                    qParam.setName2("executionStatus");
                    qParam.setValue(ExecutionStatus.Executing);
                }

                params.add(qParam);
            }

            if (query.getExecutionStatus() != null) {
                params.add(new QueryParam("executionStatus", query.getExecutionStatus()));
            }
        }


        // Ordering is fixed to createTime with the flag true, and paging is passed only when a
        // query exists.
        List<EntityOrder> orders = new ArrayList<EntityOrder>();
        orders.add(new EntityOrder("createTime", true));
        return getEntities(params, relaParams, orders, query != null ? query.getPaging() : null);
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public long getEntityCount(ActivityWorkItemQuery query) {
        // Uses the same filters as getEntities except the flowWorkItemIds list and the userId
        // relation filter. Here flowWorkItemId is always a plain equality filter, and no order or
        // paging is passed.
        final List<QueryParam> params = new ArrayList<QueryParam>();
        if (query != null) {
            if (!StringUtils.isEmpty(query.getId())) {
                params.add(new QueryParam("id", query.getId()));
            }

            if (!StringUtils.isEmpty(query.getName())) {
                params.add(new QueryParam("name", query.getName()));
            }

            if (!StringUtils.isEmpty(query.getActivityName())) {
                params.add(new QueryParam("activityName", query.getActivityName(), QueryParam.ParamCompareType.Like));
            }

            if (!StringUtils.isEmpty(query.getActivityId())) {
                params.add(new QueryParam("activityId", query.getActivityId()));
            }

            if (!StringUtils.isEmpty(query.getFlowWorkItemId())) {
                params.add(new QueryParam("flowWorkItemId", query.getFlowWorkItemId()));
            }

            if (query.isOvertime() != null) {
                QueryParam qParam = new QueryParam();
                qParam.setCompareType(QueryParam.ParamCompareType.AssignExpression);
                if (query.isOvertime()) {
                    qParam.setName(" getdate() > DATEADD('Hour', timeLimit, startTime) AND executionStatus = :executionStatus");
                    qParam.setName2("executionStatus");
                    qParam.setValue(ExecutionStatus.Executing);
                } else {
                    qParam.setName(" getdate() <= DATEADD('Hour', timeLimit, startTime) AND executionStatus = :executionStatus");
                    qParam.setName2("executionStatus");
                    qParam.setValue(ExecutionStatus.Executing);
                }

                params.add(qParam);
            }

            if (query.getExecutionStatus() != null) {
                params.add(new QueryParam("executionStatus", query.getExecutionStatus()));
            }
        }

        return getEntityCount(params, null);
    }
}
