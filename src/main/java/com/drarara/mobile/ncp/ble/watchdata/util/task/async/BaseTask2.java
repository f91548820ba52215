/*
 * Base AsyncTask for these tasks. doInBackground passes its parameters as an Integer array to
 * runTask, which subclasses override to return a ResData, and the class also holds a message and a
 * silent flag.
 */
package com.drarara.mobile.ncp.ble.watchdata.util.task.async;

import android.os.AsyncTask;

import com.drarara.mobile.ncp.ble.watchdata.util.StringUtil;
import com.drarara.mobile.ncp.ble.watchdata.util.network.res.ResData;

public class BaseTask2 extends AsyncTask {

	/**
	 * Task执行时的提示信息
	 */
	private String message;

	private boolean silent = false;

	@Override
	protected Object doInBackground(Object... arg0) {
		return runTask((Integer[]) arg0);
	}

	protected ResData runTask(Integer... data) {
		return null;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setSilent(boolean silent) {
		this.silent = silent;
	}

	public boolean isSilent() {
		return silent;
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();

	}

	/**
	 * Lazily replaces a null or empty message with the default card-read error text, which
	 * SeBaseTask puts into its failure results.
	 */
	public String getMessage() {
		if (StringUtil.isEmpty(message)) {
			message = "未读取到信息，请检查手环是否发卡！";
		}
		return message;
	}

}
