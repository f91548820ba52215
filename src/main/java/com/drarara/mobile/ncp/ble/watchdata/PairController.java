/*
 * Runs a device pairing exchange off the UI thread and reports the outcome to a listener supplied
 * by the caller. startPairing stores the listener on the controller and starts a PairTask. The
 * task's background step branches on the device's pair type, calls the connection API's handshake,
 * pair and confirm operations, and reduces the outcome to a ResData code and message. Progress
 * text and the final result reach the listener through AsyncTask callbacks on the main thread. The
 * listener is a single controller field, so starting a second pairing replaces the listener that
 * an earlier task reports to.
 */
package com.drarara.mobile.ncp.ble.watchdata;

import android.os.AsyncTask;
import android.util.Log;

import com.drarara.mobile.ncp.ble.watchdata.util.DebugUtil2;
import com.drarara.mobile.ncp.ble.watchdata.util.StringUtil;
import com.drarara.mobile.ncp.ble.watchdata.util.network.res.ResData;
import com.garbebex.sharkey.sdk.Sharkey;
import com.garbebex.sharkey.sdk.api.conn.ISharkeyConnApi;

public class PairController {

    private PairListener listener;

    /**
     * The listener has to be stored before execute(), because onPreExecute reads it as soon as the
     * task starts.
     */
    public void startPairing(Sharkey sharkey, ISharkeyConnApi connApi, String validation, PairListener listener) {
        this.listener = listener;
        PairTask pairTask = new PairTask(sharkey, connApi, validation);
        pairTask.execute();
    }

    class PairTask extends AsyncTask<Void, String, ResData> {

        Sharkey sharkey;
        ISharkeyConnApi connApi;
        String code;

        public PairTask(Sharkey sharkey, ISharkeyConnApi connApi, String code) {
            this.sharkey = sharkey;
            this.connApi = connApi;
            this.code = code;
        }

        @Override
        protected ResData doInBackground(Void... params) {
            ResData info;
            try {
                if (sharkey.getPairType() == 0) {
                    // Pair type 0 takes two calls. The first call has an empty code, runs the
                    // handshake and pair, and returns -5 to ask for the code. The caller then
                    // calls startPairing again with the code, and that call runs only pairConfirm.
                    if (StringUtil.isEmpty(code)) {//判断验证码是否为空，为空就去拿取验证码
                        int resShake = connApi.handShake(sharkey);
                        if (resShake != 0) {
                            DebugUtil2.logErrorWithTag("mtcle", "" + resShake);
                            info = new ResData(-3, "" + resShake);
                        } else {
                            // The return value of pair() is not checked in this branch; the
                            // outcome is decided later by pairConfirm.
                            connApi.pair();
                            info = new ResData(-5, "请输入手环上的验证码！");
                        }
                    } else {
                        int resConfirm = connApi.pairConfirm(code);
                        DebugUtil2.logDebugIfNotEmpty("mtcle", "验证码配对返回：" + resConfirm);
                        if (resConfirm != 0) {
                            Log.e("mtcle", "验证码配对失败 resConfirm：" + resConfirm);
                            // A rejected code also closes the connection before the failure is
                            // reported.
                            connApi.disConnect();
                            info = new ResData(-1, "验证码配对失败，请稍后重试！");
                        } else {
                            Log.i("mtcle", "pairConfirm succ!");
                            info = new ResData(100, "验证码配对成功！");
                        }
                    }
                } else if (sharkey.getPairType() == 1) {
                    int resShake = connApi.handShake(sharkey);
                    if (resShake != 0) {
                        DebugUtil2.logErrorWithTag("mtcle", "" + resShake);
                        info = new ResData(-3, "" + resShake);
                    } else {
                        // The tap prompt is published before pair() is called, so it shows while
                        // the pairing call is pending.
                        publishProgress("请敲击设备，完成配对！");
                        int resPair = connApi.pair();
                        if (resPair != 0) {
                            DebugUtil2.logErrorWithTag("mtcle", "pair fail!");
                            info = new ResData(-1, "敲击配对失败！");
                        } else {
                            DebugUtil2.logDebugIfNotEmpty("mtcle", "敲击配对成功!");
                            info = new ResData(100, "敲击配对成功！");
                        }
                    }
                } else {
                    info = new ResData(-1, "未知配对类型！");
                }
            } catch (Throwable e) {
                e.printStackTrace();
                Log.e("mtcle", "auth error", e);
                info = new ResData(-1, "配对出现异常！");
            }
            return info;
        }

        @Override
        protected void onPreExecute() {
            // An empty progress message marks the start of pairing.
            listener.onProgress("");
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(String... values) {
            // Only the first published value is forwarded to the listener.
            listener.onProgress(values[0]);
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(ResData result) {
            super.onPostExecute(result);
            if (listener == null) {
                throw new RuntimeException("");
            } else {
                listener.onResult(result);
            }
        }
    }

    public interface PairListener {
        void onResult(ResData info);

        void onProgress(String message);

    }
}
