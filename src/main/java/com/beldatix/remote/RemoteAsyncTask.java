/*
 * Base for background remote requests built on AsyncTask that report to a TaskCallback.
 * onPreExecute requires a Context and cancels the task when offline. doInBackground runs the login
 * step, then the subclass's computeResult with the params set beforehand. onPostExecute sends the
 * callback either an error or the result and closes its UI. A RemoteAccessorException flagged both
 * as a server failure and for retry starts retry, which repeats computeResult while retryTimes
 * lasts.
 */
package com.beldatix.remote;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.beldatix.common.utils.AppUtils;
import com.beldatix.mobile.core.AbstractByteCoder;
import com.beldatix.mobile.core.ContextAware;
import com.beldatix.mobile.core.util.LogUtils;
import com.belvaza.net.LoginRequest;
import com.belvaza.ui.widget.ToastUtils;
import com.belvaza.utils.Logger2;

import java.util.Map;

public abstract class RemoteAsyncTask<T> extends
		AsyncTask<String, Integer, T> implements ContextAware {

	protected static final String LOG_TAG = "remoteAsyncTask";

	private AbstractByteCoder byteCoder;

	private Context context;

	private Map<String, String> params;

	private boolean showToast = true;

	private TaskCallback callback = null;

	private boolean autoRetry = false;
	
	/**
	 * 连接失败时重试的最大次数
	 */
	private int retryTimes = 2;

	public RemoteAsyncTask(TaskCallback callback) {
		this.callback = callback;
	}

	/**
	 * Each call spends one retry. Starting at 2: the first call drops the counter to 1 and reruns
	 * computeResult. If that fails with both flags, a nested call drops it to 0 and tries again.
	 * One more flagged failure reaches the else branch, which reports that last exception to the
	 * callback and resets the counter to 2. That allows at most three attempts in all. A failure
	 * without both flags ends retrying silently.
	 */
	private T retry(RemoteAccessorException ex, String... paths) {
		T data = null;
		
		if (retryTimes > 0) {
			retryTimes--;
			Logger2.debug("retryTimes--------->" + retryTimes);
			try {
				data = computeResult(params, paths);
			} catch (RemoteAccessorException e1) {

				if ((e1.isServerFailed()) && (e1.isOpenRetryPolicy())) {
					retry(e1, paths);
				}
			}
		} else {
			if (callback != null) {
				// Runs on the worker thread, because retry is reached from doInBackground.
				callback.error(ex);
			}
			retryTimes = 2;
			Logger2.debug("retryTimes------failed---");
		}
		
		return data;
	}

	protected AbstractByteCoder getByteCoder() {
		return this.byteCoder;
	}

	public RemoteAsyncTask<T> setByteCoder(AbstractByteCoder byteCoder) {
		this.byteCoder = byteCoder;
		return this;
	}

	protected abstract T computeResult(Map<String, String> params, String... paths)
			throws RemoteAccessorException;

	protected T performRequest(String... paths) {
		LogUtils.debug("开始调用远程请求");

		T resultData = null;

		try {

			// The login step runs before every request; if it throws, computeResult is skipped and
			// the handlers below take over.
			new LoginRequest().runAll();

			resultData = computeResult(params, paths);

		} catch (RemoteAccessorException ex) {
			ex.printStackTrace();
			if ((ex.isServerFailed()) && (ex.isOpenRetryPolicy())) {

				retry(ex, paths);
			}
		} catch (Exception e) {
			// Other exceptions are only printed and the task yields null, which onPostExecute
			// reports as responseEmpty unless the callback reports a server failure.
			e.printStackTrace();
		}

		return resultData;

	}

	public void setParams(Map<String, String> params) {
		this.params = params;
	}

	public void setAutoRetry(boolean autoRetry) {
		this.autoRetry = autoRetry;
	}

	protected void updateProgress(Integer... progress) {
		if (this.callback != null)
			this.callback.progressUpdate(progress);
	}

	@Override
	protected void onPreExecute() {

		if (context == null) {
			throw new IllegalStateException("context is required.");
		}

		if (!AppUtils.isConnected()) {
			if (showToast) {
				ToastUtils.showToastText(context,
						"网络未连接，请先打开网络");
			}
			if (this.callback != null) {
				this.callback.isServerFailed();
				this.callback.error(new RemoteAccessorException("网络未连接，请先打开网络"));
			}
			// When cancelled, AsyncTask calls onCancelled instead of onPostExecute, so the
			// callback sees only the error above.
			this.cancel(true);
		} else {
			if (callback != null) {
				callback.prepareUI();
			}
		}
	}

	/**
	 * 校验请求参数
	 * 
	 * @param paths
	 */
	protected void checkParams(String... paths) {
		// Rejects a null array and a null or empty first path.
		if (paths == null || paths[0] == null || paths[0].equals(
				"")) {
			throw new RemoteAccessorException("缺少请求http调用参数");
		}
	}

	public Map<String, String> getParams() {
		return params;
	}

	@Override
	protected T doInBackground(String... paths) {
		T entity = performRequest(paths);

		return entity;
	}

	@Override
	protected void onProgressUpdate(Integer... progress) {
		updateProgress(progress);
	}

	@Override
	protected void onPostExecute(T result) {

		if (callback == null) {
			return;
		}
		// The callback, not the result, chooses the branch. closeUI runs on both: before the error
		// here, and after the data on success.
		if (callback.isServerFailed()) {
			this.callback.closeUI();

			if (showToast) {
				Toast.makeText(context, "小丸子开小差儿了，请重试", Toast.LENGTH_SHORT)
						.show();
			}
			this.callback.error(new RemoteAccessorException("网络未连接，请先打开网络"));
		} else {

			if (result != null) {
				callback.processDataUI(result);
			} else {
				callback.responseEmpty();
			}

			this.callback.closeUI();
		}
	}

	@Override
	protected void onCancelled() {
		// Only logs; with onPostExecute skipped, the callback's closeUI is not called after a
		// cancel.
		LogUtils.error("RemoteAsyncTask", "任务被取消");
	}

	public RemoteAsyncTask<T> setShowToast(boolean showToast) {
		this.showToast = showToast;
		return this;
	}

	@Override
	public void setContext(Context context) {
		this.context = context;
	}
	
}
