/*
 * Checked conversion failure, a CheetahException declared by every Convertable method.
 */
package com.dornemex.cheetah.core;

public class ConvertDataException extends CheetahException {

    private static final long serialVersionUID = 1154923617056759928L;
    
    public ConvertDataException() {
        super("Convert data error!");
    }
    public ConvertDataException(String msg) {
        super(msg);
    }
    public ConvertDataException(String msg, Throwable source) {
        super(msg, source);
    }
    /**
     * Passing a null message leaves getMessage null, since it is not derived from the cause.
     */
    public ConvertDataException(Throwable cause) {
        super(null, cause);
    }
}
