/*
 * Calls HceCoreUtil.supwisdomActivate on a background thread and gives the response to a
 * SupwisdomActivateCallback on the main thread. The call uses the digmacId and rand passed to
 * execute plus the appCode, supwisdomCode, clientId and msisdn held since construction. No
 * sessionKey is involved, unlike the belvaza tasks. A new inner AsyncTask is made per run, and
 * execute skips the start while BaseTask's isFinished is false.
 */
package cn.drarara.hce.util.task.supwisdom;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import cn.drarara.hce.util.HceCoreUtil;
import cn.drarara.hce.util.network.res.supwisdom.ResSupwisdomActivate;
import cn.drarara.hce.util.task.base.BaseTask;

/**
 * Activates the card platform's virtual card for the user in the background (first activation).
 */
public class SupwisdomActivateTask extends BaseTask {

	private final Context context;
	private final String appCode;
	private final String supwisdomCode;
	private final String clientId;
	private final String msisdn;

	public SupwisdomActivateTask(Context context, String appCode, String supwisdomCode, String clientId, String msisdn) {
		this.context = context;
		this.appCode = appCode;
		this.supwisdomCode = supwisdomCode;
		this.clientId = clientId;
		this.msisdn = msisdn;
	}

	/** Ignored while an earlier run is still going. */
	public void execute(String digmacId, String rand, SupwisdomActivateCallback callback) {
		if (!isFinished()) {
			return;
		}
		HttpTask task = new HttpTask(digmacId, rand, callback);
		setTask(task);
		if (Build.VERSION.SDK_INT < 11) {
			task.execute();
		} else {
			// From API 11 the task is placed on AsyncTask's shared thread pool, so it need not
			// wait behind other AsyncTasks.
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
	}

	private class HttpTask extends AsyncTask<Void, Integer, ResSupwisdomActivate> {
		private final String digmacId;
		private final String rand;
		private final SupwisdomActivateCallback callback;

		HttpTask(String digmacId, String rand, SupwisdomActivateCallback callback) {
			this.digmacId = digmacId;
			this.rand = rand;
			this.callback = callback;
		}

		@Override
		protected ResSupwisdomActivate doInBackground(Void... voids) {
			// The last argument is always true for this task; digmacId and rand are forwarded
			// without checks.
			return HceCoreUtil.supwisdomActivate(context, appCode, supwisdomCode, clientId, msisdn, digmacId, rand, true);
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			callback.onCancelled();
		}

		@Override
		protected void onPostExecute(ResSupwisdomActivate res) {
			callback.onPostExecute(res);
		}
	}
}
