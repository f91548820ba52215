/*
 * Sends one S06001 request through HceCoreUtil on a background thread and delivers the response to
 * an S06001Callback on the main thread. The session values given to the constructor stay fixed for
 * the object's life. Each execute call supplies a card number and a callback, which a new inner
 * AsyncTask carries for that single run. execute checks BaseTask's isFinished, passes the new run
 * to setTask and only then starts it.
 */
package cn.drarara.hce.util.task.belvaza;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import cn.drarara.hce.util.HceCoreUtil;
import cn.drarara.hce.util.network.res.belvaza.ResS06001;
import cn.drarara.hce.util.task.base.BaseTask;

/**
 * Runs service S06001 (virtual card data) in the background, one run at a time.
 */
public class S06001Task extends BaseTask {

    private final Context context;
    private final String appCode;
    private final String supwisdomCode;
    private final String clientId;
    private final String msisdn;
    private final long asn;
    private final String sessionKey;

    public S06001Task(Context context, String appCode, String supwisdomCode, String clientId, String msisdn, long asn, String sessionKey) {
        this.context = context;
        this.appCode = appCode;
        this.supwisdomCode = supwisdomCode;
        this.clientId = clientId;
        this.msisdn = msisdn;
        this.asn = asn;
        this.sessionKey = sessionKey;
    }

    /** Ignored while an earlier run is still going. */
    public void execute(String cardNo, S06001Callback callback) {
        if (!isFinished()) {
            return;
        }
        // A new HttpTask is needed each time because an AsyncTask instance can be executed only
        // once.
        HttpTask task = new HttpTask(cardNo, callback);
        setTask(task);
        // executeOnExecutor exists only from API 11. There, THREAD_POOL_EXECUTOR lets this request
        // run alongside other AsyncTasks rather than queue behind them on the default executor.
        if (Build.VERSION.SDK_INT < 11) {
            task.execute();
        } else {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    private class HttpTask extends AsyncTask<Void, Integer, ResS06001> {
        private final String cardNo;
        private final S06001Callback callback;

        HttpTask(String cardNo, S06001Callback callback) {
            this.cardNo = cardNo;
            this.callback = callback;
        }

        @Override
        protected ResS06001 doInBackground(Void... voids) {
            return HceCoreUtil.s06001(context, appCode, supwisdomCode, clientId, msisdn, asn, sessionKey, cardNo);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            callback.onCancelled();
        }

        @Override
        protected void onPostExecute(ResS06001 res) {
            callback.onPostExecute(res);
        }
    }
}
