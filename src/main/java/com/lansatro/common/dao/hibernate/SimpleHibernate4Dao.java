/*
 * Derives query parameters, related entity names and sort orders from the fields of a query bean
 * by reflection. It also turns save into an update of the stored row when the entity's id already
 * exists. buildQueryParams and buildRealParams walk the bean's own and inherited fields, read them
 * through get-prefixed getters and skip null and empty-string values. buildEntityOrders reads
 * EntityOrderAnnotation on the fields declared by the bean's own class only.
 */
package com.lansatro.common.dao.hibernate;

import com.lansatro.common.annotations.EntityOrderAnnotation;
import com.lansatro.common.annotations.QueryParamAnnotation;
import com.lansatro.common.annotations.RelaParamAnnotation;
import com.lansatro.common.dao.EntityOrder;
import com.lansatro.common.dao.QueryParam;
import com.lansatro.common.kfbase.entity.DomainEntity;
import com.lansatro.common.kfbase.entity.EntityQueryParam;
import com.lansatro.common.kfbase.entity.RelaParam;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang3.StringUtils;

/**
 * Subclasses must name concrete type arguments in their extends clause: a null query is replaced
 * by a new Q taken from index 1 of the runtime class's generic superclass, which needs an
 * accessible no-argument constructor.
 */
public class SimpleHibernate4Dao<T extends DomainEntity, Q extends EntityQueryParam> extends Hibernate4Dao<T,Q> {
	
	@Override
	public List<QueryParam> buildQueryParams(Q query) {
		List<QueryParam> qps = super.buildQueryParams(query);

		if(query == null){
			Class<Q> clazz = (Class<Q>) ((ParameterizedType) getClass().getGenericSuperclass())
					.getActualTypeArguments()[1];
			try {
				// If instantiation fails, the error is only printed and query stays null, so the
				// result is just what super returned.
				query = clazz.newInstance();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
		
		if (query != null) {
			List<Field> fields = getFields(query.getClass());
			for (int i = 0;i < fields.size();i++) {
				Field field = fields.get(i);
				// Fields with these names never become parameters, whatever their annotations.
				if (field.getName().equals("serialVersionUID")
						|| field.getName().equals("displayOrder")
						|| field.getName().equals("paging")
						|| field.getName().equals("orders"))
					continue;

				Object fieldValue = null;
				try {
					// A field without a public getX getter, or whose getter throws, yields null
					// and is left out; exceptions are only printed.
					Method method = getFieldGetMethod(field, query);
					if(method != null)
						fieldValue = method.invoke(query);
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (fieldValue == null)
					continue;
				
				// Only String fields are checked for emptiness, so an empty collection on a
				// non-assign field is still added.
				if (field.getType().equals(String.class)) {
					String value = (String) fieldValue;
					if (StringUtils.isEmpty(value))
						continue;
				}
				
				
				String fieldName = field.getName();
				QueryParam.ParamCompareType compareType = QueryParam.ParamCompareType.Equal;
				String name2 = null;
				boolean isNotIn = false; //表达式是否为NOT IN
				// Without the annotation a field becomes an Equal comparison on its own name; a
				// non-empty propertyName renames the target, and assignName2 and isNotIn matter
				// only for AssignExpression.
				if (field.isAnnotationPresent(QueryParamAnnotation.class)) {
					QueryParamAnnotation annotation = field.getAnnotation(QueryParamAnnotation.class);
					
					if(!StringUtils.isEmpty(annotation.propertyName()))
						fieldName = annotation.propertyName();
					
					compareType = annotation.compareType();
					
					name2 = annotation.assignName2();
					
					isNotIn = annotation.isNotIn();
				}

				
				if(compareType != QueryParam.ParamCompareType.AssignExpression)
					qps.add(new QueryParam(fieldName, fieldValue, compareType));
				else {
					// A List value becomes one literal IN clause with no bound value and no name2,
					// so neither callback binds it. Example: status with ["a", "O'B"] gives status
					// IN ('a', 'O''B'), and an empty list adds nothing.
					if(fieldValue instanceof List){
						List<String> list = (List<String>)fieldValue;
						if(list.size() > 0) {
							QueryParam qp = new QueryParam();
							
							// 值直接拼入HQL字符串常量，单引号需转义
							StringBuilder builder = new StringBuilder("'").append(String.valueOf(list.get(0)).replace("'", "''")).append("'");
							for(int j = 1; j < list.size(); j++){
								builder.append(", '").append(String.valueOf(list.get(j)).replace("'", "''")).append("'");
							}
							String notIn = isNotIn ? " NOT ":"";							
							qp.setName(fieldName + notIn + " IN (" + builder.toString()+ ")");
							qp.setCompareType(QueryParam.ParamCompareType.AssignExpression);
							qps.add(qp);
						}
						
					}else{
						QueryParam qp = new QueryParam();
						qp.setName(fieldName);
						qp.setName2(name2);
						qp.setValue(fieldValue);
						qp.setCompareType(QueryParam.ParamCompareType.AssignExpression);
						qps.add(qp);
					}
				}
				
			}
			
			return qps;
		}
		return qps;
	}
	
	@Override
	public List<RelaParam> buildRealParams(Q query) {
		List<RelaParam> relaParams = new ArrayList<RelaParam>();

		if(query == null){
			Class<Q> clazz = (Class<Q>) ((ParameterizedType) getClass().getGenericSuperclass())
					.getActualTypeArguments()[1];
			try {
				query = clazz.newInstance();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
		
		if (query != null) {
			List<Field> fields = getFields(query.getClass());
			List<String> relaNames = new ArrayList<String>();
			for (int i = 0;i < fields.size();i++) {
				Field field = fields.get(i);
				if (field.getName().equals("serialVersionUID")
						|| field.getName().equals("displayOrder")
						|| field.getName().equals("paging")
						|| field.getName().equals("orders"))
					continue;
				// Only annotated fields with a non-null, non-empty value add their relations, so
				// an unset filter adds no join entity.
				if (!field.isAnnotationPresent(RelaParamAnnotation.class))
					continue;

				Object fieldValue = null;
				try {
					Method method = getFieldGetMethod(field, query);
					if(method != null)
						fieldValue = method.invoke(query);
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (fieldValue == null)
					continue;
				
				if (field.getType().equals(String.class)) {
					String value = (String) fieldValue;
					if (StringUtils.isEmpty(value))
						continue;
				}

				RelaParamAnnotation annotation = field.getAnnotation(RelaParamAnnotation.class);
				if(!StringUtils.isEmpty(annotation.relaNames())){
					// Names are merged in first-seen order without duplicates; for example fields
					// holding "a;b" and "b;c" give a, b, c.
					String[] names = annotation.relaNames().split(";");
					for(int j=0;j<names.length;j++){
						if(!relaNames.contains(names[j])){
							relaNames.add(names[j]);
						}							
					}
				}
				
			}
			
			for(String name:relaNames){
				RelaParam relaParam = new RelaParam();
				relaParam.setEntityName(name);
				relaParams.add(relaParam);
			}
			return relaParams;
		}
		return relaParams;
	}
	

	
	/**
	 * Shared by all DAO instances and threads, and keyed by class name. The cached list itself is
	 * returned, so callers must not modify it.
	 */
	private static Map<String, List<Field>> cachedFields = new ConcurrentHashMap<String, List<Field>>();
	// 取类及其父类声明的字段（子类同名字段优先），按类名缓存
	private List<Field> getFields(Class<?> cls)
	{
		// containsKey and put are separate steps, so two threads may both build a class's list;
		// the last put wins and both hold the same fields.
		if(cachedFields.containsKey(cls.getName()))
			return cachedFields.get(cls.getName());
		Field []fields = cls.getDeclaredFields();
		List<Field> fieldsList = new ArrayList<Field>();
		List<String> names = new ArrayList<String>();
		for(int i = 0;i < fields.length; i++){
			fieldsList.add(fields[i]);
			names.add(fields[i].getName());
		}
		Class<?> superCls = cls.getSuperclass();
		// The walk goes up to Object and includes static fields; a superclass field whose name is
		// already present is left out.
		while(superCls != null)
		{
			Field[] sFields = superCls.getDeclaredFields();
			for(int i = 0;i < sFields.length; i++){
				if(!names.contains(sFields[i].getName()))
				{
					fieldsList.add(sFields[i]);
					names.add(sFields[i].getName());
				}
			}
			superCls = superCls.getSuperclass();
		}
		
		
		cachedFields.put(cls.getName(), fieldsList);
		return fieldsList;
	}
	
	@Override
	public List<EntityOrder> buildEntityOrders(Q query) {
		List<EntityOrder> orders = super.buildEntityOrders(query);
		
		// Annotations are read only when super returns null; a non-null list from super is
		// returned unchanged.
		if(orders == null && query != null){
			orders = new ArrayList<EntityOrder>();
			Field[] fields = query.getClass().getDeclaredFields();
			Map<Integer, EntityOrder> orderKeys = new TreeMap<Integer, EntityOrder>();
			for(int i = 0; i < fields.length; i++){
				if(fields[i].isAnnotationPresent(EntityOrderAnnotation.class)){
					EntityOrderAnnotation annotation = fields[i].getAnnotation(EntityOrderAnnotation.class);
					
					// With needValue the field sorts only when its getter returns non-null; a
					// missing or failing getter leaves it out.
					boolean isOrder = !annotation.needValue();
					
					if(annotation.needValue()){
						Method method = getFieldGetMethod(fields[i], query);

						if(method != null){
							try{
								Object value = method.invoke(query, null);								
								isOrder = (value != null);				
							} catch (IllegalAccessException e) {
								e.printStackTrace();
							} catch (IllegalArgumentException e) {
								e.printStackTrace();
							} catch (InvocationTargetException e) {
								e.printStackTrace();
							}
						}
					}
					
					if(isOrder){
						String fieldName = null;
						if(!StringUtils.isEmpty(annotation.fieldName()))
							fieldName = annotation.fieldName();
						else
							fieldName = fields[i].getName();							
						// Keys are seq values, so of two fields with the same seq only the later
						// one stays. Example: a with seq 2 and b with seq 1 and isDesc give b
						// descending, then a.
						orderKeys.put(annotation.seq(), new EntityOrder(fieldName, annotation.isDesc()));
					}
				}
			}
			// 按seq从小到大加入排序
			orders.addAll(orderKeys.values());
			
			return orders;
		}
		return orders;
	}
	
	private Method getFieldGetMethod(Field field, Object object){
		// Builds getX from field x and looks it up among public methods, inherited ones included;
		// a missing getter prints the trace and returns null.
		String firstLetter = field.getName().substring(0, 1).toUpperCase();
		String getter = "get" + firstLetter + field.getName().substring(1);
		try {
			return object.getClass().getMethod(getter);
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		}
		return null;
	}

	private Method getFieldSetMethod(Field field, Object object){
		String firstLetter = field.getName().substring(0, 1).toUpperCase();
		String setter = "set" + firstLetter + field.getName().substring(1);
		try {
			Method[] methods = object.getClass().getMethods();
			for (Method method : methods)
				if (method.getName().equals(setter))
					return method;
			 return null;
		}
		catch (SecurityException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	//按实体类更新
	@Override
	public T save(T entity){
		{
			
			// The entity must not be null. When its id matches a stored row, the incoming values
			// are copied into that loaded instance, which is what gets saved, so callers should
			// use the returned object. An id with no stored row falls through to the new-entity
			// path and keeps that id.
			if(!StringUtils.isEmpty(entity.getId())) {
				T old = this.getEntity(entity.getId(),null);
				if(old != null)
				{
					old.copy(entity);
					return super.save(old);
				}
			}
			
			entity.dealEmptyObject(entity);
			return super.save(entity);
		}		
	}
}
