/*
 * Calls HceCoreUtil.updateVCardInfo on a background thread for one card number and returns the
 * response to an UpdateVCardInfoCallback on the main thread. Unlike the S06001 to S06003 tasks,
 * this one holds no asn. Its request carries only appCode, supwisdomCode, clientId, msisdn,
 * sessionKey and the card number. Runs are kept to one at a time by the isFinished check in
 * execute, so a call made during a run is dropped.
 */
package cn.drarara.hce.util.task.belvaza;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import cn.drarara.hce.util.HceCoreUtil;
import cn.drarara.hce.util.network.res.belvaza.ResUpdateVCardInfo;
import cn.drarara.hce.util.task.base.BaseTask;

/**
 * Repairs the local virtual card data from the server in the background, one run at a time.
 */
public class UpdateVCardInfoTask extends BaseTask {

    private final Context context;
    private final String appCode;
    private final String supwisdomCode;
    private final String clientId;
    private final String msisdn;
    private final String sessionKey;

    public UpdateVCardInfoTask(Context context, String appCode, String supwisdomCode, String clientId, String msisdn, String sessionKey) {
        this.context = context;
        this.appCode = appCode;
        this.supwisdomCode = supwisdomCode;
        this.clientId = clientId;
        this.msisdn = msisdn;
        this.sessionKey = sessionKey;
    }

    /** Ignored while an earlier run is still going. */
    public void execute(String cardNo, UpdateVCardInfoCallback callback) {
        if (!isFinished()) {
            return;
        }
        // Each run builds its own HttpTask, which reads the outer object's final fields, because a
        // single AsyncTask can be executed only once.
        HttpTask task = new HttpTask(cardNo, callback);
        setTask(task);
        if (Build.VERSION.SDK_INT < 11) {
            task.execute();
        } else {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    private class HttpTask extends AsyncTask<Void, Integer, ResUpdateVCardInfo> {
        private final String cardNo;
        private final UpdateVCardInfoCallback callback;

        HttpTask(String cardNo, UpdateVCardInfoCallback callback) {
            this.cardNo = cardNo;
            this.callback = callback;
        }

        @Override
        protected ResUpdateVCardInfo doInBackground(Void... voids) {
            return HceCoreUtil.updateVCardInfo(context, appCode, supwisdomCode, clientId, msisdn, sessionKey, cardNo);
        }

        @Override
        protected void onCancelled() {
            // Reached on the main thread in place of onPostExecute after cancellation, so the
            // callback is told of the cancellation instead of receiving a result.
            super.onCancelled();
            callback.onCancelled();
        }

        @Override
        protected void onPostExecute(ResUpdateVCardInfo res) {
            callback.onPostExecute(res);
        }
    }
}
