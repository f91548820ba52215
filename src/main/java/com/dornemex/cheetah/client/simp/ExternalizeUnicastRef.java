/*
 * Measures Java serialization of a remote call instead of performing it. invoke wraps the bean id,
 * method name and arguments in an ExternalInvokeRequest. serialize writes that request to an
 * in-memory byte array and prints the size, then deserialize reads the bytes back and the copy is
 * printed. The elapsed nanoseconds are printed, and no connector pool is used.
 */
package com.dornemex.cheetah.client.simp;

import com.dornemex.cheetah.client.RemoteRef;
import com.dornemex.cheetah.client.transport.ConnectorPool;
import com.dornemex.cheetah.core.RemoteException;
import com.dornemex.cheetah.core.simp.ExternalInvokeRequest;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * <b>function:</b> 测试：Externalizable接口序列化请求
 */
public class ExternalizeUnicastRef implements RemoteRef {

    protected transient Log logger = LogFactory.getLog(this.getClass());

    /**
     * Rebuilds a request from the bytes written by serialize. An I/O failure is printed and
     * rethrown as a RuntimeException. A missing class propagates to the caller as
     * ClassNotFoundException.
     */
    private ExternalInvokeRequest deserialize(byte[] data) throws ClassNotFoundException {
        ByteArrayInputStream bais = new ByteArrayInputStream(data);
        ObjectInputStream ois = null;
        try {
            ois = new ObjectInputStream(bais);
            return (ExternalInvokeRequest) ois.readObject();
        } catch(IOException e) {
            e.printStackTrace();
            throw new RuntimeException("--- deserialize() error: " + e.getMessage());
        } finally {
            try {
                ois.close();
            } catch(IOException e) {}
        }
    }

    private void serialize(ExternalInvokeRequest invokeRequest) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(baos);
        oos.writeObject(invokeRequest);
        oos.flush();
        // The array length is the full serialized size, including the stream header that
        // ObjectOutputStream writes.
        byte[] data = baos.toByteArray();
        System.out.println("--- total serialize " + data.length+ " bytes.");

        try {
            // Round-trips the bytes just written, so the printed copy shows the request surviving
            // deserialization.
            ExternalInvokeRequest copyRequest = deserialize(baos.toByteArray());
            System.out.println("--- object: " + copyRequest);
        } catch(ClassNotFoundException e) {
            logger.error("--- transport class error: " + e.getMessage() + " ---");
            // A class lookup failure is logged and becomes an unchecked exception, so the
            // IOException handler in invoke never sees it.
            throw new RuntimeException();
        } finally {
            if(oos != null) {
                oos.close();
            }
        }
    }

    @Override
    public Object invoke(int beanId, String methodName, Object[] args) throws RemoteException {
        System.out.println("========== RemoteRef.invoke()...");
        // Start time for the elapsed figure printed below, which covers building the request and
        // the serialize round trip.
        final long ts = System.nanoTime();
        ExternalInvokeRequest invokeRequest = new ExternalInvokeRequest(beanId, methodName, args);


        try {
            serialize(invokeRequest);
        } catch(IOException e) {
            e.printStackTrace();
            // Serialization I/O failures reach the caller as RemoteException; the original message
            // is only printed.
            throw new RemoteException("Remote invoke error.");
        }
        System.out.println("--- execute total times: " + (System.nanoTime() - ts) + " nanos.");
        // The request is never sent anywhere, so this always returns null.
        return null;
    }

    @Override
    public void setConnectorPool(ConnectorPool pool) {
        // cannot implements
    }
}
