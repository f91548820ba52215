package com.dornemex.cheetah.core;

import java.io.IOException;

public class RemoteException extends IOException {

    private static final long serialVersionUID = -8054087715946289227L;
    public Throwable detail;
    
    /**
     * Equivalent to RemoteException(null).
     */
    public RemoteException()
    {
        super();
        // Locks the standard cause to null so it cannot be set later; the nested exception lives
        // in detail instead.
        this.initCause(null);
    }

    /**
     * Constructs a <code>RemoteException</code> with a detail message.
     * 
     * @param s
     *            the detail message
     */
    public RemoteException(String s)
    {
        super(s);
        this.initCause(null);
    }

    /**
     * Constructs a <code>RemoteException</code> with a detail message and a
     * nested exception.
     * 
     * A null <code>ex</code> is equivalent to RemoteException(s).
     * 
     * @param s
     *            the detail message
     * @param ex
     *            the nested exception
     */
    public RemoteException(String s, Throwable ex)
    {
        super(s);
        this.initCause(null);
        // Stored separately from the standard cause; getCause returns this field.
        this.detail = ex;
    }

    /**
     * Return the the nested exception instance from this RemoteException.
     */
    @Override
    public Throwable getCause() {
        return detail;
    }

    @Override
    public String getMessage()
    {
        // Appends the nested exception so the message carries both descriptions, e.g. "timeout;
        // nested exception is: ...".
        if (detail == null)
        {
            return super.getMessage();
        }
        else
        {
            return super.getMessage() + "; nested exception is: \n\t"
                    + detail.toString();
        }
    }
}
