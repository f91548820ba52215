/*
 * Runs the session check off the main thread. The constructor builds an HceApiClient for the given
 * user, doInBackground makes the blocking verifyWXSession call and maps its answer to a ResData,
 * and the callback gets the result on the main thread. A cancelled run never reaches onPostExecute
 * and ends in onFinish instead.
 */
package cn.drarara.hce.util.task;

import android.content.Context;
import android.os.AsyncTask;

import cn.drarara.hce.util.network.HceApiClient;
import cn.drarara.hce.util.network.base.response.CommonDataResp;
import cn.drarara.hce.util.network.res.ResData;
import cn.drarara.hce.util.task.base.RespCallback;

/**
 * Checks with the card server that the user's session is still valid; the answer is RESULT 100
 * when it is, else the server's code and message.
 */
public class VerifyWXSessionAsyncTask extends AsyncTask<Integer, Integer, ResData> {
    private final HceApiClient client;
    private final RespCallback callback;

    public VerifyWXSessionAsyncTask(Context context, String appCode, String supwisdomCode, String clientId,
                                    String msisdn, long asn, String sessionKey, RespCallback callback) {
        // asn arrives as a number and is handed to the client as its decimal text.
        this.client = new HceApiClient(context, appCode, supwisdomCode, clientId, msisdn, String.valueOf(asn), sessionKey);
        this.callback = callback;
    }

    @Override
    protected ResData doInBackground(Integer... params) {
        CommonDataResp resp = client.verifyWXSession();
        // Only server code 0 is replaced by ResData.SUCCESS; every other code goes through
        // unchanged, with its message.
        if (resp.getResultCode() == 0) {
            return new ResData(ResData.SUCCESS, resp.getResultMessage());
        }
        return new ResData(resp.getResultCode(), resp.getResultMessage());
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        // The callback may be null, in which case the run's outcome is dropped.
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
