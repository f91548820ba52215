/*
 * Turns plain values and serializable beans into a ByteBuffer that starts with a 4-byte type
 * number from Serializable.SerializeType, followed by the value's bytes, and turns such bytes back
 * into a value. convertTo picks the tag from the runtime class, and convertFrom switches on the
 * tag it reads first and hands lists and other beans to SerializeUtil. The two directions must
 * agree on each tag and on the layout that follows it.
 */
package com.dornemex.cheetah.core;

import com.dornemex.cheetah.core.io.DefaultOutputChannel;
import com.dornemex.cheetah.core.io.OutputChannel;
import com.dornemex.cheetah.core.io.Serializable;
import com.dornemex.cheetah.core.io.SerializeBean;
import com.dornemex.cheetah.core.io.SerializeUtil;
import com.dornemex.cheetah.core.util.LinkedList;

import java.nio.Buffer;
import java.nio.ByteBuffer;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ByteBufferToObjectConvertor implements Convertable {
    private final transient Log logger = LogFactory.getLog(getClass());
    @Override
    public Object convertFrom(Object obj) throws ConvertDataException {
        // Only the array check is made, so a null obj fails with NullPointerException and an array
        // that is not byte[] fails with ClassCastException on the next line.
        if(! obj.getClass().isArray())
            throw new IllegalArgumentException("dest must be byte[]!");
        ByteBuffer byteBuffer = ByteBuffer.wrap((byte[]) obj);
        Object result = null;
        int classNumber = byteBuffer.getInt();
        if(classNumber == Serializable.SerializeType.Integer.getTypeNumber()){
            result = byteBuffer.getInt();
        } else if(classNumber == Serializable.SerializeType.Boolean.getTypeNumber()){
            // Any stored value other than 1 reads as false.
            result = byteBuffer.getInt() == 1 ? true : false;
        } else if(classNumber == Serializable.SerializeType.String.getTypeNumber()){
            // Strings and byte arrays carry no length field: every byte after the tag is payload,
            // decoded with the platform default charset, the same charset convertTo encodes with.
            byte[] bytes = new byte[byteBuffer.remaining()];
            byteBuffer.get(bytes);
            result = new String(bytes);
            logger.debug("++++++++++ 执行convertFrom string: " + result);
        } else if(classNumber == Serializable.SerializeType.Bytes.getTypeNumber()){
            logger.debug("++++++++++ 执行字节处理：");
            byte[] bytes = new byte[byteBuffer.remaining()];
            result = bytes;
            byteBuffer.get(bytes);
        } else if(classNumber == Serializable.SerializeType.List.getTypeNumber()){
            // skip the object class number, then read the bean id
            byteBuffer.getInt();
            int beanId = byteBuffer.getInt();
            result = SerializeUtil.transferLinkedList(byteBuffer, beanId);
        } else if(classNumber == Serializable.SerializeType.Object.getTypeNumber()){
            // For a plain bean the first int after the tag is the class number SerializeUtil
            // needs, the reverse of the List case above, which uses the second.
            int objectClassNumber = byteBuffer.getInt();
            // skip the bean id
            byteBuffer.getInt();
            result = SerializeUtil.transferObject(byteBuffer, objectClassNumber);
        } else {
            throw new IllegalArgumentException("Unknown clazz type = " + classNumber);
        }
        return result;
    }

    @Override
    public Object convertTo(Object obj) throws ConvertDataException {
        assert(obj != null);
        ByteBuffer result = null;
        Class typeClass = obj.getClass();
        if(typeClass == Integer.class){
            // Eight bytes hold the tag and the int, so 5 becomes the Integer tag followed by the
            // int 5.
            result = ByteBuffer.allocate(8);
            result.putInt(Serializable.SerializeType.Integer.getTypeNumber());
            result.putInt(((Integer)obj).intValue());
        } else if(typeClass == Boolean.class){
            result = ByteBuffer.allocate(8);
            result.putInt(Serializable.SerializeType.Boolean.getTypeNumber());
            result.putInt(((Boolean)obj).booleanValue() ? 1 : 0);
        } else if(typeClass == byte[].class){
            logger.debug("ConvertTo: bytes---------->");
            byte[] bytes = (byte[])obj;
            result = ByteBuffer.allocate(bytes.length + 4);
            result.putInt(Serializable.SerializeType.Bytes.getTypeNumber());
            result.put(bytes);
        } else if(obj instanceof String){
            byte[] bytes = obj.toString().getBytes();
            result = ByteBuffer.allocate(bytes.length + 4);
            result.putInt(Serializable.SerializeType.String.getTypeNumber());
            result.put(bytes);
        }else if(SerializeBean.class.isAssignableFrom(typeClass)) {
            SerializeBean sBean = (SerializeBean)obj;
            OutputChannel out = new DefaultOutputChannel(sBean.getBeanId()) ;
            sBean.serialize(out);
            ByteBuffer buff = out.getBytes();
            result = ByteBuffer.allocate(buff.remaining() + 4);
            if(obj instanceof LinkedList){
                result.putInt(Serializable.SerializeType.List.getTypeNumber());
            } else {
                result.putInt(Serializable.SerializeType.Object.getTypeNumber());
            }
            result.put(buff);
        } else {
            throw new IllegalArgumentException("Unknown clazz type = '" + typeClass + "' in " + this.getClass());
        }
        ((Buffer) result).flip();
        return result;
    }

    @Override
    public Class<?> getDestType() {
        return ByteBuffer.class;
    }
    @Override
    public Class<?> getSourceType() {
        return Object.class;
    }
}
