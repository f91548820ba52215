/*
 * Singleton that owns the BLE transport, the current device and the connection state machine. The
 * constructor registers for bus events, wires the transport to ConnEventHandler and
 * ResponseHandler, schedules a ReConnWatcher every 5 seconds, and creates a thread pool for
 * running state handlers. changeState first decides in tryTransition whether a state is accepted,
 * then setState stamps and stores it, and the new state's handle runs on the pool. Outgoing
 * commands are optionally encrypted and written in 20-byte pieces. Incoming notifications are
 * reassembled into frames from their length header, optionally decrypted and passed to the data
 * listener.
 */
package com.garbebex.sharkey.ble.comm;

import android.bluetooth.BluetoothAdapter;
import android.os.SystemClock;

import com.garbebex.sharkey.cmd.transceiver.AbstractCommand;
import com.garbebex.sharkey.cmd.transceiver.CmdSender;
import com.garbebex.sharkey.protocol.crypto.CmdEncryptor;
import com.garbebex.sharkey.protocol.crypto.Encryptor;
import com.garbebex.sharkey.protocol.crypto.SessionKeys;
import com.garbebex.sharkey.ble.comm.cmd.resp.ChangeBtSpeedCmdResp;
import com.garbebex.sharkey.device.info.BleDevice;
import com.garbebex.sharkey.device.info.DeviceProfile;
import com.garbebex.sharkey.state.StateHandler;
import com.garbebex.sharkey.state.impl.BaseState;
import com.garbebex.sharkey.state.impl.ConnectState;
import com.garbebex.sharkey.state.impl.DisconnectState;
import com.garbebex.sharkey.state.impl.HandshakeState;
import com.garbebex.sharkey.state.impl.OtaState;
import com.garbebex.sharkey.state.impl.ReconnectState;
import com.garbebex.sharkey.state.impl.ResetState;
import com.garbebex.sharkey.state.impl.VerifyState;
import com.garbebex.sharkey.ble2.BleComm;
import com.garbebex.sharkey.ble.transport.BleDataListener;
import com.garbebex.sharkey.ble.transport.BleEventListener;
import com.garbebex.sharkey.ble.transport.BleTransport;
import com.garbebex.sharkey.ble.transport.SpeedModeListener;
import com.garbebex.sharkey.bus.event.BleEnabledEvent;
import com.garbebex.sharkey.session.BleEvent;
import com.garbebex.sharkey.bus.event.ConnStatusEvent;
import com.garbebex.sharkey.bus.event.ConnectFailedEvent;
import com.garbebex.sharkey.bus.event.DisconnectedEvent;
import com.garbebex.sharkey.session.FastModeDisconnEvent;
import com.garbebex.sharkey.session.SessionHolder;
import com.garbebex.sharkey.util.BluetoothUtil2;
import com.garbebex.sharkey.util.HexUtil;

import de.greenrobot.event.EventBus;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.ArrayUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SharkeyBleComm implements CmdSender {
	private static SharkeyBleComm instance;
	/**
	 * Written only inside DEVICE_LOCK, by setDevice and clearDevice; ReConnWatcher reads it
	 * through getDevice.
	 */
	static BleDevice currentDevice;
	
	static final Logger LOG = LoggerFactory.getLogger(SharkeyBleComm.class.getSimpleName());
	private static final Object DEVICE_LOCK = new Object();
	
	/**
	 * Largest write handed to the transport; e.g. a 45-byte command goes out as 20, 20 and 5
	 * bytes.
	 */
	private static final int PACKET_SIZE = 20;
	private BleComm transport;
	/**
	 * Holds the frame being reassembled together with its expected total length; null and 0 when
	 * no frame is in progress.
	 */
	private byte[] receiveBuffer;
	private int expectedLength = 0;
	/**
	 * stateLock serializes transition decisions, while connLock guards the state field in setState
	 * and getState; tryTransition takes connLock inside stateLock.
	 */
	private final Object stateLock = new Object();
	private final Object connLock = new Object();
	/**
	 * Starts as DisconnectState, which setDevice requires before it will connect.
	 */
	StateHandler state = new DisconnectState();
	private BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
	private com.garbebex.sharkey.cmd.transceiver.BleDataListener dataListener;
	private ScheduledExecutorService scheduler;
	private ExecutorService executor;
	private Encryptor cmdEncryptor;
	private CmdEncryptor respDecryptor;
	private static final Object EVENT_LOCK = new Object();
    /**
     * Last status recorded by updateConnStatus, including suppressed ones; onEventAsync skips
     * statuses equal to it.
     */
    private static int connStatus = 0;
	private static byte[] sessionKey;
	
	private SharkeyBleComm() {
	    SharkeyBleComm.connStatus = 0;
		EventBus.getDefault().register(this);
		setSessionKey(SessionKeys.getSessionKey());
		transport = new BleComm(new ConnEventHandler());
		transport.setListener(new ResponseHandler());
		scheduler = Executors.newSingleThreadScheduledExecutor();
		// Initial delay 0, so the first watcher check runs as soon as the scheduler thread starts.
		scheduler.scheduleAtFixedRate(new ReConnWatcher(this), 0, 5, TimeUnit.SECONDS);
		executor = Executors.newCachedThreadPool();
	}

	public static SharkeyBleComm getInstance() {
		// Creates the instance on the first call and returns that same object on later calls.
		if(instance == null) {
			instance = new SharkeyBleComm();
		}
		
		return instance;
	}

	// Records the status and posts a ConnStatusEvent unless the device's speed mode suppresses it.
	private void updateConnStatus(int curStatus) {
	    // Stored before the speed-mode check, so a suppressed status still counts as current for
	    // the duplicate check in onEventAsync.
	    SharkeyBleComm.connStatus = curStatus;
		ConnStatusEvent curEvent = new ConnStatusEvent();
		curEvent.setConnStatus(curStatus);
		int speedMode = -1;
		if (null != currentDevice) {
			speedMode = currentDevice.getSpeedState().getSpeedMode();
			// Suppressed when status is 1 and the speed mode is anything but 0, or when status is
			// 0 or 2 and the mode is fast or slow; e.g. status 2 in SPEED_FAST posts nothing,
			// while status 1 in mode 0 is posted.
			if (((SharkeyBleComm.connStatus == 1) && (speedMode == SpeedModeListener.SPEED_TURBO))
					|| (((SharkeyBleComm.connStatus == 0) || (SharkeyBleComm.connStatus == 2)) && ((speedMode == SpeedModeListener.SPEED_FAST) || (speedMode == SpeedModeListener.SPEED_SLOW)))
					|| ((SharkeyBleComm.connStatus == 1) && (speedMode != 0))
					) {
				return;
			}	
		}
		
		LOG.info("connStatusEvent send, connStatus:{}, SpeedMode:{}", SharkeyBleComm.connStatus, speedMode);
		EventBus.getDefault().post(curEvent);
	}

	/**
	 * A state's move to its next state: the same as {@link #changeState}.
	 */
	public void stampState(BaseState newState) {
		changeState(newState);
	}

	/**
	 * Sets the timestamp ReConnWatcher measures timeouts from, links the state to the device,
	 * copies its paired and ready flags, and sets connected from whether Bluetooth is enabled
	 * right now.
	 */
	private void stamp(BaseState newState) {
		newState.setTimestamp(SystemClock.elapsedRealtime());
		if (null != currentDevice) {
			currentDevice.setConnState(newState);
			newState.setPaired(currentDevice.isPaired());
			newState.setReady(currentDevice.isReady());
		}
		if (isBluetoothOn()) {
			newState.setConnected(true);
		} else {
			newState.setConnected(false);
		}
	}

	private static void setSessionKey(byte[] sessionKey) {
		SharkeyBleComm.sessionKey = sessionKey;
	}

	/**
	 * Returns true only when a state was stored, which is what makes changeState run its handler.
	 */
	private boolean tryTransition(StateHandler newState) {
		boolean setFlag = false;
		synchronized (stateLock) {
			try {
				// While ConnectState's cooldown is active, connect requests are dropped without
				// changing anything.
				if ((newState instanceof ConnectState) && ConnectState.Cooldown.isCoolingDown()) {
					LOG.warn("StartConnKeepTime so throw StartConnectState, not IdleState!");
					return setFlag;
				}
				LOG.debug("set blecomm state to {}", newState.getClass().getSimpleName());
				// Without a device no transition is possible, and the manager falls back to idle.
				if (null == currentDevice) {
					LOG.debug("device null state no use!");
					resetToIdle();
					return setFlag;
				}
				// An unpaired device with Bluetooth off always gets a ResetState, whatever state
				// was requested, and that ResetState is the one handled.
				if (!(currentDevice.isPaired()) && !(isBluetoothOn())) {
					setState(new ResetState());
					setFlag = true;
					return setFlag;
				}
				// From idle only ConnectState is accepted; any other request resets to idle, which
				// also clears the device.
				if (state instanceof DisconnectState) {
					if (newState instanceof ConnectState) {
						LOG.debug("IdleState to startState!");
							setState(newState);
						setFlag = true;
						return setFlag;
					} else {
						LOG.debug("clear IdleState!");
						resetToIdle();
						return setFlag;
					}
				} else {
						setState(newState);
						setFlag = true;
						return setFlag;
				}
			} catch (Exception ex) {
				LOG.warn("set bleConnState exp!", ex);
				return setFlag;
			}
		}
	}
	
	private void setState(StateHandler newState) {
		synchronized (connLock) {
			// Stamps before assigning, so getState never returns a state whose timestamp and flags
			// are unset.
			stamp((BaseState)newState);
			state = newState;
			LOG.debug("curr blecomm state is {}", state.getClass().getSimpleName());
		}
	}

	public static BleDevice getDevice() {
        synchronized(DEVICE_LOCK) {
            return currentDevice;
        }
    }
	
	public static byte[] getSessionKey() {
		// Fetches the key again when it is null or empty.
		if(ArrayUtils.isEmpty(sessionKey)) {
			setSessionKey(SessionKeys.getSessionKey());
		}
		
		return sessionKey;
	}
	
	/**
	 * Called after a transport disconnect: idle just posts DisconnectedEvent, Bluetooth on moves
	 * to VerifyState, and Bluetooth off moves to ReconnectState once; a later BleEnabledEvent
	 * turns that into ConnectState.
	 */
	private void onIdleRecover() {
		if (state instanceof DisconnectState) {
			EventBus.getDefault().post(new DisconnectedEvent());
		} else if (isBluetoothOn()) {
			changeState(new VerifyState());
		} else {
			if (!(state instanceof ReconnectState)) {
				changeState(new ReconnectState());
			}
		}
	}
	
	/**
	 * Drops any partial frame so the next notification is read as the start of a new frame.
	 */
	private void resetReceive() {
		receiveBuffer = null;
		expectedLength = 0;
	}
	
	private int getDeviceLevel() {
		// 0 when there is no device.
		int sotpStatus = 0;
		if (null != currentDevice) {
			sotpStatus = currentDevice.getConnStatus(); 
		}
		return sotpStatus;
	} 
	
	/**
     * Binds the device's UUIDs and address to the transport, then starts connecting.
     */
	public void setDevice(BleDevice device) {
		synchronized(DEVICE_LOCK) {
			currentDevice  = device;
			DeviceProfile stayDevInfo = currentDevice.getProfile();
			transport.setServiceUuid(stayDevInfo.getServiceUuid());
			transport.setDescriptorUuid(stayDevInfo.getDescriptorUuid());
			transport.setCharacteristicUuid(stayDevInfo.getMainUuid());
			transport.setNotifyUuids(stayDevInfo.getCharacteristicUuids());
			transport.setDevMac(currentDevice.getDeviceAddress());
		}
		
		if(!(state instanceof DisconnectState)) {
			LOG.error("SharkeyBLEComm state is not IdleState!");
			throw new IllegalStateException("SharkeyBLEComm state is not IdleState!");
		} else {
			changeState(new ConnectState());
		}
	}
	
	public void setCmdEncryptor(Encryptor cmdEncryptor) {
		this.cmdEncryptor = cmdEncryptor;
	}
	
	public void setRespDecryptor(CmdEncryptor respDecryptor) {
		this.respDecryptor = respDecryptor;
	}
	
	@Override
	public void setDataListener(com.garbebex.sharkey.cmd.transceiver.BleDataListener listener) {
		dataListener = listener;
	}
	
	public void changeState(StateHandler newState) {
		// The handler runs asynchronously and reads the state field when it starts, so if another
		// transition lands first, the newer state is the one handled.
		if(!tryTransition(newState)) {
			LOG.debug("setConnState bleConnState({}) failed!", newState.getClass().getSimpleName());
			return;
		} else {
			executor.submit(new Runnable() {
				@Override
				public void run() {
					try {
						LOG.debug("handle bleConnState({}) start...", state.getClass().getSimpleName());
						state.handle(SharkeyBleComm.this, currentDevice);
						LOG.debug("handle bleConnState({}) over...", state.getClass().getSimpleName());
					} catch (Exception ex) {
						LOG.warn("handle bleConnState exp!", ex);
					}
				}
			});
		}
	}
	
	@Override
    public boolean sendCmd(AbstractCommand<?> cmd) {
		// Returns false both when a write fails and when building or sending the bytes throws.
		long timeItoSendBegin = SystemClock.elapsedRealtime();
		boolean sendSucc = false;
		try {
			sendSucc = sendBytes(cmd.toBytes());
			if (sendSucc) {
				LOG.debug("send BaseSharkeyCmd succ!");
				LOG.trace("sharkeyCmd({},{}) send cost time: {}", cmd.getType(),
						cmd.getDefaultFlag(), SystemClock.elapsedRealtime() - timeItoSendBegin);
			} else {
				LOG.warn("send BaseSharkeyCmd fail!");
			}
		} catch (Exception ex) {
			LOG.warn("send BaseSharkeyCmd exp!", ex);
		}
		return sendSucc;
    }
	
	public boolean sendBytes(byte[] cmd) {
		LOG.debug("send cmd to ble dev:{}", HexUtil.toHexString(cmd));
		if (cmdEncryptor != null) {
			cmd = cmdEncryptor.encryptIfNeeded(cmd);
			LOG.debug("send safe cmd to ble dev:{}", HexUtil.toHexString(cmd));
		}
		// Clears reassembly before writing so the response to this command starts a fresh frame.
		resetReceive();
		boolean sendWrite;
		int nextIndex = 1;
		// writes the command in PACKET_SIZE chunks
		while (true) {
			// For a 45-byte command: piece 1 is bytes 0-19, piece 2 is 20-39, and piece 3 is
			// 40-44, after which 60 >= 45 ends the loop; the loop also stops at the first failed
			// write and returns false.
			byte[] part = ArrayUtils.subarray(cmd, (nextIndex - 1) * PACKET_SIZE, nextIndex * PACKET_SIZE);
			sendWrite = transport.write(part);
			if (!sendWrite || (nextIndex * PACKET_SIZE) >= cmd.length) {
				break;
			}
			nextIndex++;
		}
		return sendWrite;
	}
    
    public void startTransport() {
    	transport.connect();
    }
    
    /**
     * Unlike stopTransport, this does not run onIdleRecover, so the state stays as it is.
     */
    public void disconnectDevice() {
    	transport.disconnect();
    	transport.closeGatt();
    }

    public void stopTransport() {
    	transport.disconnect();
    	transport.closeGatt();
    	onIdleRecover();
    }
    
    public boolean isBluetoothOn() {
		return (BluetoothUtil2.isEnabled(adapter));
	}
    
    public StateHandler getState() {
		synchronized (connLock) {
        	return state;
		}
    }

	/**
	 * With speed mode 1 the mode is kept and FastModeDisconnEvent is posted as well; any other
	 * mode is reset.
	 */
	public void notifyDisconnect() {
		EventBus.getDefault().post(new DisconnectedEvent());
		if (null != currentDevice) {
			if (currentDevice.getSpeedState().getSpeedMode() == 1) {
				EventBus.getDefault().post(new FastModeDisconnEvent());
			} else {
				currentDevice.getSpeedState().resetSpeedMode();
			}
		}
	}

    public void clearDevice() {
		synchronized (DEVICE_LOCK) {
			currentDevice = null;
			transport.setServiceUuid(null);
			transport.setDescriptorUuid(null);
			transport.setNotifyUuids((HashSet)null);
			transport.setCharacteristicUuid((UUID) null);
			transport.setDevMac((String) null);
		}
	}
    
    /**
     * Sets DisconnectState directly, bypassing tryTransition, and runs no handler for it.
     */
    public void resetToIdle() {
    	try {
    		clearDevice();
        	setState(new DisconnectState());
    	} catch (Exception ex) {
			LOG.warn("resetToIdle exp!", ex);
		}
    }
    
    @Override
    public boolean isOtaMode() {
    	return state instanceof OtaState;
    }

    @Override
    public int getLinkMode() {
    	// 0 only when the transport reports STATE_READY, otherwise 1.
    	return transport.getState() == BleTransport.STATE_READY ? 0 : 1;
    }
    
	public boolean isDeviceConnected() {
		// Requires a current device; with none it throws NullPointerException.
		return currentDevice.isReady();
	}

	public Encryptor getCmdEncryptor() {
		return cmdEncryptor;
	}

	public CmdEncryptor getRespDecryptor() {
		return respDecryptor;
	}
	
	/**
	 * The bus delivers onEventAsync calls on a background thread; only ChangeBtSpeedCmdResp is
	 * acted on, and only slow mode changes device state.
	 */
	public void onEventAsync(SessionHolder event) {
		LOG.debug("ActiveSharkeyResp got!");
		if (null != event.getSession() && event.getSession() instanceof ChangeBtSpeedCmdResp) {
			ChangeBtSpeedCmdResp speedResp = (ChangeBtSpeedCmdResp) event.getSession();
			LOG.info("Active ChangeBtSpeedCmdResp got!");
			if (speedResp.getSpeedMode() == SpeedModeListener.SPEED_SLOW) {
				LOG.info("Active ChangeBtSpeedCmdResp : slow mode!");
				if (null != currentDevice) {
					currentDevice.getSpeedState().resetSpeedMode();
				}
			} else if (speedResp.getSpeedMode() == 0) {
				LOG.info("Active ChangeBtSpeedCmdResp : Fast mode!");
			} else {
				LOG.warn("Active ChangeBtSpeedCmdResp : {} mode!", speedResp.getSpeedMode());
			}
		}
	}
	
	public void onEventAsync(BleEvent event) {
		// EVENT_LOCK serializes these events, so the status comparison and update happen as one
		// step.
		synchronized (EVENT_LOCK) {
			LOG.debug("SharkeyBLEComm GET BleEvnent: {}", event.getClass().getSimpleName());
			// Bluetooth coming back while in ReconnectState starts a new connection on the pool.
			if ((event instanceof BleEnabledEvent) 
					&& (null != state) && (state instanceof ReconnectState)) {
				executor.submit(new Runnable() {
					@Override
					public void run() {
						changeState(new ConnectState());
					}
				});
			} 
			int curStatus = getDeviceLevel();
			if (SharkeyBleComm.connStatus == curStatus) {
				LOG.info("same ConnStatus...");
				return;
			}
			updateConnStatus(curStatus);
		}
	}
	
	
	/**
	 * Rebuilds frames from notifications using the length field in the first fragment of each
	 * frame.
	 */
	class ResponseHandler implements BleDataListener {
		
		@Override
		public void onData(byte[] resHex) {
			LOG.debug("receive ble response:{}", HexUtil.toHexString(resHex));
			// An empty buffer means this fragment starts a frame; a starting fragment shorter than
			// 5 bytes cannot hold the header and is dropped.
			if (ArrayUtils.isEmpty(receiveBuffer)) {
				if (null == resHex || resHex.length < 5) {
					LOG.error("resHex for ble too short!!!");
					return;
				}
				if (resHex[3] != 1) {
					resetReceive();
					LOG.error("Resp for dev data dir error!");
				}
				// length is byte 4, or bytes 5-6 (low byte first) when byte 4 is 0xFF
				if (resHex[4] == (byte)0xFF) {
					// The totals include the header, 5 bytes or 7 with the extended length; e.g.
					// byte 4 = 0x0A gives 15, while bytes 5-6 = 0x2C, 0x01 give 300 + 7 = 307.
					expectedLength = ((resHex[6] & 0xFF) << 8) | (resHex[5] & 0xFF);
					expectedLength += 7;
				} else {
					expectedLength = resHex[4] & 0xFF;
					expectedLength += 5;
				}
				receiveBuffer = resHex;
			} else {
				receiveBuffer = ArrayUtils.addAll(receiveBuffer, resHex);
			}
			// The buffer is cleared before decryption and delivery, so a listener that sends
			// straight away starts from an empty buffer.
			if (receiveBuffer.length == expectedLength) {
				byte[] hex = Arrays.copyOf(receiveBuffer, expectedLength);
				LOG.debug("final resp from ble:{}", HexUtil.toHexString(hex));
				resetReceive();
				if (respDecryptor != null) {
					hex = respDecryptor.decryptIfNeeded(hex);
					LOG.debug("final safeToRaw resp from ble:{}", HexUtil.toHexString(hex));
				}
				if (dataListener != null) {
					dataListener.onDataReceived(hex);
				}
			} else if (receiveBuffer.length > expectedLength) {
				// An overshoot discards the whole frame; the next fragment is treated as a new
				// header.
				resetReceive();
				LOG.error("Resp for dev data more than len!");
			}
		}
	}
    
    class ConnEventHandler implements BleEventListener {
		@Override
		public void onConnected() {
			resetReceive();
			LOG.info("BLE CONNECT OK!");
		}
		
		@Override
		public void onDisconnected() {
			// Drops any partial frame, then picks the recovery path from the current state and
			// Bluetooth.
			resetReceive();
			onIdleRecover();
		}

		@Override
		public void onServicesReady() {
			// switch state after a 500 ms delay
			new Timer().schedule(new TimerTask() {
				@Override
				public void run() {					
					// Runs on the Timer's thread, so the handshake state is set and handled off
					// the transport callback.
					changeState(new HandshakeState());
					EventBus.getDefault().post(new ConnectFailedEvent());
				}
			}, 500);
		}
    }
}
