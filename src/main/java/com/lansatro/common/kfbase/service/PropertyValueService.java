/*
 * Declares lookups of property values by object id, optionally narrowed by property id or object
 * name, on top of the base service.
 */
package com.lansatro.common.kfbase.service;

import com.lansatro.common.kfbase.entity.PropertyValue;
import com.lansatro.common.kfbase.queryparam.PropertyValueQuery;
import com.lansatro.common.service.AppBaseService;

import java.util.List;

public interface PropertyValueService extends AppBaseService<PropertyValue, PropertyValueQuery> {
    PropertyValue getPropertyValue(String objectId, String propertyId);

    List<PropertyValue> getPropertyValues(String objectId);

    List<PropertyValue> getPropertyValues(String objectId, String objectName);

}
