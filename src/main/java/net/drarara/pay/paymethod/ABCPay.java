/*
 * Runs a bank payment through either the bank's own client or a web page. goToPay keeps the
 * context and ids and registers one local receiver. It then starts the client via BankABCCaller
 * with the TOKEN from the JSON parameters, or, if the client is unavailable, opens request_content
 * in WebViewActivity for result. The receiver unregisters itself on the first broadcast of either
 * action and turns the outcome into a PayResultSender status or a checkOrder query, using the
 * fields goToPay set.
 */
package net.drarara.pay.paymethod;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.example.caller.BankABCCaller;

import net.drarara.pay.PayResultSender;
import net.drarara.pay.common.NCPPayConstants;
import net.drarara.pay.common.NCPPayResultStatus;
import net.drarara.pay.paymethod.base.AbstractPayMethod;
import net.drarara.pay.utils.LogUtil;
import net.drarara.pay.utils.PrefsUtil;
import net.drarara.pay.webview.WebViewActivity;

public class ABCPay extends AbstractPayMethod {
	/**
	 * Kept from goToPay for the receiver, which unregisters itself and sends results on it.
	 * goToPay casts it to Activity, so it must be one.
	 */
	private Context context;
	private String appId;
	private String accCode;

	@Override
	public void goToPay(Context context, String payParamStr,String appId,String accCode) {
		LogUtil.d("调起农行支付 payParamStr = " + payParamStr);
		this.appId = appId;
		this.accCode = accCode;
		this.context = context;
		// 注册支付结果广播
		ABCPayResultReceiver receiver = new ABCPayResultReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(NCPPayConstants.ABCPAY_ACTION_NAME);
		// One receiver listens for both actions because goToPay takes either the bank-client path
		// or the web-page path.
		filter.addAction(WebViewActivity.resultAction);
		LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);
		LogUtil.d("注册农行支付结果广播");
		
		JSONObject jsonObject = JSONObject.parseObject(payParamStr);
		String tokenId = jsonObject.getString("TOKEN");//农行掌银token
		String request_content = jsonObject.getString("request_content");//wap地址
		
		LogUtil.d("activity name ："+"net.drarara.pay.ABCPayResultActivity");
		if (BankABCCaller.isBankABCAvaiable((Activity) context)) {
			LogUtil.d("已安装农行掌银客户端，调起农行掌银 TokenID=" + tokenId);
			BankABCCaller.startBankABC((Activity) context, context.getPackageName(), "net.drarara.pay.ABCPayResultActivity", "pay", tokenId);
		} else {
			// Without the client and without a web address nothing can be opened, so
			// ABCPAY_URL_ERROR is sent straight away.
			if(TextUtils.isEmpty(request_content)) {
				PayResultSender.sendResult(context,NCPPayResultStatus.ABCPAY_URL_ERROR,null);
			} else {
				LogUtil.d("打开农行wap支付页面");
				Intent intent = WebViewActivity.newGetIntent(context, request_content);
				((Activity)context).startActivityForResult(intent, NCPPayConstants.ABCPAY_REQUEST_CODE);
			}
		}
	}

	class ABCPayResultReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			LogUtil.d("收到支付结果广播 action=" + action);
			if (NCPPayConstants.ABCPAY_ACTION_NAME.equals(action)) {
				// Unregistering before handling means a second broadcast of either action is
				// ignored.
				LocalBroadcastManager.getInstance(ABCPay.this.context).unregisterReceiver(this);
				
				String mcerResult = intent.getStringExtra(NCPPayConstants.ABCPAY_EXTRA_DATA);
				LogUtil.d("收到农行支付结果广播数据：Result=" + mcerResult);
				
				String STT = "";
				String Msg = "";
				if (!TextUtils.isEmpty(mcerResult)) {
					// Splits the result on '&': "STT=0000&Msg=ok" gives STT "0000" and Msg "ok".
					// Pieces are matched by contains, so a piece holding both names counts as STT,
					// and a later piece overwrites an earlier one.
					String [] payData= mcerResult.trim().split("&");
					for(int i = 0; i < payData.length; ++i) {
						if(payData[i].contains("STT")){
							STT =  payData[i].replace("STT=", "").trim();
						} else if(payData[i].contains("Msg")){
							Msg =  payData[i].replace("Msg=", "").trim();
						}
					}
				}
				LogUtil.d("STT=" + STT + " Msg=" + Msg);
				// Only 9999, PA500401 and 0000 lead anywhere; any other STT, including an empty
				// one from a missing result, sends nothing.
				if("9999".equals(STT)) {
					// 用户取消支付
					LogUtil.d("9999--支付取消");
					PayResultSender.sendResult(ABCPay.this.context,NCPPayResultStatus.PAYERROR_BYCANCEL,null);
				} else if("PA500401".equals(STT)){
					LogUtil.d("PA500401---" + Msg);
					// 已有成功支付的订单
					PayResultSender.sendResult(ABCPay.this.context,NCPPayResultStatus.ABCPAY_AGAIN_ERROR,null);
				} else if("0000".equals(STT)) {
					LogUtil.d("0000--支付成功");
					//check order
					String businessNo = PrefsUtil.getString(ABCPay.this.context,"xq_drarara_pay_businessno");
					checkOrder(ABCPay.this.context,businessNo,ABCPay.this.appId,ABCPay.this.accCode,true);
				}
			} else if(WebViewActivity.resultAction.equals(action)) {
				//网页支付结果回传广播
				LocalBroadcastManager.getInstance(ABCPay.this.context).unregisterReceiver(this);
				String resultFlag = intent.getStringExtra(WebViewActivity.resultExtraKey);
				String businessNo = PrefsUtil.getString(context, NCPPayConstants.BUSINESS_NO);
				// The last checkOrder argument is true for web success, as for the client's 0000,
				// and false for flag 2. Any other flag only unregisters the receiver.
				if("1".equals(resultFlag)) {//webview支付成功 查询订单
					LogUtil.d("ABCPay",",查询支付结果BUSINESS_NO:" + businessNo);
					checkOrder(ABCPay.this.context,businessNo,ABCPay.this.appId,ABCPay.this.accCode,true);
				} else if("2".equals(resultFlag)) {
					//webview支付失败或者被用户取消
					checkOrder(ABCPay.this.context,businessNo,ABCPay.this.appId,ABCPay.this.accCode,false);
				}
			}
		}
	}
}
