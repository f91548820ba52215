package com.garbebex.sharkey.apdu.error;

/**
 * APDU相关错误
 *
 */
public class ApduException extends RuntimeException {

    /**
     * Unchecked, so APDU errors reach callers without a throws clause.
     */
    private static final long serialVersionUID = -1148718416395480217L;

    public ApduException() {
        super();
    }

    /**
     * @param message message
     */
    public ApduException(String message) {
        super(message);
    }

    /**
     * @param message message
     * @param exception exception
     */
    public ApduException(String message, Throwable exception) {
        super(message, exception);
    }

    /**
     * @param throwable thr
     */
    public ApduException(Throwable throwable) {
        super(throwable);
    }
}
