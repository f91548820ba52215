/*
 * Runs on a background thread started by DeviceUtils.fetchPublicIp. It requests a fixed public IP
 * endpoint over plain HTTP and reads the first response line. It then posts either
 * IpResultRunnable with that line or ErrorRunnable to the activity's UI thread. Any exception
 * during connect or read takes the error path, so the callback always runs on the UI thread.
 */
package com.belvaza.common.lib.statusbar;

import android.app.Activity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

final class PublicIpFetcher implements Runnable {
        final Activity activity;
        final DeviceUtils.IpCallback callback;

        PublicIpFetcher(Activity activity, DeviceUtils.IpCallback callback) {
            this.activity = activity;
            this.callback = callback;
        }

        @Override
        public void run() {
            try {
                URL url = new URL("http://api.ipify.org");
                URLConnection connection = url.openConnection();
                BufferedReader in = new BufferedReader(
                        new InputStreamReader(connection.getInputStream()));

                final String result = in.readLine();
                in.close();

                activity.runOnUiThread(new IpResultRunnable(this,result));
            } catch (Exception e) {
                activity.runOnUiThread(new ErrorRunnable(this));
            }
        }
    }
