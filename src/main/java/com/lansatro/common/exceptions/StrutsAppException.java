/*
 * Unchecked exception with the four standard RuntimeException constructors, each passing its
 * message and/or cause straight to the superclass.
 */
package com.lansatro.common.exceptions;

public class StrutsAppException extends RuntimeException {
	public StrutsAppException() {
    }

    public StrutsAppException(String paramString)
    {
      super(paramString);
    }

    public StrutsAppException(Throwable paramThrowable)
    {
      super(paramThrowable);
    }

    public StrutsAppException(String paramString, Throwable paramThrowable)
    {
      super(paramString, paramThrowable);
    }
}
