/*
 * Keeps one static HTTP client shared by every caller. A static initializer configures it once
 * with pool limits, timeouts, no redirects, http and https schemes, and a retry policy. execute
 * uses the system default proxy only when the network check fails and a proxy host is set;
 * otherwise it clears any stored proxy. Proxy state lives in the shared client's params, so it
 * carries over from one call to the next.
 */
package cn.drarara.nfc.ecard.fzinfolk.ble.util.network;

import cn.drarara.nfc.ecard.fzinfolk.util.network.NetworkUtil;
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
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.ExecutionContext;
import org.apache.http.protocol.HTTP;
import org.apache.http.protocol.HttpContext;

public class HttpUtil {

    /**
     * Built once in the static block. It uses ThreadSafeClientConnManager, so several threads may
     * call execute at the same time.
     */
    private static DefaultHttpClient client;

    static {

        // A request waits at most 5000 ms for a pooled connection. The pool allows 10 connections
        // per route and 30 in total.
        BasicHttpParams params = new BasicHttpParams();

        // 设置从连接池获取连接的超时时间
        ConnManagerParams.setTimeout(params, 5000L);

        ConnManagerParams.setMaxConnectionsPerRoute(params, new ConnPerRouteBean(
                10));
        ConnManagerParams.setMaxTotalConnections(params, 30);
        HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);

        // Turn off stale checking.
        HttpConnectionParams.setStaleCheckingEnabled(params, false);
        HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);
        // 不自动重定向
        HttpClientParams.setRedirecting(params, false);
        HttpProtocolParams.setUserAgent(params, "Android client");
        // 设置读取超时时间
        HttpConnectionParams.setSoTimeout(params, 60*1000);
        // 设置连接超时时间
        HttpConnectionParams.setConnectionTimeout(params, 60*1000);

        // 设置是否使用Nagle算法，即数据包的发送策略
        HttpConnectionParams.setTcpNoDelay(params, true);

        // 设置套接字缓冲区大小
        HttpConnectionParams.setSocketBufferSize(params, 8192);

        // Create and initialize scheme registry
        SchemeRegistry schemeRegistry = new SchemeRegistry();
        schemeRegistry.register(new Scheme("http", PlainSocketFactory
                .getSocketFactory(), 80));
        try {
            // If https registration throws, the failure is swallowed and only the http scheme is
            // registered, so https requests cannot be routed.
            schemeRegistry.register(new Scheme("https",SSLSocketFactory.getSocketFactory(), 443));
        } catch (Exception e) {
        }

        // Create an HttpClient with the ThreadSafeClientConnManager.
        // This connection manager must be used if more than one thread will
        // be using the HttpClient.
        ThreadSafeClientConnManager cm = new ThreadSafeClientConnManager(params,
                schemeRegistry);

        client = new DefaultHttpClient(cm, params);
        // Checks run in order, and the count cap comes first, so no request runs more than three
        // times. NoHttpResponseException is always retried below that cap, and an SSL handshake
        // failure never is. Other errors are retried only for requests without an entity, so the
        // HttpPost sent by execute is retried only after NoHttpResponseException.
        client.setHttpRequestRetryHandler(new HttpRequestRetryHandler() {

            public boolean retryRequest(IOException exception, int executionCount,
                                        HttpContext context) {
                if (executionCount >= 3){//如果超过最大重发请求次数，就放弃  
                    Log.e("-------------", "-----------executionCount---------");
                    return false;
                }
                if (exception instanceof NoHttpResponseException){//如果服务器丢掉了连接，那么就重发  
                    Log.e("-------------", "-----------NoHttpResponseException---------");
                    return true;
                }
                if (exception instanceof SSLHandshakeException){//不要重发SSL异常  
                    Log.e("-------------", "-----------SSLHandshakeException---------");
                    return false;
                }
                HttpRequest request = (HttpRequest) context.getAttribute(ExecutionContext.HTTP_REQUEST);
                boolean idempotent = !(request instanceof HttpEntityEnclosingRequest);
                if (idempotent){//如果请求被认为是幂等的，那么就重发  
                    Log.e("-------------", "-----------HttpEntityEnclosingRequest---------");
                    return true;
                }
                Log.e("-------------", "-----------" + exception.toString() + "---------");
                return false;
            }
        });
    }

    public static HttpResponse execute(Context context, HttpPost post) throws IOException {
        HttpResponse response = null;
        // The proxy route is taken only when the network is reported unavailable and a default
        // proxy host exists.
        if (!NetworkUtil.isNetworkAvailable(context)&&isProxySet()) {
            applyProxy();
            response = client.execute(post);
        } else {
            // Removing any stored proxy makes later calls connect directly until the proxy branch
            // is taken again.
            HttpHost proxy = (HttpHost) client.getParams().getParameter(
                    ConnRoutePNames.DEFAULT_PROXY);
            if (proxy != null) {
                client.getParams().removeParameter(
                        ConnRoutePNames.DEFAULT_PROXY);
            }
            response = client.execute(post);
        }
        return response;
    }

    /**
     * Treats a non-empty default host from android.net.Proxy as a configured proxy.
     */
    private static boolean isProxySet() {
        String host = Proxy.getDefaultHost();
        return !TextUtils.isEmpty(host);
    }

    /**
     * Sets the proxy only when none is stored, so host and port are read when it is first applied.
     * The proxy stays in place until execute's other branch removes it.
     */
    private static void applyProxy() {
        HttpHost proxy = (HttpHost) client.getParams().getParameter(
                ConnRoutePNames.DEFAULT_PROXY);
        if (proxy == null) {
            String host = Proxy.getDefaultHost();
            int port = Proxy.getDefaultPort();
            proxy = new HttpHost(host, port);
            client.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY,
                    proxy);
        }
    }

}
