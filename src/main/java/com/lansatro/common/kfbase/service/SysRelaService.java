package com.lansatro.common.kfbase.service;

import com.lansatro.common.kfbase.entity.RelaType;
import com.lansatro.common.kfbase.entity.SysRela;
import com.lansatro.common.kfbase.queryparam.SysRelaQuery;
import com.lansatro.common.service.AppBaseService;

import java.util.List;

/**
 * Relations link a main object (mid) to a subordinate object (sid) under a RelaType.
 */
public interface SysRelaService extends AppBaseService<SysRela, SysRelaQuery> {

    /**
     * 添加关系
     *
     * @param mid    主对象ID
     * @param sid    从对象ID
     * @param relaType 关系类型
     */
    public void addRela(String mid, String sid, RelaType relaType);

    /**
     * Replaces all relations of mid of this type with the ";"-separated sids. An empty or null
     * string only removes them.
     */
    public void setRelas(String mid, String sids, RelaType relaType);

    /**
     * Removes all relations of mid of this type, then adds one per sid. A null array only removes.
     */
    public void setRelas(String mid, String[] sids, RelaType relaType);

    /**
     * 获取关系
     *
     * @param mid    主对象ID
     * @param sid    从对象ID
     * @param relaType 关系类型
     */
    public SysRela getRela(String mid, String sid, RelaType relaType);

    /**
     * 获取关系
     *
     * @param mid    主对象ID
     * @param sid    从对象ID
     * @param extra  附加信息
     * @param rType  关系类型
     */
    public SysRela getRela(String mid, String sid, String extra, RelaType rType);

    /**
     * 获取关联对象.
     * <p>
     * 例如我们要查询角色的用户，则传入角色ID，并且isQueryMdiObject为false；要查询用户的角色，则传入用户ID，并且isQueryMdiObject为true
     * </p>
     * <font color="red">isQueryMdiObject为true时，objid为从对象的ID</font>
     *
     * @param classNameOrEntityName
     * @param relaType
     * @param objid
     * @param isQueryMdiObject
     * @return
     */
    public <T> List<T> getRelaObjects(String classNameOrEntityName, RelaType relaType, String objid, boolean isQueryMdiObject);

    /**
     * 删除关系
     *
     * @param relaType 关系类型
     * @param mid      主对象ID
     * @param sid      从对象ID
     */
    public void deleteRela(RelaType relaType, String mid, String sid);

    /**
     * 删除关系
     * <p>
     * 例如我们要删除角色的用户关系，则传入角色ID，并且isDeleteMdiObject为false；要删除用户的角色关系，则传入用户ID，并且isDeleteMdiObject为true.<br/>
     * <font color="red">isDeleteMdiObject为true时，objid为从对象的ID</font>
     * </p>
     *
     * @param relaType         关系类型
     * @param objid            主对象或从对象ID
     * @param isDeleteMdiObject objid是否为从对象ID
     */
    public void deleteRelas(RelaType relaType, String objid, boolean isDeleteMdiObject);

    /**
     * Removes every relation matching the query.
     */
    public void deleteRelas(SysRelaQuery query);

    /**
     * Returns objects of the named class or entity related through relations matching the query.
     */
    public <T> List<T> getRelaObjects(String classNameOrEntityName, SysRelaQuery query);
}
