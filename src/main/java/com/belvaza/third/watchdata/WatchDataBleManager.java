/*
 * Restarts BLE scans on demand and relays two broadcast actions to a WatchDataBleCallback through
 * WatchDataBleReceiver. The static helpers pass straight through to BluetoothUtil, for application
 * setup and for starting its BLE activity.
 */
package com.belvaza.third.watchdata;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import com.belvaza.ble.BLEHelper;
import com.drarara.mobile.ncp.ble.watchdata.util.BluetoothUtil;
import com.drarara.mobile.ncp.ble.watchdata.util.task.bean.BelvaZaLKInfoBean;

public class WatchDataBleManager {
	WatchDataBleCallback listener;
	private Context context;
	
	public WatchDataBleManager(Context context) {
		this.context = context;
	}
	
	private BroadcastReceiver receiver = new WatchDataBleReceiver(this);
	
	private BLEHelper bleHelper;

	/** 重新扫描虚拟卡设备（蓝牙可用时） */
	public void rescan() {
		// If initBluetooth fails, the helper is still kept, so a later call skips initialisation
		// and relies only on the isSupported and isEnabled checks.
		if (bleHelper == null) {
			bleHelper = new BLEHelper(context);
			if (!bleHelper.initBluetooth()) {
				return;
			}
		}
		if (bleHelper.isSupported() && bleHelper.isEnabled()) {
			// Stopping first turns a call made during an active scan into a restart rather than a
			// second start.
			bleHelper.stopScan();
			bleHelper.startScan(0);
		}
	}

	/**
	 * Valid only after setListener has registered the receiver; otherwise Android throws
	 * IllegalArgumentException.
	 */
	public void unregister() {
		context.unregisterReceiver(receiver);
	}
	
	public static void initBle(Application application) {
		BluetoothUtil.InitApplication4Ble(application);
	}
	
	public static void startBleActivity(Context context, String BleAddr , String led , String outId, String userId, String resource){
		BluetoothUtil.StartBleActivity(context, BleAddr, led, outId, userId, resource);
	}
	
	public void setListener(WatchDataBleCallback listener) {
		this.listener = listener;
		
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("cn.drarara.nfc.ecard.fzinfolk.ble.ACTION_BROADCAST_LK_SUCCESS");
		intentFilter.addAction("cn.drarara.nfc.ecard.fzinfolk.ble.ACTION_BROADCAST_ZEROCHARGESUBSIDY_SUCCESS");
		context.registerReceiver(receiver , intentFilter );
	}

	
	public interface WatchDataBleCallback {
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
