/*
 * Handles the two broadcast actions registered in FzInfolkBleManager.setListener. It reads the
 * outId extra, turns the KEY_RES_DATA JSON extra into a BelvaZaLKInfoBean with fastjson, and hands
 * both to the manager's current listener. The listener is read on every broadcast, so replacing it
 * takes effect at once. With a null listener, the data is parsed and then dropped.
 */
package com.belvaza.third.fzinfolkble;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.drarara.nfc.ecard.fzinfolk.ble.util.task.bean.BelvaZaLKInfoBean;

import com.alibaba.fastjson.JSONObject;

class FzInfolkBleReceiver extends BroadcastReceiver {
	final FzInfolkBleManager manager;
	
	FzInfolkBleReceiver(FzInfolkBleManager manager) {
		this.manager = manager;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("cn.drarara.nfc.ecard.fzinfolk.ble.ACTION_BROADCAST_LK_SUCCESS")) { //圈存成功
        	String outId = intent.getStringExtra("KEY_RES_OUTID"); // 外部第三方ID
        	BelvaZaLKInfoBean bean = JSONObject.parseObject(intent.getStringExtra("KEY_RES_DATA"), BelvaZaLKInfoBean.class);
        	if (manager.listener != null) {
        		manager.listener.onLkSuccess(outId, bean);
        	}
		} else if (intent.getAction().equals("cn.drarara.nfc.ecard.fzinfolk.ble.ACTION_BROADCAST_ZEROCHARGESUBSIDY_SUCCESS")) {//0充补贴圈存
        	String outId = intent.getStringExtra("KEY_RES_OUTID");
        	BelvaZaLKInfoBean bean = JSONObject.parseObject(intent.getStringExtra("KEY_RES_DATA"), BelvaZaLKInfoBean.class);
        	if (manager.listener != null) {
        		manager.listener.onLkSuccess(outId, bean);
        	}
        	if (manager.listener != null) {
        		manager.listener.onZeroChargeSubsidySuccess(outId, bean);
        	}
        }
	}
}
