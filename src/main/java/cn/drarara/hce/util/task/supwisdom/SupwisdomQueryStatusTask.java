/*
 * Fetches the server status for a channel, together with whether HCE is supported, in the
 * background. It passes the combined ResSupwisdomQueryStatus to a SupwisdomQueryStatusCallback on
 * the main thread. Execute forwards to executeTask, which builds an HttpTask from the constructor
 * credentials and the channel code and starts it only when isFinished() is true.
 */
package cn.drarara.hce.util.task.supwisdom;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import cn.drarara.hce.util.HceCoreUtil;
import cn.drarara.hce.util.network.res.supwisdom.ResSupwisdomQueryStatus;
import cn.drarara.hce.util.task.base.BaseTask;

public class SupwisdomQueryStatusTask extends BaseTask {

	private Context context;
	private String userId;
	private String token;
	private String deviceId;
	private String appId;

	private class HttpTask extends AsyncTask<Void, Integer, ResSupwisdomQueryStatus> {

		private Context context;
		private String userId;
		private String token;
		private String deviceId;
		private String appId;
		private String channelCode;

		private SupwisdomQueryStatusCallback callback;

		public HttpTask(Context context, String userId, String token, String deviceId, String appId,
				String channelCode, SupwisdomQueryStatusCallback callback) {
			this.context = context;
			this.userId = userId;
			this.token = token;
			this.deviceId = deviceId;
			this.appId = appId;
			this.channelCode = channelCode;
			this.callback = callback;
		}

		@Override
		protected ResSupwisdomQueryStatus doInBackground(Void... voids) {
			ResSupwisdomQueryStatus res = HceCoreUtil.supwisdomQueryStatus(context, userId, this.token, deviceId, appId, channelCode);
			// The support check is a second call whose exceptions are only printed, so the status
			// result is still delivered without setEnabled being applied; enabled is true only
			// when getSupport() returns 1.
			try {
				res.setEnabled(HceCoreUtil.checkSupport4Hce(context, this.userId, this.token, null,
						this.deviceId, 0L, this.appId).getSupport() == 1);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return res;
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			callback.onCancelled();
		}

		@Override
		protected void onPostExecute(ResSupwisdomQueryStatus res) {
			callback.onPostExecute(res);
		}
	}

	public SupwisdomQueryStatusTask() {

	}

	public SupwisdomQueryStatusTask(Context context, String userId, String token, String deviceId, String appId) {
		this.context = context;

		this.userId = userId;
		this.token = token;
		this.deviceId = deviceId;
		this.appId = appId;
	}

	private void executeTask(String channelCode, SupwisdomQueryStatusCallback callback) {
		// Does nothing, and never calls back, while isFinished() is false.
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

	public void execute(String channelCode, SupwisdomQueryStatusCallback callback) {
		executeTask(channelCode, callback);
	}

}
