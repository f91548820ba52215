/*
 * Singleton that connects, handshakes and pairs a band through the SharkeyBleComm state machine.
 * The constructor starts a communication thread and registers on the default EventBus, so the
 * onEventAsync handlers receive ConnStatusEvent, HandshakeOkEvent and PairAgainEvent on other
 * threads. handShake authenticates the app by package name and signature hash, attaches the
 * device, then blocks up to 30 seconds until HandshakeOkEvent signals connCondition. pair picks
 * code, click or safe pairing from the device's comm mode and pair type; code pairing stores a
 * code that a later pairConfirm call must match, with "xxxx" meaning no code. Most failures call
 * disConnect, which stamps a ResetState while a device is attached.
 */
package com.garbebex.sharkey.sdk.api.conn;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.garbebex.sharkey.ble.comm.SharkeyBleComm;
import com.garbebex.sharkey.device.info.BleDevice;
import com.garbebex.sharkey.device.info.PairWaitState;
import com.garbebex.sharkey.state.StateHandler;
import com.garbebex.sharkey.state.impl.HandshakeOkState;
import com.garbebex.sharkey.state.impl.PairState;
import com.garbebex.sharkey.state.impl.ResetState;
import com.garbebex.sharkey.cmd.transceiver.CommRunnableFactory;
import com.garbebex.sharkey.ble.comm.transceiver.command.ClickPairCmd;
import com.garbebex.sharkey.protocol.command.ModeSwitchResp;
import com.garbebex.sharkey.ble.comm.transceiver.command.PairCodeCmd;
import com.garbebex.sharkey.protocol.command.SafePairCmd;
import com.garbebex.sharkey.bus.event.ConnStatusEvent;
import com.garbebex.sharkey.event.session.HandshakeOkEvent;
import com.garbebex.sharkey.event.session.PairAgainEvent;
import com.garbebex.sharkey.policy.DefaultSnPolicy;
import com.garbebex.sharkey.policy.DefaultTypeRegistry;
import com.garbebex.sharkey.policy.SnPolicy;
import com.garbebex.sharkey.policy.TypeRegistry;
import com.garbebex.sharkey.sdk.Sharkey;
import com.garbebex.sharkey.sdk.SharkeyFuncImpl;
import com.garbebex.sharkey.sdk.api.SharkeyConverter;
import com.garbebex.sharkey.sdk.digest.DigestUtil;
import com.garbebex.sharkey.sdk.busi.AuthRequest;

import de.greenrobot.event.EventBus;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 提供连接与配对方法
 */
public class SharkeyConnApiImpl implements ISharkeyConnApi
{
    /**
     * 单例
     */
    private static ISharkeyConnApi instance = null;
    /**
     * 锁
     */
    private static final Object lock = new Object();

    /**
     * 日志
     */
    private static final Logger logger = LoggerFactory.getLogger(SharkeyConnApiImpl.class.getSimpleName());
    /**
     * 连接状态参数
     */
    private final Lock connLock = new ReentrantLock();
    /**
     * Signalled by the HandshakeOkEvent handler and awaited by handShake; both sides must hold
     * connLock around the call.
     */
    private final Condition connCondition = connLock.newCondition();
    /**
     * Written on the event thread before the signal and read by handShake after it wakes, because
     * the wait can also end by timeout.
     */
    private boolean connectSucc = false;
    /**
     * True only while handShake runs, so HandshakeOkEvent handling is ignored outside a handshake;
     * the finally block in handShake clears it on every exit path.
     */
    private boolean handShaking = false;

    /**
     * 配对状态参数
     */
    private String pairCode = "xxxx";

    /**
     * Holds the device types connect accepts; any other type raises UnsupportedOperationException.
     */
    private TypeRegistry typeRegistry = new DefaultTypeRegistry();

    /**
     * Decides whether connect needs a serial number and is copied onto each device connect builds.
     */
    private SnPolicy snPolicy = new DefaultSnPolicy();

    private PairWaitState sessionState = new PairWaitState();

    /**
     * 手环状态机
     */
    private SharkeyBleComm stateMachine = SharkeyBleComm.getInstance();
    /**
     * sharkey状态监听
     */
    private ISharkeyConnListener connStatusListener;
    /**
     * sharkey配对监听
     */
    ISharkeyPairListener pairListener;

    /**
     * Obtained from CommRunnableFactory and run on commThread, which the constructor starts once
     * for the single instance.
     */
    private Runnable commRunnable;

    private Thread commThread;

    /**
     * constructor
     */
    private SharkeyConnApiImpl()
    {
        // Runs only through getInstance, so one communication thread is started and one EventBus
        // registration is made per process.
        logger.info("sharkeyBLE init()");
        // 初始化通讯线程
        commRunnable = CommRunnableFactory.getInstance();
        commThread = new Thread(commRunnable);
        commThread.start();
        // Registration comes last, so events can only reach handlers after the thread and fields
        // are initialised.
        EventBus.getDefault().register(this);

    }

    /**
     * 获得代理实例
     * 
     * @return ISharkeyConnApi
     */
    public static ISharkeyConnApi getInstance()
    {
        // Double-checked creation: the second check inside the lock stops a second constructor
        // call, which would start another thread and another EventBus registration.
        if ( instance == null )
        {
            synchronized ( lock )
            {
                if ( instance == null )
                {
                    instance = new SharkeyConnApiImpl();
                }
            }
        }
        return instance;
    }

    /**
     * 获得包名
     * 
     * @param context 上下文
     * @return String
     */
    private String getAppPackageName(Context context)
    {
        return context.getPackageName();
    }

    /**
     * 通知状态
     * 
     * @param connStatus 状态
     */
    private void notifyConnStatus(int connStatus)
    {
        // The listener is optional; without one, status changes from ConnStatusEvent are dropped.
        if ( connStatusListener != null )
        {
            connStatusListener.connStatus(connStatus);
        }
    }

    /**
     * 通知锁
     * 
     * @param lock 锁
     * @param condition Condition
     */
    private void signalLocked(Lock lock, Condition condition)
    {
        // Condition.signalAll requires holding its lock, so the lock is taken and released here
        // around the signal.
        lock.lock();
        try
        {
            condition.signalAll();
        }
        finally
        {
            lock.unlock();
        }
    }

    /**
     * 等待锁
     * 
     * @param lock 锁
     * @param condition Condition
     * @param millis 等待毫秒数
     */
    private void awaitLocked(Lock lock, Condition condition, long millis)
    {
        lock.lock();
        try
        {
            // await returns on a signal, on timeout or spuriously, and the caller cannot tell
            // which, so handShake checks connectSucc afterwards; an interrupt is logged and
            // treated like a timeout.
            condition.await(millis, TimeUnit.MILLISECONDS);
        }
        catch ( InterruptedException e )
        {
            logger.error("lockIt InterruptedException", e);
        }
        finally
        {
            lock.unlock();
        }
    }

    /**
     * 连接hand
     * 
     * @param bleDevice
     * @return boolean
     */
    private boolean connectDevice(BleDevice bleDevice)
    {
        boolean connected = false;
        // Attaches a device only when getConnStatus is 0, meaning no device or one reporting
        // status 0; otherwise it logs and returns false, and both callers ignore the return value.
        if ( getConnStatus() == 0 )
        {
            stateMachine.setDevice(bleDevice);
            connected = true;
        }
        else
        {
            logger.error("connected one device, cannot connect another!");
        }
        return connected;
    }

    /**
     * 获得配对码
     * 
     * @return pairCode
     */
    private String fetchPairCode()
    {
        String code = null;
        // 配对码配对,设备进入配对模式后,发送codePair请求配对码
        pairCode = "xxxx";
        PairCodeCmd cmd = new PairCodeCmd();
        // The code is read from the command before sending and kept only if the device answers; a
        // null response disconnects and returns null, which pair treats as blank and reports as
        // -1.
        code = cmd.getSessionFlag();
        ModeSwitchResp resp = cmd.sendSync();
        if (resp == null)
        {
            logger.warn("codePair resp error!");
            disConnect();
            code = null;
        }
        else
        {
            pairCode = code;
        }
        return code;
    }

    /**
     * 获得app签名
     * 
     * @param context 上下文
     * @return String
     */
    private String getAppSignature(Context context)
    {
        String sign = null;
        String pn = context.getPackageName();
        try
        {
            // Only the first signature is hashed, as SHA-1 hex; any exception, such as an empty
            // signature array or unknown package, is printed and null is returned, which handShake
            // still passes to sdkAuth.
            Signature[] ss = context.getPackageManager().getPackageInfo(pn, PackageManager.GET_SIGNATURES).signatures;
            sign = DigestUtil.sha1Hex(ss[0].toByteArray());
        }
        catch ( Exception e )
        {
            e.printStackTrace();
        }
        return sign;
    }

    /**
     * 点击配对
     * 
     * @return int
     */
    private int pairByClick()
    {
        // Returns -1 with a disconnect on a null response (timeout) or when the user did not
        // click; a click returns whatever confirmPairSuccess gives.
        ModeSwitchResp resp = new ClickPairCmd().sendSync();
        int value = -1;
        if (resp == null)
        {
            logger.warn("clickPair timeout!");
            disConnect();
        }
        else if ( resp.isClicked() )
        {
            logger.info("clickPair succ");
            value = confirmPairSuccess();
        }
        else
        {
            logger.warn("clickPair user not click!");
            disConnect();
        }
        return value;
    }

    /**
     * 安全配对
     * 
     * @return int
     */
    private int pairBySafe()
    {
        // The command is built from the current session key of SharkeyBleComm; the outcome comes
        // from the command's session flag, not from the response body.
        SafePairCmd safeCmd = new SafePairCmd(SharkeyBleComm.getSessionKey());
        ModeSwitchResp resp = safeCmd.sendSync();
        int value = -1;
        if (resp == null)
        {
            logger.warn("safePair timeout!");
            disConnect();
        }
        else if ( safeCmd.getSessionFlag() != null && safeCmd.getSessionFlag().isConfirmed() )
        {
            logger.info("safePair succ");
            value = confirmPairSuccess();
        }
        else
        {
            logger.warn("safePair user not click!");
            disConnect();
        }
        return value;
    }

    /**
     * 确认配对成功
     * 
     * @return 错误代码
     */
    private int confirmPairSuccess()
    {
        // Returns 0 only when a state exists, a device is attached and the state is
        // HandshakeOkState or PairState; it then marks the device as pair-confirmed and stamps a
        // fresh PairState. Every other case disconnects and returns -1.
        int value = -1;
        StateHandler state = currentState();
        if (state != null)
        {

            BleDevice bleDevice = SharkeyBleComm.getDevice();
            if (bleDevice == null)
            {
                logger.warn("codeConfirmSucc fail! device is empty!");
                disConnect();
            }
            else if ( ( state instanceof HandshakeOkState ) || ( state instanceof PairState ) )
            {
                logger.info("codeConfirmSucc succ!");
                bleDevice.setPairConfirmed(true);
                stateMachine.stampState(new PairState());
                value = 0;
            }
            else
            {
                logger.warn("codeConfirmSucc fail! curr state is {}!", state.getClass().getSimpleName());
                disConnect();
            }
        }
        else
        {
            logger.warn("codeConfirmSucc fail! curr state is null!");
            disConnect();
        }
        return value;
    }

    /**
     * 当前状态
     * 
     * @return StateHandler
     */
    private StateHandler currentState()
    {
        // Re-fetches the state machine singleton if the field was cleared, so getState is never
        // called on null.
        if (stateMachine == null)
        {
            stateMachine = SharkeyBleComm.getInstance();
        }
        return stateMachine.getState();
    }

    @Override
    public void connect(Sharkey sharkey)
    {
        logger.info("connect......");
        // Checks run in order: type set, MAC present, serial present only when the policy requires
        // it, then type supported; the first failure throws and nothing is attached.
        if ( sharkey.getType() < 0 )
        {
            throw new IllegalArgumentException("Sharkey must setType first!");
        }
        if ( StringUtils.isBlank(sharkey.getMac()) )
        {
            throw new IllegalArgumentException("Sharkey Mac is blank!");
        }
        if ( StringUtils.isBlank(sharkey.getSerNum()) )
        {
            if ( snPolicy.isSnRequired() )
            {
                throw new IllegalArgumentException("sn is blank!");
            }
        }
        if ( !typeRegistry.getSupportedTypes().contains(sharkey.getType()) )
        {
            throw new UnsupportedOperationException("device type:" + sharkey.getType() + " no support!");
        }
        // 手环基本信息转成设备对象，isSafeCtrl设为true走连接部分
        BleDevice bleDevice = SharkeyConverter.toEntity(sharkey, true);
        bleDevice.setSnRequired(snPolicy.isSnRequired());
        // 连接
        connectDevice(bleDevice);
    }

    @Override
    public void disConnect()
    {
        logger.info("disConnect......");
        int status = getConnStatus();
        // Status 0 means no device is attached, so there is nothing to reset and only a warning is
        // logged.
        if (status != 0)
        {
            stateMachine.stampState(new ResetState());
        }
        else
        {
            logger.warn("No device connect, no need to disconnect!");
        }
    }

    @Override
    public int getConnStatus()
    {
        logger.info("getConnStatus......");
        BleDevice bleDevice = SharkeyBleComm.getDevice();
        // Reports 0 when no device is attached; otherwise the device's own status value.
        return bleDevice == null ? 0 : bleDevice.getConnStatus();
    }

    @Override
    public Sharkey getSharkey()
    {
        logger.info("getSharkey......");
        // 1.取系统对象
        BleDevice bleDevice = SharkeyBleComm.getDevice();
        // 2.COPY有用对象信息
        return bleDevice == null ? null : SharkeyConverter.toSharkey(bleDevice);
    }

    /**
     * Returns 0 on success, -3 when sdkAuth answers anything but "0000" (null included), -2 when
     * authentication throws, and -1 on timeout, missing device or blank serial.
     */
    @Override
    public int handShake(Sharkey sharkey)
    {
        int result = -1;
        logger.info("handShake......");
        // Clears any code from an earlier pairing so it cannot be confirmed after a new handshake.
        pairCode = "xxxx";
        // Set before the device is attached so that a HandshakeOkEvent raised during connection is
        // accepted by the handler.
        handShaking = true;
        try
        {
            // 1.sdk auth
            try
            {
                Context context = SharkeyFuncImpl.Registry.getManager().getContext();
                String pn = getAppPackageName(context);
                String sign = getAppSignature(context);
                logger.debug("app pn:{}; sign:{}", pn, sign);
                String authResp = AuthRequest.sdkAuth(pn, sign, "");
                if ( !"0000".equals(authResp) )
                {
                    logger.info("app skd auth fail!");
                    return -3;
                }
                logger.info("app skd auth success!");
            }
            catch ( Throwable e )
            {
                logger.error("app skd auth error!", e);
                return -2;
            }

            // 2.device auth
            connectSucc = false;
            // Converts with false, the handshake path, and resets connectSucc just before so that
            // a flag left from an earlier handshake cannot count.
            BleDevice bleDevice = SharkeyConverter.toEntity(sharkey, false);
            this.connectDevice(bleDevice);
            // 3.等待结果返回
            awaitLocked(connLock, connCondition, 30 * 1000);
            // Must be checked because the wait also ends after 30 seconds with no event, in which
            // case the device is disconnected and -1 returned.
            if (connectSucc)
            {
                bleDevice = SharkeyBleComm.getDevice();
                if (bleDevice == null)
                {
                    disConnect();
                    return result;
                }
                else
                {
                    // A handshake is treated as failed without a device serial, even when the
                    // event arrived.
                    if ( StringUtils.isBlank(bleDevice.getDeviceSerial()) )
                    {
                        disConnect();
                        return result;
                    }
                    else
                    {
                        // Copies the device details learned during the handshake back into the
                        // caller's Sharkey object.
                        SharkeyConverter.copyInto(bleDevice, sharkey);
                        return 0;
                    }
                }
            }
            else
            {
                disConnect();
                return result;
            }
        }
        finally
        {
            handShaking = false;
        }
    }

    /**
     * 连接状态变化通知
     * 
     * @param e
     */
    public void onEventAsync(ConnStatusEvent e)
    {
        // 状态
        int connStatus = e.getStatus();
        // 通知状态
        notifyConnStatus(connStatus);
    }

    /**
     * 连接结果通知
     * 
     * @param result
     */
    public void onEventAsync(HandshakeOkEvent result)
    {
        // Events outside a running handShake are dropped, so a late event cannot satisfy a later
        // wait.
        if (!handShaking)
        {
            return;
        }
        // Set before signalling so the woken handShake thread sees true when it checks the flag.
        connectSucc = true;
        signalLocked(connLock, connCondition);
    }

    /**
     * 配对状态反馈
     * 
     * @param event
     */
    public void onEventAsync(PairAgainEvent event)
    {
        if ( pairListener == null )
        {
            logger.error("No SharkeyPairListener, setSharkeyPairListener to deal pair error!");
        }
        else
        {
            // The -1 status goes to the listener on its own thread so a slow listener does not
            // delay the pairing that follows.
            new Thread(new Runnable() {

                @Override
                public void run()
                {
                    pairListener.onPairStatus(-1);
                }
            }).start();
        }
        // Pairing runs on this event thread even without a listener; only the report of its result
        // needs one.
        int pairRes = pair();
        if ( pairListener == null )
        {
            logger.error("No SharkeyPairListener, setSharkeyPairListener to deal pair res!");
        }
        else
        {
            pairListener.onPairRes(pairRes);
        }
    }

    @Override
    public int pair()
    {
        // Stays -1 when no device is attached; for example commMode 1 with pairType 0 returns 0
        // once a code is fetched and then waits for pairConfirm, while commMode 2 with
        // safePairType 0 or 1 returns the result of pairBySafe.
        int result = -1;
        logger.info("pair......");
        Sharkey sharkey = getSharkey();
        if (sharkey == null)
        {
            logger.warn("pair fail for conn error!");
            disConnect();
        }
        else
        {
            switch ( sharkey.getCommMode() )
            {
                case 1:
                    // non-safe
                    switch ( sharkey.getPairType() )
                    {
                        case 0:
                            // 配对码配对
                            if ( !StringUtils.isBlank(fetchPairCode()) )
                            {
                                result = 0;
                            }
                            break;
                        case 1:
                            // 点击配对
                            result = pairByClick();
                            break;
                        // Unknown types disconnect first and then throw, so the caller gets the
                        // exception with the device already reset.
                        default:
                            disConnect();
                            throw new UnsupportedOperationException(sharkey.getPairType()
                                    + " is not device support PairType!");
                    }
                    break;
                case 2:
                    // safe
                    switch ( sharkey.getSafePairType() )
                    {
                        case 0:
                        case 1:
                            // 安全配对
                            result = pairBySafe();
                            break;
                        default:
                            disConnect();
                            throw new UnsupportedOperationException(sharkey.getSafePairType()
                                    + " is not device support SafePairType!");
                    }
                    break;
                default:
                    disConnect();
                    // A comm mode other than 1 or 2, for example 3, disconnects and throws.
                    throw new UnsupportedOperationException(sharkey.getCommMode() + " is not device support CommMode!");
            }
        }
        return result;
    }

    @Override
    public int pairConfirm(String code)
    {
        logger.info("pairConfirm......");
        try
        {
            Sharkey sharkey = getSharkey();
            if (sharkey == null)
            {
                logger.warn("codeConfirm fail for conn error!");
                disConnect();
                return -1;
            }

            // Only code-pairing devices (pairType 0) support confirmation; others throw without
            // disconnecting.
            if ( sharkey.getPairType() != 0 )
            {
                throw new UnsupportedOperationException("device no support pairConfirm!");
            }

            // "xxxx" means no code was fetched, or it was already used by an earlier confirm, so
            // the device is disconnected.
            if ( StringUtils.equals(pairCode, "xxxx") )
            {
                logger.info("codeConfirm fail for not init");
                disConnect();
                return -1;
            }

            // A matching code goes on to the state check in confirmPairSuccess; a mismatch returns
            // -2 without disconnecting.
            if ( StringUtils.equals(pairCode, code) )
            {
                logger.info("codeConfirm Succ");
                return confirmPairSuccess();
            }
            else
            {
                logger.info("codeConfirm fail");
                return -2;
            }
        }
        finally
        {
            // Each code is good for one attempt: after a wrong guess returns -2, pair must be
            // called again to fetch a new code.
            pairCode = "xxxx";
        }
    }

    @Override
    public void setConnStatusListener(ISharkeyConnListener connStatusListener)
    {
        logger.info("setConnStatusListener......");
        // Stored as given; null turns off status notifications.
        this.connStatusListener = connStatusListener;
    }

    @Override
    public void setSharkeyPairListener(ISharkeyPairListener pairListener)
    {
        logger.info("setSharkeyPairListener......");
        // Stored as given; with null, the PairAgainEvent handler logs errors but still runs pair.
        this.pairListener = pairListener;
    }

}
