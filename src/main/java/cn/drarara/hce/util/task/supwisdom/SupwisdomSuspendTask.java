/*
 * Sends a suspend request for one channel in the background and delivers the ResSupwisdomSuspend
 * to a SupwisdomSuspendCallback on the main thread, or calls onCancelled if the task was
 * cancelled. Credentials are fixed by the constructor. Execute passes the channel code to
 * executeTask, which wraps everything in a new HttpTask and starts it only when isFinished() is
 * true.
 */
package cn.drarara.hce.util.task.supwisdom;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import cn.drarara.hce.util.HceCoreUtil;
import cn.drarara.hce.util.network.res.supwisdom.ResSupwisdomSuspend;
import cn.drarara.hce.util.task.base.BaseTask;

public class SupwisdomSuspendTask extends BaseTask {

	private Context context;
	private String userId;
	private String token;
	private String deviceId;
	private String appId;

	private class HttpTask extends AsyncTask<Void, Integer, ResSupwisdomSuspend> {

		private Context context;
		private String userId;
		private String token;
		private String deviceId;
		private String appId;
		private String channelCode;

		private SupwisdomSuspendCallback callback;

		public HttpTask(Context context, String userId, String token, String deviceId, String appId,
				String channelCode, SupwisdomSuspendCallback callback) {
			this.context = context;
			this.userId = userId;
			this.token = token;
			this.deviceId = deviceId;
			this.appId = appId;
			this.channelCode = channelCode;
			this.callback = callback;
		}

		@Override
		protected ResSupwisdomSuspend doInBackground(Void... voids) {
			// The server result is returned unchanged with no retcode checks, so the callback must
			// inspect it.
			ResSupwisdomSuspend res = HceCoreUtil.supwisdomSuspend(context, userId, this.token, deviceId, appId, channelCode);
			return res;
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			callback.onCancelled();
		}

		@Override
		protected void onPostExecute(ResSupwisdomSuspend res) {
			callback.onPostExecute(res);
		}
	}

	/**
	 * Leaves context and credentials null, and HttpTask receives them as they are.
	 */
	public SupwisdomSuspendTask() {

	}

	public SupwisdomSuspendTask(Context context, String userId, String token, String deviceId, String appId) {
		this.context = context;

		this.userId = userId;
		this.token = token;
		this.deviceId = deviceId;
		this.appId = appId;
	}

	private void executeTask(String channelCode, SupwisdomSuspendCallback callback) {
		// A call made while isFinished() is false is dropped without reaching the callback.
		if (isFinished()) {
			synchronized (this) {
				int deviceVersionCode = Build.VERSION.SDK_INT;
				HttpTask httpTask = new HttpTask(context, userId, token, deviceId, appId, channelCode, callback);
				setTask(httpTask);
				// executeOnExecutor 需要 API 11 及以上
				if (deviceVersionCode < 11) {
					httpTask.execute();
				} else {
					httpTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				}
			}
		}
	}

	public void execute(String channelCode, SupwisdomSuspendCallback callback) {
		executeTask(channelCode, callback);
	}

}
