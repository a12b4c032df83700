/*
 * Keeps typed relations between a main object id (mid) and a sub object id (sid), each optionally
 * carrying extra text. save keeps one record per mid, sid, extra and type by updating a matching
 * record instead of adding another. The add, set and delete helpers build on save or on
 * query-based bulk deletes in SysRelaDao. setRelas replaces all relations of one type held by a
 * main object.
 */
package com.lansatro.common.kfbase.service;

import com.lansatro.common.kfbase.dao.SysRelaDao;
import com.lansatro.common.kfbase.entity.RelaType;
import com.lansatro.common.kfbase.entity.SysRela;
import com.lansatro.common.kfbase.queryparam.SysRelaQuery;
import com.lansatro.common.service.AppBaseServiceImpl;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SysRelaServiceImpl extends AppBaseServiceImpl<SysRela, SysRelaQuery> implements SysRelaService {
    private SysRelaDao dao;

    @Override
    public SysRelaDao getDao() {
        return this.dao;
    }

    @Autowired
    public void setDao(SysRelaDao dao) {
        this.dao = dao;
    }

    @Override
    public String save(SysRela rela) {
        // rela must not be null. The match key includes extra, so the same mid, sid and type with
        // a different extra is stored as a separate record.
        SysRela old = this.getRela(rela.getMid(), rela.getSid(), rela.getExtra(), rela.getRelaType());
        if (old != null) {
            old.setMid(rela.getMid());
            old.setSid(rela.getSid());
            old.setRelaType(rela.getRelaType());
            old.setRelaValue(rela.getRelaValue());
            old.setDisplayOrder(rela.getDisplayOrder());
            old.setStringValue(rela.getStringValue());
            old.setExtra(rela.getExtra());
            dao.save(old);
            // Copies the stored id back into rela, so callers holding the object see which record
            // was updated.
            rela.setId(old.getId());
        } else {
            // Clearing the id keeps a caller-set id from being used. rela is replaced by the
            // result of dao.save, whose id is returned.
            rela.setId(null);
            rela = dao.save(rela);
        }
        return rela.getId();
    }

    @Override
    public void addRela(String mid, String sid, RelaType relaType) {
        SysRela rela = new SysRela();
        rela.setMid(mid);
        rela.setSid(sid);
        rela.setRelaType(relaType);
        this.save(rela);

    }

    @Override
    public void setRelas(String mid, String sids, RelaType relaType) {
        if (!StringUtils.isEmpty(sids)) {
            // For example, "a;b" becomes ["a","b"]. A null or empty string instead clears all
            // relations of this type for mid.
            String[] arr = sids.split(";");
            setRelas(mid, arr, relaType);
        } else {
            deleteRelas(relaType, mid, false);
        }

    }

    @Override
    public void setRelas(String mid, String[] sids, RelaType relaType) {
        // Deleting first drops every relation not listed in sids. A null array only clears.
        deleteRelas(relaType, mid, false);
        if (sids != null) {
            for (int i = 0; i < sids.length; i++) {
                this.addRela(mid, sids[i], relaType);
            }
        }
    }

    @Override
    public SysRela getRela(String mid, String sid, RelaType rType) {
        SysRelaQuery query = new SysRelaQuery();
        query.setMid(mid);
        query.setSid(sid);
        query.setRelaType(rType);
        return getEntity(query);

    }

    @Override
    public SysRela getRela(String mid, String sid, String extra, RelaType rType) {
        SysRelaQuery query = new SysRelaQuery();
        query.setMid(mid);
        query.setSid(sid);
        query.setExtra(extra);
        query.setRelaType(rType);
        return getEntity(query);
    }

    @Override
    public <T> List<T> getRelaObjects(String classNameOrEntityName, RelaType relaType, String objid,
                                      boolean isQueryMdiObject) {
        SysRelaQuery query = new SysRelaQuery();
        query.setRelaType(relaType);
        query.setQueryMidObject(isQueryMdiObject);
        // When true, objid goes into sid to find the main objects; when false, it goes into mid.
        // The flag is also set on the query for the DAO.
        if (isQueryMdiObject) {
            query.setSid(objid);
        } else {
            query.setMid(objid);
        }
        return this.getRelaObjects(classNameOrEntityName, query);
    }

    @Override
    public void deleteRela(RelaType relaType, String mid, String sid) {
        // The lookup ignores extra, and only the single relation getEntity returns is deleted.
        SysRela rela = this.getRela(mid, sid, relaType);
        if (rela != null) {
            this.deleteById(rela.getId());
        }
    }

    @Override
    public void deleteRelas(RelaType relaType, String objid, boolean isDeleteMdiObject) {
        SysRelaQuery query = new SysRelaQuery();
        query.setRelaType(relaType);
        if (isDeleteMdiObject) {
            query.setSid(objid);
        } else {
            query.setMid(objid);
        }
        this.deleteRelas(query);
    }

    @Override
    public void deleteRelas(SysRelaQuery query) {
        // Matching relations are removed in one DAO call on the query, so deleteById is not called
        // for them.
        dao.deleteRelas(query);
    }

    @Override
    public <T> List<T> getRelaObjects(String classNameOrEntityName, SysRelaQuery query) {
        return dao.getRelaObjects(classNameOrEntityName, query);
    }
}
