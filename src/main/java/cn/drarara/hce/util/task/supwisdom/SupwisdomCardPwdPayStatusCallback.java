package cn.drarara.hce.util.task.supwisdom;

import cn.drarara.hce.util.network.res.supwisdom.ResSupwisdomCardPwdPayStatus;

/**
 * Receives exactly one of the two calls, on the main thread, for reading or switching the
 * password-free payment setting.
 */
public interface SupwisdomCardPwdPayStatusCallback {
	void onCancelled();

	void onPostExecute(ResSupwisdomCardPwdPayStatus result);
}
