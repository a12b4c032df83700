/*
 * Maps a UserQuery onto QueryParam filters and SysRela RelaParams for the inherited HibernateDao
 * queries. buildRealParams and buildQueryParams produce the two lists separately. getEntities
 * builds matching lists inline and passes them, with a displayOrder/createTime ordering and the
 * query's paging, to the inherited getEntities. Role and deputy/part-charge filters are raw
 * expressions on the SysRela_p0 alias, added alongside a SysRela RelaParam. Id lists are inlined
 * into IN clauses as quoted literals with single quotes doubled, while roleId and nameOrPinYin are
 * bound as named parameters.
 */
package com.lansatro.common.uac.dao;

import com.lansatro.common.dao.EntityOrder;
import com.lansatro.common.dao.QueryParam;
import com.lansatro.common.dao.QueryParam.ParamCompareType;
import com.lansatro.common.dao.hibernate.HibernateDao;
import com.lansatro.common.kfbase.entity.RelaParam;
import com.lansatro.common.kfbase.entity.RelaType;
import com.lansatro.common.uac.entity.User;
import com.lansatro.common.uac.entity.queryparam.UserQuery;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Repository;

/**
 * 用户信息
 */
@Repository
public class UserDaoImpl extends HibernateDao<User, UserQuery> implements UserDao {

    /**
     * Turns a comma-separated id string into a quoted SQL list: each token is trimmed, unwrapped
     * if it already arrives quoted, then wrapped in single quotes with inner quotes doubled. For
     * example, a, 'b',c'd gives 'a', 'b', 'c''d'. The argument must not be null, since the loop
     * iterates over the split result; both callers check isEmpty first.
     */
    private static String toQuotedIdList(String ids) {
        StringBuilder builder = new StringBuilder();
        // StringUtils.split treats adjacent commas as one separator and drops leading and trailing
        // ones, so a,,b yields two ids. A token of only spaces survives the split and trims to an
        // empty value, which becomes ''.
        for (String id : StringUtils.split(ids, ',')) {
            String value = id.trim();
            // An already quoted token such as 'o''k' is unwrapped and its doubled quotes collapsed
            // to o'k, so the escaping below quotes it once, not twice. The length check stops a
            // lone quote from counting as both opening and closing quote; it is escaped instead.
            if (value.length() >= 2 && value.startsWith("'") && value.endsWith("'")) {
                value = StringUtils.replace(value.substring(1, value.length() - 1), "''", "'");
            }
            // The separator goes before every id but the first, so the list never ends in a comma.
            if (builder.length() > 0) {
                builder.append(", ");
            }
            builder.append('\'').append(StringUtils.replace(value, "'", "''")).append('\'');
        }
        return builder.toString();
    }

    /**
     * Declares the one SysRela behind the SysRela_p0 alias, on the same conditions as getEntities,
     * so that getEntityCount joins it too. Otherwise none.
     */
    @Override
    public List<RelaParam> buildRealParams(UserQuery query) {
        List<RelaParam> relaParams = new ArrayList<RelaParam>();
        // Only these four conditions produce an expression on SysRela_p0. isLeader, isChargeLeader
        // and isNormalUser are left out because their filters in buildQueryParams do not refer to
        // that alias.
        if (query != null && (!StringUtils.isEmpty(query.getRoleId())
                || (query.getRoleIds() != null && query.getRoleIds().size() > 0)
                || (query.getIsDeputyLeader() != null && query.getIsDeputyLeader())
                || (query.getIsPartChargeLeader() != null && query.getIsPartChargeLeader()))) {
            RelaParam rp = new RelaParam();
            rp.setEntityName("SysRela");
            relaParams.add(rp);
        }
        return relaParams;
    }

    /**
     * Builds the user filter list. A null query returns an empty list. Several expressions below
     * refer to the SysRela_p0 alias, which buildRealParams declares.
     */
    @Override
    public List<QueryParam> buildQueryParams(UserQuery query) {
        // getEntities repeats each branch below inline rather than calling this method, so a
        // filter added or changed here must be mirrored there for both paths to select the same
        // users.
        List<QueryParam> params = new ArrayList<QueryParam>();
        if (query != null) {
            // StringUtils.isEmpty is true only for null or a zero-length string, so a value of
            // spaces still adds a filter.
            if (!StringUtils.isEmpty(query.getId())) {
                params.add(new QueryParam("id", query.getId()));
            }
            if (!StringUtils.isEmpty(query.getName())) {
                params.add(new QueryParam("name", query.getName()));
            }
            if (!StringUtils.isEmpty(query.getCode())) {
                params.add(new QueryParam("code", query.getCode()));
            }
            if (!StringUtils.isEmpty(query.getAccount())) {
                params.add(new QueryParam("loginAccount", query.getAccount()));
            }
            if (!StringUtils.isEmpty(query.getDepartmentId())) {
                params.add(new QueryParam("department.id", query.getDepartmentId()));
            }
            if (!StringUtils.isEmpty(query.getParentDepartmentId())) {
                params.add(new QueryParam("department.parentId", query.getParentDepartmentId()));
            }
            // departmentIds is one comma-separated string, inlined as a literal list rather than
            // bound; for example d1,d2 gives obj.department.id IN ('d1', 'd2').
            if (!StringUtils.isEmpty(query.getDepartmentIds())) {
                QueryParam qp = new QueryParam();
                qp.setName(new StringBuilder(" obj.department.id IN (").append(toQuotedIdList(query.getDepartmentIds())).append(")").toString());
                qp.setCompareType(ParamCompareType.AssignExpression);
                params.add(qp);
            }
            // Uses the same comma-separated format and quoting as departmentIds.
            if (!StringUtils.isEmpty(query.getPositionGradeIds())) {
                QueryParam qp = new QueryParam();
                qp.setName(new StringBuilder(" obj.positionGrade.id IN (").append(toQuotedIdList(query.getPositionGradeIds())).append(")").toString());
                qp.setCompareType(ParamCompareType.AssignExpression);
                params.add(qp);
            }
            // The value is bound once under the parameter name nameorpinyin carried in name2 and
            // used on both sides of the or. Because % is appended in the query, it acts as a
            // prefix match, so zh matches a name or pinyin starting with zh.
            if (!StringUtils.isEmpty(query.getNameOrPinYin())) {
                QueryParam qParam = new QueryParam(" (obj.name like :nameorpinyin || '%' or obj.pinYin like :nameorpinyin || '%')",
                        query.getNameOrPinYin(), ParamCompareType.AssignExpression);
                qParam.setName2("nameorpinyin");
                params.add(qParam);
            }
            if (!StringUtils.isEmpty(query.getDepartmentName())) {
                params.add(new QueryParam("department.name", query.getDepartmentName()));
            }
            if (!StringUtils.isEmpty(query.getPositonId())) {
                params.add(new QueryParam("position.id", query.getPositonId()));
            }
            //岗位ID
            if (query.getPositionIds() != null && query.getPositionIds().size() > 0) {
                // positionIds is a List, so each element is escaped directly with no trimming or
                // unwrapping. The size check guarantees get(0) exists; the first id opens the list
                // and the loop from index 1 prefixes the rest with a comma, so [p1, o'k] gives
                // obj.position.id IN ('p1', 'o''k'). A null element is appended as the text null.
                QueryParam qParam = new QueryParam();
                qParam.setCompareType(ParamCompareType.AssignExpression);
                // 单引号转义，防止拼接注入
                StringBuilder builder = new StringBuilder(" obj.position.id IN ('").append(StringUtils.replace(query.getPositionIds().get(0), "'", "''")).append("'");
                for (int i = 1; i < query.getPositionIds().size(); i ++) {
                    builder.append(", '").append(StringUtils.replace(query.getPositionIds().get(i), "'", "''")).append("'");
                }
                builder.append(")");
                qParam.setName(builder.toString());
                params.add(qParam);
            }
            if (!StringUtils.isEmpty(query.getPositionName())) {
                params.add(new QueryParam("position.name", query.getPositionName()));
            }
            if (!StringUtils.isEmpty(query.getPositionGradeId())) {
                params.add(new QueryParam("positionGrade.id", query.getPositionGradeId()));
            }
            if (!StringUtils.isEmpty(query.getPositionGradeName())) {
                params.add(new QueryParam("positionGrade.name", query.getPositionGradeName()));
            }
            if (!StringUtils.isEmpty(query.getLeaderId())) {
                params.add(new QueryParam("leader.id", query.getLeaderId()));
            }
            // userRoleType is tested only for null, so any non-null value adds the filter.
            if (query.getUserRoleType() != null) {
                params.add(new QueryParam("userRoleType", query.getUserRoleType()));
            }
            // Links the user to a SysRela row whose sid is the user id and whose mid is bound as
            // the named parameter roleId. The relaType number is RelaType.RoleUser's ordinal, so
            // reordering RelaType's constants changes which rows match.
            if (!StringUtils.isEmpty(query.getRoleId())) {
                QueryParam qp = new QueryParam();
                qp.setCompareType(ParamCompareType.AssignExpression);
                qp.setName(new StringBuilder("obj.id=SysRela_p0.sid AND SysRela_p0.relaType=").append(RelaType.RoleUser.ordinal())
                        .append(" AND SysRela_p0.mid=:roleId").toString());
                qp.setName2("roleId");
                qp.setValue(query.getRoleId());
                params.add(qp);
            }
            // Same link as roleId, but the role ids are inlined as a quoted IN list built the same
            // way as positionIds.
            if (query.getRoleIds() != null && query.getRoleIds().size() > 0) {
                QueryParam qp = new QueryParam();
                qp.setCompareType(ParamCompareType.AssignExpression);
                StringBuilder builder = new StringBuilder("obj.id=SysRela_p0.sid AND SysRela_p0.relaType=").append(
                        RelaType.RoleUser.ordinal()).append(" AND SysRela_p0.mid IN ('").append(StringUtils.replace(query.getRoleIds().get(0), "'", "''")).append("'");
                for (int i = 1; i < query.getRoleIds().size(); i ++) {
                    builder.append(", '").append(StringUtils.replace(query.getRoleIds().get(i), "'", "''")).append("'");
                }
                builder.append(")");
                qp.setName(builder.toString());
                params.add(qp);
            }
            // 查询部门领导
            if (query.getIsLeader() != null && query.getIsLeader()) {
                // No value is set: id is paired with the path department.leader.id in name2 under
                // Equal. isNormalUser uses the same pair under NotEqual.
                QueryParam qp = new QueryParam();
                qp.setCompareType(ParamCompareType.Equal);
                qp.setName("id");
                qp.setName2("department.leader.id");
                params.add(qp);
            }
            // 查询部门负责人
            if (query.getIsChargeLeader() != null && query.getIsChargeLeader()) {
                // Same form as the isLeader filter, pairing id with department.chargeLeader.id.
                QueryParam qp = new QueryParam();
                qp.setCompareType(ParamCompareType.Equal);
                qp.setName("id");
                qp.setName2("department.chargeLeader.id");
                params.add(qp);
            }
            // 查询部门副领导、分管领导
            if ((query.getIsDeputyLeader() != null && query.getIsDeputyLeader())
                    || (query.getIsPartChargeLeader() != null && query.getIsPartChargeLeader())) {
                // Each flag adds its own expression on SysRela_p0, differing only in relaType. With
                // both flags one expression takes either relaType, since one row has only one.
                if (query.getIsDeputyLeader() != null && query.getIsDeputyLeader()) {
                    // Deputy only gives relaType IN (d); both flags give IN (d,p), where d and p
                    // are the DepartmentDeputyLeader and DepartmentPartChargeLeader ordinals.
                    // Part-charge only is left to the next branch.
                    QueryParam qp = new QueryParam();
                    qp.setCompareType(ParamCompareType.AssignExpression);
                    qp.setName(new StringBuilder("obj.id=SysRela_p0.sid AND SysRela_p0.relaType IN (").append(
                            RelaType.DepartmentDeputyLeader.ordinal()).append(query.getIsPartChargeLeader() != null
                            && query.getIsPartChargeLeader() ? "," + RelaType.DepartmentPartChargeLeader.ordinal() : "").append(")").toString());
                    params.add(qp);
                }
                // 查询部门业务领导（部门分管包保领导）
                if (query.getIsPartChargeLeader() != null && query.getIsPartChargeLeader()
                        && !(query.getIsDeputyLeader() != null && query.getIsDeputyLeader())) {
                    // The negated deputy check stops this branch from adding a second expression
                    // when both flags are set, since the IN list above already covers part-charge
                    // leaders.
                    QueryParam qp = new QueryParam();
                    qp.setCompareType(ParamCompareType.AssignExpression);
                    qp.setName(new StringBuilder("obj.id=SysRela_p0.sid AND SysRela_p0.relaType=").append(
                            RelaType.DepartmentPartChargeLeader.ordinal()).toString());
                    params.add(qp);                    
                }
            }
            // 查询普通用户，非部门领导和副领导
            if (query.getIsNormalUser() != null && query.getIsNormalUser()) {
                // The subquery declares its own alias sr instead of using SysRela_p0, so this
                // filter needs no RelaParam. It excludes users who appear as sid in any deputy or
                // part-charge SysRela row; the two closing appends end the WHERE group and then
                // the IN subquery.
                QueryParam qp = new QueryParam();
                qp.setCompareType(ParamCompareType.AssignExpression);
                qp.setName(new StringBuilder(" obj.id NOT IN (SELECT sr.sid FROM SysRela sr WHERE (sr.relaType=").append(
                        RelaType.DepartmentDeputyLeader.ordinal()).append(" OR sr.relaType=").append(
                                RelaType.DepartmentPartChargeLeader.ordinal()).append(")").append(")").toString());
                params.add(qp);

                // qp is reassigned to a new object so the first filter stays in the list
                // unchanged; this one is the NotEqual counterpart of the isLeader filter.
                qp = new QueryParam();
                qp.setCompareType(ParamCompareType.NotEqual);
                qp.setName("id");
                qp.setName2("department.leader.id");
                params.add(qp);
            }
        }
        // A null query, or one whose fields are all null or empty, returns an empty list.
        return params;
    }
    
    /**
     * Builds the same filters as buildQueryParams and the SysRela RelaParams inline, then passes
     * both lists with the ordering and paging to the inherited six-argument getEntities.
     */
    @Override
    public List<User> getEntities(UserQuery query) {
        List<QueryParam> params = new ArrayList<QueryParam>();
        // relaParams starts empty and gains a SysRela entry from each roleId, roleIds and
        // deputy/part-charge branch that runs. A query with both roleId and roleIds set adds two
        // entries, where buildRealParams adds one.
        List<RelaParam> relaParams = new ArrayList<RelaParam>();
        if (query != null) {
            if (!StringUtils.isEmpty(query.getId())) {
                params.add(new QueryParam("id", query.getId()));
            }
            if (!StringUtils.isEmpty(query.getName())) {
                params.add(new QueryParam("name", query.getName()));
            }
            if (!StringUtils.isEmpty(query.getCode())) {
                params.add(new QueryParam("code", query.getCode()));
            }
            if (!StringUtils.isEmpty(query.getAccount())) {
                params.add(new QueryParam("loginAccount", query.getAccount()));
            }
            if (!StringUtils.isEmpty(query.getDepartmentId())) {
                params.add(new QueryParam("department.id", query.getDepartmentId()));
            }
            if (!StringUtils.isEmpty(query.getParentDepartmentId())) {
                params.add(new QueryParam("department.parentId", query.getParentDepartmentId()));
            }               
            // Uses toQuotedIdList exactly as buildQueryParams does; the two branches must stay
            // alike.
            if (!StringUtils.isEmpty(query.getDepartmentIds())) {
                QueryParam qp = new QueryParam();
                qp.setName(new StringBuilder(" obj.department.id IN (").append(toQuotedIdList(query.getDepartmentIds())).append(")").toString());
                qp.setCompareType(ParamCompareType.AssignExpression);
                params.add(qp);
            }  
            if (!StringUtils.isEmpty(query.getPositionGradeIds())) {
                QueryParam qp = new QueryParam();
                qp.setName(new StringBuilder(" obj.positionGrade.id IN (").append(toQuotedIdList(query.getPositionGradeIds())).append(")").toString());
                qp.setCompareType(ParamCompareType.AssignExpression);
                params.add(qp);
            }
            if (!StringUtils.isEmpty(query.getNameOrPinYin())) {
                QueryParam qParam = new QueryParam(" (obj.name like :nameorpinyin || '%' or obj.pinYin like :nameorpinyin || '%')",
                        query.getNameOrPinYin(), ParamCompareType.AssignExpression);
                qParam.setName2("nameorpinyin");
                params.add(qParam);
            }            
            if (!StringUtils.isEmpty(query.getDepartmentName())) {
                params.add(new QueryParam("department.name", query.getDepartmentName()));
            }
            if (!StringUtils.isEmpty(query.getPositonId())) {
                params.add(new QueryParam("position.id", query.getPositonId()));
            }  
            //岗位
            if (query.getPositionIds() != null && query.getPositionIds().size() > 0) {
                // Same quoting loop as in buildQueryParams: the first id opens the IN list, the
                // rest follow with a leading comma.
                QueryParam qParam = new QueryParam();
                qParam.setCompareType(ParamCompareType.AssignExpression);
                // 单引号转义，防止拼接注入
                StringBuilder builder = new StringBuilder(" obj.position.id IN ('").append(StringUtils.replace(query.getPositionIds().get(0), "'", "''")).append("'");
                for (int i = 1; i < query.getPositionIds().size(); i ++) {
                    builder.append(", '").append(StringUtils.replace(query.getPositionIds().get(i), "'", "''")).append("'");
                }
                builder.append(")");
                qParam.setName(builder.toString());
                params.add(qParam);
            }  
            if (!StringUtils.isEmpty(query.getPositionName())) {
                params.add(new QueryParam("position.name", query.getPositionName()));
            }  
            if (!StringUtils.isEmpty(query.getPositionGradeId())) {
                params.add(new QueryParam("positionGrade.id", query.getPositionGradeId()));
            }  
            if (!StringUtils.isEmpty(query.getPositionGradeName())) {
                params.add(new QueryParam("positionGrade.name", query.getPositionGradeName()));
            }  
            if (!StringUtils.isEmpty(query.getLeaderId())) {
                params.add(new QueryParam("leader.id", query.getLeaderId()));
            }
            if (query.getUserRoleType() != null) {
                params.add(new QueryParam("userRoleType", query.getUserRoleType()));
            }   
            // In this branch the RelaParam is added together with the expression that refers to
            // SysRela_p0.
            if (!StringUtils.isEmpty(query.getRoleId())) {
                RelaParam rp = new RelaParam();
                rp.setEntityName("SysRela");
                relaParams.add(rp);  
                QueryParam qp = new QueryParam();
                qp.setCompareType(ParamCompareType.AssignExpression);
                qp.setName(new StringBuilder("obj.id=SysRela_p0.sid AND SysRela_p0.relaType=")
                        .append(RelaType.RoleUser.ordinal())
                        .append(" AND SysRela_p0.mid=:roleId")
                            .toString());
                qp.setName2("roleId");            
                qp.setValue(query.getRoleId());
                params.add(qp);   
            }
            // Adds its own SysRela entry even when the roleId branch above already added one.
            if (query.getRoleIds() != null && query.getRoleIds().size() > 0) {
                RelaParam rp = new RelaParam();
                rp.setEntityName("SysRela");
                relaParams.add(rp);  
                QueryParam qp = new QueryParam();
                qp.setCompareType(ParamCompareType.AssignExpression);
                StringBuilder builder = new StringBuilder("obj.id=SysRela_p0.sid AND SysRela_p0.relaType=")
                        .append(RelaType.RoleUser.ordinal())
                        .append(" AND SysRela_p0.mid IN ('")
                        .append(StringUtils.replace(query.getRoleIds().get(0), "'", "''")).append("'");
                for (int i = 1; i < query.getRoleIds().size(); i ++) {
                    builder.append(", '").append(StringUtils.replace(query.getRoleIds().get(i), "'", "''")).append("'");
                }
                builder.append(")");
                qp.setName(builder.toString());
                params.add(qp);   
            }
            // 查询部门领导
            if (query.getIsLeader() != null && query.getIsLeader()) {
                QueryParam qp = new QueryParam();
                qp.setCompareType(ParamCompareType.Equal);
                qp.setName("id");
                qp.setName2("department.leader.id");  
                params.add(qp); 
            }  
            // 查询部门负责人
            if (query.getIsChargeLeader() != null && query.getIsChargeLeader()) {
                QueryParam qp = new QueryParam();
                qp.setCompareType(ParamCompareType.Equal);
                qp.setName("id");
                qp.setName2("department.chargeLeader.id");  
                params.add(qp); 
            }  
            // 查询部门副领导、分管领导
            if ((query.getIsDeputyLeader() != null && query.getIsDeputyLeader())
                    || (query.getIsPartChargeLeader() != null && query.getIsPartChargeLeader())) {
                // A single SysRela RelaParam is added when either flag is set, and the expressions
                // below use it: with both flags, one expression takes either relaType.
                RelaParam rp = new RelaParam();
                // One entry covers both flags, so setting both adds a single RelaParam here.
                rp.setEntityName("SysRela");
                relaParams.add(rp);
                // With both flags this single expression uses the IN form, e.g. IN (d,p) for the
                // two ordinals.
                if (query.getIsDeputyLeader() != null && query.getIsDeputyLeader()) {
                    QueryParam qp = new QueryParam();
                    qp.setCompareType(ParamCompareType.AssignExpression);
                    qp.setName(new StringBuilder("obj.id=SysRela_p0.sid AND SysRela_p0.relaType IN (")
                            .append(RelaType.DepartmentDeputyLeader.ordinal())
                            .append(query.getIsPartChargeLeader() != null && query.getIsPartChargeLeader()
                                    ? "," + RelaType.DepartmentPartChargeLeader.ordinal() : "")
                            .append(")")
                                .toString());
                    params.add(qp);
                }
                // 查询部门业务领导（部门分管包保领导）
                if (query.getIsPartChargeLeader() != null && query.getIsPartChargeLeader()
                        && !(query.getIsDeputyLeader() != null && query.getIsDeputyLeader())) {
                    // Runs only for part-charge without deputy, matching the one
                    // DepartmentPartChargeLeader ordinal.
                    QueryParam qp = new QueryParam();
                    qp.setCompareType(ParamCompareType.AssignExpression);
                    qp.setName(new StringBuilder("obj.id=SysRela_p0.sid AND SysRela_p0.relaType=")
                            .append(RelaType.DepartmentPartChargeLeader.ordinal())
                                .toString());
                    params.add(qp);
                }
            }   
            // 查询普通用户，非部门领导和副领导
            if (query.getIsNormalUser() != null && query.getIsNormalUser()) {
                // Same subquery and NotEqual pair as in buildQueryParams. No RelaParam is added
                // because the subquery declares its own SysRela alias.
                QueryParam qp = new QueryParam();
                qp.setCompareType(ParamCompareType.AssignExpression);
                qp.setName(new StringBuilder(" obj.id NOT IN (SELECT sr.sid FROM SysRela sr WHERE (sr.relaType=")
                        .append(RelaType.DepartmentDeputyLeader.ordinal())
                        .append(" OR sr.relaType=")
                        .append(RelaType.DepartmentPartChargeLeader.ordinal())
                        .append(")")
                            .append(")")
                                .toString());
                params.add(qp);
                qp = new QueryParam();
                qp.setCompareType(ParamCompareType.NotEqual);
                qp.setName("id");
                qp.setName2("department.leader.id");  
                params.add(qp); 
            }            
         }
        // displayOrder is listed before createTime, as in the Operation, Position, PositionGrade
        // and Role DAOs.
        List<EntityOrder> orders = new ArrayList<EntityOrder>();
        orders.add(new EntityOrder("displayOrder")); //1、排序
        orders.add(new EntityOrder("createTime")); //2、排序
        // A null query passes null paging, since the filter block was skipped and
        // query.getPaging() would throw.
        return getEntities(params, relaParams, orders, query != null ? query.getPaging() : null, "User", true);
    }
}
