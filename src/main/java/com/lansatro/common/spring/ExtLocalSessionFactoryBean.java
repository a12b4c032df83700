/*
 * Lets a Spring context configure Hibernate mapping files with a single resource pattern instead
 * of a fixed list. The pattern is expanded through PathMatchingResourcePatternResolver and the
 * matches become the factory's mapping locations.
 */
package com.lansatro.common.spring;

import com.lansatro.common.exceptions.ApplicationException;

import org.springframework.core.io.support.PathMatchingResourcePatternResolver;
import org.springframework.orm.hibernate3.LocalSessionFactoryBean;

/**
 * 扩展 LocalSessionFactoryBean, 支持package和*通配符
 *
 */
public class ExtLocalSessionFactoryBean extends LocalSessionFactoryBean {
    /**
     * 设置资源路径模式.
     *
     * @see org.springframework.core.io.support.PathMatchingResourcePatternResolver
     */
    public void setConfigMappingPattern(String path) {
        PathMatchingResourcePatternResolver rpr;
        try {
            rpr = new PathMatchingResourcePatternResolver();
            // Every resource the pattern matches is registered; any resolver failure is rethrown
            // unchecked as ApplicationException, stopping context startup.
            setMappingLocations(rpr.getResources(path));
        } catch (Exception e) {
            throw new ApplicationException(e);
        }
    }
}
