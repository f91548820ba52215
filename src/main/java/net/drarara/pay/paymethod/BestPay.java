/*
 * Launches a payment through the PaymentTask SDK and turns the result broadcast it gets back into
 * a cancel or a result query. goToPay stores the context, app id and access code, and registers a
 * receiver for ReceiverActionName. It then saves the order's ORDERSEQ value in preferences and
 * passes every JSON field to the SDK as a key=value query string. The inner receiver later reads
 * the saved number and these fields, so goToPay must run before any result broadcast arrives.
 */
package net.drarara.pay.paymethod;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.alibaba.fastjson.JSONObject;
import com.bestpay.app.PaymentTask;

import net.drarara.pay.PayResultSender;
import net.drarara.pay.common.NCPPayResultStatus;
import net.drarara.pay.paymethod.base.AbstractPayMethod;
import net.drarara.pay.utils.LogUtil;
import net.drarara.pay.utils.PrefsUtil;

/**
 * 翼支付
 */
public class BestPay extends AbstractPayMethod {

	public static String ReceiverActionName = "new.drarara.action.bestpay.broadcast.result";
	public static String ReceiverExtraName = "new.drarara.action.bestpay.broadcast.Extra.code";
	/**
	 * Static, so each goToPay replaces the receiver shared by all instances; the receiver
	 * unregisters itself on its first matching broadcast.
	 */
	public static BestPayResultReceiver receiver ;
	private Context context ;
	private String appId ;
	private String accCode ;
	private final String tag = getClass().getSimpleName();

	@Override
	public void goToPay(Context context, String payParamStr, String appId,String acccode) {
		this.appId = appId;
		this.accCode = acccode;
		this.context = context ;
		LogUtil.d("xq_drarara_pay", tag + ",bestpay goToPay-->payParamStr:" + payParamStr + ",appid:" + appId + ",acccode:" + acccode);

		//注册支付结果广播
		receiver = new BestPayResultReceiver();
		IntentFilter filter=new IntentFilter();
		filter.addAction(ReceiverActionName);
		((Activity)context).registerReceiver(receiver,filter);
		LogUtil.d("xq_drarara_pay", tag + ",注册翼支付结果广播");

		//启动翼支付sdk，进入付款界面
		PaymentTask paymentTask = new PaymentTask((Activity)context);

		StringBuffer stringBuffer = new StringBuffer();
		JSONObject jsonObject = JSONObject.parseObject(payParamStr);

		//先将业务号保存下来
		PrefsUtil.putString(context,"xq_drarara_pay_businessno", jsonObject.getString("ORDERSEQ"));

		for (Object item: jsonObject.keySet()) {
			stringBuffer.append(item).append("=").append(jsonObject.get(item)).append("&");
		}
		// Drops the trailing '&'. The object needs at least one key, since trimming an empty
		// buffer throws. For {A:1,B:2} the string becomes A=1&B=2, in the object's key order.
		stringBuffer.deleteCharAt(stringBuffer.length() - 1);
		paymentTask.pay(stringBuffer.toString());
		LogUtil.d("xq_drarara_pay", tag + ",请求参数："+stringBuffer.toString());
		LogUtil.d("xq_drarara_pay", tag + ",=========================发起翼支付=========================");
	}

	/**
	 * 翼支付结果广播接收器
	 */
	class BestPayResultReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			String action=intent.getAction();
			LogUtil.d("xq_drarara_pay", "BestPayResultBroadcastReceiver,action--->"+action);
			if(ReceiverActionName.equals(action)){
				LogUtil.d("xq_drarara_pay", "BestPayResultBroadcastReceiver,Activity="+context);
				context.unregisterReceiver(this);
				LogUtil.d("xq_drarara_pay", "BestPayResultBroadcastReceiver,---unregisterReceiver------------");

				// A missing extra reads as -99999, which falls into the query branch below; only 0
				// is treated as a cancel.
				int code = intent.getIntExtra(ReceiverExtraName, -99999);
				LogUtil.d("xq_drarara_pay", tag + ",翼支付结果回调code:" + code);

				if (code==0) {

					PayResultSender.sendResult(BestPay.this.context, NCPPayResultStatus.PAYERROR_BYCANCEL, null);
				}else {
					String businessno = PrefsUtil.getString(BestPay.this.context, "xq_drarara_pay_businessno");
					queryPayResult(BestPay.this.context, businessno, BestPay.this.appId, BestPay.this.accCode, true);
				}
			}
		}
	}
}
