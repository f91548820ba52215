package cn.drarara.hce.util.task;

import android.content.Context;

import cn.drarara.hce.util.network.HceApiClient;
import cn.drarara.hce.util.network.NetworkUtil;

/**
 * Uploads one error log to the card server on a background thread, for the given user; without a
 * network the log is dropped.
 */
public class LogUploadAnsyTask {
    private final Context context;
    private final HceApiClient client;

    public LogUploadAnsyTask(Context context, String appCode, String supwisdomCode, String clientId,
                             String msisdn, String asn, String sessionKey) {
        this.context = context;
        this.client = new HceApiClient(context, appCode, supwisdomCode, clientId, msisdn, asn, sessionKey);
    }

    public void upload(String type, String content) {
        if (NetworkUtil.isNetworkAvailable(context)) {
            client.ansyErrorLogUpload(type, content);
        }
    }
}
