/*
 * Fetches the default user pay type for one order off the main thread and passes the response to a
 * DefaultUserPayTypeCallback. The constructor fixes the context and the merchant, card, token,
 * device and session ids. execute adds the order number and callback, builds an HttpTask holding
 * all of them, registers it through setTask and starts it. HttpTask calls
 * HceCoreUtil.unionPayDefaultUserPayType on a worker thread and relays the result, or a
 * cancellation, to the callback on the main thread.
 */
package cn.drarara.hce.util.task.unionpay;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import cn.drarara.hce.util.HceCoreUtil;
import cn.drarara.hce.util.network.res.unionpay.ResUnionDefaultUserPayType;
import cn.drarara.hce.util.task.base.BaseTask;

import java.util.concurrent.Executors;

public class DefaultUserPayTypeTask extends BaseTask {
    private Context context;
    private String merchantId;
    private String cardId;
    private String tokenId;
    private String deviceId;
    private String sessionId;

    public DefaultUserPayTypeTask(Context context, String merchantId,
                                  String cardId, String token, String deviceId, String sessionId) {
        this.context = context;
        this.merchantId = merchantId;
        this.cardId = cardId;
        this.tokenId = token;
        this.deviceId = deviceId;
        this.sessionId = sessionId;
    }

    /**
     * When isFinished() is false the call returns at once and the callback is never invoked, so
     * that request is simply dropped.
     */
    public void execute(String orderNo, DefaultUserPayTypeCallback callback) {

        if (!isFinished())
            return;
        synchronized (this) {
            int currentapiVersion = Build.VERSION.SDK_INT;
            HttpTask task = new HttpTask(context, merchantId,
                    cardId, tokenId, deviceId, sessionId, orderNo, callback);
            // setTask runs before the start, so BaseTask holds the task before doInBackground can
            // begin.
            setTask(task);
            // executeOnExecutor is only available from API 11 on
            if (currentapiVersion < 11) {
                task.execute();
            } else {
                task.executeOnExecutor(Executors.newCachedThreadPool());
            }
        }


    }

    private class HttpTask extends
            AsyncTask<Void, Integer, ResUnionDefaultUserPayType> {

        private Context context;
        private String merchantId;
        private String cardId;
        private String tokenId;
        private String deviceId;
        private String sessionId;
        private String orderNo;

        private DefaultUserPayTypeCallback callback;

        public HttpTask(Context context, String merchantId,
                        String cardId, String token, String deviceId, String sessionId, String orderNo, DefaultUserPayTypeCallback callback) {
            this.context = context;
            this.merchantId = merchantId;
            this.cardId = cardId;
            this.tokenId = token;
            this.deviceId = deviceId;
            this.sessionId = sessionId;
            this.callback = callback;
            this.orderNo = orderNo;
        }

        @Override
        protected ResUnionDefaultUserPayType doInBackground(Void... params) {
            // Whatever unionPayDefaultUserPayType returns, null included, is handed unchanged to
            // onPostExecute.
            return HceCoreUtil.unionPayDefaultUserPayType(context, merchantId, cardId, tokenId, deviceId,
                    sessionId, orderNo);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            callback.onCancelled();
        }

        @Override
        protected void onPostExecute(ResUnionDefaultUserPayType pos) {
            callback.onPostExecute(pos);
        }

    }
}
