/*
 * Base for device commands: a subclass supplies its type byte, payload and expected response
 * class, and this class builds the frame, queues itself with the shared CommRunnableFactory,
 * resends on a timer and reports the outcome through a status code and a callback. sendAsync
 * enqueues the command and arms an overall deadline. The factory's run loop later calls setSender,
 * start and send. A matching response arrives through setResponse, while a deadline or
 * cancellation goes through finish. sendSync runs sendAsync on the factory's executor and blocks
 * on a condition that its callback signals.
 */
package com.garbebex.sharkey.cmd.transceiver;

import android.os.SystemClock;

import com.garbebex.sharkey.protocol.command.NullCmd;
import com.garbebex.sharkey.util.HexUtil;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.commons.lang3.ArrayUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 指令基类，所有指令都继承这个类.
 */
public abstract class AbstractCommand<T extends CmdResponse> {
    /**
     * 成功
     */
    public static final int SUCCESS = 0;

    /**
     * 初始状态
     */
    public static final int ERR_CANCELLED = -1000;

    /**
     * 设备返回错误指令
     */
    public static final int ERR_NOT_PAIRED = -1001;

    /**
     * 未能发送
     */
    public static final int ERR_TIMEOUT_SENT = -1002;

    /**
     * 无响应
     */
    public static final int ERR_TIMEOUT = -1003;

    /**
     * 连接失败
     */
    public static final int ERR_CONNECT = -1004;

    public static final int ERR_BUSY = -1005;

    /**
     * Set through cancelWithSendFailed: when send finds the link not LINK_OK, or when the factory
     * cancels queued or waiting commands.
     */
    public static final int ERR_SEND_FAILED = -2000;

    /**
     * sendSync blocks at most 180 s, longer than FINAL_TIMEOUT (150 s), so an enqueued command is
     * normally finished and its waiter woken before this bound runs out.
     */
    protected static final int WAIT_TIMEOUT = 180000;

    // 最终超时时间
    protected static final int FINAL_TIMEOUT = 150000;

    /**
     * Fourth byte of every outgoing header in toBytes.
     */
    protected static final byte ZERO = 0x00;

    /**
     * 优先级
     */
    private static final int FLAG_PRIORITY = 0x01;

    static final Logger log = LoggerFactory.getLogger(AbstractCommand.class
            .getSimpleName());

    /**
     * 响应等待的锁.
     */
    private final Lock lock = new ReentrantLock();

    /**
     * 等待条件.
     */
    private final Condition condition = lock.newCondition();

    /**
     * 处理状态
     */
    private int status = ERR_CANCELLED;

    /**
     * 重试次数
     */
    protected int retryCount = 2;

    /**
     * When true, send marks the command SUCCESS as soon as the sender accepts it and queues a
     * NullCmd with the same session flag. This is separate from isPriority, which reads getFlags.
     */
    protected boolean priority;

    /**
     * A receive-only command writes nothing; it only waits for a response with its session flag.
     */
    protected boolean receiveOnly;

    /**
     * 超时，毫秒
     */
    protected int timeout = 5000;

    /**
     * 是否已开始发送
     */
    volatile boolean sended = false;

    protected byte retryFlag;

    /**
     * 指令数据
     */
    protected byte[] payload;

    /**
     * 发送时间
     */
    private long sendTime = -1000;

    /**
     * Elapsed-realtime ms at which enqueue succeeded. It stays negative until then, and CmdWatcher
     * skips the queue-age check while it is negative.
     */
    private long addTime = -1000;

    /**
     * 指令响应
     */
    private T response;

    /**
     * Set by setResponse (and so by finish) and by sendSync after it wakes. The factory's run loop
     * drops a dequeued command whose flag is already set.
     */
    private boolean responded = false;

    /**
     * Resend timer created by start and stopped by cancelTimer when a response pairs, retries run
     * out or the command is cancelled.
     */
    private Timer sendTimer;

    /**
     * One-shot overall deadline set by sendAsync and cancelled by setResponse.
     */
    private Timer finalTimer;

    private String errorMessage;

    /**
     * finish clears this after calling it, so a later finish does not call it again;
     * dispatchResponse reads it through getCallback.
     */
    CmdCallback callback;

    private CmdStatusListener statusListener;

    /**
     * Third header byte, taken from getDefaultFlag in the constructor.
     */
    protected byte defaultFlag = 0x00;

    /**
     * Set by the factory's run loop just before start; send dereferences it, so send must not run
     * before setSender.
     */
    private CmdSender sender;

    private CommRunnableFactory transceiver = CommRunnableFactory
            .getInstance();

    /**
     * Second header byte. dispatchResponse pairs a response with the head waiting command by
     * comparing this with the response's cmdId, and each resend draws a new value.
     */
    protected byte sessionFlag;

    /**
     * First header byte, taken from getType in the constructor.
     */
    protected byte type;

    /**
     * getType, getDefaultFlag and createStatusListener are overridable and run here, before the
     * subclass's own field initializers, so overrides must not rely on subclass fields.
     */
    protected AbstractCommand() {
        this.sessionFlag = this.getSessionFlag();
        this.type = this.getType();
        this.defaultFlag = this.getDefaultFlag();
        this.statusListener = this.createStatusListener();

        // A subclass that itself implements CmdStatusListener becomes its own listener when
        // createStatusListener returns null.
        if (this.statusListener == null && this instanceof CmdStatusListener) {
            this.statusListener = (CmdStatusListener) this;
        }
    }

    /**
     * Used at construction and again before each resend.
     */
    private byte getSessionFlag() {
        return SessionIdGenerator.next();
    }

    public abstract byte getType();

    public void setSessionFlag(byte sessionFlag) {
        this.sessionFlag = sessionFlag;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    /**
     * finish also calls this with null: it then marks responded, cancels the final timer, sets
     * response to null and skips the listener. A non-null response of the wrong class is likewise
     * stored as null.
     */
    void setResponse(CmdResponse resp) {
        this.responded = true;
        this.cancelFinalTimer();

        this.response = this.checkResponse(resp);

        if (this.statusListener != null && this.response != null) {
            this.statusListener.onData(this.response.getPayload());
        }
    }

    void setTransceiver(CommRunnableFactory transceiver) {
        this.transceiver = transceiver;
    }

    void setSender(CmdSender sender) {
        this.sender = sender;
    }

    /**
     * Lets the anonymous TimerTask pass the enclosing command, since this inside the task means
     * the task.
     */
    private AbstractCommand<T> this_() {
        return this;
    }

    /**
     * Reads the current timeout field and rejects 3000 ms or less; start calls it before arming
     * the resend timer.
     */
    private void checkTimeout() {
        if (this.timeout <= 3000) {
            throw new IllegalArgumentException(
                    "timeout must more than 3000ms!");
        }
    }

    /**
     * enqueue returns 0 only when queued. For any other code, the command ends at once with
     * ERR_TIMEOUT_SENT, replacing any status the factory set, and the callback runs on the calling
     * thread.
     */
    public void sendAsync(CmdCallback callback) {
        this.callback = callback;

        int code = enqueue();

        if (code == 0) {
            this.startFinalTimer();

            log.debug("sendAnsync ADD COMMAND SUCC!");
        } else {
            log.warn("sendAnsync ADD COMMAND fail! code:{}", code);
            this.failSend();
        }
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    /**
     * signalAll is legal only while holding the lock that owns the condition, hence the lock
     * around it.
     */
    final void wakeWaiters() {
        this.lock.lock();

        try {
            this.condition.signalAll();
        } finally {
            this.lock.unlock();
        }
    }

    private int enqueue() {
        // Stays -1 if addToSendQueue throws.
        int code = -1;

        try {
            code = this.transceiver.addToSendQueue(this);

            if (code == 0) {
                // 进入队列时记录时间
                this.setAddTime(SystemClock.elapsedRealtime());
            }
        } catch (Exception e) { // SUPPRESS CHECKSTYLE
            log.warn("cmd add to send queue exp!", e);
        }

        return code;
    }

    /**
     * setResponse(null) also clears response, so the callback here always receives null. A
     * successful result reaches the callback through dispatchResponse instead.
     */
    final void finish() {
        this.setResponse((CmdResponse) null);

        if (this.callback != null) {
            this.callback.onResult(this.response);
            this.callback = null;
        }
    }

    private void failSend() {
        this.setStatus(ERR_TIMEOUT_SENT);
        this.finish();
    }

    /**
     * After FINAL_TIMEOUT ms the command ends as ERR_TIMEOUT if start has run (sended) or
     * ERR_TIMEOUT_SENT if it never left the send queue.
     */
    private void startFinalTimer() {
        this.finalTimer = new Timer();

        this.finalTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (sended) {
                    log.warn("final timeout, cmd was sended!");
                    setStatus(ERR_TIMEOUT);
                    finish();
                } else {
                    log.warn("final timeout, cmd not be sended!");
                    setStatus(ERR_TIMEOUT_SENT);
                    finish();
                }
            }
        }, FINAL_TIMEOUT);
    }

    private void cancelFinalTimer() {
        if (this.finalTimer != null) {
            this.finalTimer.cancel();
            this.finalTimer = null;

        }
    }

    /**
     * Requires an exact class match with getResponseClass, so an instance of a subclass of the
     * expected class also becomes null.
     */
    @SuppressWarnings("unchecked")
    private T checkResponse(CmdResponse resp) {
        CmdResponse response = resp;

        if (response == null) {
            response = null;
        } else if (response.getClass() != this.getResponseClass()) {
            log.error("Resp class[{}] no expect[{}]!", response.getClass()
                    .getName(), this.getResponseClass().getName());
            response = null;
        }

        return (T) response;
    }

    // Waiting for response bytes back or timeout.
    private void waitResponse(long millis) {
        this.lock.lock();

        try {
            // Returns on a signal, after millis or on a spurious wakeup. An interrupt is only
            // logged, so sendSync then returns whatever response is stored at that moment.
            this.condition.await(millis, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            log.error("sendSync InterruptedException", e);
        } finally {
            this.lock.unlock();
        }
    }

    /**
     * 发送指令，阻塞调用，并等待返回.
     *
     * @return 指令响应
     */
    public T sendSync() {
        // The callback only wakes this thread; the result is read from the response field after
        // the wait.
        this.callback = new CmdCallback() {
            @Override
            public void onResult(CmdResponse resp1) {
                wakeWaiters();
            }
        };

        // Enqueueing, and any immediate failure, happen on the executor rather than on the
        // caller's thread.
        transceiver.submit(new Runnable() {
            @Override
            public void run() {
                sendAsync(callback);
            }
        });

        this.waitResponse(WAIT_TIMEOUT);

        // Marked responded even after a timed-out wait, so if the command is still in the send
        // queue the run loop skips it.
        this.responded = true;

        return response;
    }

    /**
     * removeFromQueue sits in finally so the command leaves the wait queue even if the callback
     * throws.
     */
    private void finishWithCode(int code) {
        try {
            this.cancelTimer();
            this.setStatus(code);
            this.finish();
        } finally {
            this.removeFromQueue(this);
        }
    }

    /**
     * The factory removes the command only from its wait queue.
     */
    final void removeFromQueue(AbstractCommand<?> cmd) {
        if (this.transceiver != null) {
            this.transceiver.removeFromQueue(cmd);
        }
    }

    public CmdCallback getCallback() {
        return this.callback;
    }

    public boolean isResponded() {
        return this.responded;
    }

    public int getStatus() {
        return this.status;
    }

    /**
     * 发送时间.
     *
     * @return 发送时间
     */
    long getSendTime() {
        return this.sendTime;
    }

    /**
     * 加入队列时间.
     *
     * @return 加入队列时间
     */
    long getAddTime() {
        return this.addTime;
    }

    public String getErrorMessage() {
        return this.errorMessage;
    }

    /**
     * Bit 0 (FLAG_PRIORITY) makes isPriority true; while the sender is in OTA mode, addToSendQueue
     * admits only such commands.
     */
    public int getFlags() {
        return 0x00;
    }

    public boolean isPriority() {
        return (this.getFlags() & FLAG_PRIORITY) != 0x00;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    protected abstract Class<T> getResponseClass();

    public CmdStatusListener getStatusListener() {
        return this.statusListener;
    }

    protected CmdStatusListener createStatusListener() {
        return null;
    }

    /**
     * Called by the factory's run loop after the command enters the wait queue. The timer fires
     * first after timeout ms and then every timeout ms. Each tick with retries left resends; the
     * tick after they run out ends the command with ERR_TIMEOUT. With timeout 5000 and retryCount
     * 2, resends come at 5 s and 10 s and the timeout at 15 s, unless a response cancels the
     * timer.
     */
    void start() {
        this.checkTimeout();
        this.sended = true;
        // 记录已经开始发送了
        this.sendTime = SystemClock.elapsedRealtime();

        // Keeps a second start from arming a second timer.
        if (this.sendTimer == null) {
            this.sendTimer = new Timer();
            this.sendTimer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    if (retryCount > 0) {
                        try {
                            retryCount--;
                            log.info("Resend: {}", this_().getClass()
                                    .getSimpleName());
                            // A fresh flag per resend means a late reply to the earlier attempt no
                            // longer pairs in dispatchResponse.
                            sessionFlag = getSessionFlag();
                            send();
                        } catch (Exception e) {
                            log.error("startToSend timer exp!", e);
                        }
                    } else {
                        try {
                            log.info("Time out: {}", this_().getClass()
                                    .getSimpleName());
                            // 确定已经发送
                            setStatus(ERR_TIMEOUT);
                            finish();
                            cancelTimer();
                        } finally {
                            // In finally so the command leaves the wait queue even if finish
                            // throws.
                            removeFromQueue(this_());
                        }
                    }
                }
            }, timeout, timeout);
        }
    }

    /**
     * 实际的发送.
     */
    void send() {
        // On a link that is not LINK_OK nothing is written; the command ends with ERR_SEND_FAILED
        // and leaves the wait queue.
        if (this.sender.getLinkMode() != CmdSender.LINK_OK) {
            this.cancelWithSendFailed();
            return;
        }

        // Nothing is written, but the resend timer from start still limits how long the command
        // waits.
        if (this.receiveOnly) {
            return;
        }

        if (this.priority) {
            // Only after a successful write does a priority command become SUCCESS and queue its
            // NullCmd; the NullCmd's queue result is ignored.
            if (this.sender.sendCmd(this)) {
                status = SUCCESS;

                // 追加一条空指令
                NullCmd nullCmd = new NullCmd();
                nullCmd.setSessionFlag(sessionFlag);

                this.transceiver.addToSendQueue(nullCmd);
            }
        } else {
            // The result is ignored here; the resend timer retries if no response arrives.
            this.sender.sendCmd(this);
        }
    }

    void cancelTimer() {
        if (this.sendTimer != null) {
            this.sendTimer.cancel();
            this.sendTimer = null;
        }
    }

    void cancelWithSendFailed() {
        this.finishWithCode(ERR_SEND_FAILED);
    }

    void cancelWithNoConnection() {
        this.finishWithCode(ERR_CONNECT);
    }

    /**
     * Frame layout: type, session, default flag, 0, length, payload. Payloads of 249 to 268 bytes
     * get 0xFF in the length slot, then the two length bytes low byte first, then the payload.
     * For example, 250 bytes gives FF FA 00, then 250 bytes.
     */
    public byte[] toBytes() {
        byte[] data;

        // payload is refreshed from getData on every call, and null becomes empty.
        this.payload = this.getData();

        final byte header[] = ArrayUtils.addAll(new byte[] { this.type },
                this.sessionFlag, this.defaultFlag, ZERO);
        if (this.payload == null) {
            this.payload = new byte[0];
        }

        // An empty payload yields only the four header bytes plus a length byte of 0.
        if (this.payload.length == 0) {
            data = ArrayUtils.add(header, (byte) this.payload.length);
        } else if (this.payload.length < CmdCodes.CODE_249) {
            data = ArrayUtils.addAll(
                    ArrayUtils.add(header, (byte) this.payload.length),
                    this.payload);
        } else if (this.payload.length <= CmdCodes.CODE_268) {
            byte[] head = ArrayUtils.add(header, CmdCodes.CMD_FAIL);
            // two length bytes, low byte first, as the 7-byte header of a long frame has them
            byte[] length = ArrayUtils.subarray(HexUtil.intToBytes(this.payload.length), 2, 4);
            ArrayUtils.reverse(length); // 反转长度字节顺序
            head = ArrayUtils.addAll(head, length);
            data = ArrayUtils.addAll(head, this.payload);
        } else {
            throw new IllegalArgumentException(
                    "data length must less than 268!");
        }

        return data;
    }

    public abstract byte[] getData();

    // Sub Class to Implements
    public byte getDefaultFlag() {
        return 0x00;
    }

    public byte getRetryFlag() {
        return this.retryFlag;
    }

    public byte getZero() {
        return 0x00;
    }

    public int getRetryCount() {
        return this.retryCount;
    }

    /**
     * Public accessor for sessionFlag, since getSessionFlag is private and draws a new id.
     */
    public byte getSessionFlag2() {
        return this.sessionFlag;
    }

    public int getTimeout() {
        return this.timeout;
    }

    public void setRetryFlag(byte retryFlag) {
        this.retryFlag = retryFlag;
    }

    public void setTimeout(int timeout) {
        this.checkTimeout();
        this.timeout = timeout;
    }

    public T getResponse() {
        return this.response;
    }

    void setAddTime(long addTime) {
        this.addTime = addTime;
    }
}
