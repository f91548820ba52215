/*
 * Wraps a BLEHelper for scanning and forwards two success broadcasts to one FzInfolkBleCallback.
 * The helper is built lazily on first use. That first use also records whether Bluetooth
 * initialised and installs listeners that keep the scanning flag in step with the helper.
 * setListener registers the receiver with the context and unregister removes it, so unregister
 * should only follow setListener, because Android throws IllegalArgumentException for a receiver
 * that is not registered.
 */
package com.belvaza.third.fzinfolkble;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import com.belvaza.ble.BLEHelper;
import com.belvaza.ble.BleStateListener;
import com.belvaza.ble.OnDeviceFoundListener;
import com.belvaza.utils.Logger2;

import cn.drarara.nfc.ecard.fzinfolk.ble.util.task.bean.BelvaZaLKInfoBean;

public class FzInfolkBleManager {
	/**
	 * Package-private so FzInfolkBleReceiver can read it when a broadcast arrives; when it is
	 * null, broadcasts are dropped.
	 */
	FzInfolkBleCallback listener;
	private Context context;
	
	public FzInfolkBleManager(Context context) {
		this.context = context;
	}
	
	/**
	 * Built with this manager so that its onReceive can reach listener.
	 */
	private BroadcastReceiver receiver = new FzInfolkBleReceiver(this);
	
	private BLEHelper bleHelper;
	private boolean bleReady;
	private boolean scanning;

	/**
	 * Builds the helper once and returns the same instance on later calls, so bleReady reflects
	 * only the first initBluetooth result.
	 */
	private BLEHelper bleHelper() {
		if (bleHelper == null) {
			bleHelper = new BLEHelper(context);
			bleReady = bleHelper.initBluetooth();
			bleHelper.setScanCallback(new OnDeviceFoundListener() {
				@Override
				public void onFindDevice(BluetoothDevice device, int rssi, byte[] record) {
					Logger2.debug("ble_发现设备：" + device.getAddress());
				}
			});
			bleHelper.setStateListener(new BleStateListener() {
				@Override
				public void onScanStart() {
					scanning = true;
				}

				@Override
				public void onScanStop() {
					scanning = false;
				}

				@Override
				public void onOpen() {
				}

				@Override
				public void onClose() {
					// Clearing the flag here too lets scanDevice start again after a close.
					scanning = false;
				}
			});
		}
		return bleHelper;
	}

	/** 设备支持蓝牙 BLE */
	public boolean isSupportBle() {
		bleHelper();
		return bleReady;
	}

	public boolean isEnabledBle() {
		return isSupportBle() && bleHelper().isEnabled();
	}

	public boolean isScanning() {
		return scanning;
	}

	/** 扫描附近的蓝牙设备（默认 10 秒） */
	public void scanDevice() {
		// Only the state listener callbacks set scanning, so it stays false until the helper
		// reports onScanStart.
		if (isEnabledBle() && !scanning) {
			bleHelper().startScan(0);
		}
	}

	public void unregister() {
		context.unregisterReceiver(receiver);
	}
	
	public void setListener(FzInfolkBleCallback listener) {
		this.listener = listener;
		
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("cn.drarara.nfc.ecard.fzinfolk.ble.ACTION_BROADCAST_LK_SUCCESS");
		intentFilter.addAction("cn.drarara.nfc.ecard.fzinfolk.ble.ACTION_BROADCAST_ZEROCHARGESUBSIDY_SUCCESS");
		context.registerReceiver(receiver , intentFilter );
	}

	
	public interface FzInfolkBleCallback {
		/**
		 * 获取消费蓝牙圈存数据回调
		 * @param outId 
		 * @param bean 
		 */
		public void onLkSuccess(String outId, BelvaZaLKInfoBean bean);
		
		/**
		 * 获取0充补贴蓝牙圈存数据回调
		 * @param outId
		 * @param bean
		 */
		public void onZeroChargeSubsidySuccess(String outId, BelvaZaLKInfoBean bean);
	}
}
