/*
 * Listener for a GetPayCodeTask outcome: cancellation, or the request's response.
 */
package cn.drarara.hce.util.task.unionpay;

import cn.drarara.hce.util.network.res.unionpay.ResUnionGetPayCode;

public interface GetPayCodeCallback {
	public void onCancelled();

	public void onPostExecute(ResUnionGetPayCode data);
}
