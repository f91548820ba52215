/*
 * Performs a remote call through a pooled connector. invoke encodes an IoInvokeRequest into a
 * ByteBuffer, borrows a Connector, sends the buffer and decodes any non-null reply into an object.
 * setConnectorPool must be called before invoke, because invoke uses the pool field directly.
 */
package com.dornemex.cheetah.client.simp;

import com.dornemex.cheetah.client.RemoteRef;
import com.dornemex.cheetah.client.transport.Connector;
import com.dornemex.cheetah.client.transport.ConnectorPool;
import com.dornemex.cheetah.core.ByteBufferToObjectConvertor;
import com.dornemex.cheetah.core.ByteBufferToRequestConvertor;
import com.dornemex.cheetah.core.Convertable;
import com.dornemex.cheetah.core.RemoteException;
import com.dornemex.cheetah.core.simp.IoInvokeRequest;

import java.nio.ByteBuffer;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * <b>function:</b> 超轻量级，简单过程调用客户端入口
 */
public class IoUnicastRef implements RemoteRef {

    protected final static transient Log logger = LogFactory.getLog(IoUnicastRef.class);

    /**
     * The converters are static, so every instance encodes and decodes through the same objects.
     */
    private final static Convertable byteBufferToRequestConv = new ByteBufferToRequestConvertor();

    private final static Convertable byteBufferToObjectConv = new ByteBufferToObjectConvertor();

    protected ConnectorPool pool = null;

    /**
     * 获得本地存根对远端对象进行远过程调用
     */
    @Override
    public Object invoke(int beanId, String methodName, Object[] args) throws Exception {
        IoInvokeRequest request = new IoInvokeRequest(beanId, methodName, args, false);
        // Replaces the passed beanId with the fixed value 999, so the encoded request carries 999
        // whatever id was given.
        request.setBeanId(999);
        ByteBuffer byteBuffer = (ByteBuffer) byteBufferToRequestConv.convertFrom(request);
        // The connector is borrowed outside the try, and the finally below returns it even when
        // send or decoding throws.
        Connector connector = pool.getConnector();

        try {
            Object result = connector.send(byteBuffer);
            // A null reply is returned as is, without decoding.
            if(result == null) {
                return null;
            }
            return  byteBufferToObjectConv.convertFrom(result);
        } catch(RemoteException e) {
            // RemoteException is rewrapped as a plain Exception that keeps only its message; other
            // exceptions pass through unchanged.
            throw new Exception("Invoke remote server occurred error, message = " + e.getMessage());
        } finally {
            pool.releaseConnector(connector);
        }
    }

    @Override
    public void setConnectorPool(ConnectorPool pool) {
        // The check runs only when assertions are enabled; otherwise a null pool is stored and
        // invoke fails at getConnector.
        assert pool != null;
        this.pool = pool;
    }
}
