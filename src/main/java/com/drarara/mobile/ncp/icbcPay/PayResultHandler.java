/*
 * Runs as the screen that the bank payment SDK returns to. onCreate gets an API object from the
 * factory and hands it the launch intent, with this activity as the event handler, and onNewIntent
 * does the same for any later intent. The SDK then calls onResp or onErr. Each callback sends one
 * local broadcast with a single string extra, releases the API through the factory and finishes
 * the activity.
 */
package com.drarara.mobile.ncp.icbcPay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSONObject;
import com.icbc.icbcfactory.ICBCPAPIFactory;
import com.icbc.paysdk.ICBCAPI;
import com.icbc.paysdk.IPayEventHandler;
import com.icbc.paysdk.model.PayResp;
import com.icbc.paysdk.model.ReqErr;
import com.belvaza.utils.Logger2;

/**
 * Activity that receives the bank payment callback, rebroadcasts the outcome locally under
 * "net.drarara.pay.icbc.pay.action" and finishes itself.
 */
public class PayResultHandler extends Activity implements IPayEventHandler {

	/**
	 * Set in onCreate; onNewIntent calls it without a null check, so it relies on onCreate having
	 * run first.
	 */
	ICBCAPI icbcApi;
	ICBCPAPIFactory payFactory;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger2.debug("xq_drarara_pay ----new ICBCPAPIFactory() ------ ");
		payFactory = new ICBCPAPIFactory();
		icbcApi = payFactory.createICBCAPI(this);
		Logger2.debug("xq_drarara_pay-----createICBCAPI()  ------  ");
		// Passes the launch intent and this handler to the SDK, which reports back through onResp
		// or onErr.
		icbcApi.handleIntent(getIntent(), this);
	}

	@Override
	public void onErr(ReqErr err) {
		Logger2.debug("xq_drarara_pay-------onErr()----- "+err.getErrorType());
		Intent intent = new Intent("net.drarara.pay.icbc.pay.action");
		// Failures send the plain string "error", while onResp sends a JSON string, so receivers
		// tell the two outcomes apart by the value.
		intent.putExtra("icbc_pay_extra_data", "error");
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
		Logger2.debug("xq_drarara_pay-----工行支付出错，发送支付出错");
		// Releases the API before finishing; the null check covers a factory that was never
		// created.
		if (null != payFactory) payFactory.releaseICBCAPI(this);
		this.finish();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// 此处需要更新intent，否则得到的是老的intent
		setIntent(intent);
		icbcApi.handleIntent(intent, this);
	}

	@Override
	public void onResp(PayResp resp) {
		Logger2.debug("xq_drarara_pay onResp() ...... ");
		Logger2.debug("xq_drarara_pay "+" tranCode="+resp.getTranCode()+"\n"+"tranMsg="+resp.getTranMsg()+"\n"+"orderNo="+resp.getOrderNo());
		Intent intent = new Intent("net.drarara.pay.icbc.pay.action");
		// fastjson serializes the whole response object into one JSON string so it fits in a
		// single string extra.
		intent.putExtra("icbc_pay_extra_data", JSONObject.toJSONString(resp));
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
		Logger2.debug("xq_drarara_pay  收到工行支付结果，发送支付结果广播");
		if (null != payFactory) payFactory.releaseICBCAPI(this);
		this.finish();
	}
	
}
