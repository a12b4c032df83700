/*
 * Narrows the generic service contract to business objects and their query parameters.
 */
package com.lansatro.common.service;

import com.lansatro.common.kfbase.entity.BusinessObject;
import com.lansatro.common.kfbase.entity.BusinessObjectQueryParam;

public interface BusinessBaseService<T extends BusinessObject, Q extends BusinessObjectQueryParam> extends
		AppBaseService<T, Q> {
}
