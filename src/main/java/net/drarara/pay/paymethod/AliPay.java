/*
 * Pays through the Alipay SDK. goToPay stores the order number under BUSINESS_NO, then a
 * background thread runs PayTask.pay with the alipayparam string and posts the raw result as
 * message 1 to handler. The handler maps resultStatus 9000 to an order query through checkOrder,
 * and maps 8000, 6001 and every other value to a PayResultSender status.
 */
package net.drarara.pay.paymethod;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;

import net.drarara.pay.PayResultSender;
import net.drarara.pay.common.NCPPayConstants;
import net.drarara.pay.common.NCPPayResultStatus;
import net.drarara.pay.paymethod.base.AbstractPayMethod;
import net.drarara.pay.utils.LogUtil;
import net.drarara.pay.utils.PrefsUtil;

/**
 * 支付宝支付方式调用的类
 */
public class AliPay extends AbstractPayMethod {

	String appId;
	String accCode;
	public Context context;
	final String tag = getClass().getSimpleName();

	@Override
	public void goToPay(Context context, String payParamStr, String appId,
			String accCode) {
		this.context = context;
		this.appId = appId;
		this.accCode = accCode;

		JSONObject jsonObject = JSONObject.parseObject(payParamStr);
		final String alipayParam = jsonObject.getString("alipayparam");
		LogUtil.d(NCPPayConstants.LOG_TAG, tag + ",发起支付宝参数--->" + alipayParam);
		// Stored before the thread starts so the handler can read it back once PayTask returns.
		PrefsUtil.putString(context, NCPPayConstants.BUSINESS_NO,
				jsonObject.getString("businessno"));

		// 开起线程发起支付宝支付
		Thread thread = new Thread() {
			@Override
			public void run() {
				// PayTask.pay blocks until the payment ends, which is why it runs on its own
				// thread. The context must be an Activity for this cast.
				PayTask alipay = new PayTask((Activity) context);
				String result = alipay.pay(alipayParam, true);

				Message msg = new Message();
				msg.what = 1;
				msg.obj = result;
				handler.sendMessage(msg);
			}
		};

		thread.start();
	}

	/**
	 * Handler() binds to the Looper of the thread that constructs AliPay, so that thread must have
	 * one, and results are handled there.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1: {
				AliPayResult payResult = new AliPayResult((String) msg.obj);
				// 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
				String resultStatus = payResult.resultStatus();
				LogUtil.d(NCPPayConstants.LOG_TAG, tag + ",支付宝支付结果code="
						+ resultStatus + ",支付宝支付memo=" + payResult.memo()
						+ ",支付宝支付result=" + payResult.result());
				// 判断resultStatus 为9000则代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) {
					// 支付成功
					LogUtil.d(NCPPayConstants.LOG_TAG, tag + ",支付宝支付成功");

					// 该笔交易是否真实成功需要调后台单号查询接口确认
					String businessNo = PrefsUtil.getString(context,
							NCPPayConstants.BUSINESS_NO);
					// 查询订单状态
					checkOrder(context, businessNo, appId, accCode, false);
				} else if (TextUtils.equals(resultStatus, "8000")) {
					// 8000代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
					LogUtil.d(
							NCPPayConstants.LOG_TAG,
							tag
									+ ",支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）");
					// 8000 is reported at once as in process, without an order query.
					PayResultSender.sendResult(context,
							NCPPayResultStatus.ALIPAY_INPROCESS, null);
				} else if (TextUtils.equals(resultStatus, "6001")) {
					// 用户取消
					LogUtil.d(NCPPayConstants.LOG_TAG, tag
							+ ",用户取消支付宝支付");
					PayResultSender.sendResult(context,
							NCPPayResultStatus.PAYERROR_BYCANCEL, null);
				} else {
					// 其他值判断为支付失败
					LogUtil.d(NCPPayConstants.LOG_TAG, tag + ",支付宝支付失败");
					// TextUtils.equals accepts null, so a missing status also ends here as
					// ALIPAY_ERROR.
					PayResultSender.sendResult(context,
							NCPPayResultStatus.ALIPAY_ERROR, null);
				}
				break;
			}
			default:
				break;
			}
		};
	};

}
