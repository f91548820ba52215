/*
 * Singleton hub between commands and the BLE link. It holds a send queue of up to 50 commands and
 * a one-slot wait queue, decodes incoming frames, pairs each response with the head waiting
 * command, and cancels queued commands when the link leaves LINK_OK. The run method, on whatever
 * thread runs it, moves commands one at a time into the wait queue, binds the sender, then calls
 * start and send. onDataReceived decodes each frame and calls dispatchResponse. Unsolicited
 * responses, and those that cannot be paired, are posted on EventBus inside a SessionHolder.
 */
package com.garbebex.sharkey.cmd.transceiver;

import com.garbebex.sharkey.ble.comm.SharkeyBleComm;
import com.garbebex.sharkey.core.cmd.transceiver.commands.ErrorResp;
import com.garbebex.sharkey.session.BleEvent;
import com.garbebex.sharkey.session.SessionHolder;
import com.garbebex.sharkey.util.HexUtil;

import de.greenrobot.event.EventBus;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * CmdTransceiver
 */
@SuppressWarnings("PMD.AvoidCatchingGenericException")
public class CommRunnableFactory implements BleDataListener, Runnable {
    private static final Logger log = LoggerFactory.getLogger(CommRunnableFactory.class.getSimpleName());

    public static final int PRIORITY_NONE = -1;

    public static final int PRIORITY_NORMAL = 0;

    public static final int PRIORITY_HIGH = 1;

    private static CommRunnableFactory instance;

    private static CmdSender sender;

    /**
     * Capacity of the wait queue, so only one command is in flight at a time.
     */
    private static int queueSize = 1;

    private static BlockingQueue<AbstractCommand<?>> sendQueue = new LinkedBlockingQueue<>(50);

    private static BlockingQueue<AbstractCommand<?>> waitQueue = new LinkedBlockingQueue<>(queueSize);

    // volatile: 可见性保证
    private volatile int state = CmdSender.LINK_BUSY;

    private ExecutorService executor = Executors.newCachedThreadPool();

    private CmdParser parser;

    /**
     * Set while a cancel pass drains the queues. While it is set, addToSendQueue rejects new
     * commands and the run loop does not take any.
     */
    private AtomicBoolean cancelling = new AtomicBoolean(false);

    private Thread thread; // 指令监视线程

    /**
     * Starts only the CmdWatcher thread, not this object's run loop.
     */
    private CommRunnableFactory() {
        this.parser = new DefaultCmdParser(); // 默认解析器.

        this.thread = new Thread(new CmdWatcher(this));
        this.thread.start();
    }

    /**
     * Registering with EventBus routes BleEvent posts to onEventAsync. SharkeyBleComm becomes the
     * sender and feeds incoming frames back to onDataReceived.
     */
    public static CommRunnableFactory getInstance() {
        if (null == instance) {
            instance = new CommRunnableFactory();

            EventBus.getDefault().register(instance);

            sender = SharkeyBleComm.getInstance();

            sender.setDataListener(instance);
        }

        return instance;
    }

    /**
     * Any state other than LINK_OK fails every queued and waiting command with ERR_CONNECT, so
     * each checkState on a down link also empties both queues.
     */
    private void setState(int state1) {
        this.state = state1;

        if (state1 != CmdSender.LINK_OK) {
            this.cancelLocal();
        }
    }

    static BlockingQueue<AbstractCommand<?>> getSendQueue() {
        return sendQueue;
    }

    private void postUnpairedResponse(CmdResponse resp) {
        log.warn("Resp cannot pair any req!");

        SessionHolder holder = new SessionHolder(resp);
        EventBus.getDefault().post(holder);
    }

    static BlockingQueue<AbstractCommand<?>> getWaitQueue() {
        return waitQueue;
    }

    private void cancelLocal() {
        // 状态已不对，丢弃队列中的数据
        this.cancelling.set(true);

        try {
            this.failSendQueue();
            this.failWaiting();
        } finally {
            this.cancelling.set(false);
        }
    }

    private int checkState() {
        int linkMode = sender.getLinkMode();
        this.setState(linkMode);

        return this.state;
    }

    /**
     * 添加发送数据.
     *
     * @param cmd 要发送的指令
     * @return 发送结果
     */
    int addToSendQueue(final AbstractCommand<?> cmd) {
        // Returns 0 when queued and 1 when the send queue is full. It returns -1 while cancelling,
        // when the link is not LINK_OK (status set to ERR_CONNECT), or when OTA mode rejects a
        // command that is not priority.
        int result = -1;

        if (this.cancelling.get()) {
            log.warn("cancel cmd cannot send!");
        } else if (this.checkState() == CmdSender.LINK_OK) {
            if (sender.isOtaMode() && !cmd.isPriority()) {
                log.warn("OTA MODE only accept ota related Cmd!");
            } else if (!sendQueue.offer(cmd)) {
                log.warn("SendQu full cannot send!");
                cmd.setStatus(AbstractCommand.ERR_TIMEOUT_SENT);
                result = 1;
            } else {
                result = 0;
            }
        } else {
            log.warn("connect not ok, cannot send!");
            cmd.setStatus(AbstractCommand.ERR_CONNECT);
        }

        return result;
    }

    public Future<?> submit(final Runnable runnable) {
        return this.executor.submit(runnable);
    }

    /**
     * 配对正确的指令
     *
     * @param resp 响应数据
     */
    void dispatchResponse(CmdResponse resp) {
        // 1. 检查待处理队列
        AbstractCommand<?> cmd = waitQueue.peek();

        // peek leaves the command in place; the finally block below removes it once a response
        // pairs.
        if (null == cmd) {
            // 1.1 空队列
            log.error("Resp cannot pair any req, no sharkeyCmd sended!");

            SessionHolder holder = new SessionHolder(resp);
            EventBus.getDefault().post(holder);
        } else {
            // 2. 检查Cmd
            if (cmd.getType() != resp.getType()) {
                // 2.1 错误的协议
                switch (resp.getType()) {
                    // A response of type ERR_88 still pairs with the waiting command despite the
                    // type mismatch; any other mismatched type counts as unsolicited.
                    case CmdCodes.ERR_88:
                        log.debug("88 error get!");
                        break;
                    default: // 也认为是主动
                        // 主动上报
                        log.warn("not 88 error, get active resp!");
                        this.postUnpairedResponse(resp);
                        return;
                }
            }

            // 检查会话号
            if (cmd.getSessionFlag2() != resp.getCmdId()) {
                // 2.2 不匹配的会话号
                if (resp.getCmdId() != 0) {
                    // 指令id不匹配且不为0，认为是主动上报
                    this.postUnpairedResponse(resp);
                    return;
                }

                // A response with cmdId 0 pairs only if its type is CODE_8, and its cmdId is then
                // overwritten with the command's session flag.
                switch (resp.getType()) {
                    case CmdCodes.CODE_8:
                        // 2.2.1 此类指令允许会话号为0
                        log.debug("cmd need to pair id!");

                        // 2.2.2 校正CMDID
                        resp.setCmdId(cmd.getSessionFlag2());
                        break;
                    default:
                        // 2.2.4 主动上报
                        log.warn("id is 0, but cmd not need to pair id!");
                        this.postUnpairedResponse(resp);
                        return;
                }
            }

            // The resend timer stops first, so no resend fires while the result is delivered.
            try {
                // 3. 取消定时
                cmd.cancelTimer();

                // 4. 检查是返回错误指令
                if (resp instanceof ErrorResp) {
                    // An ErrorResp ends the command as ERR_NOT_PAIRED with the error code as its
                    // message; setResponse is not called, and the callback receives null.
                    String errorCode = ((ErrorResp) resp).getErrorCode();

                    log.error("From sharkey: CMD {} error! error code is {}!",
                            HexUtil.byteToHex(cmd.getType()), errorCode);

                    cmd.setStatus(AbstractCommand.ERR_NOT_PAIRED);

                    // 5. 添加errCode到指令
                    cmd.setErrorMessage(errorCode);

                    resp = null;
                } else {
                    cmd.setStatus(AbstractCommand.SUCCESS);
                    // setResponse may store null after its class check, but the callback below
                    // still receives resp itself.
                    cmd.setResponse(resp);
                }

                // 6. 处理指令的callback
                CmdCallback callback = cmd.getCallback();

                if (callback != null) {
                    callback.onResult(resp);
                }
            } finally {
                // 7. 从队列中删除
                this.removeFromQueue(cmd);
            }
        }
    }

    @Override
    public void onDataReceived(byte[] frame) {
        log.debug("get cmd from ble");
        // Decoding yields null for a wrong direction byte, an unknown type or a bad extended
        // length; such frames are only logged.
        CmdResponse resp = this.parser.decode(frame);

        if (resp == null) {
            // 拿不到任何想象的响应对象，进入此执行
            log.error("cannot convert to any SharkeyCmdResp!!!");
        } else {
            this.dispatchResponse(resp);
        }
    }

    /**
     * Removes the command only from the wait queue; a command still in the send queue stays there.
     */
    void removeFromQueue(AbstractCommand<?> cmd) {
        try {
            waitQueue.remove(cmd);
        } catch (Exception e) {
            log.error("CmdTransceiver removeSend Exception!", e); // SUPPRESS CHECKSTYLE
        }
    }

    public int getQueueSize() {
        return queueSize;
    }

    /**
     * Fails every command in both queues with ERR_SEND_FAILED; the run loop calls this after any
     * exception.
     */
    public void cancelAll() {
        this.cancelling.set(true);

        try {
            sendAll();
            this.failSending();
        } finally {
            this.cancelling.set(false);
        }
    }

    /**
     * Used by CmdWatcher; fails only the waiting command.
     */
    void cancelSending() {
        this.cancelling.set(true);

        try {
            this.failSending();
        } finally {
            this.cancelling.set(false);
        }
    }

    /**
     * Used by CmdWatcher; fails only commands still in the send queue.
     */
    void cancelWaiting() {
        this.cancelling.set(true);

        try {
            sendAll();
        } finally {
            this.cancelling.set(false);
        }
    }

    /**
     * Each cancel also removes its command from waitQueue during the loop. LinkedBlockingQueue's
     * iterator is weakly consistent, so this does not throw, and clear drops anything left.
     */
    private void failWaiting() {
        if (!waitQueue.isEmpty()) {
            for (AbstractCommand<?> cmd : waitQueue) {
                cmd.cancelWithNoConnection();
            }

            waitQueue.clear();
        }
    }

    private void failSendQueue() {
        if (!sendQueue.isEmpty()) {
            for (AbstractCommand<?> cmd : sendQueue) {
                cmd.cancelWithNoConnection();
            }

            sendQueue.clear();
        }
        return;
    }

    private void failSending() {
        if (!waitQueue.isEmpty()) {
            for (AbstractCommand<?> cmd : waitQueue) {
                cmd.cancelWithSendFailed();
            }

            waitQueue.clear();
        }
    }

    private void sendAll() {
        if (!sendQueue.isEmpty()) {
            for (AbstractCommand<?> cmd : sendQueue) {
                cmd.cancelWithSendFailed();
            }

            sendQueue.clear();
        }
    }

    /**
     * EventBus calls this on a background thread for each BleEvent; checkState may empty both
     * queues if the link has dropped.
     */
    public void onEventAsync(BleEvent bleEvent) {
        log.debug("GET BleEvnent: {}", bleEvent.getClass().getSimpleName());

        this.checkState();
    }

    @Override
    public void run() {
        log.info("CmdTransceiver running...");

        while (true) {
            try {
                if (this.cancelling.get()) {
                    log.warn("run... cancel cmd cannot sending!");
                } else {
                    AbstractCommand<?> sharkeyCmd = sendQueue.take();

                    // Skips commands already marked responded, such as one whose sendSync stopped
                    // waiting or whose final timer ended it while it was queued.
                    if (sharkeyCmd.isResponded()) { // SUPPRESS CHECKSTYLE
                        log.warn("cmd may timeout, and got res!");
                    } else {
                        // put blocks while the single wait slot is taken, so the next command goes
                        // out only after the previous one leaves the wait queue.
                        waitQueue.put(sharkeyCmd);

                        // The link is checked after the command is in the wait queue, so a cancel
                        // here fails it too with ERR_CONNECT.
                        if (this.checkState() != CmdSender.LINK_OK) {
                            log.warn("CmdTransceiver STATUS CONNECTED NOT OK..., cancel send!");
                            this.cancelLocal();
                        } else {
                            // Order matters: send needs the sender, and start records the send
                            // time and arms the resend timer before the first write.
                            sharkeyCmd.setSender(sender);
                            sharkeyCmd.start();
                            sharkeyCmd.send();
                        }
                    }
                }
            } catch (Exception e) {
                this.cancelAll();
                log.error("CmdTransceiver run Exception!", e);
            }
        }
    }
}
