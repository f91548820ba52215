/*
 * Listener for a PayGetUserPayTypeTask outcome: cancellation, or the request's response.
 */
package cn.drarara.hce.util.task.unionpay;

import cn.drarara.hce.util.network.res.unionpay.ResUnionGetUserPayType;

public interface PayGetUserPayTypeCallback {
	public void onCancelled();

	public void onPostExecute(ResUnionGetUserPayType data);
}
