/*
 * start4 returns at once after starting a PostThread, and the callback later fires on that new
 * thread.
 */
package com.belvaza.qhzx.net;

public class RequestLauncher {
    public static void start4(String url, String data, String signKey, final Callback2 callback) {
        PostThread thread = new PostThread(url, data, signKey, callback);
        thread.start();
    }

    public interface Callback2 {
        void onSuccess(String json);

        // HTTP状态码，出现异常时为 -8888
        void onError(int resCode);
    }


}
