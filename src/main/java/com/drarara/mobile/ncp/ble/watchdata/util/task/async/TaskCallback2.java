/*
 * Receiver that a task reports to: results, cancellation, progress text and error text.
 */
package com.drarara.mobile.ncp.ble.watchdata.util.task.async;

import com.drarara.mobile.ncp.ble.watchdata.util.network.res.ResData;

public interface TaskCallback2 {
	void onTaskResult(ResData res);

	void onTaskCancelled();

	void showProgress(String msg);

	void showError(String msg);
}
