package com.lansatro.common.kfbase.service;

import com.lansatro.common.kfbase.entity.Property;
import com.lansatro.common.kfbase.queryparam.PropertyQuery;
import com.lansatro.common.service.AppBaseService;

import java.util.List;

/**
 * Named properties attached to an object id, optionally narrowed by an object name.
 */
public interface PropertyService extends AppBaseService<Property, PropertyQuery> {
    /**
     * Looks up by object id and property name, without the object name.
     */
    public Property getProperty(String objectId, String propertyName);

    /**
     * 获取所有属性
     *
     * @param objectId
     * @return
     */
    public List<Property> getProperties(String objectId);

    /**
     * 获取属性，带分类
     *
     * @param objectId
     * @param objectName
     * @param propertyName
     * @return
     */
    public Property getProperty(String objectId, String objectName, String propertyName);

    /**
     * 获取属性
     *
     * @param objectId
     * @param objectName
     * @return
     */
    public List<Property> getProperties(String objectId, String objectName);

    /**
     * Finds the property of the object whose value equals the given value.
     */
    public Property getPropertyByValue(String objectId, String value);

    /**
     * 设置对象属性，删除不在新的属性列表里的属性
     *
     * @param objectId             对象ID
     * @param objectName           对象名称
     * @param properties           对象新属性
     */
    public void setObjectProperties(String objectId, String objectName, List<Property> properties);
}
