/*
 * Checked exception for a failed device service call; the cause may be null.
 */
package com.garbebex.sharkey.http.exception;

/**
 * A device service call failed.
 */
public class SdkException extends Exception {
    private static final long serialVersionUID = 1L;

    public SdkException(String message, Throwable cause) {
        super(message, cause);
    }
}
