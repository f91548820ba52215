/*
 * Opens an H5 payment page in WebViewActivity and waits for a broadcast carrying a result code.
 * goToPay resets queryPending, stores the context, app id and access code, and registers the
 * receiver. It saves businessno to preferences before checking payurl; an empty or missing URL is
 * reported at once with H5PAY_URL_NULL and no page opens. The receiver queries the saved business
 * number for codes "1" and "2", then unregisters itself.
 */
package net.drarara.pay.paymethod;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;

import net.drarara.pay.PayResultSender;
import net.drarara.pay.WebViewActivity;
import net.drarara.pay.common.NCPPayResultStatus;
import net.drarara.pay.paymethod.base.AbstractPayMethod;
import net.drarara.pay.utils.LogUtil;
import net.drarara.pay.utils.PrefsUtil;

/**
 * 招商一网通
 */
public class CMBPay extends AbstractPayMethod {
	private Context context ;
	private String appId ;
	private String accCode ;
	private boolean queryPending ;
	private final String tag = getClass().getSimpleName();

	public static String ReceiverActionName = "new.drarara.action.cmbpay.broadcast.result";
	public static String ReceiverExtraName = "new.drarara.action.cmbpay.broadcast.Extra.code";
	/**
	 * Static, so every goToPay swaps in a new receiver that all instances see.
	 */
	public static CMBPayResultReceiver receiver;

	public static String NCPPayIntentExtraCMBURL = "xq_payway_cmb_url";

	@Override
	public void goToPay(Context context, String payParamStr, String appId,String acccode) {
		this.appId = appId;
		this.accCode = acccode;
		this.queryPending = false;
		this.context = context;
		LogUtil.d("xq_drarara_pay", tag + ",cmbpay goToPay-->payParamStr:" + payParamStr + ",appid:" + appId + ",acccode:" + acccode);

		//注册支付结果广播
		receiver = new CMBPayResultReceiver();
		IntentFilter filter=new IntentFilter();
		filter.addAction(ReceiverActionName);
		((Activity)context).registerReceiver(receiver,filter);
		LogUtil.d("xq_drarara_pay", tag + ",注册一网通支付结果广播");

		JSONObject jsonObject = JSONObject.parseObject(payParamStr);
		//先将业务号保存下来
		PrefsUtil.putString(context,"xq_drarara_pay_businessno", jsonObject.getString("businessno"));

		//从payParamStr中取得一网通需要的参数
		String cmburl = jsonObject.getString("payurl");
		if (cmburl==null || "".equals(cmburl)){
			PayResultSender.sendResult(context,NCPPayResultStatus.H5PAY_URL_NULL,null);
		}else {
			Intent requestintent = new Intent(context,WebViewActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString(NCPPayIntentExtraCMBURL, cmburl);
			requestintent.putExtras(bundle);
			((Activity)context).startActivityForResult(requestintent,2);

			LogUtil.d("xq_drarara_pay", tag + ",=========================发起一网通支付=========================");
		}
	}

	/**
	 * 一网通结果广播接收器
	 */
	class CMBPayResultReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action=intent.getAction();
			LogUtil.d("xq_drarara_pay", "CMBPayResultBroadcastReceiver,action--->"+action);
			if(ReceiverActionName.equals(action)){
				String code = intent.getStringExtra(ReceiverExtraName);
				LogUtil.d("xq_drarara_pay", tag + ",一网通支付结果回调code:" + code);
				// Code "2" queries with queryPending false and "1" with true. Any other code,
				// including a missing extra, sends nothing before the receiver unregisters.
				if ("2".equals(code))
				{
					String businessno = PrefsUtil.getString(context,"xq_drarara_pay_businessno");
					LogUtil.d("xq_drarara_pay", tag + ",一网通查询支付结果BUSINESS_NO:" + businessno);
					// The flag is written to the field before the call, so queryPending keeps the
					// last value used.
					queryPending = false;
					queryPayResult(CMBPay.this.context, businessno, CMBPay.this.appId, CMBPay.this.accCode,queryPending);
				}else if ("1".equals(code))
				{
					String businessno = PrefsUtil.getString(CMBPay.this.context,"xq_drarara_pay_businessno");
					LogUtil.d("xq_drarara_pay", tag + ",一网通查询支付结果BUSINESS_NO:" + businessno);
					queryPending = true;
					queryPayResult(CMBPay.this.context, businessno, CMBPay.this.appId, CMBPay.this.accCode,queryPending);
				}
				LogUtil.d("xq_drarara_pay", "CMBPayResultBroadcastReceiver,Activity="+context);
				// Runs for the first matching broadcast, so later results for the same payment are
				// not handled.
				context.unregisterReceiver(this);
				LogUtil.d("xq_drarara_pay", "CMBPayResultBroadcastReceiver,---unregisterReceiver------------");
			}
		}
	}

}
