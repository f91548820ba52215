/*
 * Receives the WeChat SDK's callback intent after a payment and relays the outcome inside the app.
 * onCreate builds the IWXAPI from the weixin_appid string resource and hands it the launching
 * intent. onNewIntent passes later intents to that same instance, so it depends on onCreate having
 * run first. The SDK then calls onReq or onResp on this activity. Only a pay-result response is
 * forwarded, after which the activity closes itself.
 */
package com.drarara.mobile.ncp.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.drarara.mobile.ncp.R;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import net.drarara.pay.paymethod.WXPay;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
	
	/**
	 * Runtime simple name of this class, prefixed to every log line here.
	 */
	private final String className = this.getClass().getSimpleName();
	
	public static final String LOG_TAG = "xq_drarara_pay";
	
	private IWXAPI wxApi;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Log.d(LOG_TAG, this.className + ",微信支付回调activity---->onCreate");
		
		String appId = this.getResources().getString(R.string.weixin_appid);
		
		Log.d(LOG_TAG, this.className + ",微信appId---->" + appId);
		
		
		wxApi = WXAPIFactory.createWXAPI(this, appId);
		wxApi.handleIntent(this.getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		wxApi.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		Log.d(LOG_TAG, this.className + ",onReq ");
	}

	@Override
	public void onResp(BaseResp resp) {
		Log.d(LOG_TAG, this.className + ",weixin onPayFinish, errCode = " + resp.errCode);
		
		// 5: 微信支付结果
		if (resp.getType() == 5) {
			Log.d(LOG_TAG, this.className + ",收到微信支付结果回调");
			
			Intent intent = new Intent();
			// errCode is sent as a string, so 0 arrives as "0" and receivers read it with
			// getStringExtra.
			intent.putExtra(WXPay.ReceiverExtraName, resp.errCode + "");
			
			Bundle bundle = new Bundle();
			
			resp.toBundle(bundle);   
			intent.putExtra("new.drarara.action.wxpay.broadcast.Extra.data", bundle);
			intent.setAction(WXPay.ReceiverActionName);
			
			// Only receivers registered through LocalBroadcastManager in this process get the
			// result.
			LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

			// 最后记得关闭 activity
			this.finish();
		}
	}

}
