/*
 * Listener for a QrcodePayTask outcome: cancellation, or the payment response.
 */
package cn.drarara.hce.util.task.unionpay;

import cn.drarara.hce.util.network.res.unionpay.ResUnionQrcodePay;

public interface QrcodePayCallback {
	public void onCancelled();

	public void onPostExecute(ResUnionQrcodePay data);
}
