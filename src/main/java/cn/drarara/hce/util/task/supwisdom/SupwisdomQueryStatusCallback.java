/*
 * Receives the outcome of SupwisdomQueryStatusTask: the status result, or cancellation.
 */
package cn.drarara.hce.util.task.supwisdom;

import cn.drarara.hce.util.network.res.supwisdom.ResSupwisdomQueryStatus;

public interface SupwisdomQueryStatusCallback {


	public void onCancelled();

	public void onPostExecute(ResSupwisdomQueryStatus result);
}
