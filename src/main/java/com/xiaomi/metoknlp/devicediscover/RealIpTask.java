/*
 * Runs one HTTP GET in the background and hands the trimmed response text back to the owner's
 * handler on the main thread. On any failure it hands back null instead.
 */
package com.xiaomi.metoknlp.devicediscover;

import android.os.AsyncTask;
import android.os.Message;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 向服务器询问本机的外网地址（应答正文即地址），结果交给设备发现的 handler。
 */
class RealIpTask extends AsyncTask<String, Void, String> {

    private final DeviceDiscover owner;

    RealIpTask(DeviceDiscover owner) {
        this.owner = owner;
    }

    @Override
    protected String doInBackground(String... urls) {
        HttpURLConnection conn = null;
        try {
            // Only the first URL passed to execute is used.
            conn = (HttpURLConnection) new URL(urls[0]).openConnection();
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = conn.getInputStream();
            byte[] buf = new byte[256];
            // A single read of at most 256 bytes is taken as the whole body; an n of -1 or 0
            // yields null.
            int n = in.read(buf);
            return n > 0 ? new String(buf, 0, n, "UTF-8").trim() : null;
        } catch (Exception e) {
            return null;
        } finally {
            if (conn != null) conn.disconnect();
        }
    }

    @Override
    protected void onPostExecute(String realIp) {
        // obj may be null, so the handler must accept a missing address.
        Message.obtain(owner.handler, DeviceDiscover.E_REAL_IP_RECEIVED, realIp).sendToTarget();
    }
}
