package cn.drarara.hce.util.task.supwisdom;

import cn.drarara.hce.util.network.res.supwisdom.ResSupwisdomQrScan;

/**
 * Receives exactly one of the two calls, on the main thread, for a QR code submission or payment.
 */
public interface SupwisdomQrscanCallback {
	void onCancelled();

	void onPostExecute(ResSupwisdomQrScan result);
}
