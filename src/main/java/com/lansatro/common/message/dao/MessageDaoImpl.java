/*
 * Translates a MessageQuery into a list of QueryParam filters and a sort order, then delegates the
 * query to the inherited HibernateDao. Each non-empty field becomes one filter, and the two
 * send-date bounds become range comparisons. A null query gives no filters, the default order and
 * no paging.
 */
package com.lansatro.common.message.dao;

import com.lansatro.common.dao.EntityOrder;
import com.lansatro.common.dao.QueryParam;
import com.lansatro.common.dao.hibernate.HibernateDao;
import com.lansatro.common.message.entity.Message;
import com.lansatro.common.message.entity.queryparam.MessageQuery;
import com.lansatro.common.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Repository;

@Repository
public class MessageDaoImpl extends HibernateDao<Message, MessageQuery> implements
		MessageDao {

	/**
	 * Builds the filters in a fixed order; StringUtils.isEmpty treats null and "" alike, so blank
	 * text fields add no condition.
	 */
	@Override
	public List<Message> getEntities(MessageQuery queryParam) {
		List<QueryParam> param = new ArrayList<QueryParam>();
		
		if(queryParam != null){
			if(!StringUtils.isEmpty(queryParam.getId())){
				param.add(new QueryParam("id", queryParam.getId()));
			}
			if(!StringUtils.isEmpty(queryParam.getName())){
				param.add(new QueryParam("name", queryParam.getName()));
			}
			if(!StringUtils.isEmpty(queryParam.getToUserId())){
				param.add(new QueryParam("toUserId", queryParam.getToUserId()));
			}
			if(!StringUtils.isEmpty(queryParam.getSendUserId())){
				param.add(new QueryParam("sendUserId", queryParam.getSendUserId()));
			}
			// State is an enum, so only null disables this filter; it targets the entity property
			// messageState, not state.
			if(queryParam.getState() != null){
				param.add(new QueryParam("messageState", queryParam.getState()));
			}
			// Both bounds filter the same sendDate property, so setting both yields two
			// conditions, Large then Small, that together form a range.
			if(queryParam.getSendDateLower() != null){
				param.add(new QueryParam("sendDate", DateUtil.getLowerDate(queryParam.getSendDateLower()),
						QueryParam.ParamCompareType.Large));
			}
			if(queryParam.getSendDateUpper() != null){
				param.add(new QueryParam("sendDate", DateUtil.getUpperDate(queryParam.getSendDateUpper()),
						QueryParam.ParamCompareType.Small));
			}
		}
		
		// Caller-supplied orders win; the sendDate default applies only when the query or its
		// order list is null.
		List<EntityOrder> orders = queryParam!=null?queryParam.getOrders():null;
		if(orders == null){
			orders = new ArrayList<EntityOrder>();
			orders.add(new EntityOrder("sendDate",true));
		}
		
		// The null second argument passes no extra value to the base query.
		return getEntities(param, null, orders, queryParam!=null?queryParam.getPaging():null);
	}

}
