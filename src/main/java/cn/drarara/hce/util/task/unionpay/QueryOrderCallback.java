/*
 * Listener for a QueryOrderTask outcome: cancellation, or the order query response.
 */
package cn.drarara.hce.util.task.unionpay;

import cn.drarara.hce.util.network.res.unionpay.ResUnionQueryOrder;

public interface QueryOrderCallback {
	public void onCancelled();

	public void onPostExecute(ResUnionQueryOrder data);
}
