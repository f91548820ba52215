/*
 * Runs periodically to check the connection manager's state against the current device, and acts
 * when they disagree or a state lingers too long. Each run records its timing and calls tick,
 * which first runs clearDeadState and then reConnTimeOut; any exception is caught so later runs
 * still happen. clearDeadState counts consecutive inconsistent checks and calls resetToIdle on the
 * third one. reConnTimeOut acts only while Bluetooth is enabled and the state is neither null nor
 * a DisconnectState: it starts a fresh ConnectState or ResetState according to the state's flags
 * and how long it has been held.
 */
package com.garbebex.sharkey.ble.comm;

import android.bluetooth.BluetoothAdapter;
import android.os.SystemClock;

import com.garbebex.sharkey.device.info.BleDevice;
import com.garbebex.sharkey.state.StateHandler;
import com.garbebex.sharkey.state.impl.BaseState;
import com.garbebex.sharkey.state.impl.ConnectState;
import com.garbebex.sharkey.state.impl.DisconnectState;
import com.garbebex.sharkey.state.impl.ResetState;
import com.garbebex.sharkey.util.BluetoothUtil2;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 重连监视器，负责清理异常状态和重连超时.<br/>
 * 检查state停留是否超时,从而根据超时做相应的处理.
 */
public class ReConnWatcher implements Runnable {
	private static final Logger LOG = LoggerFactory.getLogger(ReConnWatcher.class.getSimpleName());

	private BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
	private long lastTick = SystemClock.elapsedRealtime();
	/**
	 * Set 5000 ms before lastTick, so the first run computes an elapsed value of about 5000 ms
	 * plus the time since construction.
	 */
	private long prevTick = lastTick - 5000;
	private long elapsed = 0;
	/**
	 * Number of consecutive inconsistent checks; a consistent check or a reset sets it back to 0.
	 */
	private int deadCount = 0;
	private StateHandler state;
	private BleDevice device;
	private SharkeyBleComm manager;

	ReConnWatcher(SharkeyBleComm manager) {
		this.manager = manager;
	}

	/**
	 * Milliseconds elapsed since the state's timestamp.
	 */
	private long elapsedSince(BaseState s) {
		// The timestamp is set by SharkeyBleComm.stamp from the same elapsedRealtime clock, so
		// this is the time the state has been current.
		long then = s.getTimestamp();
		return SystemClock.elapsedRealtime() - then;
	}

	/**
	 * Inconsistent means: no state at all, no device with a state other than DisconnectState, or a
	 * device whose state is DisconnectState; only the two remaining combinations clear the
	 * counter.
	 */
	private void clearDeadState() {
		LOG.trace("clearDeadState...");
		device = SharkeyBleComm.getDevice();
		state = manager.getState();
		if (null == device) {
			if (null == state) {
				LOG.warn("clearDeadState clear dead state for no dev no state!!!");
				deadCount += 1;
				resetIfDead();
			} else {
				if (!(state instanceof DisconnectState)) {
					LOG.warn("clearDeadState clear dead state for no dev state not idle!!!");
					deadCount += 1;
					resetIfDead();
				} else {
					deadCount = 0;
				}
			}
		} else {
			if (null == state) {
				LOG.warn("clearDeadState clear dead state for no state!!!");
				deadCount += 1;
				resetIfDead();
			} else {
				if (state instanceof DisconnectState) {
					LOG.warn("clearDeadState clear dead state for idle!!!");
					deadCount += 1;
					resetIfDead();
				} else {
					deadCount = 0;
				}
			}
		}
	}

	private void resetIfDead() {
		// Resets only when the count passes 2: counts 1 and 2 leave things alone, and count 3
		// resets the manager and zeroes the counter.
		if (deadCount > 2) {
			LOG.warn("resetDead...");
			deadCount = 0;
			manager.resetToIdle();
		}
	}

	private void tick() {
		// clear state for device lost
		// check whether lost device
		clearDeadState();
		// reconn for disconn for a while
		reConnTimeOut();
	}

	private void reConnTimeOut() {
		LOG.trace("reConnTimeOut...");
		if (!isBluetoothOpen()) {
			LOG.info("reConnTimeOut skip for bl not ok!");
			return;
		}
		device = SharkeyBleComm.getDevice();
		state = manager.getState();
		// Idle or missing states are left to clearDeadState.
		if ((null == state) || (state instanceof DisconnectState)) {
			LOG.trace("reConnTimeOut state idle.");
			return;
		}
        BaseState curState = (BaseState)state;
		if (curState.isTerminal()) {
			LOG.trace("reConnTimeOut state connSucc.");
		} else if (!curState.isConnected()) {
			try {
				// Waits one second on the watcher thread before reconnecting; an interrupt only
				// cuts the wait short.
				Thread.sleep(1000);
			} catch (InterruptedException ex) {
				LOG.warn("reConnTimeOut InterruptedException!");
			}
			LOG.warn("reConnTimeOut reconn dev for ble ok!!!");
			manager.changeState(new ConnectState());
		} else {
			long elapsedTime = elapsedSince(curState);
			// Unpaired states use getTimeout and are reset, paired ones use getConnectTimeout and
			// reconnect; e.g. with a timeout of 10000 ms and 12000 ms elapsed, an unpaired state
			// becomes a ResetState.
			if (!curState.isPaired()) {
				if (elapsedTime > curState.getTimeout()) {
					LOG.warn("reConnTimeOut disconn not paired dev!!!");
					manager.changeState(new ResetState());
				}
			} else {
				if (elapsedTime > curState.getConnectTimeout()) {
					LOG.warn("reConnTimeOut reconn dev!!!");
					manager.changeState(new ConnectState());
				} else {
					LOG.trace("Time short to reConn!");
				}
			}
		}
	}

	private boolean isBluetoothOpen() {
		// Fetches the adapter again if it was unavailable when the watcher was built.
		if (null == adapter) {
			adapter = BluetoothAdapter.getDefaultAdapter();
			LOG.warn("Reconn check bl bAdapter null!");
		}
		boolean blOk;
		if (BluetoothUtil2.isEnabled(adapter)) {
			LOG.trace("Reconn check bl open.");
			blOk = true;
		} else {
			LOG.debug("Reconn check bl not open!");
			blOk = false;
		}
		return blOk;
	}

	@Override
	public void run() {
		LOG.trace("ReConnWatcher is running...");
		// elapsed becomes the milliseconds since the previous run, about 5000 with the 5-second
		// schedule SharkeyBleComm sets up.
		lastTick = SystemClock.elapsedRealtime();
		elapsed = lastTick - prevTick;
		prevTick = lastTick;

		// Exceptions are logged so the scheduled task keeps running
		try {
			tick();
		} catch (Exception ex) {
			LOG.warn("ReConnWatcher exp", ex);
		}
	}
}
