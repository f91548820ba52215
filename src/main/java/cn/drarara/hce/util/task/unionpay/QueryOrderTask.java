/*
 * Queries an order through HceCoreUtil.unionPayQueryOrder on a worker thread and delivers the
 * response to a QueryOrderCallback on the main thread. The constructor fixes the context and
 * identifiers. Each execute call supplies the order number, builds an HttpTask, registers it with
 * setTask and starts it inside a block synchronized on this instance.
 */
package cn.drarara.hce.util.task.unionpay;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import cn.drarara.hce.util.HceCoreUtil;
import cn.drarara.hce.util.network.res.unionpay.ResUnionQueryOrder;
import cn.drarara.hce.util.task.base.BaseTask;

public class QueryOrderTask extends BaseTask {
	private Context context;
	private String merchantId;
	private String cardId;
	private String tokenId;
	private String deviceId;
	private String sessionId;

	public QueryOrderTask(Context context, String merchantId,
						  String cardId, String token, String deviceId, String sessionId) {
		this.context = context;
		this.merchantId = merchantId;
		this.cardId = cardId;
		this.tokenId = token;
		this.deviceId = deviceId;
		this.sessionId = sessionId;
	}

	public void execute(String orderNo, QueryOrderCallback callback) {

		// No query is started and no callback fires while isFinished() is false.
		if (!isFinished())
			return;
		synchronized (this) {
			int currentapiVersion = Build.VERSION.SDK_INT;
			HttpTask task = new HttpTask(context, merchantId,
					cardId, tokenId, deviceId, sessionId, orderNo, callback);
			setTask(task);
			// executeOnExecutor is only available from API 11 on
			if (currentapiVersion < 11) {
				task.execute();
			} else {
				// Unlike the other tasks here, this one uses the shared
				// AsyncTask.THREAD_POOL_EXECUTOR, so it competes with other AsyncTasks submitted
				// there instead of getting a pool of its own.
				task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			}
		}

	}

	private class HttpTask extends
			AsyncTask<Void, Integer, ResUnionQueryOrder> {

		private Context context;
		private String merchantId;
		private String cardId;
		private String tokenId;
		private String deviceId;
		private String sessionId;
		private String orderNo;

		private QueryOrderCallback callback;

		public HttpTask(Context context, String merchantId,
						String cardId, String token, String deviceId, String sessionId, String orderNo, QueryOrderCallback callback) {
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
		protected ResUnionQueryOrder doInBackground(Void... params) {
			return HceCoreUtil.unionPayQueryOrder(context, merchantId, cardId, tokenId, deviceId,
					sessionId, orderNo);
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			callback.onCancelled();
		}

		@Override
		protected void onPostExecute(ResUnionQueryOrder pos) {
			callback.onPostExecute(pos);
		}

	}
}
