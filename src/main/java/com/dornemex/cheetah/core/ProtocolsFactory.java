/*
 * Holds one shared Protocols instance that frames data with a 4-byte length prefix and strips that
 * prefix again. The ByteBuffer and byte[] forms do the same framing, and main encodes and decodes
 * a string to show a round trip.
 */
package com.dornemex.cheetah.core;

import com.dornemex.cheetah.core.util.ByteTools;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Arrays;

public abstract class ProtocolsFactory {
    public static final int ID_BYTE_LENGTH = 4;
    
    /**
     * Created once when the class loads; DefaultProtocols has no fields, so all callers share one
     * stateless instance.
     */
    private static final Protocols instance =
            new DefaultProtocols();
    
    /**
     * 获取工厂单例。
     * @return 工厂单例。
     */
    public static final Protocols getInstance(){
        return instance;
    }
    
    public static void main(String[] args) {
        Protocols p = ProtocolsFactory.getInstance();
        
        byte[] data = "第二次推送呀。。。".getBytes();
        System.out.println("byte size: " + data.length);
        byte[] after = p.encode(data);
        byte[] tyty = p.decode(after);
        String result = new String(tyty);
        System.out.println("result: " + result);
    }
    
    private static class DefaultProtocols implements Protocols{

        @Override
        public ByteBuffer encode(ByteBuffer src) {
            if(src == null) throw new IllegalArgumentException();
            // The source is consumed, since put advances src to its limit; an empty src yields a
            // 4-byte buffer holding 0, which decode rejects.
            int size = src.remaining();
            ByteBuffer buff = ByteBuffer.allocate(ID_BYTE_LENGTH + size);
            buff.putInt(size);
            buff.put(src);
            ((Buffer) buff).flip();
            return buff;
        }

        @Override
        public ByteBuffer decode(ByteBuffer src) {
            if(src == null)
                throw new IllegalArgumentException();
            int limit = src.remaining();
            // At least one byte must follow the prefix.
            if(limit <= ID_BYTE_LENGTH)
                throw new DataProtocolsException("unkown length.");
            int length = src.getInt();
            if(length <= 0)
                throw new DataProtocolsException("data length can't equals 0!");
            // With 7 remaining bytes and a prefix of 3, limit becomes 3 and the result has 3
            // bytes; a prefix of 2 would throw.
            limit = limit - ID_BYTE_LENGTH;
            //如果长度少于解析出来的长度
            if(length < limit)
                throw new DataProtocolsException("input protocols unkown!");
            // The result is sized from the bytes present, not from the prefix, and takes all of
            // them.
            ByteBuffer result = ByteBuffer.allocate(limit);
            result.put(src);
            ((Buffer) result).flip();
            return result;
        }

        @Override
        public byte[] encode(byte[] src) {
            if(src == null || src.length == 0)
                throw new IllegalArgumentException();
            int length = src.length;
            ByteBuffer buff = ByteBuffer.allocate(ID_BYTE_LENGTH + length);
            buff.putInt(length);
            buff.put(src);
            ((Buffer) buff).flip();
            // allocate gives a backing array of exactly 4 plus length bytes, so array() returns
            // the whole frame; 3 input bytes become 7.
            return buff.array();
        }

        @Override
        public byte[] decode(byte[] src) {
            if(src == null || src.length == 0)
                throw new IllegalArgumentException();
            int limit = src.length;
            if(limit <= ID_BYTE_LENGTH)
                throw new DataProtocolsException();
            int length = ByteTools.bytes2int(
                                Arrays.copyOfRange(src, 0, ID_BYTE_LENGTH));
            if(length <= 0)
                throw new DataProtocolsException("data length can't equals 0!");
            limit = limit - ID_BYTE_LENGTH;
            //如果长度少于解析出来的长度
            if(length < limit)
                throw new DataProtocolsException("input protocols unkown!");
            // Copies from index 4 to the end of the array.
            return Arrays.copyOfRange(src, ID_BYTE_LENGTH, limit + ID_BYTE_LENGTH);
        }
    }
}
