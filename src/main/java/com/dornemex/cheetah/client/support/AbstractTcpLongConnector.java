/*
 * Keeps one non-blocking TCP channel served by a single daemon listener thread that owns the
 * selector, while callers reach that thread through three bounded queues. send puts a buffer on
 * the outgoing queue and wakes the selector. The listener then switches to write interest, encodes
 * and writes the buffer, and returns to reading. Incoming frames are length-prefixed: the first
 * one goes to the one-slot reply queue if a send is outstanding, and every later frame goes to the
 * push queue drained by receivePushed. startConnector must run before connect, which starts the
 * listener.
 */
package com.dornemex.cheetah.client.support;

import com.dornemex.cheetah.client.transport.AbstractConnector;
import com.dornemex.cheetah.client.transport.LongConnector;
import com.dornemex.cheetah.core.DataProtocolsException;
import com.dornemex.cheetah.core.Protocols;
import com.dornemex.cheetah.core.ProtocolsFactory;
import com.dornemex.cheetah.core.RemoteException;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * <b>function:</b> 支持长连接的TCP连接器的默认抽象类，同一个实例的send(...)方法，一次只允许一个线程执行。
 * 采用阻塞式读写，请求不允许并发执行。
 * @see ListeningServerThread 服务器端消息监听线程，唯一
 */
public class AbstractTcpLongConnector extends AbstractConnector implements LongConnector {

    private static final int MAX_SAVED_PUSH_SIZE = 128;         // 队列最大容量
    private static final int THREAD_WAIT_TIME = 1;              // connectThread启动后的等待时间，单位是：秒

    protected Protocols protocols = ProtocolsFactory.getInstance();

    /**
     * Frames pushed by the server; the listener's put blocks while all 128 slots are full.
     */
    private BlockingQueue<ByteBuffer> pushedFromServerData = new ArrayBlockingQueue<ByteBuffer>(MAX_SAVED_PUSH_SIZE);
    /**
     * Outgoing buffers; send adds only when this is empty, so normally at most one is waiting.
     */
    private BlockingQueue<ByteBuffer> sendToServerData = new ArrayBlockingQueue<ByteBuffer>(MAX_SAVED_PUSH_SIZE);
    /**
     * Capacity one: holds the single reply that send waits for before authentication.
     */
    private BlockingQueue<ByteBuffer> responseData = new ArrayBlockingQueue<ByteBuffer>(1);
    /**
     * Ends the listener loop; volatile because caller threads and the listener both read and write
     * it.
     */
    private volatile boolean connectThreadStoped = false;     // connectThread是否被结束标识
    private ListeningServerThread connectThread = null;       // 长连接监听服务端推送消息线程

    // 首次发送数据时，有认证消息
    private volatile boolean isAuthenticated = false;

    /**
     * Requires startConnector to have created the channel. It clears any earlier stop flag, starts
     * the listener as a daemon, then sleeps one second before returning the channel.
     */
    @Override
    public SocketChannel connect() throws RemoteException {
        checkConnection0();

        if(connectThreadStoped) {
            logger.info("长连接客户端线程重新连接，设置connectThreadStoped = false;");
            connectThreadStoped = false;
        }

        // start connection thread
        connectThread.setDaemon(true);
        // A Thread can be started only once, so stopConnector discards the listener and the next
        // startConnector creates a fresh one.
        connectThread.start();

        try {
            logger.debug("connectThread正在启动...");
            TimeUnit.SECONDS.sleep(THREAD_WAIT_TIME);
        } catch(InterruptedException e) {
            e.printStackTrace();
        }

        return client;
    }

    @Override
    public boolean isConnected() {
        // Connected only while no stop has been flagged and the channel exists and reports a
        // completed connection.
        return (!connectThreadStoped)
                && (client != null)
                && (client.isConnected());
    }

    @Override
    public byte[] receivePushed() throws RemoteException, InterruptedException {
        // Fails at once after the listener has stopped; otherwise take blocks until a pushed frame
        // arrives.
        if(connectThreadStoped) {
            throw new RemoteException();
        }

        try {
            ByteBuffer byteBuffer = pushedFromServerData.take();
            // Returns the buffer's whole backing array, which read0 sizes to the frame length.
            return byteBuffer.array();
        } catch(InterruptedException e) {
            logger.debug("调用线程被中断，停止从'推送队列'获取数据");
            throw e;
        }
    }

    @Override
    public Object send(Object data) throws RemoteException {
        ByteBuffer responseData = null;
        assert data != null;

        checkConnection0();
        if(connectThreadStoped) {
            throw new RemoteException();
        }

        // A leftover reply from an earlier send is dropped so this call cannot pick it up.
        if(!this.responseData.isEmpty()) {
            logger.debug("上次发送还没有处理响应数据，自动清除");
            this.responseData.clear();
        }

        // Only one outgoing message may be pending; if one is, this returns null without queuing
        // the data.
        if(!sendToServerData.isEmpty()) {
            logger.debug("上次发送数据还未处理，系统仅支持阻塞消息发送");
            return responseData;
        }


        ByteBuffer byteBuffer = null;

        // A byte array is wrapped without copying, and a ByteBuffer is queued as given.
        if(data instanceof byte[]) {
            byteBuffer = ByteBuffer.wrap((byte[])data);
        } else if(data instanceof ByteBuffer) {
            byteBuffer = (ByteBuffer)data;
        }
        sendToServerData.add(byteBuffer);
        // Wakes the listener out of select so it sees the new entry and switches to write interest
        // at once.
        selector.wakeup();

        // Before authentication this blocks until the listener puts the reply in the one-slot
        // queue. After that nothing is awaited and null is returned.
        if(!isAuthenticated) {
            try {
                responseData = this.responseData.take();
                logger.debug("........... 认证结果：" + new String(responseData.array()));
            } catch(InterruptedException e) {
                e.printStackTrace();
                logger.warn("响应队列中，获取数据中断", e);
                // On interrupt the reply slot is cleared and the listener leaves sending mode, so
                // this returns null.
                this.responseData.clear();
                if(connectThread != null) {
                    connectThread.setSendingEnd();
                }
            }
        } else {
            // 目前不支持非阻塞发送消息
        }

        return responseData;
    }

    private void checkConnection0() {
        if(client == null) {
            throw new IllegalStateException("客户端还未建立连接,必须先调用start()方法。");
        }
    }

    /**
     * 读服务器返回内容
     * @return ByteBuffer
     */
    private ByteBuffer read0() throws IOException {

        // Each frame starts with a four-byte length. A read that returns anything other than 4,
        // including -1 at end of stream, is a protocol error.
        ByteBuffer sizeBuffer = ByteBuffer.allocate(4);
        final int leng = client.read(sizeBuffer);
        if(leng != 4) {
            throw new DataProtocolsException();
        }
        ((Buffer) sizeBuffer).flip();
        // The length is read big-endian, ByteBuffer's default order, so bytes 00 00 01 00 give
        // 256. Only lengths from 1 to 65536 are accepted.
        final int size = sizeBuffer.getInt();
        if(size <= 0) {
            throw new DataProtocolsException();
        }

        if(size > 65536) {
            throw new DataProtocolsException("out of max received size: 65536");
        }

        ByteBuffer receivedBuffer = ByteBuffer.allocate(size);
        // This is a single read call, and the flip limits the buffer to the bytes that call
        // returned.
        client.read(receivedBuffer);
        ((Buffer) receivedBuffer).flip();
        return receivedBuffer;
    }

    private void write0(Object data) throws IOException {
        assert data != null;
        if(data instanceof byte[]) {
            // Each payload is framed by the shared Protocols encoder and written with one write
            // call.
            byte[] protoData = protocols.encode((byte[])data);
            logger.debug("发送的是字节，共: " + protoData.length);
            client.write(ByteBuffer.wrap(protoData));
        } else if(data instanceof ByteBuffer) {
            ByteBuffer byteBuffer = protocols.encode((ByteBuffer)data);
            logger.debug("发送的是字节缓冲，共: " + byteBuffer.remaining() + ", " + byteBuffer);
            client.write(byteBuffer);
        } else {
            throw new UnsupportedOperationException();
        }
    }

    @Override
    public void close() throws RemoteException {
        try {
            logger.info("客户端长连接被调用close()");
            stop();
        } catch(Exception e) {
            throw new RemoteException("close connector failed!", e);
        }
    }

    @Override
    protected void startConnector() throws Exception {
        // The inherited remote address must be set before starting.
        if(ip == null) {
            throw new NullPointerException("remote adress is required!");
        }
        client = SocketChannel.open();
        // A channel must be non-blocking to register with a selector. SO_TIMEOUT 0 means the
        // socket has no read timeout.
        client.configureBlocking(false);            // 非阻塞
        client.socket().setSoTimeout(0);            // 无超时

        // 单独每个线程一个selector
        selector = Selector.open();
        // Each connector has its own selector, which at first watches only for the connection to
        // complete.
        client.register(selector, SelectionKey.OP_CONNECT);

        // try connect to server
        if(client.connect(ip)) {
            logger.info("客户端连接成功!");
        } else {
            logger.info("客户端正在连接...");
        }

        // create connect thread
        if(connectThread == null) {
            connectThread = new ListeningServerThread();
            logger.debug("创建了一个客户端线程:connectThread = " + connectThread);
        }

        // Records the starting thread so that terminate can interrupt it when the listener ends.
        connectThread.setParentThread(Thread.currentThread());
    }

    @Override
    protected void stopConnector() throws Exception {
        // Flags the stop and interrupts the listener before closing the channel and selector with
        // the inherited helper.
        if (connectThread != null) {
            connectThread.setStop();
            logger.info("设置connectThread.setStop()...");
            connectThread.interrupt();
        }
        connectThread = null;
        if(client != null) {
            closeChannel(client, selector);
            client = null;
            selector = null;
            logger.info("客户端连接已被关闭：stopConnector");
        } else {
            logger.info("客户端已经关闭，调用无效: stopConnector");
        }

        // Pending pushed and outgoing buffers are discarded. The reply slot is left, and the next
        // send clears it.
        pushedFromServerData.clear();
        sendToServerData.clear();
    }

    /**
     * 长连接唯一消息接收线程
     */
    private class ListeningServerThread extends Thread {

        private static final String T_NAME = "ListeningServerThread";

        /**
         * The thread that called startConnector; terminate interrupts it.
         */
        private Thread parentThread;

        /**
         * True from seeing a queued outgoing buffer until a reply arrives or a reset. It decides
         * whether the channel waits for writing and where a received frame goes.
         */
        private volatile boolean isSending = false; // 是否正在发送数据

        public ListeningServerThread() {
            setName(T_NAME);
        }

        @Override
        public void run() {
            logger.info("======= connect thread is runing!");

            try {
                while(!connectThreadStoped) {
                    // Blocks until a key is ready or send calls wakeup.
                    selector.select();
                    Set<SelectionKey> set = selector.selectedKeys();
                    Iterator<SelectionKey> iterator = set.iterator();

                    // 发送数据时，需要额外关注的问题
                    if(!isSending && sendToServerData.peek() != null) {
                        // Registering an already-registered channel replaces its interest set,
                        // here with write interest.
                        logger.info("++发现发送数据，进入发送模式");
                        client.register(selector, SelectionKey.OP_WRITE);
                        isSending = true;
                    }

                    while(iterator.hasNext()) {
                        SelectionKey key = iterator.next();
                        // Each handled key is removed from the selected set so the next pass does
                        // not process it again.
                        iterator.remove();
                        if(key.isConnectable()) {
                            if(client.isConnectionPending()) {
                                // Completes a pending non-blocking connect. Write interest follows
                                // if a send is already queued, otherwise read interest.
                                client.finishConnect();
                            }
                            logger.debug("is connected...");
                            if(isSending) {
                                client.register(selector, SelectionKey.OP_WRITE);
                            } else {
                                client.register(selector, SelectionKey.OP_READ);
                            }
                        } else if(key.isWritable()) {
                            // 异步发送数据，不允许并发
                            if(isSending) {
                                try {
                                    // The queue was non-empty on entering sending mode, so take
                                    // normally returns at once.
                                    ByteBuffer data =  sendToServerData.take();
                                    write0(data);
                                    // After writing, the channel goes back to read interest to
                                    // wait for the reply.
                                    client.register(selector, SelectionKey.OP_READ);
                                    logger.info("已发送数据");
                                } catch(InterruptedException e) {
                                    logger.error("从队列中获得发送数据时阻塞，当前已被中断");
                                    processInterrupted();
                                }

                            } else {
                                // The unchecked exception leaves run, and its finally block then
                                // closes the connector.
                                throw new IllegalStateException("send data, but isSending is: " + isSending + "!");
                            }
                        } else if(key.isReadable()) {
                            ByteBuffer data = null;

                            try {
                                data = read0();
                                logger.info("接收到数据: " + data);
                            } catch(DataProtocolsException e) {
                                e.printStackTrace();
                                logger.error("接收到的数据不符合协议: " + e.getMessage());
                                // A malformed frame stops the listener: break leaves this batch,
                                // and the outer loop exits because the flag is set.
                                connectThreadStoped = true;
                                break;
                            }

                            try {
                                // 首次收到的数据作为认证应答
                                if(!isAuthenticated) {
                                    // The first frame received is taken as the authentication
                                    // reply.
                                    isAuthenticated = true;
                                } else {
                                    // Every later frame clears sending mode first, so the branch
                                    // below routes it to the push queue.
                                    isSending = false;
                                }

                                if(isSending) {
                                    // Hands the reply to the thread blocked in send, then returns
                                    // to read interest.
                                    responseData.put(data);
                                    clearSendStatus0();
                                } else {
                                    pushedFromServerData.put(data);
                                }
                            } catch(InterruptedException e) {
                                // put throws here only when this thread is interrupted while
                                // waiting for queue space.
                                logger.info("接收服务端消息时，接收队列已满，无法继续接收");
                                if(isSending) {
                                    processInterrupted();
                                }

                            }
                        }
                    }
                }
                logger.info(getName() + ": terminated because of connectThreadStoped = " + connectThreadStoped);
            } catch(IOException e) {
                e.printStackTrace();
                logger.info("connect thread stoped: " + e.getMessage());
            } finally {
                try {
                    // Only an exit not already flagged as a stop, such as an I/O error or an
                    // unchecked exception, closes the connector here.
                    if(!connectThreadStoped) {
                        close();
                    }
                } catch(RemoteException e) {
                    // ignore
                }

                logger.info("客户端监听线程结束...");
                // Marks the listener stopped and interrupts the thread that started it.
                terminate();
            }
        }

        /***
         * 设置监听发送消息结束状态
         */
        public void setSendingEnd() {
            // Called by send after an interrupted wait so that the listener leaves sending mode.
            this.isSending = false;
        }

        /**
         * 发送或接收被中断时的处理，目前为空实现
         */
        private void processInterrupted() throws IOException {
        }

        /**
         * 清除当前发送状态，恢复正常监听服务器消息状态
         *
         * @throws IOException
         */
        private void clearSendStatus0() throws IOException {
            this.isSending = false;
            // Drops write interest and listens for server messages again.
            client.register(selector, SelectionKey.OP_READ);
        }

        public void setParentThread(Thread parentThread) {
            this.parentThread = parentThread;
        }

        public void setStop() {
            connectThreadStoped = true;
        }

        public void terminate() {
            connectThreadStoped = true;
            if (parentThread != null) {
                parentThread.interrupt();
            }
        }
    }
}
