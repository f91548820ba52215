/*
 * Frames an IoInvokeRequest as a 4-byte size followed by its serialized form, and rebuilds a
 * request from such a frame.
 */
package com.dornemex.cheetah.core;

import com.dornemex.cheetah.core.io.DefaultInputChannel;
import com.dornemex.cheetah.core.io.DefaultOutputChannel;
import com.dornemex.cheetah.core.io.OutputChannel;
import com.dornemex.cheetah.core.simp.IoInvokeRequest;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class ByteBufferToRequestConvertor implements Convertable {

    @Override
    public Object convertFrom(Object dest) throws ConvertDataException {
        ByteBuffer result = null;
        // A null request yields null rather than an empty frame.
        if(dest == null)
            return result;
        if(! InvokeRequest.class.isAssignableFrom(dest.getClass()))
            throw new IllegalArgumentException("dest must be InvokeRequest!");
        IoInvokeRequest request = (IoInvokeRequest) dest;
        OutputChannel ochannel = new DefaultOutputChannel(request.getBeanId());
        request.serialize(ochannel);
        ByteBuffer buffer = ochannel.getBytes();
        // The prefix is the limit of the channel's buffer, so a 40-byte body yields a 44-byte
        // frame starting with 40.
        int size = buffer.limit();
        result = ByteBuffer.allocate(size + 4);
        result.putInt(size);
        result.put(buffer);
        ((Buffer) result).flip();
        
        return result;
    }

    @Override
    public Object convertTo(Object source) throws ConvertDataException {
        assert(source != null);
        IoInvokeRequest result = null;
        if(! ByteBuffer.class.isAssignableFrom(source.getClass()))
            throw new ConvertDataException("source must be ByteBuffer!");
        ByteBuffer buffer = (ByteBuffer) source;
        // The request starts as a placeholder and gets its fields from deserialize, which reads
        // from the buffer's position after the three skipped ints.
        result = new IoInvokeRequest(0, null, null, true);
        // skip size, bean id and field count
        buffer.getInt();
        buffer.getInt();
        buffer.getInt();
        result.deserialize(new DefaultInputChannel(buffer));
        return result;
    }

    @Override
    public Class<?> getDestType() {
        return InvokeRequest.class;
    }

    @Override
    public Class<?> getSourceType() {
        return ByteBuffer.class;
    }

}
