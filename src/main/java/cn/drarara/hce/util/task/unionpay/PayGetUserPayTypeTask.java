/*
 * Fetches the user pay types through HceCoreUtil.unionPayGetUserPayType on a worker thread and
 * delivers the response to a PayGetUserPayTypeCallback on the main thread. execute takes only the
 * callback and all request values come from the constructor, so each run of one instance sends the
 * same request. The HttpTask is built, registered with setTask and then started, in that order.
 */
package cn.drarara.hce.util.task.unionpay;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import cn.drarara.hce.util.HceCoreUtil;
import cn.drarara.hce.util.network.res.unionpay.ResUnionGetUserPayType;
import cn.drarara.hce.util.task.base.BaseTask;

import java.util.concurrent.Executors;

public class PayGetUserPayTypeTask extends BaseTask {
	private Context context;
	private String merchantId;
	private String cardId;
	private String tokenId;
	private String deviceId;
	private String sessionId;

	public PayGetUserPayTypeTask(Context context, String merchantId,
			String cardId, String token, String deviceId, String sessionId) {
		this.context = context;
		this.merchantId = merchantId;
		this.cardId = cardId;
		this.tokenId = token;
		this.deviceId = deviceId;
		this.sessionId = sessionId;
	}

	public void execute(PayGetUserPayTypeCallback callback) {

        // If isFinished() is false the request is skipped and the callback is never told.
        if(! isFinished())
			return;
		int currentapiVersion = Build.VERSION.SDK_INT;
		HttpTask task = new HttpTask(context, merchantId,
				cardId, tokenId, deviceId, sessionId, callback);
		setTask(task);
		// executeOnExecutor is only available from API 11 on
		if (currentapiVersion < 11) {
			task.execute();
		} else {
			task.executeOnExecutor(Executors.newCachedThreadPool());
		}

	}

	private class HttpTask extends
			AsyncTask<Void, Integer, ResUnionGetUserPayType> {

		private Context context;
		private String merchantId;
		private String cardId;
		private String tokenId;
		private String deviceId;
		private String sessionId;

		private PayGetUserPayTypeCallback callback;

		/**
		 * Holds its own references to the values and callback, so the outer fields are read only
		 * when the task is built.
		 */
		public HttpTask(Context context, String merchantId,
				String cardId, String token, String deviceId, String sessionId, PayGetUserPayTypeCallback callback) {
			this.context = context;
			this.merchantId = merchantId;
			this.cardId = cardId;
			this.tokenId = token;
			this.deviceId = deviceId;
			this.sessionId = sessionId;
			this.callback = callback;
		}

		@Override
		protected ResUnionGetUserPayType doInBackground(Void... params) {
			return HceCoreUtil.unionPayGetUserPayType(context, merchantId, cardId, tokenId, deviceId, sessionId);
		}

		@Override
		protected void onCancelled() {
			// Runs on the main thread after cancellation, in place of onPostExecute.
			super.onCancelled();
			callback.onCancelled();
		}

		@Override
		protected void onPostExecute(ResUnionGetUserPayType pos) {
			callback.onPostExecute(pos);
		}

	}
}
