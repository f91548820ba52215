/*
 * Listener for a GetQRCodeInfoTask outcome: cancellation, or the request's response.
 */
package cn.drarara.hce.util.task.unionpay;

import cn.drarara.hce.util.network.res.unionpay.ResUnionGetQRCodeInfo;

public interface GetQRCodeInfoCallback {
	public void onCancelled();

	public void onPostExecute(ResUnionGetQRCodeInfo data);
}
