/*
 * Extends the base DAO's filter and sort building by reading, through reflection, the fields
 * declared on the query's own class (not inherited ones). Each non-static field with a non-null,
 * non-empty value adds one QueryParam after the base ones, shaped by QueryParamAnnotation when
 * present. Fields marked with EntityOrderAnnotation supply the sort order only when the base
 * returns none.
 */
package com.lansatro.common.dao.hibernate;

import com.lansatro.common.annotations.EntityOrderAnnotation;
import com.lansatro.common.annotations.QueryParamAnnotation;
import com.lansatro.common.dao.EntityOrder;
import com.lansatro.common.dao.QueryParam;
import com.lansatro.common.kfbase.entity.DomainEntity;
import com.lansatro.common.kfbase.entity.EntityQueryParam;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class SimpleHibernateDao<T extends DomainEntity, Q extends EntityQueryParam> extends HibernateDao<T, Q> {

	@Override
	public List<QueryParam> buildQueryParams(Q query) {
		List<QueryParam> qps = super.buildQueryParams(query);
		if (query != null) {
			Field[] fields = query.getClass().getDeclaredFields();
			for (int i = 0; i < fields.length; i++) {
				Field field = fields[i];
				// Static fields such as serialVersionUID are no filter values.
				if (Modifier.isStatic(field.getModifiers())) {
					continue;
				}
				Object fieldValue = null;
				try {
					// If reading fails, the stack trace is printed and the value stays null, so
					// the field is skipped.
					field.setAccessible(true);
					fieldValue = field.get(query);
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
				if (fieldValue != null) {
					// Only strings get the empty check: "" adds no filter, while non-null values
					// of other types such as 0 or false still add one.
					if (field.getType().equals(String.class)) {
						String value = (String) fieldValue;
						if (StringUtils.isEmpty(value)) {
							continue;
						}
					}

					String fieldName = field.getName();
					QueryParam.ParamCompareType compareType = QueryParam.ParamCompareType.Equal;
					String assignName = null;
					// Without the annotation the property is the field name compared Equal, and an
					// empty propertyName also keeps the field name. Example: notEqualId becomes
					// property id compared NotEqual.
					if (field.isAnnotationPresent(QueryParamAnnotation.class)) {
						QueryParamAnnotation annotation = field.getAnnotation(QueryParamAnnotation.class);
						if (!StringUtils.isEmpty(annotation.propertyName())) {
							fieldName = annotation.propertyName();
						}
						compareType = annotation.compareType();
						assignName = annotation.assignName2();
					}
					// AssignExpression carries a second name from assignName2, which the
					// three-argument constructor cannot set.
					if (compareType != QueryParam.ParamCompareType.AssignExpression) {
						qps.add(new QueryParam(fieldName, fieldValue, compareType));
					} else {
						QueryParam qp = new QueryParam();
						qp.setName(fieldName);
						qp.setName2(assignName);
						qp.setValue(fieldValue);
						qp.setCompareType(QueryParam.ParamCompareType.AssignExpression);
						qps.add(qp);
					}
				}
			}

			return qps;
		} else {
			return qps;
		}
	}

	@Override
	public List<EntityOrder> buildEntityOrders(Q query) {
		List<EntityOrder> orders = super.buildEntityOrders(query);
		// Annotated orders are used only when the base returns null. A non-null empty list
		// suppresses them, and a null query has none.
		if (orders == null && query != null) {
			orders = new ArrayList<EntityOrder>();
			Field[] fields = query.getClass().getDeclaredFields();
			for (int i = 0; i < fields.length; i++) {
				if (fields[i].isAnnotationPresent(EntityOrderAnnotation.class)) {
					EntityOrderAnnotation annotation = fields[i].getAnnotation(EntityOrderAnnotation.class);
					// The field name is the sort property; the annotation only picks the
					// direction.
					orders.add(new EntityOrder(fields[i].getName(), annotation.isDesc()));
				}
			}
			return orders;
		} else {
			return orders;
		}
	}
}
