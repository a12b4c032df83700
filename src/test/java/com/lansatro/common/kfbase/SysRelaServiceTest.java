/*
 * Exercises SysRelaService on relations keyed by a mid, a sid, an optional extra value and a
 * RelaType. The first test drives one mid through adding, replacing, finding and deleting. The
 * second links a saved Property and ObjectFile and loads the related entities from either end. The
 * count helper queries relations by mid and type, and most steps check their result through it.
 */
package com.lansatro.common.kfbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.lansatro.ContextTestBase;
import com.lansatro.common.kfbase.entity.ObjectFile;
import com.lansatro.common.kfbase.entity.Property;
import com.lansatro.common.kfbase.entity.RelaType;
import com.lansatro.common.kfbase.entity.SysRela;
import com.lansatro.common.kfbase.queryparam.SysRelaQuery;
import com.lansatro.common.kfbase.service.ObjectFileService;
import com.lansatro.common.kfbase.service.PropertyService;
import com.lansatro.common.kfbase.service.SysRelaService;

import java.util.List;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

public class SysRelaServiceTest extends ContextTestBase {
	@Autowired
	private SysRelaService service;
	@Autowired
	private PropertyService propertyService;
	@Autowired
	private ObjectFileService objectFileService;

	@Test
	public void relationsAreAddedReplacedFoundAndDeleted() {
		// Adding the same mid, sid and type twice must leave one row, so addRela is expected to
		// skip a duplicate.
		service.addRela("rela.role", "u1", RelaType.RoleUser);
		service.addRela("rela.role", "u1", RelaType.RoleUser);
		assertEquals(1, count("rela.role", RelaType.RoleUser));
		// setRelas replaces the mid's set. u1 goes, and the semicolon-separated list gives u2 and
		// u3; the trailing separator adds nothing, so the count is 2.
		service.setRelas("rela.role", "u2;u3;", RelaType.RoleUser);
		assertEquals(2, count("rela.role", RelaType.RoleUser));
		assertNull(service.getRela("rela.role", "u1", RelaType.RoleUser));
		// The array overload also replaces the set, leaving u4 alone.
		service.setRelas("rela.role", new String[] { "u4" }, RelaType.RoleUser);
		assertEquals(1, count("rela.role", RelaType.RoleUser));

		// This is a second row for the same mid and sid that differs only in extra. The
		// four-argument getRela picks it by extra, while the three-argument form still finds a
		// row.
		SysRela withExtra = new SysRela();
		withExtra.setMid("rela.role");
		withExtra.setSid("u4");
		withExtra.setExtra("x");
		withExtra.setRelaType(RelaType.RoleUser);
		service.save(withExtra);
		assertEquals("x", service.getRela("rela.role", "u4", "x", RelaType.RoleUser).getExtra());
		assertNotNull(service.getRela("rela.role", "u4", RelaType.RoleUser));
		// One of the two u4 rows is removed, so the count drops from 2 to 1.
		service.deleteRela(RelaType.RoleUser, "rela.role", "u4");
		assertEquals(1, count("rela.role", RelaType.RoleUser));
		// With false the id is matched as the mid, so the remaining row goes and the count reaches
		// 0.
		service.deleteRelas(RelaType.RoleUser, "rela.role", false);
		assertEquals(0, count("rela.role", RelaType.RoleUser));
	}

	@Test
	public void relatedObjectsOfAnotherTypeFromBothEnds() {
		Property property = new Property();
		property.setName("rela.property");
		property.setObjectId("rela.object");
		String propertyId = propertyService.save(property);
		ObjectFile file = new ObjectFile();
		file.setName("rela.file");
		String fileId = objectFileService.save(file);
		// These are two UserRelaUser links from the property, one of them to a sid with no stored
		// object, plus a ReviewSubjectUser link to the same file.
		service.addRela(propertyId, fileId, RelaType.UserRelaUser);
		service.addRela(propertyId, "rela.unknown", RelaType.UserRelaUser);
		service.addRela(propertyId, fileId, RelaType.ReviewSubjectUser);

		// Only the saved file comes back: the unknown sid yields no ObjectFile, and the link of
		// the other type is left out.
		List<ObjectFile> files = service.getRelaObjects("ObjectFile", RelaType.UserRelaUser, propertyId, false);
		assertEquals(1, files.size());
		assertEquals("rela.file", files.get(0).getName());
		// With true the given id is taken as the sid, so the lookup runs from the file back to the
		// property.
		List<Property> properties = service.getRelaObjects("Property", RelaType.UserRelaUser, fileId, true);
		assertEquals(propertyId, properties.get(0).getId());
		// Deleting by sid drops only the file link; the rela.unknown link keeps the count for the
		// property at 1.
		service.deleteRelas(RelaType.UserRelaUser, fileId, true);
		assertEquals(1, count(propertyId, RelaType.UserRelaUser));
	}

	/**
	 * Counts relations with the given mid and type, with no other filter set.
	 */
	private int count(String mid, RelaType relaType) {
		SysRelaQuery query = new SysRelaQuery();
		query.setMid(mid);
		query.setRelaType(relaType);
		return service.getEntities(query).size();
	}
}
