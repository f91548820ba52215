/*
 * Keeps one SimpleLongConnector for request/response traffic, while a daemon PushingThread reads
 * server pushes on the same connector and hands each to the ReceivePushHandler. Callers set the
 * address and handler, call connect, then sendAuthentication, which starts the pushing thread,
 * then sendData any number of times. sendData interrupts the pushing thread before each send; the
 * thread then waits 100 ms and resumes reading. close stops and closes the connector, clears it so
 * connect can run again, and tells the thread to finish.
 */
package com.dornemex.cheetah.client.support;

import com.dornemex.cheetah.client.transport.AbstractConnector;
import com.dornemex.cheetah.core.ProtocolsFactory;
import com.dornemex.cheetah.core.RemoteException;
import com.dornemex.infrastructure.utils.StringUtils;

import java.nio.ByteBuffer;
import java.util.concurrent.TimeUnit;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 与服务器保持单个的长链接，所有的数据都有此链接发送。
 * 1. 连接并认证 <br>
 * 2. 按照每个任务，不停的发送数据。
 * 3. 解析返回数据。
 */
public class SingleLongConnectService {
    private final Log logger = LogFactory.getLog(this.getClass());
    private String host;
    /**
     * Used when setAddress is never called; host stays null in that case.
     */
    private int port = 7003;
    private SimpleLongConnector connector = null;
    private PushingThread pushingThread = null;
    private ReceivePushHandler pushHandler;

    public static void main(String[] args) {
        SingleLongConnectService service = new SingleLongConnectService();
        service.setAddress("127.0.0.1", 7001);
        service.setPushHandler(new TestPushHandler());

        try {
            service.connect();
            ByteBuffer response = service.sendAuthentication("demo_user,change_me");
            if (response == null) {
                throw new Error("认证失败");
            }
            String result = new String(response.array());
            System.out.println("response: " + result);
            // Login counts as successful if "OK" appears anywhere in the reply text.
            if (result.indexOf("OK") == -1) { // 失败
                System.out.println("error: 认证未成功，关闭连接");
                service.close();
                return;
            }
            for (int i = 0; i < 3; i++) {
                service.sendData("data_" + i);
                try {
                    TimeUnit.MILLISECONDS.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            service.close();
            throw new RuntimeException(e);
        }finally{
            // close runs again here even after the catch path; the second call skips the connector
            // because the first call cleared it.
            if(service != null)
                service.close();
        }

        System.out.println("--------------- end ----------------");
    }

    public void close() {
        if(connector != null){
            // Stops the connector before closing it, and the finally block clears connector even
            // when close throws.
            connector.stop();
            try {
                connector.close();
            } catch (RemoteException e) {
                e.printStackTrace();
            } finally{
                logger.info("connector is closed...");
                connector = null;
            }
        }

        if(pushingThread != null){
            pushingThread.setDone();
        }
    }

    public void connect() throws RemoteException {
        // One connection per service: close must clear the old connector before connect is called
        // again.
        if(connector != null) throw new IllegalStateException();

        connector = new SimpleLongConnector();
        connector.setAddress(new AbstractConnector.DefaultAddress().setHost(host).setPort(port));
        connector.start(); // 开始
        connector.connect();
    }

    public ByteBuffer sendAuthentication(String authentication) throws RemoteException {
        assert StringUtils.isNotEmpty(authentication);
        // Requires connect first. The pushing thread is started after the login reply returns,
        // regardless of what the reply says.
        ByteBuffer result = (ByteBuffer) connector.send(authentication.getBytes());

        pushingThread = new PushingThread();
        pushingThread.start();
        logger.info("pushing thread starting......" + pushingThread);

        return result;
    }

    private class PushingThread extends Thread {
        private boolean stop = false;
        public PushingThread() {
            // As a daemon it does not keep the JVM alive after main ends.
            setDaemon(true); // 守护线程
        }

        /**
         * 直到中断或其他异常出现。如是在调用{@link PushingThread#setDone} 方法
          */
        @Override
        public void run(){
            // The outer loop restarts reading after an interruption or after receivePushed returns
            // null; only a RemoteException or setDone ends it.
            while(!stop){
                try {
                    // 返回服务器推送数据
                    byte[] bytes = connector.receivePushed();
                    while(bytes != null){
                        logger.debug("=== 服务端推送来数据：" + new String(ProtocolsFactory.getInstance().decode(bytes)));
                        // pushHandler must be set before sendAuthentication, since each push goes
                        // straight to it.
                        pushHandler.onReceivePush(bytes);
                        bytes = connector.receivePushed();
                    }
                } catch (InterruptedException e) {
                    logger.debug("interrupted in receive push: " + e.getMessage());
                    try {
                        // After an interrupt, such as one from sendData, the thread waits 100 ms
                        // and then reads again.
                        sleep(100);
                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                    }
                } catch (RemoteException e) { // 关闭
                   logger.debug("pushing thread is stoped because RemoteException: " + e.getMessage());
                    stop = true;
                }
            }
            logger.info("push thread is closed().");
        }

        public void setDone(){
            // The flag ends the outer loop, and the interrupt wakes a blocked receive so the flag
            // is checked.
            stop = true;
            interrupt();
        }
    }
    public ByteBuffer sendData(String data) throws RemoteException {
        assert StringUtils.isNotEmpty(data);
        // Before sendAuthentication the thread is null, so nothing is interrupted.
        if(pushingThread != null){ // 中断接收，表示有新的数据发送
            pushingThread.interrupt();
        }
        return (ByteBuffer) connector.send(data.getBytes());
    }

    public void setAddress(String host, int port){
        assert StringUtils.isNotEmpty(host);
        this.host = host;
        this.port = port;
    }

    public void setPushHandler(ReceivePushHandler pushHandler) {
        this.pushHandler = pushHandler;
    }

    private static class TestPushHandler implements ReceivePushHandler{

        /** 处理服务器推送的数据bytes
         * @param bytes 推送的数据 */
        @Override
        public void onReceivePush(byte[] bytes) {
            // Prints the array reference, not its contents.
            System.out.println("=======处理推送的数据: " + bytes);
        }

    }
}
