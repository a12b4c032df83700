/*
 * Manages named properties attached to an object id. save requires a name and an object id, and
 * refuses a name already used on that object id by another record. setObjectProperties brings the
 * stored properties of one object id and object name into line with a new list: it deletes those
 * whose names are gone, updates the type of those that remain and saves new ones through save, so
 * save's checks apply to them. Lookups build a PropertyQuery and return null, not an empty result,
 * when a required id or name is empty.
 */
package com.lansatro.common.kfbase.service;

import com.lansatro.common.exceptions.ApplicationException;
import com.lansatro.common.kfbase.dao.PropertyDao;
import com.lansatro.common.kfbase.entity.Property;
import com.lansatro.common.kfbase.queryparam.PropertyQuery;
import com.lansatro.common.service.AppBaseServiceImpl;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PropertyServiceImpl extends AppBaseServiceImpl<Property, PropertyQuery> implements PropertyService {

    private PropertyDao dao;

    @Override
    public PropertyDao getDao() {
        return this.dao;
    }

    @Autowired
    public void setDao(PropertyDao dao) {
        this.dao = dao;
    }

    @Override
    public String save(Property property) {
        if (property != null) {
            if (StringUtils.isEmpty(property.getName())) {
                throw new ApplicationException("属性名称不能为空！");
            }
            if (StringUtils.isEmpty(property.getObjectId())) {
                throw new ApplicationException("属性关联对象不能为空！");
            }
            // Uniqueness is checked by object id and name only, not by object name. A record that
            // finds itself (same id) passes as an update, but a new property with a null id whose
            // name already exists throws.
            Property oldProperty = getProperty(property.getObjectId(), property.getName());
            if (oldProperty != null && !oldProperty.getId().equals(property.getId())) {
                throw new ApplicationException("属性已存在！");
            }
            this.dao.save(property);
            return property.getId();
        }
        // A null property returns null without saving.
        return null;
    }

    @Override
    public void setObjectProperties(String objectId, String objectName, List<Property> properties) {
        List<Property> oldProperties = this.getProperties(objectId, objectName);
        if (oldProperties != null && oldProperties.size() > 0) {
            int i = 0;
            // Entries are removed in place and i advances only when an entry is kept, so no entry
            // is skipped. Example: old [a,b,c] with new names [b] deletes a (list becomes [b,c], i
            // stays 0), keeps b (i becomes 1), deletes c, leaving [b].
            while (oldProperties.size() > 0 && i < oldProperties.size()) {
                if (isContain(properties, oldProperties.get(i).getName()) == null) {
                    this.deleteById(oldProperties.get(i).getId());
                    oldProperties.remove(i);
                } else {
                    i++;
                }
            }
        }
        // properties must not be null. An empty list deletes every old property under this object
        // name and adds none.
        for (int i = 0; i < properties.size(); i++) {
            Property old = isContain(oldProperties, properties.get(i).getName());
            // A matching stored property takes only the new propertyType; its other stored fields
            // stay as they were.
            if (old != null) {
                old.setPropertyType(properties.get(i).getPropertyType());
                this.saveSimple(old);
            } else {
                // New entries get objectId and objectName set here, so the caller does not need to
                // set them.
                properties.get(i).setObjectId(objectId);
                properties.get(i).setObjectName(objectName);
                this.save(properties.get(i));
            }
        }
    }

    /**
     * Returns the first entry whose non-empty name equals name. A null list, a null name or no
     * match gives null.
     */
    private Property isContain(List<Property> properties, String name) {
        if (properties != null) {
            for (int i = 0; i < properties.size(); i++) {
                if (!StringUtils.isEmpty(properties.get(i).getName()) && properties.get(i).getName().equals(name)) {
                    return properties.get(i);
                }
            }
            return null;
        }
        return null;
    }

    @Override
    public Property getPropertyByValue(String objectId, String value) {
        if (!StringUtils.isEmpty(objectId) && !StringUtils.isEmpty(value)) {
            PropertyQuery query = new PropertyQuery();
            query.setObjectId(objectId);
            query.setPropertyValue(value);
            return this.getEntity(query);
        }
        return null;
    }

    @Override
    public Property getProperty(String objectId, String propertyName) {
        if (!StringUtils.isEmpty(objectId) && !StringUtils.isEmpty(propertyName)) {
            PropertyQuery query = new PropertyQuery();
            query.setObjectId(objectId);
            query.setName(propertyName);
            return this.getEntity(query);
        }
        return null;
    }

    @Override
    public Property getProperty(String objectId, String objectName, String propertyName) {
        if (!StringUtils.isEmpty(objectId) && !StringUtils.isEmpty(propertyName)) {
            PropertyQuery query = new PropertyQuery();
            query.setObjectId(objectId);
            query.setName(propertyName);
            query.setObjectName(objectName);
            return this.getEntity(query);
        }
        return null;
    }

    @Override
    public List<Property> getProperties(String objectId) {
        if (!StringUtils.isEmpty(objectId)) {
            PropertyQuery query = new PropertyQuery();
            query.setObjectId(objectId);
            return this.getEntities(query);
        }
        return null;
    }

    @Override
    public List<Property> getProperties(String objectId, String objectName) {
        if (!StringUtils.isEmpty(objectId)) {
            PropertyQuery query = new PropertyQuery();
            query.setObjectName(objectName);
            query.setObjectId(objectId);
            return this.getEntities(query);
        }
        return null;
    }

}
