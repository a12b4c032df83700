/*
 * Checks how copy and dealEmptyObject treat the fields of Leave according to its annotations. The
 * first test uses plain objects; the second goes through LeaveService save, getById and
 * deleteById. The leave factory builds a Leave from the five values the tests vary.
 */
package com.lansatro.common.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lansatro.ContextTestBase;
import com.lansatro.common.uac.entity.User;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

public class DomainObjectCopyTest extends ContextTestBase {
	@Autowired
	private LeaveService leaveService;

	private static Leave leave(String name, String note, Integer days, String reason, User approver) {
		Leave leave = new Leave();
		leave.setName(name);
		leave.setNote(note);
		leave.setDays(days);
		leave.setReason(reason);
		leave.setApprover(approver);
		return leave;
	}

	@Test
	public void copyFollowsTheAnnotations() {
		User approver = new User("copy.approver");
		Leave stored = leave("copy.old", "note", 3, "reason", approver);
		// The source has a null note, zero days, a null reason and an approver made by new User().
		// The CopyNullProperty note takes the null, and days keeps 3 under ZeroNotCopyProperty.
		// The reason keeps its value because a null is not copied, and the fresh approver clears
		// the stored one.
		stored.copy(leave("copy.new", null, 0, null, new User()));
		assertEquals("copy.new", stored.getName());
		assertNull(stored.getNote());
		assertEquals(Integer.valueOf(3), stored.getDays());
		assertEquals("reason", stored.getReason());
		assertNull(stored.getApprover());
		// A null name leaves copy.new, the non-zero 5 replaces days, and the approver made from a
		// string is taken.
		stored.copy(leave(null, "again", 5, null, approver));
		assertEquals(Integer.valueOf(5), stored.getDays());
		assertEquals("copy.new", stored.getName());
		assertEquals(approver, stored.getApprover());

		Leave withEmpty = leave("copy.empty", null, 1, null, new User());
		// dealEmptyObject clears an approver made by new User() but keeps the one made from a
		// string.
		withEmpty.dealEmptyObject(withEmpty);
		assertNull(withEmpty.getApprover());
		withEmpty.setApprover(approver);
		withEmpty.dealEmptyObject(withEmpty);
		assertEquals(approver, withEmpty.getApprover());
	}

	@Test
	public void savingCopiesOntoTheStoredRowAndDeletingFlagsIt() {
		// user() comes from ContextTestBase. The save below applies the same copy rules when given
		// an object with an existing id.
		User approver = user("copy.boss", null, null);
		String id = leaveService.save(leave("copy.leave", "note", 2, "rest", approver));
		Leave change = leave("copy.leave", null, 0, null, new User());
		change.setId(id);
		// Saving with an id returns that same id. The stored row shows the copy rules: note
		// nulled, days and reason kept, approver cleared.
		assertEquals(id, leaveService.save(change));
		Leave stored = leaveService.getById(id);
		assertNull(stored.getNote());
		assertEquals(Integer.valueOf(2), stored.getDays());
		assertEquals("rest", stored.getReason());
		assertNull(stored.getApprover());

		// Deleting flags the row instead of removing it: getById still returns it marked deleted,
		// and getEntity by the name still finds it.
		leaveService.deleteById(id);
		assertTrue(leaveService.getById(id).isDeleted());
		assertEquals("copy.leave", leaveService.getEntity("copy.leave").getName());
	}
}
