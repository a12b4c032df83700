/*
 * Wraps either a message or an underlying cause, handing it straight to StrutsAppException.
 */
package com.lansatro.common.exceptions;

/**
 * 应用异常（非受检）
 */
public class ApplicationException extends StrutsAppException {
	public ApplicationException(String message) {
		super(message);
	}

	public ApplicationException(Throwable cause) {
		super(cause);
	}
}
