package com.dornemex.cheetah.core;

/**
 *
 * 异常类。<br>
 *
 */
public class CheetahException extends Exception {
    
    /**
     * 默认描述
     */
    private static final String MSG = "Exception in cheetah.";
    
    private static final long serialVersionUID = -5194662741541068137L;

    /**
     * 默认构造函数
     */
    public CheetahException(){
        // Without a message the default text is used so getMessage is never null.
        super(MSG);
    }
    
    /**
     * 带有指定描述内容的构造函数
     * @param msg 描述内容。
     */
    public CheetahException(String msg){
        super(msg);
    }
    
    /**
     * 
     * 带有指定描述内容和原始异常的构造函数
     * @param msg 描述内容。
     * @param source 原始异常
     */
    public CheetahException(String msg, Throwable source){
        super(msg, source);
    }
}
