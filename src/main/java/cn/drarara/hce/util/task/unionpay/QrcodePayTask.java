/*
 * Submits a QR code payment for an order through HceCoreUtil.unionPayQrcodePay on a worker thread
 * and reports the response to a QrcodePayCallback on the main thread. The constructor fixes the
 * context and identifiers. execute adds the order number, amount, remark and notify URL, then
 * builds an HttpTask with all of them, registers it via setTask and starts it while holding this
 * instance's monitor.
 */
package cn.drarara.hce.util.task.unionpay;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import cn.drarara.hce.util.HceCoreUtil;
import cn.drarara.hce.util.network.res.unionpay.ResUnionQrcodePay;
import cn.drarara.hce.util.task.base.BaseTask;

import java.util.concurrent.Executors;

public class QrcodePayTask extends BaseTask {
	private Context context;
	private String merchantId;
	private String cardId;
	private String tokenId;
	private String deviceId;
	private String sessionId;

	public QrcodePayTask(Context context, String merchantId,
						 String cardId, String token, String deviceId, String sessionId) {
		this.context = context;
		this.merchantId = merchantId;
		this.cardId = cardId;
		this.tokenId = token;
		this.deviceId = deviceId;
		this.sessionId = sessionId;
	}

	/**
	 * Amount, remark and notifyUrl are plain strings passed through untouched; no parsing,
	 * formatting or validation happens here, so they must already be in the form unionPayQrcodePay
	 * expects. If isFinished() is false the payment is not sent and the callback is not called.
	 */
	public void execute(String orderNo, String amount, String remark, String notifyUrl,
						QrcodePayCallback callback) {

		if (!isFinished())
			return;
		synchronized (this) {
			int currentapiVersion = Build.VERSION.SDK_INT;
			HttpTask task = new HttpTask(context, merchantId,
					cardId, tokenId, deviceId, sessionId,
					orderNo, amount, remark, notifyUrl, callback);
			setTask(task);
			// executeOnExecutor is only available from API 11 on
			if (currentapiVersion < 11) {
				task.execute();
			} else {
				// A new cached thread pool per call keeps this request off the executor plain
				// execute() uses.
				task.executeOnExecutor(Executors.newCachedThreadPool());
			}
		}


	}

	private class HttpTask extends
			AsyncTask<Void, Integer, ResUnionQrcodePay> {

		private Context context;
		private String merchantId;
		private String cardId;
		private String tokenId;
		private String deviceId;
		private String sessionId;
		private String orderNo;
		private String amount;
		private String remark;
		private String notifyUrl;

		private QrcodePayCallback callback;

		public HttpTask(Context context, String merchantId,
						String cardId, String token, String deviceId, String sessionId,
						String orderNo, String amount, String remark, String notifyUrl,
						QrcodePayCallback callback) {
			this.context = context;
			this.merchantId = merchantId;
			this.cardId = cardId;
			this.tokenId = token;
			this.deviceId = deviceId;
			this.sessionId = sessionId;
			this.callback = callback;
			this.orderNo = orderNo;
			this.amount = amount;
			this.remark = remark;
			this.notifyUrl = notifyUrl;
		}

		@Override
		protected ResUnionQrcodePay doInBackground(Void... params) {
			// The result, null included, goes unchanged to onPostExecute.
			return HceCoreUtil.unionPayQrcodePay(context, merchantId, cardId, tokenId, deviceId,
					sessionId, orderNo, amount, remark, notifyUrl);
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			callback.onCancelled();
		}

		@Override
		protected void onPostExecute(ResUnionQrcodePay pos) {
			callback.onPostExecute(pos);
		}

	}
}
