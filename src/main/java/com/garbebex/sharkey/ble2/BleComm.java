/*
 * Connects to one BLE peripheral through Android GATT, turns on notifications for the
 * characteristics of a configured service, and offers the link as a BleTransport that writes bytes
 * and passes incoming notifications on. The setters for the device, service UUID, write
 * characteristic UUID, descriptor UUID and notify UUIDs are meant to run before connect(). After a
 * successful connection, service discovery starts. handleGattServices then enables characteristics
 * one at a time, and each onDescriptorWrite callback triggers the next, until the state reaches
 * STATE_NOTIFICATIONS_READY and the listener gets onServicesReady. write() works only in that
 * state: it hands the GATT write to a single-thread executor and waits on a lock condition for
 * onCharacteristicWrite. disconnect() waits the same way for the connection callback.
 */
package com.garbebex.sharkey.ble2;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import com.garbebex.sharkey.ble.transport.BleDataListener;
import com.garbebex.sharkey.ble.transport.BleEventListener;
import com.garbebex.sharkey.ble.transport.BleTransport;
import com.garbebex.sharkey.util.AppContext;
import com.garbebex.sharkey.util.HexUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BleComm implements BleTransport {
	static final Logger logger = LoggerFactory.getLogger(BleComm.class.getSimpleName());
	// connection state once all notification descriptors have been written
	private static final int STATE_NOTIFICATIONS_READY = 3;
	private Context context;
	private BluetoothManager bluetoothManager;
	private BluetoothAdapter bluetoothAdapter;
	private ExecutorService executor;
	private String devMac;
	private BluetoothDevice bluetoothDevice;
	private int sdkVersion;
	private BluetoothGattService gattService;
	private String serviceUuid;
	private String descriptorUuid;
	private UUID characteristicUuid;
	private BluetoothGattCharacteristic sendCharacteristic;
	private HashSet<UUID> notifyUuids;
	private ArrayList<BluetoothGattCharacteristic> characteristics = new ArrayList<BluetoothGattCharacteristic>();
	BluetoothGatt bluetoothGatt;
	/**
	 * Holds BluetoothProfile state values or STATE_NOTIFICATIONS_READY; it is volatile because
	 * GATT callback threads write it and caller threads read it through getState and sendCommand.
	 */
	volatile int connectionState = 0;
	/**
	 * These three track the notification setup chain: resetState sets them, onDescriptorWrite
	 * advances them, and handleGattServices sets the total.
	 */
	int characteristicCount;
	int currentCharIndex;
	int successCount;
	BleEventListener listener;
	/**
	 * writeLock, writeCondition and writeSuccess pass the outcome of onCharacteristicWrite back to
	 * the thread blocked in sendCommand.
	 */
	final Lock writeLock = new ReentrantLock();
	final Condition writeCondition = writeLock.newCondition();
	boolean writeSuccess = false;
	/**
	 * Limits sendCommand to one retry per write call.
	 */
	private int resendCount = 0;
	/**
	 * Signalled by the connection callback so that awaitDisconnect can return before its
	 * one-second timeout.
	 */
	final Lock connectLock = new ReentrantLock();
	final Condition connectCondition = connectLock.newCondition();
	private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
		// Wakes any thread blocked in awaitDisconnect, including during connectDevice's
		// disconnect-first step.
		private void signalConnectWaiters() {
			connectLock.lock();
			try {
				connectCondition.signalAll();
			} finally {
				connectLock.unlock();
			}
		}

		@Override
		public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
			logger.debug("BluetoothGattCallback onCharacteristicChanged: {}", characteristic.getUuid());
			byte[] bytesData = characteristic.getValue();
			logger.debug("BluetoothGattCallback onCharacteristicChanged get data: {}", HexUtil.bytesToHex(bytesData));

			if (dataListener != null) {
				dataListener.onData(bytesData);
			}
		}

		@Override
		public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
			logger.debug("BluetoothGattCallback onCharacteristicRead status:{}", status);
			super.onCharacteristicRead(gatt, characteristic, status);
		}

		@Override
		public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic c, int status) {
			logger.debug("BluetoothGattCallback onCharacteristicWrite status:{}", status);
			super.onCharacteristicWrite(gatt, c, status);

			// The result is set under writeLock before signalAll, so sendCommand reads
			// writeSuccess only after it has reacquired the lock on wake-up.
			writeLock.lock();
			try {
				if (status == BluetoothGatt.GATT_SUCCESS) {
					logger.debug("onCharacteristicWrite, success");
					writeSuccess = true;
				} else {
					logger.error("onCharacteristicWrite, failed!");
					writeSuccess = false;
				}

				writeCondition.signalAll();
			} finally {
				writeLock.unlock();
			}
		}

		@Override
		public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
			logger.debug("BluetoothGattCallback onConnectionStateChange status:{}; newState:{}", status, newState);
			// Any non-success status counts as a disconnection, whatever newState says: the GATT
			// is closed, waiters are woken and the event listener is told.
			if (status != BluetoothGatt.GATT_SUCCESS) {
				logger.error("onConnectionStateChange status no GATT_SUCCESS");
				closeGatt();
				signalConnectWaiters();
				connectionState = BluetoothProfile.STATE_DISCONNECTED;
				if (listener != null) {
					listener.onDisconnected();
				}
			}  else {
				logger.info("onConnectionStateChange status GATT_SUCCESS");
				if (newState == BluetoothProfile.STATE_CONNECTED) {
					logger.info("onConnectionStateChange newState STATE_CONNECTED");
					bluetoothGatt = gatt;
					connectionState = BluetoothProfile.STATE_CONNECTED;
					// Starts discovery, and onServicesDiscovered continues the setup from there;
					// the listener hears onConnected before notifications are ready.
					bluetoothGatt.discoverServices();

					if (listener != null) {
						listener.onConnected();
					}
				} else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
					logger.info("onConnectionStateChange newState STATE_DISCONNECTED");
					closeGatt();
					signalConnectWaiters();
					connectionState = BluetoothProfile.STATE_DISCONNECTED;
					if (listener != null) {
						listener.onDisconnected();
					}
				} else {
					logger.error("status error: {}", status);
				}
			}
		}

		@Override
		public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
			logger.debug("BluetoothGattCallback onDescriptorRead status:{}", status);
			super.onDescriptorRead(gatt, descriptor, status);
		}

		@Override
		public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
			logger.debug("BluetoothGattCallback onDescriptorWrite status:{}", status);
			super.onDescriptorWrite(gatt, descriptor, status);
			if (status != BluetoothGatt.GATT_SUCCESS) {
				logger.warn("onDescriptorWrite status not GATT_SUCCESS!!!");
			} else {
				logger.info("onDescriptorWrite status GATT_SUCCESS!");
				successCount++;
			}
			// The index advances whether or not this write succeeded, so one failed descriptor
			// does not stall the chain. For example, with 3 characteristics and the index starting
			// at 1, the first callback moves it to 2 and index 2 is enabled next. The second
			// callback moves it to 3, which reaches the total and finishes the chain.
			currentCharIndex ++;

			if (currentCharIndex >= characteristicCount) {
				logger.info("set character finish");
				// If no descriptor write succeeded, the connection is torn down instead of being
				// marked ready.
				if (successCount <= 0) {
					logger.error("None descriptor Write SUCCESS!!!");
					disconnect();
				} else {
					// Only this transition makes sendCommand accept writes.
					connectionState = STATE_NOTIFICATIONS_READY;
					if (null != listener) {
						listener.onServicesReady();
					}
				}
			} else if (currentCharIndex < characteristicCount) {
				logger.debug("set character success, then set next");
				enableCharacteristicAt(currentCharIndex);
			}
		}

		@Override
		public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
			logger.debug("BluetoothGattCallback onReadRemoteRssi status:{}", status);
			super.onReadRemoteRssi(gatt, rssi, status);
		}

		@Override
		public void onReliableWriteCompleted(BluetoothGatt gatt, int status) {
			logger.debug("BluetoothGattCallback onReliableWriteCompleted status:{}", status);
			super.onReliableWriteCompleted(gatt, status);
		}

		@Override
		public void onServicesDiscovered(BluetoothGatt gatt, int status) {
			logger.debug("BluetoothGattCallback onServicesDiscovered status:{}", status);
			if (status == BluetoothGatt.GATT_SUCCESS) {
				logger.info("onServicesDiscovered GATT_SUCCESS!");
				bluetoothGatt = gatt;
				// Setup runs on a new thread so that the callback returns first; any exception
				// there is logged and ends the setup silently.
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							handleGattServices(getGattServices());
						} catch (Exception e) {
							logger.warn("set gatt notify exp!", e);
						}
					}
				}).start();
			} else {
				logger.warn("onServicesDiscovered not GATT_SUCCESS!");
			}
		}
	};
	BleDataListener dataListener;
	/**
	 * Takes the context from AppContext and caches the system Bluetooth services and SDK level; no
	 * device or UUIDs are known until the setters run.
	 */
	public BleComm(BleEventListener listener) {
		logger.info("BLEComm init...");
		executor = Executors.newSingleThreadExecutor();
		this.listener = listener;
		this.context = AppContext.getContext();
		bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
		bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		sdkVersion = android.os.Build.VERSION.SDK_INT;
	}

	/**
	 * Enables the characteristic at this index in the collected list; its onDescriptorWrite
	 * callback then calls back here for the next index.
	 */
	private void enableCharacteristicAt(int index) {
		logger.debug("characterTotalCount:{}, curr set count:{}", characteristicCount, index);
		if (index > characteristicCount) {
			return;
		}
		this.enableNotification(characteristics.get(index), true);
	}

	private void handleGattServices(final List<BluetoothGattService> gattServices) {
		logger.debug("getGattServices...");
		if (gattServices == null) {
			logger.warn("gattServices null!");
			return;
		}
		// Clears any list left from an earlier discovery, so repeated discoveries do not pile up
		// characteristics.
		resetState();

		for (BluetoothGattService gattService : gattServices) {
			String serviceUUID = gattService.getUuid().toString();
			logger.debug("serviceUUID: {}", serviceUUID);
			// Service UUIDs are matched as strings, ignoring case; the break below means only the
			// first matching service is used.
			if (!StringUtils.equalsIgnoreCase(serviceUUID, serviceUuid)) {
				logger.debug("not an invalid uuid");
				continue;
			}

			logger.info("found dev uuid");
			this.gattService = gattService;
			// Looks up the write target by characteristicUuid and sets it to write without
			// response.
			sendCharacteristic = gattService.getCharacteristic(characteristicUuid);
			sendCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);

			List<BluetoothGattCharacteristic> gattCharacteristics = gattService.getCharacteristics();
			logger.info("gattCharacteristics size = " + gattCharacteristics.size());
			for (BluetoothGattCharacteristic gattCharacteristic : gattCharacteristics) {
				String uuidChara = gattCharacteristic.getUuid().toString();
				logger.debug("gattCharacteristics uuid:{}", uuidChara);
				characteristics.add(gattCharacteristic);
			}

			characteristicCount = characteristics.size();
			// With no characteristics, the chain never starts and the state stays at connected, so
			// write() keeps returning false.
			if (characteristicCount == 0) {
				return;
			}
			// On API 18 alone, the chain stops after index 3 even when more characteristics exist.
			if (sdkVersion == android.os.Build.VERSION_CODES.JELLY_BEAN_MR2 && characteristicCount > 4) {
				logger.info("API 18, character size 4");
				characteristicCount = 4;
			}

			this.enableCharacteristicAt(currentCharIndex);
			break;
		}
	}

	/**
	 * Turns on local notification delivery, then writes ENABLE_NOTIFICATION_VALUE to the
	 * descriptorUuid descriptor, but only for characteristics in notifyUuids. The enabled flag
	 * reaches only the local call. The result is whether the descriptor write started.
	 */
	private boolean enableNotification(BluetoothGattCharacteristic gattCharacteristic, boolean enabled) {
		logger.debug("setCharacter...");
		boolean retCode = false;
		bluetoothGatt.setCharacteristicNotification(gattCharacteristic, enabled);

		UUID uuid = gattCharacteristic.getUuid();
		logger.debug("uuid:" + uuid);
		// For a characteristic outside notifyUuids, no descriptor write is issued, so no
		// onDescriptorWrite follows for it to advance the chain.
		if (notifyUuids.contains(uuid)) {
			logger.debug("writeDescriptor...");
			BluetoothGattDescriptor descriptor = gattCharacteristic.getDescriptor(UUID.fromString(descriptorUuid));
			descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
			retCode = bluetoothGatt.writeDescriptor(descriptor);
		} else {
			logger.warn("unSupport uuids, do not writeDescriptor!");
		}
		return retCode;
	}

	/**
	 * Blocks the caller until onCharacteristicWrite reports or one second passes, then retries
	 * once on failure; isResend marks that retry.
	 */
	private boolean sendCommand(final byte[] data, boolean isResend) {
		try {
			// Writes are refused until notification setup has finished and marked the connection
			// ready.
			if (bluetoothGatt == null || STATE_NOTIFICATIONS_READY != connectionState) {
				return false;
			}
			// A fresh call clears the previous result and retry count; a retry keeps resendCount
			// at 1 so it cannot retry again.
			if (!isResend) {
				writeSuccess = false;
				resendCount = 0;
			}

			// 等待写返回结果BluetoothGattCallback.onCharacteristicWrite
			executor.submit(new Runnable() {
				@Override
				public void run() {
					boolean writeSuccess = writeData(data);
					if (!writeSuccess) {
						logger.error("sendCmd write operation was not initiated successfully!");
					}
				}
			});

			writeLock.lock();
			try {
				writeCondition.await(1, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
				logger.error("sendCmd InterruptedException", e);
			} finally {
				writeLock.unlock();
			}
			logger.debug("sendCmd writeCharacteristic over");
			
			// Trace: the first attempt fails with resendCount 0, so the count becomes 1 and the
			// nested call runs. Its own check sees 1 and does not retry, and its result becomes
			// the outer return value.
			if (!writeSuccess && resendCount < 1) {
				logger.warn("reSend writeCharact!");
				resendCount ++;
				writeSuccess = sendCommand(data, true);
			}
			return writeSuccess;
		} finally {	
			resendCount = 0;
			writeSuccess = false;
		}
	}


	/**
	 * Each failed precondition closes any existing GATT and returns without connecting.
	 */
	private void connectDevice(final BluetoothDevice bluetoothDevice) {
		this.bluetoothDevice = bluetoothDevice;
		if (bluetoothAdapter == null) {
			logger.warn("BluetoothAdapter null, cannot to connect");
			closeGatt();
			return;
		}

		if (this.bluetoothDevice == null || this.bluetoothDevice.getAddress() == null) {
			logger.warn("cannot to connect");
			closeGatt();
			return;
		}

		if (!bluetoothAdapter.isEnabled()) {
			logger.warn("blt disable, cannot to connect");
			closeGatt();
			return;
		}

		// Any existing GATT is disconnected first, waiting up to one second for the callback.
		if (bluetoothGatt != null) {
			logger.info("mBluetoothGatt disconnect first!");
			disconnectGatt();
		}

		connectionState = BluetoothProfile.STATE_CONNECTING;
		// autoConnect is true on API 18 and below and false above.
		if (sdkVersion <= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
			bluetoothGatt = this.bluetoothDevice.connectGatt(context, true, gattCallback);
		} else if (sdkVersion > android.os.Build.VERSION_CODES.JELLY_BEAN_MR2){
			bluetoothGatt = this.bluetoothDevice.connectGatt(context, false, gattCallback);
		}
	}

	/**
	 * write the data to remote device
	 */
	private boolean writeData(byte[] data) {
		sendCharacteristic.setValue(data);
		return bluetoothGatt.writeCharacteristic(sendCharacteristic);
	}

	/**
	 * Waits up to one second, or until signalConnectWaiters runs; the outcome is not checked
	 * afterwards.
	 */
	private void awaitDisconnect() {
		connectLock.lock();
		try {
			connectCondition.await(1, TimeUnit.SECONDS);
		} catch (InterruptedException e) {
			logger.error("connect first disconnect InterruptedException", e);
		} finally {
			connectLock.unlock();
		}
	}
	
	/**
	 * Acts on the system's view of the connection: it disconnects and waits when connected or
	 * connecting, only waits when already disconnecting, and otherwise closes the GATT directly.
	 */
	private void disconnectGatt() {
		int state = bluetoothManager.getConnectionState(this.bluetoothDevice, BluetoothProfile.GATT);
		
		if (BluetoothProfile.STATE_CONNECTED == state || BluetoothProfile.STATE_CONNECTING == state) {
			bluetoothGatt.disconnect();
			awaitDisconnect();
		} else if (BluetoothProfile.STATE_DISCONNECTING == state) {
			awaitDisconnect();
		} else {
			closeGatt();
		}
	}

	final List<BluetoothGattService> getGattServices() {
		if (bluetoothGatt == null) {
			logger.warn("mBluetoothGatt null!");
			return null;
		}

		return bluetoothGatt.getServices();
	}

	@Override
	public void connect() {
		if (bluetoothDevice != null) {
			connectDevice(bluetoothDevice);
		} else {
			logger.error("devMac or bluetoothDevice must init first!");
		}
	}

	public void setBluetoothDevice(BluetoothDevice bluetoothDevice) {
		this.bluetoothDevice = bluetoothDevice;
	}

	public void setEventListener(BleEventListener listener) {
		this.listener = listener;
	}

	@Override
	public void setListener(BleDataListener bleDataListener) {
		this.dataListener = bleDataListener;
	}

	/**
	 * A null address clears the device; otherwise the adapter resolves it, and the adapter throws
	 * on an invalid address.
	 */
	public void setDevMac(String devMac) {
		this.devMac = devMac;
		if (this.devMac == null) {
			bluetoothDevice = null;
		} else {
			bluetoothDevice = bluetoothAdapter.getRemoteDevice(this.devMac);
		}
	}

	public void setNotifyUuids(HashSet<UUID> notifyUuids) {
		this.notifyUuids = notifyUuids;
	}

	public void setCharacteristicUuid(UUID characteristicUuid) {
		this.characteristicUuid = characteristicUuid;
	}

	/**
	 * Starts the chain at index 1 of the collected characteristics.
	 */
	private void resetState() {
		currentCharIndex = 1;
		successCount = 0;
		characteristicCount = 0;
		characteristics.clear();
	}


	@Override
	public boolean write(byte[] data) {
		return sendCommand(data, false);
	}

	@Override
	public void disconnect() {
		if (bluetoothGatt != null) {
			disconnectGatt();
		}
	}

	public void setDescriptorUuid(String descriptorUuid) {
		this.descriptorUuid = descriptorUuid;
	}
	
	public BleDataListener getDataListener() {
		return dataListener;
	}

	public void setServiceUuid(String serviceUuid) {
		this.serviceUuid = serviceUuid;
	}

	public String getDevMac() {
		return devMac;
	}

	public BluetoothDevice getBluetoothDevice() {
		return bluetoothDevice;
	}

	/**
	 * Marks the state disconnected and releases the GATT; calling it again only resets the state.
	 */
	public void closeGatt() {
		connectionState = BluetoothProfile.STATE_DISCONNECTED;
		if (bluetoothGatt != null) {
			bluetoothGatt.close();
			bluetoothGatt = null;
		}
	}

	public BleEventListener getListener() {
		return listener;
	}

	public String getDescriptorUuid() {
		return descriptorUuid;
	}

	public String getServiceUuid() {
		return serviceUuid;
	}

	public UUID getCharacteristicUuid() {
		return characteristicUuid;
	}

	public HashSet<UUID> getNotifyUuids() {
		return notifyUuids;
	}

	@Override
	public int getState() {
		return connectionState;
	}
}
