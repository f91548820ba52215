package com.dornemex.cheetah.core;

/**
 * 
 * <p>
 * 远程调用请求接口。<br>
 * 描述一次远程调用的服务编号、方法名称和方法参数。
 * </p>
 * 
 */
public interface InvokeRequest {
    
    /**InvokeRequest的IoBeanid*/
    public static final int INVOKE_REQUEST_BEANID = 999;
    /**客户端向服务端请求唯一ID*/
    public static final int CLIENT_INIT_REQUEST = 1001;
    
    // ~ --------------------------------------------------------------------------
    /**返回远程服务编号。*/
    public int getServiceNumber();

    /**返回远程接口方法名称。*/
    public String getMethod();

    // ~ --------------------------------------------------------------------------

    /**返回方法的参数的个数。*/
    public int getParameterSize();
    
    /**
     * 返回方法的全部参数值。
     * 
     * @return 参数值数组
     */
    public Object[] getParameters();
}
