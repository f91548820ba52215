package com.dornemex.cheetah;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dornemex.cheetah.client.AbstractStartor;
import com.dornemex.cheetah.client.BaseCheetahFactory;
import com.dornemex.cheetah.client.ConfigContext;
import com.dornemex.cheetah.client.transport.Address;
import com.dornemex.cheetah.client.transport.Connector;
import com.dornemex.cheetah.client.transport.ConnectorPool;
import com.dornemex.cheetah.core.BeanMeta;
import com.dornemex.cheetah.core.ByteBufferToObjectConvertor;
import com.dornemex.cheetah.core.ByteBufferToRequestConvertor;
import com.dornemex.cheetah.core.ConvertDataException;
import com.dornemex.cheetah.core.DataProtocolsException;
import com.dornemex.cheetah.core.ProtocolsFactory;
import com.dornemex.cheetah.core.RemoteException;
import com.dornemex.cheetah.core.simp.IoInvokeRequest;
import com.dornemex.cheetah.core.util.ClassUtil;
import com.dornemex.cheetah.core.util.LinkedList;
import com.dornemex.cheetah.test.service.CheetahService;
import com.dornemex.cheetah.test.service.IoUser;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** The RPC client against an in-memory server that decodes each request and encodes its answer. */
public class RemoteCallTest {

    static final List<IoInvokeRequest> received = new ArrayList<IoInvokeRequest>();

    /** The server side: answers the bean table, checkUser and saveUser2. */
    static Object answer(IoInvokeRequest request) {
        if (request.getMethod().equals("getServerBeanList")) {
            LinkedList<BeanMeta> beans = new LinkedList<BeanMeta>();
            beans.add(new BeanMeta(CheetahService.USER_SERVICE_NUMBER + 1, IoUser.class.getName()));
            return beans;
        }
        if (request.getMethod().equals("checkUser")) {
            return "21世纪".equals(request.getParameters()[0]);
        }
        return Boolean.TRUE;
    }

    static class MemoryConnector implements Connector {
        public Address getAddress() { return null; }
        public boolean isActive() { return true; }
        public void setAddress(Address address) { }
        public void setTimeout(int milsecond) { }
        public void start() { }
        public void stop() { }

        public Object send(Object sendData) throws RemoteException {
            try {
                IoInvokeRequest request = (IoInvokeRequest) new ByteBufferToRequestConvertor().convertTo(sendData);
                received.add(request);
                return ((ByteBuffer) new ByteBufferToObjectConvertor().convertTo(answer(request))).array();
            } catch (ConvertDataException e) {
                throw new RemoteException("bad request", e);
            }
        }
    }

    static class MemoryPool implements ConnectorPool {
        final Connector connector = new MemoryConnector();
        public Connector getConnector() { return connector; }
        public Connector getConnector(Address serverAddress) { return connector; }
        public Address getRemoteAddress() { return null; }
        public boolean isSupportConfigure() { return false; }
        public void releaseConnector(Connector connector) { }
        public void supportConfigure(boolean configurable) { }
        public void start() {
            ((ConfigContext) ClassUtil.getClassInstance(ConfigContext.class.getName()))
                    .setServiceFactoryName(BaseCheetahFactory.class.getName());
        }
        public void stop() { }
    }

    @Test
    public void startLoadsServerBeansThenCallsAService() throws Exception {
        new AbstractStartor() {
            @Override
            protected ConnectorPool createNewConnectorPool() {
                return new MemoryPool();
            }
        }.start();

        assertEquals(IoUser.class.getName(),
                ConfigContext.getBeanInfo().get(CheetahService.USER_SERVICE_NUMBER + 1));
        assertEquals(CheetahService.USER_SERVICE_NUMBER + 1, new IoUser().getBeanId());

        assertTrue(CheetahService.createUserService().checkUser("21世纪", "X战警"));
        IoUser user = new IoUser();
        user.setId("u1");
        CheetahService.createUserService().saveUser2(user);

        IoInvokeRequest save = received.get(received.size() - 1);
        assertEquals("saveUser2", save.getMethod());
        assertEquals("[id=u1]", save.getParameters()[0].toString());
    }

    @Test
    public void framesAreReadBackAndBadFramesRefused() {
        byte[] data = "第二次推送".getBytes();
        byte[] frame = ProtocolsFactory.getInstance().encode(data);
        assertEquals(data.length, ByteBuffer.wrap(frame).getInt());
        assertArrayEquals(data, ProtocolsFactory.getInstance().decode(frame));

        byte[] shortLength = frame.clone();
        shortLength[3] = 1;
        try {
            ProtocolsFactory.getInstance().decode(shortLength);
            fail("a length shorter than the body must be refused");
        } catch (DataProtocolsException expected) {
        }
    }
}
