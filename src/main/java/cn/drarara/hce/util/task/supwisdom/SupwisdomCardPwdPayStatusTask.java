/*
 * Reads the setting by calling HceCoreUtil.supwisdomCardPwdPayStatus off the main thread and
 * delivers the result to a SupwisdomCardPwdPayStatusCallback. It authenticates with userId, token,
 * deviceId and appId rather than the session values of the belvaza tasks, and only channelCode
 * changes between runs. SupwisdomCardPwdPaySwitchTask answers through the same callback type, so
 * one handler can serve both.
 */
package cn.drarara.hce.util.task.supwisdom;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import cn.drarara.hce.util.HceCoreUtil;
import cn.drarara.hce.util.network.res.supwisdom.ResSupwisdomCardPwdPayStatus;
import cn.drarara.hce.util.task.base.BaseTask;

/**
 * Reads the password-free payment setting (flag and limit) in the background.
 */
public class SupwisdomCardPwdPayStatusTask extends BaseTask {

	private final Context context;
	private final String userId;
	private final String token;
	private final String deviceId;
	private final String appId;

	public SupwisdomCardPwdPayStatusTask(Context context, String userId, String token, String deviceId, String appId) {
		this.context = context;
		this.userId = userId;
		this.token = token;
		this.deviceId = deviceId;
		this.appId = appId;
	}

	/** Ignored while an earlier run is still going. */
	public void execute(String channelCode, SupwisdomCardPwdPayStatusCallback callback) {
		// A request made while one is still running is dropped, and its callback is never invoked.
		if (!isFinished()) {
			return;
		}
		HttpTask task = new HttpTask(channelCode, callback);
		setTask(task);
		if (Build.VERSION.SDK_INT < 11) {
			task.execute();
		} else {
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
	}

	private class HttpTask extends AsyncTask<Void, Integer, ResSupwisdomCardPwdPayStatus> {
		private final String channelCode;
		private final SupwisdomCardPwdPayStatusCallback callback;

		HttpTask(String channelCode, SupwisdomCardPwdPayStatusCallback callback) {
			this.channelCode = channelCode;
			this.callback = callback;
		}

		@Override
		protected ResSupwisdomCardPwdPayStatus doInBackground(Void... voids) {
			return HceCoreUtil.supwisdomCardPwdPayStatus(context, userId, token, deviceId, appId, channelCode);
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			// On cancellation the callback gets onCancelled and never onPostExecute.
			callback.onCancelled();
		}

		@Override
		protected void onPostExecute(ResSupwisdomCardPwdPayStatus res) {
			callback.onPostExecute(res);
		}
	}
}
