/*
 * Base class for persisted objects: a string id mapped as a uuid2-generated key, plus reflective
 * copying. copy and dealEmptyObject walk each declared field of the runtime class and then of each
 * superclass, finding accessors through names built from the field name. Field annotations decide
 * whether nulls or zero integers are copied.
 */
package com.lansatro.common.kfbase.entity;

import com.lansatro.common.annotations.CopyNullProperty;
import com.lansatro.common.annotations.ZeroNotCopyProperty;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import javax.persistence.Column;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;

import org.apache.commons.lang3.StringUtils;

public class DomainObject implements Serializable {
	private static final long serialVersionUID = -1981460576854658582L;

	private String id;

	@Id
	@GeneratedValue(generator = "uuid2")
	@Column(name = "ID")
	public String getId() {
		return id;
	}

	/**
	 * A null or empty id is stored as null, never as an empty string, so the empty-id checks
	 * during copying treat both the same.
	 */
	public void setId(String id) {
		if (!StringUtils.isEmpty(id)) {
			this.id = id;
		} else {
			this.id = null;
		}
	}

	/**
	 * Id的值, 开发者若没有使用标准Id，则可继承此类重写方法， 以适应具体添加或查询过程中Id的值, 不予影响. Id的值.
	 * 
	 * @return id
	 */
	protected String getIdValue(String id) {
		return (StringUtils.isEmpty(id)) ? null : id;
	}

	/**
	 * 将src对象复制到本地对象.
	 * 
	 * @param src
	 *            the source of copy.
	 */
	public void copy(DomainObject src) {
		// Copies from src into this object; fields come from the source's runtime class, so fields
		// that only the destination has stay untouched.
		copyObject(src, this, src.getClass().getDeclaredFields(), src.getClass());
	}

	private void copyObject(DomainObject source, DomainObject dest, Field[] fields, Class<?> clazz) {
		for (Field field : fields) {
			if (field.getName().equals("serialVersionUID")) {
				continue;
			}
			try {
				Method getMethod = getFieldGetMethod(field, source);
				Method setMethod = getFieldSetMethod(field, dest);
				// A field is skipped when the source has no public getter or the destination has
				// no setter; a missing getter also prints a stack trace.
				if (getMethod != null && setMethod != null) {
					// A getXxxOriginal method, when present, is used instead of getXxx, so a field
					// called name is read through getNameOriginal.
					Method originalMethod = getFieldGetOriginalMethod(field, source);
					if (originalMethod != null) {
						getMethod = originalMethod;
					}
					Object value = getMethod.invoke(source);
					if (field.isAnnotationPresent(ZeroNotCopyProperty.class)) {
						// The getter must return an Integer; null and 0 leave the destination
						// unchanged, and any other type throws and is caught below.
						Integer integerValue = (Integer) value;
						if (integerValue != null && (integerValue.intValue() != 0)) {
							setMethod.invoke(dest, value);
						}
					} else {
						if (value != null || field.isAnnotationPresent(CopyNullProperty.class)) {
							// A referenced DomainEntity whose id is null or empty is written as
							// null instead of the empty object.
							if (value != null && value instanceof DomainEntity) {
								if (StringUtils.isEmpty(((DomainEntity) value).getId())) {
									value = null;
								}
							}
							setMethod.invoke(dest, value);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Recurses up to Object, whose superclass is null, so inherited fields such as id are
		// copied after the subclass fields.
		if (clazz.getSuperclass() != null) { // 父类递归
			Field[] superFields = clazz.getSuperclass().getDeclaredFields();
			copyObject(source, dest, superFields, clazz.getSuperclass());
		}
	}

	/**
	 * 处理空对象
	 * 
	 * @param entity
	 */
	public void dealEmptyObject(DomainObject entity) {
		dealEmptyObject(entity, entity.getClass().getDeclaredFields(), entity.getClass());
	}

	private void dealEmptyObject(DomainObject entity, Field[] fields, Class<?> clazz) {
		for (Field field : fields) {
			if (field.getName().equals("serialVersionUID")) {
				continue;
			}
			try {
				Method getMethod = getFieldGetMethod(field, entity);
				Method setMethod = getFieldSetMethod(field, entity);
				Object value = getMethod.invoke(entity);

				if (value != null && value instanceof DomainEntity) {
					if (StringUtils.isEmpty(((DomainEntity) value).getId())) {
						// An Object[1] holds one null, so the setter is called with null; errors
						// from absent accessors are swallowed.
						setMethod.invoke(entity, new Object[1]);
					}
				}
			} catch (Exception e) {

			}
		}
		if (clazz.getSuperclass() != null) { // 父类递归
			Field[] superFields = clazz.getSuperclass().getDeclaredFields();
			dealEmptyObject(entity, superFields, clazz.getSuperclass());
		}
	}

	/**
	 * Builds the bean getter name by upper-casing the first letter, so constValue gives
	 * getConstValue.
	 */
	private Method getFieldGetMethod(Field field, Object object) {
		String firstLetter = field.getName().substring(0, 1).toUpperCase();
		String getter = "get" + firstLetter + field.getName().substring(1);
		Method method = null;
		try {
			method = object.getClass().getMethod(getter);
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		}
		return method;
	}

	private Method getFieldSetMethod(Field field, Object object) {
		String firstLetter = field.getName().substring(0, 1).toUpperCase();
		String setter = "set" + firstLetter + field.getName().substring(1);
		Method method = null;
		try {
			// Takes the first public method with the setter name, whatever its parameter types.
			for (Method m : object.getClass().getMethods()) {
				if (m.getName().equals(setter)) {
					method = m;
					break;
				}
			}
		} catch (SecurityException e) {
			e.printStackTrace();
		}
		return method;
	}

	private Method getFieldGetOriginalMethod(Field field, Object object) {
		String firstLetter = field.getName().substring(0, 1).toUpperCase();
		String getter = "get" + firstLetter + field.getName().substring(1) + "Original";
		Method method = null;
		try {
			method = object.getClass().getMethod(getter);
		} catch (NoSuchMethodException e) {
		} catch (SecurityException e) {
			e.printStackTrace();
		}
		return method;
	}
}
