/*
 * Unchecked error for malformed length-prefixed frames, thrown by the ProtocolsFactory decoders
 * when the length field is missing, nonpositive or inconsistent.
 */
package com.dornemex.cheetah.core;

public class DataProtocolsException extends RuntimeException {

    private static final long serialVersionUID = 8451233127418822149L;
    
    private static final String MSG_ERROR_1 = "transfer data protocols error.";
    
    public DataProtocolsException(){
        super(MSG_ERROR_1);
    }
    public DataProtocolsException(String msg){
        super(msg);
    }
    public DataProtocolsException(String msg, Throwable t){
        super(msg, t);
    }
}
