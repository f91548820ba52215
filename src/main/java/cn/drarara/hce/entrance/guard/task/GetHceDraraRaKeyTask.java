/*
 * Resolves the card's dynamic key in the background with up to two calls on one HceApiClient. When
 * no SNR was given, it first looks up the card SNR by customerid, then requests the key for that
 * SNR. A failure in either call stops the chain and becomes a ResData with that call's code and
 * message. Success wraps the key as the transParam of a SUCCESS result. The callback gets
 * onPostExecute with the result, or onFinish when the task is cancelled.
 */
package cn.drarara.hce.entrance.guard.task;

import android.content.Context;
import android.os.AsyncTask;

import cn.drarara.hce.util.StringUtils;
import cn.drarara.hce.util.network.HceApiClient;
import cn.drarara.hce.util.network.res.ResData;
import cn.drarara.hce.util.network.res.ResGetCardSnrBean;
import cn.drarara.hce.util.network.res.ResHceGetDraraRaKey;
import cn.drarara.hce.util.task.base.RespCallback;

/**
 * Fetches the card's dynamic key (the cached one while it is fresh) for the session it was made
 * with. Without a card SNR the SNR is looked up first. The answer is RESULT 100 with the key as
 * transParam, or the failing call's code and message.
 */
public class GetHceDraraRaKeyTask extends AsyncTask<Integer, Integer, ResData> {
    private final HceApiClient client;
    private final String sessionId;
    private final String cardSnr;
    private final String customerid;
    private final RespCallback callback;

    public GetHceDraraRaKeyTask(Context context, String customerCode, String customerName, String unitCode,
                                String mobile, long asn, String sessionId, String cardSnr, String customerid,
                                RespCallback callback) {
        this.client = new HceApiClient(context, customerCode, customerName, unitCode, mobile, String.valueOf(asn), sessionId);
        this.sessionId = sessionId;
        this.cardSnr = cardSnr;
        this.customerid = customerid;
        this.callback = callback;
    }

    public String getSessionId() {
        return sessionId;
    }

    @Override
    protected ResData doInBackground(Integer... params) {
        String snr = cardSnr;
        // A blank SNR, as StringUtils.isBlank judges it, triggers the lookup. A non-zero result
        // code from the lookup ends the task there, and the key is never requested.
        if (StringUtils.isBlank(snr)) {
            ResGetCardSnrBean snrBean = client.getCardSnr4Hce(customerid);
            if (snrBean.getResultCode() != 0) {
                return new ResData(snrBean.getResultCode(), snrBean.getResultMessage());
            }
            snr = snrBean.getCardSnr();
        }
        ResHceGetDraraRaKey key = client.getDraraRaKey4Hce(snr);
        // A null response becomes ERROR_CODE_DATANULL with a generic apology message. A response
        // with a non-zero code is passed on with the server's own code and message.
        if (key == null || key.getResultCode() != 0) {
            return key == null ? new ResData(ResData.ERROR_CODE_DATANULL, "抱歉，服务开小差了~")
                    : new ResData(key.getResultCode(), key.getResultMessage());
        }
        // This is the only path that yields SUCCESS; the ResHceGetDraraRaKey has to be read back
        // from transParam.
        ResData res = new ResData(ResData.SUCCESS);
        res.setTransParam(key);
        return res;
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
