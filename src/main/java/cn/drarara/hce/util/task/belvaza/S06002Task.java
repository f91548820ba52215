/*
 * Submits an S06002 request through HceCoreUtil off the main thread and hands the response to an
 * S06002Callback on the main thread. The request combines the card number, type, secret and
 * usePoint given to execute with the session values fixed in the constructor. Each execute builds
 * a new inner AsyncTask that holds these per-run arguments. A new run starts only once BaseTask's
 * isFinished reports the previous one done.
 */
package cn.drarara.hce.util.task.belvaza;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import cn.drarara.hce.util.HceCoreUtil;
import cn.drarara.hce.util.network.res.belvaza.ResS06002;
import cn.drarara.hce.util.task.base.BaseTask;

/**
 * Runs service S06002 (open or cancel the virtual card) in the background, one run at a time.
 */
public class S06002Task extends BaseTask {

    private final Context context;
    private final String appCode;
    private final String supwisdomCode;
    private final String clientId;
    private final String msisdn;
    private final long asn;
    private final String sessionKey;

    public S06002Task(Context context, String appCode, String supwisdomCode, String clientId, String msisdn, long asn, String sessionKey) {
        this.context = context;
        this.appCode = appCode;
        this.supwisdomCode = supwisdomCode;
        this.clientId = clientId;
        this.msisdn = msisdn;
        this.asn = asn;
        this.sessionKey = sessionKey;
    }

    /** Ignored while an earlier run is still going. */
    public void execute(String cardNo, int type, String secret, String usePoint, S06002Callback callback) {
        // A second call made while a run is in progress is dropped silently, and its callback
        // never hears anything.
        if (!isFinished()) {
            return;
        }
        HttpTask task = new HttpTask(cardNo, type, secret, usePoint, callback);
        setTask(task);
        if (Build.VERSION.SDK_INT < 11) {
            task.execute();
        } else {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    private class HttpTask extends AsyncTask<Void, Integer, ResS06002> {
        private final String cardNo;
        private final int type;
        private final String secret;
        private final String usePoint;
        private final S06002Callback callback;

        HttpTask(String cardNo, int type, String secret, String usePoint, S06002Callback callback) {
            this.cardNo = cardNo;
            this.type = type;
            this.secret = secret;
            this.usePoint = usePoint;
            this.callback = callback;
        }

        @Override
        protected ResS06002 doInBackground(Void... voids) {
            // type, secret and usePoint go to HceCoreUtil exactly as given; nothing here checks or
            // converts them.
            return HceCoreUtil.s06002(context, appCode, supwisdomCode, clientId, msisdn, asn, sessionKey, cardNo, type, secret, usePoint);
        }

        @Override
        protected void onCancelled() {
            // AsyncTask calls this on the main thread instead of onPostExecute once the task is
            // cancelled, so the callback gets no result.
            super.onCancelled();
            callback.onCancelled();
        }

        @Override
        protected void onPostExecute(ResS06002 res) {
            callback.onPostExecute(res);
        }
    }
}
