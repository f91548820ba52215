/*
 * Checked exception that ActivityRegistry.resolve throws when a page name is not registered; the
 * no-argument form carries a fixed default message.
 */
package com.beldatix.schema.sdk;

/**
 * activity in app is not found!
 */
public class ActivityNotFoundException extends Exception{
    private static final long serialVersionUID = 5134968676631918260L;

    public ActivityNotFoundException(){
        super("not found activity!");
    }

    public ActivityNotFoundException(String message) {
        super(message);
    }

    public ActivityNotFoundException(String message, Throwable cause) {
        super(message, cause);
    }
}
