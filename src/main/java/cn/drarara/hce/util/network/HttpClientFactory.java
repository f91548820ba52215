/*
 * Holds one shared Apache HTTP client, built once when the class loads, and runs GET and POST
 * requests through it. Both execute methods pick a route on each call. With Wi-Fi up or no system
 * proxy host, they clear any default proxy on the client and connect directly. Otherwise they
 * install the system proxy host and port as the client's default proxy. That proxy setting lives
 * in the shared client's parameters, so it carries over to later calls until a direct call removes
 * it.
 */
package cn.drarara.hce.util.network;

import android.content.Context;
import android.net.Proxy;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;

public class HttpClientFactory {
    private static DefaultHttpClient client;

    static {
        BasicHttpParams basicMap = new BasicHttpParams();
        // Waits at most 1000 ms for a pooled connection. With at most 10 connections per route and
        // 30 in total, an eleventh concurrent request to the same host has to wait for a free one.
        ConnManagerParams.setTimeout(basicMap, 1000);
        ConnManagerParams.setMaxConnectionsPerRoute(basicMap, new ConnPerRouteBean(10));
        ConnManagerParams.setMaxTotalConnections(basicMap, 30);
        HttpProtocolParams.setVersion(basicMap, HttpVersion.HTTP_1_1);
        HttpProtocolParams.setContentCharset(basicMap, "UTF-8");
        // With stale checking off, a pooled connection the server has already closed is only found
        // out when a request on it fails.
        HttpConnectionParams.setStaleCheckingEnabled(basicMap, false);
        // Redirects are turned off in the parameters, so a 3xx reply is returned to the caller
        // instead of being followed.
        HttpClientParams.setRedirecting(basicMap, false);
        HttpProtocolParams.setUserAgent(basicMap, "Android client");
        HttpConnectionParams.setSoTimeout(basicMap, 5000);
        HttpConnectionParams.setConnectionTimeout(basicMap, 5000);
        HttpConnectionParams.setTcpNoDelay(basicMap, true);
        HttpConnectionParams.setSocketBufferSize(basicMap, 8192);
        HttpConnectionParams.setLinger(basicMap, 1000);
        SchemeRegistry schemeRegistry = new SchemeRegistry();
        Scheme scheme = new Scheme("http", PlainSocketFactory.getSocketFactory(), 80);
        schemeRegistry.register(scheme);

        // If registering the HTTPS scheme throws, the error is dropped and only the http scheme
        // stays registered.
        try {
            Scheme scheme1 = new Scheme("https", SSLSocketFactory.getSocketFactory(), 443);
            schemeRegistry.register(scheme1);
        } catch (Exception e) {
        }

        ThreadSafeClientConnManager threadSafeClientConnManager = new ThreadSafeClientConnManager(basicMap, schemeRegistry);
        client = new DefaultHttpClient(threadSafeClientConnManager, basicMap);
        client.setRedirectHandler(new NoRedirectHandler());
        client.setHttpRequestRetryHandler(new RequestRetryHandler());
    }

    /**
     * Example: with Wi-Fi off and a system proxy host set, the else branch stores the proxy once,
     * and later calls on mobile data reuse it; an IOException from the client passes up to the
     * caller.
     */
    public static HttpResponse executeGet(Context context, HttpGet httpGet) throws IOException {
        HttpResponse httpResponse;
        if (NetworkUtil.isWifiConnected(context) || !isProxyConfigured()) {
            // Removes a proxy left by an earlier proxied call, so this request goes direct.
            if (client.getParams().getParameter("http.route.default-proxy") != null) {
                client.getParams().removeParameter("http.route.default-proxy");
            }

            httpResponse = client.execute(httpGet);
        } else {
            applyWapProxy();
            httpResponse = client.execute(httpGet);
        }

        return httpResponse;
    }

    /**
     * Uses the same routing as executeGet on the same shared client, so a proxy set here also
     * applies to later GETs.
     */
    public static HttpResponse executePost(Context context, HttpPost httpPost) throws IOException {
        HttpResponse httpResponse;
        if (NetworkUtil.isWifiConnected(context) || !isProxyConfigured()) {
            if (client.getParams().getParameter("http.route.default-proxy") != null) {
                client.getParams().removeParameter("http.route.default-proxy");
            }

            httpResponse = client.execute(httpPost);
        } else {
            applyWapProxy();
            httpResponse = client.execute(httpPost);
        }

        return httpResponse;
    }

    /**
     * TextUtils.isEmpty treats a null host and an empty host alike; both mean no proxy.
     */
    private static boolean isProxyConfigured() {
        return !TextUtils.isEmpty(Proxy.getDefaultHost());
    }

    private static void applyWapProxy() {
        Log.e("http_factory", "-----------setWapProxy---------");
        // Sets the proxy only when none is stored yet, so a change of the system proxy is not
        // picked up until a direct call clears the stored host and port.
        if (client.getParams().getParameter("http.route.default-proxy") == null) {
            Log.e("http_factory", "-----------setWapProxy--host is null---------");
            String host = android.net.Proxy.getDefaultHost();
            int port = android.net.Proxy.getDefaultPort();
            HttpHost httpHost = new HttpHost(host, port);
            client.getParams().setParameter("http.route.default-proxy", httpHost);
        }

    }
}
