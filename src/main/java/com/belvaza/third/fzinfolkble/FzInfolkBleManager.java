package com.belvaza.third.fzinfolkble;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import cn.drarara.nfc.ecard.fzinfolk.ble.util.task.bean.BelvaZaLKInfoBean;

public class FzInfolkBleManager {
	FzInfolkBleCallback listener;
	private Context context;
	
	public FzInfolkBleManager(Context context) {
		this.context = context;
	}
	
	private BroadcastReceiver receiver = new FzInfolkBleReceiver(this);
	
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
