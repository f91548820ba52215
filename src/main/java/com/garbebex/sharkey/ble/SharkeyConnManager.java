/*
 * Process-wide singleton that manages a single BLE device connection through SharkeyBleComm. The
 * constructor starts the communication thread and registers with EventBus, whose onEventAsync
 * handlers report pairing, fast-mode running and fast-mode disconnection. Blocking operations
 * start the actual work on a fresh thread, then wait with a timeout on a lock and condition pair
 * or on a ConditionWaiter. The matching event handler sets a result flag and signals; the waiting
 * method reads the flag and clears it in a finally block. The connection count is read from the
 * current device's connection status, and connect, disconnect and reconnect branch on it.
 */
package com.garbebex.sharkey.ble;

import com.garbebex.sharkey.ble.comm.SharkeyBleComm;
import com.garbebex.sharkey.device.info.BleDevice;
import com.garbebex.sharkey.device.info.PairWaitState;
import com.garbebex.sharkey.event.session.PairOkEvent;
import com.garbebex.sharkey.state.impl.ResetState;
import com.garbebex.sharkey.cmd.transceiver.CommRunnableFactory;
import com.garbebex.sharkey.session.FastModeDisconnEvent;
import com.garbebex.sharkey.session.FastModeRunningEvent;
import com.garbebex.sharkey.util.ConditionWaiter;

import de.greenrobot.event.EventBus;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SharkeyConnManager {

    private static final Logger log = LoggerFactory.getLogger(SharkeyConnManager.class
            .getSimpleName());
    private static SharkeyConnManager instance;
    private static final Object instanceLock = new Object();


    private Thread commThread;
    private Runnable commTask;
    private SharkeyBleComm sharkeyComm;
    private PairWaitState waitState;
    private final Lock lockConn = new ReentrantLock();
    private final Condition connDone;
    /**
     * connRet and fastRet are written by event handlers and read after the timed waits below; each
     * is reset to false once its wait ends.
     */
    private boolean connRet;
    private final Lock lockFast;
    private final Condition fastDone;
    private boolean fastRet;
    private final ConditionWaiter waiter;

    private SharkeyConnManager() {
        connDone = lockConn.newCondition();
        connRet = false;
        lockFast = new ReentrantLock();
        fastDone = lockFast.newCondition();
        fastRet = false;
        waiter = new ConditionWaiter();
        this.initComm();
        EventBus.getDefault().register(this);
    }

    /**
     * Double-checked lazy creation under instanceLock. The first call also runs the constructor's
     * thread start and EventBus registration.
     */
    public static SharkeyConnManager getInstance() {
        if (instance == null) {
            synchronized (instanceLock) {
                if (instance == null) {
                    instance = new SharkeyConnManager();
                }
            }
        }

        return instance;
    }

    /**
     * Signals every thread waiting on cond. signalAll needs the lock held, hence the lock and
     * unlock around it.
     */
    private void lockIt(Lock lock, Condition cond) {
        lock.lock();

        try {
            cond.signalAll();
        } finally {
            lock.unlock();
        }

    }

    /**
     * Blocks for up to m milliseconds or until cond is signaled. An interrupt is logged and
     * swallowed, and the caller cannot tell a signal from a timeout, so callers read their result
     * flag instead.
     */
    private void wait(Lock lock, Condition cond, long m) {
        lock.lock();

        try {
            cond.await(m, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            log.error("lockIt InterruptedException", e);
        } finally {
            lock.unlock();
        }

    }

    // reconnects and waits until fast mode reports running
    private boolean connectFast(final BleDevice dev, boolean fast) {
        if (fast) {
            dev.getSpeedState().enable();
        } else {
            dev.getSpeedState().disable();
        }

        boolean result;
        try {
            (new Thread(new Runnable() {
                public void run() {
                    connect(dev);
                }
            })).start();
            // Waits up to 30 s. fastRet is true only if FastModeRunningEvent arrived; a timeout
            // leaves it false. The finally resets it, so the next call starts from false.
            this.wait(this.lockFast, this.fastDone, 30000);
            result = this.fastRet;
        } finally {
            this.fastRet = false;
        }

        return result;
    }

    // disconnects and waits until fast mode reports the disconnection
    private boolean disconnectAndWait(BleDevice dev) {
        dev.getSpeedState().disable();

        boolean result;
        try {
            (new Thread(new Runnable() {
                public void run() {
                    disconnect();
                }
            })).start();
            // Waits up to 6 s for FastModeDisconnEvent. Its handler sleeps 1 s before setting
            // connRet and signaling, so about 5 s of this budget remain for the disconnect to be
            // reported.
            this.wait(this.lockConn, this.connDone, 6000);
            result = this.connRet;
        } finally {
            this.connRet = false;
        }

        return result;
    }

    /**
     * Called once, from the constructor. It takes the SharkeyBleComm singleton and starts a thread
     * running the runnable from CommRunnableFactory.
     */
    private void initComm() {
        this.waitState = new PairWaitState();
        this.sharkeyComm = SharkeyBleComm.getInstance();
        log.info("sharkeyBLEComm init()...; state is {}", this.sharkeyComm.getState()
                .getClass().getSimpleName());
        this.commTask = CommRunnableFactory.getInstance();
        this.commThread = new Thread(this.commTask);
        this.commThread.start();
    }

    /**
     * Runs on the thread started by disconnectAndWait and requests the reset by moving sharkeyComm
     * to ResetState. It does nothing when the connection count is zero.
     */
    final void disconnect() {
        if (this.getConnectionCount() != 0) {
            this.sharkeyComm.changeState(new ResetState());
        } else {
            log.info("SharkeyConn No device connect!No need to disconnect!");
        }
    }

    /**
     * Returns true when the device was handed to sharkeyComm, which does not mean a link is
     * already up. When a connection already exists it returns false without touching the comm, so
     * only one device is handled at a time.
     */
    public boolean connect(BleDevice device) {
        boolean ret = true;
        if (this.getConnectionCount() == 0) {
            this.sharkeyComm.setDevice(device);
        } else {
            ret = false;
            log.error("SharkeyConn connected one device, cannot connect another!");
        }

        return ret;
    }

    /**
     * Acts only when exactly one connection exists. If the disconnect is confirmed within 6 s, it
     * reconnects in the requested mode and returns whether fast mode reported running within 30 s.
     * Otherwise it resets the speed state, reconnects in the background and returns false.
     * Example: count 1, the disconnect event arrives, then FastModeRunningEvent arrives within 30
     * s, so the result is true.
     */
    public boolean reconnectLastDevice(boolean fast) {
        boolean ret = false;
        if (this.getConnectionCount() == 1) {
            final BleDevice dev = this.getConnectedDevice();
            if (dev != null) {
                if (!this.disconnectAndWait(dev)) {
                    (new Thread(new Runnable() {
                        public void run() {
                            dev.getSpeedState().reset();
                            connect(dev);
                        }
                    })).start();
                } else if (this.connectFast(dev, fast)) {
                    ret = true;
                }
            }
        }

        return ret;
    }

    public BleDevice getConnectedDevice() {
        BleDevice ret = null;
        BleDevice device = SharkeyBleComm.getDevice();
        if (device != null) {
            ret = device;
        }

        return ret;
    }

    /**
     * Starts the connection on a new thread and waits up to 40 s. The result is true only if
     * onEventAsync(PairOkEvent) set the waiter's flag in that time, and the flag is cleared
     * afterwards for the next pairing.
     */
    public boolean pairDevice(final BleDevice device) {
        boolean result;

        try {
            (new Thread(new Runnable() {
                public void run() {
                    connect(device);
                }
            })).start();
            this.waiter.waitMillis(40000L);
            result = this.waiter.isSignaled();
        } finally {
            this.waiter.setSignaled(false);
        }

        return result;
    }

    /**
     * Unlike disconnect, this also resets the device's speed state, and it does nothing when no
     * device object exists.
     */
    public void disconnectDevice() {
        int conn = 0;
        BleDevice device = this.getConnectedDevice();
        if (device != null) {
            device.getSpeedState().reset();
            conn = this.getConnectionCount();
            if (conn != 0) {
                this.sharkeyComm.changeState(new ResetState());
            } else {
                log.info("SharkeyConn No device connect!No need to disconnect!");
            }
        }
    }

    /**
     * Returns the device's connection status, or 0 when SharkeyBleComm holds no device.
     */
    public int getConnectionCount() {
        int ret = 0;
        BleDevice device = SharkeyBleComm.getDevice();
        if (device != null) {
            ret = device.getConnStatus();
        }

        return ret;
    }

    /**
     * EventBus calls onEventAsync methods on a background thread, so this signal can wake the
     * thread blocked in pairDevice.
     */
    public void onEventAsync(PairOkEvent event) {
        log.debug("PairOkEvent got!");
        this.waiter.setSignaled(true);
        this.waiter.signal();
    }

    public void onEventAsync(FastModeDisconnEvent event) {
        log.debug("FastModeDisconn got!");

        // The 1 s pause comes before connRet is set and waiters are signaled, so on this path
        // disconnectAndWait returns no earlier than a second after the event.
        try {
            Thread.sleep(1000L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        this.connRet = true;
        this.lockIt(this.lockConn, this.connDone);
    }

    public void onEventAsync(FastModeRunningEvent event) {
        log.debug("FastModeRunning got!");
        // The flag is set before signaling, so connectFast reads true when it wakes.
        this.fastRet = true;
        this.lockIt(this.lockFast, this.fastDone);
    }

}
