/*
 * Sends one key-authentication request off the main thread, passing the card id, challenge, auth
 * data and key id to HceApiClient.keyAuthentication. The returned ResData goes to the callback's
 * onPostExecute unchanged. The client is built once from the constructor's user and session
 * fields. On cancellation only the callback's onFinish runs.
 */
package cn.drarara.hce.entrance.guard.task;

import android.content.Context;
import android.os.AsyncTask;

import cn.drarara.hce.util.network.HceApiClient;
import cn.drarara.hce.util.network.res.ResData;
import cn.drarara.hce.util.task.base.RespCallback;

/**
 * External authentication of the card with the server: sends the reader's challenge and the card's
 * answer; the server's ResData comes back to the callback.
 */
public class KeyAuthAsyncTask extends AsyncTask<Integer, Integer, ResData> {
    private final HceApiClient client;
    private final String cardId;
    private final String challenge;
    private final String authData;
    private final String keyId;
    private final RespCallback callback;

    public KeyAuthAsyncTask(Context context, String customerCode, String customerName, String unitCode,
                            String mobile, long asn, String sessionId, String cardId, String challenge,
                            String authData, String keyId, RespCallback callback) {
        this.client = new HceApiClient(context, customerCode, customerName, unitCode, mobile, String.valueOf(asn), sessionId);
        this.cardId = cardId;
        this.challenge = challenge;
        this.authData = authData;
        this.keyId = keyId;
        this.callback = callback;
    }

    @Override
    protected ResData doInBackground(Integer... params) {
        // The fifth argument is passed as a literal null, and any execute() arguments are ignored.
        return client.keyAuthentication(cardId, challenge, authData, keyId, null);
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
