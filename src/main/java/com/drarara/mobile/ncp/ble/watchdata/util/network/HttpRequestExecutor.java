/*
 * Keeps one process-wide Apache HTTP client, built once in a static block with a thread-safe
 * pooled connection manager, and runs POST requests through it. Before each call, execute decides
 * whether to route through the system proxy. Off Wi-Fi with a system proxy host set, applyProxy
 * stores that proxy on the shared client; otherwise any stored proxy is removed. The proxy lives
 * in the shared client's params, so it stays set between calls until a call on Wi-Fi or without a
 * proxy removes it. The handler below retries failed attempts up to three executions.
 */
package com.drarara.mobile.ncp.ble.watchdata.util.network;

import android.content.Context;
import android.net.Proxy;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NoHttpResponseException;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.protocol.HttpContext;

public class HttpRequestExecutor {

    /**
     * Shared by every caller of execute; after setup, only the proxy entry in its params changes.
     */
    private static DefaultHttpClient httpClient;

    static {
        final HttpParams params = new BasicHttpParams();
        // timeOut is the wait in milliseconds for a free pooled connection; the pool allows 10
        // connections per route and 30 in all.
        int timeOut = 5000;
        int maxConnections = 10;
        int totalConnections = 30;
        ConnManagerParams.setTimeout(params, timeOut);
        ConnManagerParams.setMaxConnectionsPerRoute(params, new ConnPerRouteBean(maxConnections));
        ConnManagerParams.setMaxTotalConnections(params, totalConnections);
        HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
        HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);
        // Pooled connections are reused without a stale check, so a dead one shows up as an I/O
        // error that the retry handler sees.
        HttpConnectionParams.setStaleCheckingEnabled(params, false);
        // 设置重定向
        HttpClientParams.setRedirecting(params, false);
        HttpProtocolParams.setUserAgent(params, "Android client");
        // 设置连接超时和 Socket 超时
        HttpConnectionParams.setSoTimeout(params, 60 * 1000);
        // Connecting and each socket read may each take up to 60 seconds, apart from the 5-second
        // pool wait.
        HttpConnectionParams.setConnectionTimeout(params, 60 * 1000);
        HttpConnectionParams.setTcpNoDelay(params, true);
        // 设置 Socket 缓冲区大小为 8KB
        HttpConnectionParams.setSocketBufferSize(params, 8 * 1024);
        SchemeRegistry schemeRegistry = new SchemeRegistry();
        schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        try {
            // 注册https
            schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
        } catch (Exception e) {

        }
        ClientConnectionManager manager = new ThreadSafeClientConnManager(params, schemeRegistry);
        httpClient = new DefaultHttpClient(manager, params);
        httpClient.setHttpRequestRetryHandler(new HttpRequestRetryHandler() {

            @Override
            public boolean retryRequest(IOException exception, int executionCount, HttpContext context) {
                boolean retry = true;
                // 如果重试次数达到了最大重试次数，就不再重试
                // 设置最大的重试次数
                int maxExecutionCount = 3;
                // executionCount is how many times the request has run, so retries stop once three
                // attempts have been made.
                if (executionCount >= maxExecutionCount) {
                    Log.e("-------------", "-----------executionCount---------");
                    retry = false;
                }
                // 如果服务器丢掉了连接，那么就重试
                else if (exception instanceof NoHttpResponseException) {
                    Log.e("-------------", "-----------NoHttpResponseException---------");
                    retry = true;
                }
                // 如果SSL握手异常，就不重试
                else if (exception instanceof SSLHandshakeException) {
                    Log.e("-------------", "-----------SSLHandshakeException---------");
                    retry = false;
                }
                // 如果请求不包含实体（视为幂等），就重试
                else {
                    // The request is taken from the execution context. One with a body, such as
                    // the HttpPost that execute sends, is not retried on other I/O errors, while
                    // one without a body is.
                    HttpRequest request = (HttpRequest) context.getAttribute("http.request");
                    if (!(request instanceof HttpEntityEnclosingRequest)) {
                        Log.e("-------------", "-----------HttpEntityEnclosingRequest---------");
                        retry = true;
                    } else {
                        Log.e("-------------", "-----------" + exception.toString() + "---------");
                        retry = false;
                    }
                }

                return retry;
            }
        });
    }

    public static HttpResponse execute(Context context, HttpPost request) throws IOException {
        HttpResponse response = null;
        // The proxy is used only when the device is not on Wi-Fi and the system reports a
        // non-empty default proxy host.
        if (!NetworkUtils.isWifiConnected(context) && hasProxy()) {
            applyProxy();
            response = httpClient.execute(request);
        } else {
            // Clears a proxy left behind by an earlier call made off Wi-Fi.
            if ((HttpHost) httpClient.getParams().getParameter(ConnRoutePNames.DEFAULT_PROXY) != null) {
                // 非代理模式下移除之前设置的代理
                httpClient.getParams().removeParameter(ConnRoutePNames.DEFAULT_PROXY);
            }
            response = httpClient.execute(request);
        }
        return response;
    }

    private static boolean hasProxy() {
        return (!TextUtils.isEmpty(Proxy.getDefaultHost()));
    }

    private static void applyProxy() {
        HttpHost current = (HttpHost) httpClient.getParams().getParameter(ConnRoutePNames.DEFAULT_PROXY);

        // A proxy that is already stored is kept as is, so a later change of system proxy host or
        // port is not picked up until a call clears it.
        if (current == null) {
            String proxyHost = Proxy.getDefaultHost();
            int proxyPort = Proxy.getDefaultPort();
            HttpHost proxy = new HttpHost(proxyHost, proxyPort);
            httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
        }
    }
}
