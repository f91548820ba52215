/*
 * Loads QR code info for an order through HceCoreUtil.unionPayGetQRCodeInfo on a worker thread and
 * reports to a GetQRCodeInfoCallback on the main thread. Session values come from the constructor
 * and the order number from each execute call. Each call builds a fresh HttpTask, hands it to
 * setTask and starts it. HttpTask only relays, calling onPostExecute with the raw response or
 * onCancelled after cancellation.
 */
package cn.drarara.hce.util.task.unionpay;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import cn.drarara.hce.util.HceCoreUtil;
import cn.drarara.hce.util.network.res.unionpay.ResUnionGetQRCodeInfo;
import cn.drarara.hce.util.task.base.BaseTask;

import java.util.concurrent.Executors;

public class GetQRCodeInfoTask extends BaseTask {
	private Context context;
	private String merchantId;
	private String cardId;
	private String tokenId;
	private String deviceId;
	private String sessionId;

	public GetQRCodeInfoTask(Context context, String merchantId,
			String cardId, String token, String deviceId, String sessionId) {
		this.context = context;
		this.merchantId = merchantId;
		this.cardId = cardId;
		this.tokenId = token;
		this.deviceId = deviceId;
		this.sessionId = sessionId;
	}

	public void execute(String orderNo, GetQRCodeInfoCallback callback) {

        // Returns without any callback when isFinished() is false, so the caller must not wait for
        // a reply in that case.
        if(! isFinished())
			return;

		int currentapiVersion = Build.VERSION.SDK_INT;
		HttpTask task = new HttpTask(context, merchantId,
				cardId, tokenId, deviceId, sessionId, orderNo, callback);
		setTask(task);
		// executeOnExecutor is only available from API 11 on
		if (currentapiVersion < 11) {
			task.execute();
		} else {
			// On API 11 and later the task gets a newly created cached pool rather than the
			// executor plain execute() uses.
			task.executeOnExecutor(Executors.newCachedThreadPool());
		}

	}

	private class HttpTask extends
			AsyncTask<Void, Integer, ResUnionGetQRCodeInfo> {

		private Context context;
		private String merchantId;
		private String cardId;
		private String tokenId;
		private String deviceId;
		private String sessionId;
		private String orderNo;

		private GetQRCodeInfoCallback callback;

		public HttpTask(Context context, String merchantId,
				String cardId, String token, String deviceId, String sessionId, String orderNo, GetQRCodeInfoCallback callback) {
			this.context = context;
			this.merchantId = merchantId;
			this.cardId = cardId;
			this.tokenId = token;
			this.deviceId = deviceId;
			this.sessionId = sessionId;
			this.callback = callback;
			this.orderNo = orderNo;
		}

		@Override
		protected ResUnionGetQRCodeInfo doInBackground(Void... params) {
			return HceCoreUtil.unionPayGetQRCodeInfo(context, merchantId, cardId, tokenId, deviceId,
					sessionId, orderNo);
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			callback.onCancelled();
		}

		@Override
		protected void onPostExecute(ResUnionGetQRCodeInfo pos) {
			callback.onPostExecute(pos);
		}

	}
}
