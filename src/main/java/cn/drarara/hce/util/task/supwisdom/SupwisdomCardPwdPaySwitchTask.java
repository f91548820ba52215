package cn.drarara.hce.util.task.supwisdom;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import cn.drarara.hce.util.HceCoreUtil;
import cn.drarara.hce.util.network.res.supwisdom.ResSupwisdomCardPwdPayStatus;
import cn.drarara.hce.util.network.res.supwisdom.ResSupwisdomCardPwdPaySwitch;
import cn.drarara.hce.util.task.base.BaseTask;

/**
 * Switches password-free payment on or off with its limit in the background. The answer comes as
 * the new setting: on success the flag and limit that were sent, else the server's code and message.
 */
public class SupwisdomCardPwdPaySwitchTask extends BaseTask {

	private final Context context;
	private final String userId;
	private final String token;
	private final String deviceId;
	private final String appId;

	public SupwisdomCardPwdPaySwitchTask(Context context, String userId, String token, String deviceId, String appId) {
		this.context = context;
		this.userId = userId;
		this.token = token;
		this.deviceId = deviceId;
		this.appId = appId;
	}

	/** flag is "on" or "off"; limitamount is in cents. Ignored while an earlier run is still going. */
	public void execute(String channelCode, String flag, int limitamount, SupwisdomCardPwdPayStatusCallback callback) {
		if (!isFinished()) {
			return;
		}
		HttpTask task = new HttpTask(channelCode, flag, limitamount, callback);
		setTask(task);
		if (Build.VERSION.SDK_INT < 11) {
			task.execute();
		} else {
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
	}

	private class HttpTask extends AsyncTask<Void, Integer, ResSupwisdomCardPwdPayStatus> {
		private final String channelCode;
		private final String flag;
		private final int limitamount;
		private final SupwisdomCardPwdPayStatusCallback callback;

		HttpTask(String channelCode, String flag, int limitamount, SupwisdomCardPwdPayStatusCallback callback) {
			this.channelCode = channelCode;
			this.flag = flag;
			this.limitamount = limitamount;
			this.callback = callback;
		}

		@Override
		protected ResSupwisdomCardPwdPayStatus doInBackground(Void... voids) {
			ResSupwisdomCardPwdPaySwitch res = HceCoreUtil.supwisdomCardPwdPaySwitch(context, userId, token, deviceId, appId,
					channelCode, flag, limitamount);
			ResSupwisdomCardPwdPayStatus status = new ResSupwisdomCardPwdPayStatus(res.getRetcode(), res.getRetmsg());
			if (res.getRetcode() == 0) {
				status.setFlag(flag);
				status.setLimitamount(limitamount);
			}
			return status;
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			callback.onCancelled();
		}

		@Override
		protected void onPostExecute(ResSupwisdomCardPwdPayStatus res) {
			callback.onPostExecute(res);
		}
	}
}
