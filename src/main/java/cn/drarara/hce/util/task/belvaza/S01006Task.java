/*
 * Holds one user's identity and session for repeated S01006 calls and runs each call on a new
 * AsyncTask. The blocking work is HceCoreUtil.s01006, called with the card number, password and
 * amount passed to execute. BaseTask keeps the latest run, so execute does nothing while that run
 * is going and cancelTasks can stop it. The result, or the cancellation, reaches the
 * S01006Callback on the main thread.
 */
package cn.drarara.hce.util.task.belvaza;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import cn.drarara.hce.util.HceCoreUtil;
import cn.drarara.hce.util.network.res.belvaza.ResS01006;
import cn.drarara.hce.util.task.base.BaseTask;

/**
 * Runs service S01006 in the background, one run at a time.
 */
public class S01006Task extends BaseTask {

    private final Context context;
    private final String appCode;
    private final String supwisdomCode;
    private final String clientId;
    private final String msisdn;
    private final long asn;
    private final String sessionKey;

    public S01006Task(Context context, String appCode, String supwisdomCode, String clientId, String msisdn, long asn, String sessionKey) {
        this.context = context;
        this.appCode = appCode;
        this.supwisdomCode = supwisdomCode;
        this.clientId = clientId;
        this.msisdn = msisdn;
        this.asn = asn;
        this.sessionKey = sessionKey;
    }

    /** Ignored while an earlier run is still going. */
    public void execute(String cardNo, String cardPassword, int amount, S01006Callback callback) {
        // A second execute during a run returns silently, and the callback passed with it is never
        // called.
        if (!isFinished()) {
            return;
        }
        HttpTask task = new HttpTask(cardNo, cardPassword, amount, callback);
        // The run is registered before it starts, so isFinished sees it at once and blocks
        // overlapping calls.
        setTask(task);
        // From API 11 on, plain execute runs tasks one after another on a single serial thread.
        // THREAD_POOL_EXECUTOR keeps this call from waiting behind other AsyncTasks in the app,
        // while older systems already ran execute on a pool.
        if (Build.VERSION.SDK_INT < 11) {
            task.execute();
        } else {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    private class HttpTask extends AsyncTask<Void, Integer, ResS01006> {
        private final String cardNo;
        private final String cardPassword;
        private final int amount;
        private final S01006Callback callback;

        HttpTask(String cardNo, String cardPassword, int amount, S01006Callback callback) {
            this.cardNo = cardNo;
            this.cardPassword = cardPassword;
            this.amount = amount;
            this.callback = callback;
        }

        @Override
        protected ResS01006 doInBackground(Void... voids) {
            return HceCoreUtil.s01006(context, appCode, supwisdomCode, clientId, msisdn, asn, sessionKey, cardNo, cardPassword, amount);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            // Reached instead of onPostExecute when the run was cancelled, so any result s01006
            // returned is dropped.
            callback.onCancelled();
        }

        @Override
        protected void onPostExecute(ResS01006 res) {
            callback.onPostExecute(res);
        }
    }
}
