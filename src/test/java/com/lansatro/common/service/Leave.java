/*
 * Leave is a BusinessObject used by the tests, with annotations that set how copy treats its
 * fields and a Query type that LeaveService takes.
 */
package com.lansatro.common.service;

import com.lansatro.common.annotations.CopyNullProperty;
import com.lansatro.common.annotations.ZeroNotCopyProperty;
import com.lansatro.common.kfbase.entity.BusinessObject;
import com.lansatro.common.kfbase.entity.BusinessObjectQueryParam;
import com.lansatro.common.uac.entity.User;

/** A business object of the tests' own (mapped by Leave.hbm.xml beside the test data). */
public class Leave extends BusinessObject {
	private static final long serialVersionUID = 1L;

	/**
	 * This field is copied even when the source value is null, so a copy can clear it.
	 */
	@CopyNullProperty
	private String note;
	/**
	 * This field is not copied when the source is zero, so 0 leaves the stored count as it was.
	 */
	@ZeroNotCopyProperty
	private Integer days;
	/**
	 * Without an annotation, a null source leaves this field unchanged, as the copy test expects.
	 */
	private String reason;
	private User approver;

	/**
	 * Declares no filters of its own; queries use those of BusinessObjectQueryParam.
	 */
	public static class Query extends BusinessObjectQueryParam {
		private static final long serialVersionUID = 1L;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public Integer getDays() {
		return days;
	}

	public void setDays(Integer days) {
		this.days = days;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public User getApprover() {
		return approver;
	}

	public void setApprover(User approver) {
		this.approver = approver;
	}
}
