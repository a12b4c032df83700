/*
 * Tests property definitions and per-object property values. setObjectProperties replaces an
 * object's property set: names missing from the new list are dropped, kept names take the new
 * type, and new names are added. Saving a second property with an existing name for the object is
 * rejected. Saving a value for the same object and property updates the existing row, and the
 * typed getters parse its string.
 */
package com.lansatro.common.kfbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.lansatro.ContextTestBase;
import com.lansatro.common.exceptions.ApplicationException;
import com.lansatro.common.kfbase.entity.Property;
import com.lansatro.common.kfbase.entity.PropertyType;
import com.lansatro.common.kfbase.entity.PropertyValue;
import com.lansatro.common.kfbase.service.PropertyService;
import com.lansatro.common.kfbase.service.PropertyValueService;

import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

public class PropertyServiceTest extends ContextTestBase {
	@Autowired
	private PropertyService propertyService;
	@Autowired
	private PropertyValueService propertyValueService;

	private static Property property(String name, PropertyType type, String value) {
		Property property = new Property();
		property.setName(name);
		property.setPropertyType(type);
		property.setPropertyValue(value);
		return property;
	}

	@Test
	public void objectPropertiesAreAddedChangedAndDropped() {
		// The first call defines color and weight. The second defines weight, now a float, and
		// size, so color is dropped and two properties remain.
		propertyService.setObjectProperties("property.object", "Goods", Arrays.asList(property("color", PropertyType.PropString, "red"),
				property("weight", PropertyType.PropString, null)));
		propertyService.setObjectProperties("property.object", "Goods", Arrays.asList(property("weight", PropertyType.PropFloat, null),
				property("size", PropertyType.PropInt, "L")));
		assertEquals(2, propertyService.getProperties("property.object", "Goods").size());
		assertNull(propertyService.getProperty("property.object", "color"));
		assertEquals(PropertyType.PropFloat, propertyService.getProperty("property.object", "Goods", "weight").getPropertyType());
		// Looks a property up by its stored value, so "L" finds size.
		assertEquals("size", propertyService.getPropertyByValue("property.object", "L").getName());
		assertEquals(2, propertyService.getProperties("property.object").size());

		// "size" already exists for property.object, so save must throw ApplicationException with
		// the expected message.
		Property duplicate = property("size", PropertyType.PropInt, null);
		duplicate.setObjectId("property.object");
		try {
			propertyService.save(duplicate);
			fail();
		} catch (ApplicationException e) {
			assertEquals("属性已存在！", e.getMessage());
		}
	}

	@Test
	public void propertyValuesUpdateInPlaceAndReadTyped() {
		String propertyId = "property.property";
		PropertyValue value = new PropertyValue();
		value.setObjectId("property.goods");
		value.setObjectName("Goods");
		value.setPropertyId(propertyId);
		value.setPropValue("12");
		// save returns the row id. The second save for the same object and property returns that
		// id, and the object still has one value, so it updated in place.
		String id = propertyValueService.save(value);
		PropertyValue again = new PropertyValue();
		again.setObjectId("property.goods");
		again.setObjectName("Goods");
		again.setPropertyId(propertyId);
		again.setPropValue("2026-05-06");
		assertEquals(id, propertyValueService.save(again));
		assertEquals(1, propertyValueService.getPropertyValues("property.goods").size());
		assertEquals(1, propertyValueService.getPropertyValues("property.goods", "Goods").size());
		PropertyValue stored = propertyValueService.getPropertyValue("property.goods", propertyId);
		// The stored string is parsed as year-month-day into a Date at local midnight, matching
		// the GregorianCalendar built here.
		assertEquals(new GregorianCalendar(2026, Calendar.MAY, 6).getTime(), stored.getDateValue());
		// A date string does not parse as an integer, and getIntValue answers 0.
		assertEquals(0, stored.getIntValue());

		// The surrounding spaces are ignored when the float is parsed, and "true" reads as boolean
		// true.
		stored.setPropValue(" 3.5 ");
		assertEquals(3.5f, stored.getFloatValue(), 0.0001f);
		stored.setPropValue("true");
		assertTrue(stored.getBooleanValue());
	}
}
