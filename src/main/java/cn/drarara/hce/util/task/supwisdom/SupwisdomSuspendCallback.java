/*
 * Receives the outcome of SupwisdomSuspendTask: the suspend result, or cancellation.
 */
package cn.drarara.hce.util.task.supwisdom;

import cn.drarara.hce.util.network.res.supwisdom.ResSupwisdomSuspend;

public interface SupwisdomSuspendCallback {


	public void onCancelled();

	public void onPostExecute(ResSupwisdomSuspend result);
}
