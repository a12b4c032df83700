/*
 * Stores property values so that each object id, property id and object name has one value record,
 * and finds them by those keys. save looks for the existing record first and overwrites only its
 * value. Query methods return null when the object id or property id is empty.
 */
package com.lansatro.common.kfbase.service;

import com.lansatro.common.kfbase.dao.PropertyValueDao;
import com.lansatro.common.kfbase.entity.PropertyValue;
import com.lansatro.common.kfbase.queryparam.PropertyValueQuery;
import com.lansatro.common.service.AppBaseServiceImpl;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PropertyValueServiceImpl extends AppBaseServiceImpl<PropertyValue, PropertyValueQuery> implements PropertyValueService {

    private PropertyValueDao dao;

    @Override
    public PropertyValueDao getDao() {
        return this.dao;
    }

    @Autowired
    public void setDao(PropertyValueDao dao) {
        this.dao = dao;
    }

    @Override
    public String save(PropertyValue value) {
        if (value != null) {
            // The lookup includes object name, so one property on one object under two object
            // names keeps two records. If objectId or propertyId is empty, the lookup returns null
            // and a new record is inserted.
            PropertyValue old = getPropertyValue(value.getObjectId(), value.getPropertyId(), value.getObjectName());
            if (old != null) {
                // Only propValue is copied; the stored record keeps its own id and other fields.
                // That stored id is returned, not the incoming one.
                old.setPropValue(value.getPropValue());
                this.dao.save(old);
                return old.getId();
            } else {
                this.dao.save(value);
                return value.getId();
            }
        }
        return null;
    }

    @Override
    public PropertyValue getPropertyValue(String objectId, String propertyId) {
        if (!StringUtils.isEmpty(objectId) && !StringUtils.isEmpty(propertyId)) {
            PropertyValueQuery query = new PropertyValueQuery();
            query.setObjectId(objectId);
            query.setPropertyId(propertyId);
            return this.getEntity(query);
        }
        return null;
    }

    /**
     * Not declared on PropertyValueService, so callers going through the interface reach only the
     * two-key lookup. A null objectName is still passed to the query.
     */
    public PropertyValue getPropertyValue(String objectId, String propertyId, String objectName) {
        if (!StringUtils.isEmpty(objectId) && !StringUtils.isEmpty(propertyId)) {
            PropertyValueQuery query = new PropertyValueQuery();
            query.setObjectId(objectId);
            query.setPropertyId(propertyId);
            query.setObjectName(objectName);
            return this.getEntity(query);
        }
        return null;
    }

    @Override
    public List<PropertyValue> getPropertyValues(String objectId) {
        if (!StringUtils.isEmpty(objectId)) {
            PropertyValueQuery query = new PropertyValueQuery();
            query.setObjectId(objectId);
            return this.getEntities(query);
        }
        return null;
    }

    @Override
    public List<PropertyValue> getPropertyValues(String objectId, String objectName) {
        if (!StringUtils.isEmpty(objectId)) {
            PropertyValueQuery query = new PropertyValueQuery();
            query.setObjectId(objectId);
            query.setObjectName(objectName);
            return this.getEntities(query);
        }
        return null;
    }

}
