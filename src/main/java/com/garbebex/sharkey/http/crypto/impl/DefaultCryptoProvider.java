/*
 * Posts a request's XML to the device service over HTTP and lets the callback turn the answer into
 * the result. execute reads the shared static address once and builds the XML once, then tries up
 * to getRetryCount() + 1 posts. Only an IOException, from the post or from parsing, leads to
 * another try; other failures propagate at once. When every try fails, an SdkException carries the
 * last IOException as its cause. post opens a new connection for each try and disconnects it in
 * every case.
 */
package com.garbebex.sharkey.http.crypto.impl;

import com.garbebex.sharkey.http.crypto.CryptoProvider;
import com.garbebex.sharkey.http.exception.SdkException;
import com.garbebex.sharkey.message.ResponseCallback;
import com.garbebex.sharkey.message.Transactional;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Posts the request XML over HTTP to the device service and hands the answer to the callback.
 * The service's address is a setting (setServerUrl); without it every call fails.
 */
public class DefaultCryptoProvider implements CryptoProvider {
    private static final Logger LOG = LoggerFactory.getLogger(DefaultCryptoProvider.class.getSimpleName());

    private static volatile String serverUrl;

    public static void setServerUrl(String url) {
        serverUrl = url;
    }

    @Override
    public <T> T execute(Transactional request, ResponseCallback<T> callback) throws Throwable {
        // Read the volatile field once, so a concurrent setServerUrl cannot change the address
        // between the check and the posts.
        String url = serverUrl;
        if (url == null || url.length() == 0) {
            throw new SdkException("device service url not set!", null);
        }
        String reqXml = request.buildRequest();
        Throwable last = null;
        // A negative retry count counts as 0, so there is at least one try; a retry count of 2
        // gives tries i = 0, 1 and 2.
        for (int i = 0; i <= Math.max(0, request.getRetryCount()); i++) {
            try {
                String respXml = post(url, reqXml, request.getTimeoutMillis());
                callback.parseResponse(respXml);
                return callback.getBody();
            } catch (java.io.IOException e) {
                LOG.warn("request {} failed: {}", request.getCommandCode(), e.toString());
                // Only the latest failure is kept; it becomes the cause of the final exception.
                last = e;
            }
        }
        throw new SdkException("request " + request.getCommandCode() + " failed!", last);
    }

    private static String post(String url, String body, int timeoutMillis) throws java.io.IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            // The timeout applies to connecting and to each read separately, so one try can take
            // longer than timeoutMillis in total.
            conn.setConnectTimeout(timeoutMillis);
            conn.setReadTimeout(timeoutMillis);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "text/xml; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
            // A status other than 200 is raised as an IOException, so execute retries it like a
            // network error.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new java.io.IOException("http status " + conn.getResponseCode());
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            int n;
            while ((n = in.read(b)) > 0) {
                buf.write(b, 0, n);
            }
            in.close();
            return buf.toString("UTF-8");
        } finally {
            // Runs even when writing, the status check or reading throws.
            conn.disconnect();
        }
    }
}
