/*
 * Entry point of a connection attempt, gated on a session key. With a key it starts transport,
 * announces the start and parks in SkipState for paired devices or IdleState2 for unpaired ones.
 * Without one it resets and posts NoKeyEvent.
 */
package com.garbebex.sharkey.state.impl;

import android.os.SystemClock;

import com.garbebex.sharkey.ble.comm.SharkeyBleComm;
import com.garbebex.sharkey.device.info.BleDevice;
import com.garbebex.sharkey.event.session.ConnectStartEvent;
import com.garbebex.sharkey.event.session.NoKeyEvent;

import de.greenrobot.event.EventBus;

import org.apache.commons.lang3.ArrayUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ConnectState extends BaseState {
    private static final Logger LOG = LoggerFactory.getLogger(ConnectState.class.getSimpleName());

    @Override
    public void handle(SharkeyBleComm sharkeyBleComm, BleDevice sharkeyDevice) {
        // Speed-mode progress is cleared on every attempt, so HandshakeState begins from a fresh
        // stage.
        sharkeyDevice.getSpeedState().clear();
        // A null or zero-length key takes the failure branch.
        if (!ArrayUtils.isEmpty(SharkeyBleComm.getSessionKey())) {
            sharkeyBleComm.startTransport();
            EventBus.getDefault().post(new ConnectStartEvent());
            if (sharkeyDevice.isPaired()) {
                sharkeyBleComm.stampState(new SkipState());
            } else {
                sharkeyBleComm.stampState(new IdleState2());
            }
        } else {
            LOG.warn("key is null, cannot connect!");
            sharkeyBleComm.stampState(new ResetState());
            EventBus.getDefault().post(new NoKeyEvent());
        }
    }

    /**
     * A shared rate limiter, 5000 apart, on the elapsed-realtime clock. Example: a call at 10000
     * returns false and records 10000; a call at 12000 returns true without updating; a call at
     * 15000 gives a difference of 5000, which is not below the limit, so it returns false and
     * records 15000. Calls rejected while cooling down never extend the window.
     */
    public static class Cooldown {
        private static final int COOLDOWN_MS = 5000;
        private static long lastCheck = 0;
        private static final Object lock = new Object();

        public static boolean isCoolingDown() {
            synchronized (lock) {
                long nowMs = SystemClock.elapsedRealtime();
                if (nowMs - lastCheck < COOLDOWN_MS) {
                    //5秒内重复检查视为冷却中
                    return true;
                }
                lastCheck = nowMs;
                return false;
            }
        }
    }
}
