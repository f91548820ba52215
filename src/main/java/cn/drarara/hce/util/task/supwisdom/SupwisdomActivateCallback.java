package cn.drarara.hce.util.task.supwisdom;

import cn.drarara.hce.util.network.res.supwisdom.ResSupwisdomActivate;

/**
 * Receives exactly one of the two calls, on the main thread, for an activation.
 */
public interface SupwisdomActivateCallback {
	void onCancelled();

	void onPostExecute(ResSupwisdomActivate result);
}
