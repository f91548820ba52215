package com.dornemex.cheetah.core;

import java.nio.ByteBuffer;

public interface Protocols {
    /**
     * 数据发送前数据起始。
     */
    public static final String LIVE_START_ID = "~live_stt+";
    /**
     * 数据发送前数据结束。
     */
    public static final String LIVE_END_ID = "~live_stp-";
    
    /**服务器返回成功*/
    public static final String SUCCESS = "OK";
    
    public static final String CHARSET_UTF8 = "UTF-8";
    
    /**
     * 将buff封装后返回，前4个字节为buff长度。
     * @param buff 数据
     */
    public ByteBuffer encode(ByteBuffer buff);
    
    /**将数据进行封装传输*/
    public byte[] encode(byte[] data);
    
    /**
     * 解码。将前4位int作为长度。
     * @param buff 数据
     * @return 数据（去掉前面的int字节）
     */
    public ByteBuffer decode(ByteBuffer buff);
    
    /**数据进行解析*/
    public byte[] decode(byte[] data);
}
