/*
 * Runs one fingerprint-info request off the main thread and hands the server's ResData, unchanged,
 * to the callback's onPostExecute on the main thread. The HceApiClient is built once in the
 * constructor from the user and session fields, and customerid is the only request argument. A
 * cancelled task calls the callback's onFinish instead, since AsyncTask runs onCancelled rather
 * than onPostExecute after cancellation.
 */
package cn.drarara.hce.entrance.guard.task;

import android.content.Context;
import android.os.AsyncTask;

import cn.drarara.hce.util.network.HceApiClient;
import cn.drarara.hce.util.network.res.ResData;
import cn.drarara.hce.util.task.base.RespCallback;

/**
 * Fetches the card's fingerprint info (card SNR, outid, fingers) and caches it; RESULT 100 with the
 * info as transParam on success.
 */
public class GetFingerInfoAsyncTask extends AsyncTask<Integer, Integer, ResData> {
    private final HceApiClient client;
    private final String customerid;
    private final RespCallback callback;

    public GetFingerInfoAsyncTask(Context context, String customerCode, String customerName, String unitCode,
                                  String mobile, long asn, String sessionId, String customerid, RespCallback callback) {
        this.client = new HceApiClient(context, customerCode, customerName, unitCode, mobile, String.valueOf(asn), sessionId);
        this.customerid = customerid;
        this.callback = callback;
    }

    @Override
    protected ResData doInBackground(Integer... params) {
        // The execute() arguments are ignored, so the task can be started with none.
        return client.getFingerInfo(customerid);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        if (callback != null) {
            callback.onFinish();
        }
    }

    @Override
    protected void onPostExecute(ResData resData) {
        if (callback != null) {
            callback.onPostExecute(resData);
        }
    }
}
