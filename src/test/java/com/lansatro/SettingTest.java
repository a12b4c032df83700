/*
 * Checks settings storage against the in-memory database: Setting keeps a global value apart from
 * per-object values of the same name, and ConstSetService.save updates, rather than duplicates, an
 * entry with the same name, type and object.
 */
package com.lansatro;

import static org.junit.Assert.assertEquals;

import com.lansatro.common.kfbase.entity.ConstSet;
import com.lansatro.common.kfbase.entity.ConstType;
import com.lansatro.common.kfbase.service.ConstSetService;

import java.util.List;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

public class SettingTest extends ContextTestBase {
	@Autowired
	private ConstSetService constSetService;

	@Test
	public void globalAndObjectSettingsKeepApart() {
		Setting.saveSetting("setting.mode", "global", null);
		Setting.saveSetting("setting.mode", "forObject", "object-1");
		// Saving the global value again replaces "global" with "changed" and leaves the object-1
		// value untouched.
		Setting.saveSetting("setting.mode", "changed", null);
		// The global value was saved with a null object but is read here with "", so both reach
		// the same global slot.
		assertEquals("changed", Setting.getSetting("setting.mode", ""));
		assertEquals("forObject", Setting.getSetting("setting.mode", "object-1"));
		// An object with no value of its own gets the empty string, not the global "changed", so a
		// read for an object does not fall back to the global value.
		assertEquals("", Setting.getSetting("setting.mode", "object-2"));
		assertEquals("", Setting.getSetting("setting.missing", null));
	}

	@Test
	public void constSetSaveUpdatesTheSameNameTypeAndObject() {
		ConstSet first = new ConstSet();
		first.setName("setting.country");
		first.setConstType(ConstType.Country);
		first.setConstValue("CN");
		String id = constSetService.save(first);
		ConstSet second = new ConstSet();
		second.setName("setting.country");
		second.setConstType(ConstType.Country);
		second.setConstValue("FR");
		// The second save returns the first id: the same name, type and no object mean the row is
		// updated, not added.
		assertEquals(id, constSetService.save(second));

		// The type is passed as a long ordinal, so reordering the ConstType constants would change
		// which rows this finds.
		List<ConstSet> countries = constSetService.getConstSets((long) ConstType.Country.ordinal());
		// A count of 1 assumes no other test stores a Country constant in the shared database.
		assertEquals(1, countries.size());
		assertEquals("FR", countries.get(0).getConstValue());
		assertEquals("FR", constSetService.getConstSet("setting.country", ConstType.Country, null, null).getConstValue());
	}
}
