/*
 * Queries the customer pay types off the main thread and passes the response to a
 * GetCustomerPayTypeCallback. Unlike the order-based tasks, execute takes only the callback, so
 * each request is defined entirely by the context and ids given to the constructor, and repeated
 * calls repeat the same query. execute builds an HttpTask from those values, registers it through
 * setTask, logs which start path it chose and starts it. HttpTask calls
 * HceCoreUtil.unionPayGetCustomerPayType on a worker thread and relays the outcome on the main
 * thread.
 */
package cn.drarara.hce.util.task.unionpay;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import cn.drarara.hce.util.HceCoreUtil;
import cn.drarara.hce.util.network.res.unionpay.ResUnionGetCustomerPayType;
import cn.drarara.hce.util.task.base.BaseTask;

import java.util.concurrent.Executors;

public class GetCustomerPayTypeTask extends BaseTask {
    private Context context;
    private String merchantId;
    private String cardId;
    private String tokenId;
    private String deviceId;
    private String sessionId;

    public GetCustomerPayTypeTask(Context context, String merchantId,
                                  String cardId, String token, String deviceId, String sessionId) {
        this.context = context;
        this.merchantId = merchantId;
        this.cardId = cardId;
        this.tokenId = token;
        this.deviceId = deviceId;
        this.sessionId = sessionId;
    }

    public void execute(GetCustomerPayTypeCallback callback) {

        // A false isFinished() drops the request silently; neither callback method is called.
        if (!isFinished())
            return;

        int currentapiVersion = Build.VERSION.SDK_INT;
        HttpTask task = new HttpTask(context, merchantId,
                cardId, tokenId, deviceId, sessionId, callback);
        setTask(task);
        // executeOnExecutor is only available from API 11 on
        if (currentapiVersion < 11) {
            Log.d("GetCustPT", "Task-exec-sync");
            task.execute();
        } else {
            Log.d("GetCustPT", "Task-executor-sync");
            // A new cached pool per call, so this request does not queue behind tasks on the
            // executor plain execute() uses.
            task.executeOnExecutor(Executors.newCachedThreadPool());
        }

    }

    private class HttpTask extends
            AsyncTask<Void, Integer, ResUnionGetCustomerPayType> {

        private Context context;
        private String merchantId;
        private String cardId;
        private String tokenId;
        private String deviceId;
        private String sessionId;

        private GetCustomerPayTypeCallback callback;

        public HttpTask(Context context, String merchantId,
                        String cardId, String token, String deviceId, String sessionId, GetCustomerPayTypeCallback callback) {
            this.context = context;
            this.merchantId = merchantId;
            this.cardId = cardId;
            this.tokenId = token;
            this.deviceId = deviceId;
            this.sessionId = sessionId;
            this.callback = callback;
        }

        @Override
        protected ResUnionGetCustomerPayType doInBackground(Void... params) {
            return HceCoreUtil.unionPayGetCustomerPayType(context, merchantId, cardId, tokenId, deviceId, sessionId);
        }

        @Override
        protected void onCancelled() {
            // super.onCancelled() runs first, then the callback, which must be non-null.
            super.onCancelled();
            callback.onCancelled();
        }

        @Override
        protected void onPostExecute(ResUnionGetCustomerPayType pos) {
            callback.onPostExecute(pos);
        }

    }
}
