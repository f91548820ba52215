/*
 * Sends HTTP POST requests through one shared Apache client, whose connection pool, timeouts and
 * retry rules are set once when the class loads. executePost chooses the route on each call. Only
 * when the device is off Wi-Fi and a default proxy host is set does it store that proxy in the
 * client's parameters; otherwise it removes any stored proxy. These parameters belong to the
 * single static client, so one call's choice stays in force until a later call changes it, and
 * every caller shares it.
 */
package cn.drarara.nfc.ecard.fzinfolk.util.network;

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
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.ExecutionContext;
import org.apache.http.protocol.HTTP;
import org.apache.http.protocol.HttpContext;

/**
 * 代理支持的HTTPClient
 * 
 *
 */
public class ProxyAwareHttpClient {
    /**
     * HttpClient
     */
    private static DefaultHttpClient httpClient;

    /**
     * 静态初始化
     */
    static {
        BasicHttpParams params = new BasicHttpParams();

        // 连接管理器
        ConnManagerParams.setTimeout(params, 5000);
        // Allows at most 10 pooled connections per host route and 30 in total; a request waiting
        // for a free connection gives up after the 5000 ms set above.
        ConnManagerParams.setMaxConnectionsPerRoute(params, new ConnPerRouteBean(10));// 针对host而言
        ConnManagerParams.setMaxTotalConnections(params, 30);// 整个Client的创建

        // 设置HTTP参数
        HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
        HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);
        // With stale checking off, a pooled connection the server has closed is only found when a
        // request on it fails, and the retry handler below then decides whether to retry.
        HttpConnectionParams.setStaleCheckingEnabled(params, false);
        // Redirects are not followed, so a 3xx response is returned to the caller as is.
        HttpClientParams.setRedirecting(params, false);
        HttpProtocolParams.setUserAgent(params, "Android client");

        // Socket读取超时
        HttpConnectionParams.setSoTimeout(params, 60 * 1000);
        // Connecting times out after 60 * 1000 = 60 000 ms, the same as reading.
        HttpConnectionParams.setConnectionTimeout(params, 60 * 1000);
        HttpConnectionParams.setTcpNoDelay(params, true);
        HttpConnectionParams.setSocketBufferSize(params, 8192);

        // 设置支持的协议
        SchemeRegistry schemeRegistry = new SchemeRegistry();
        schemeRegistry.register(new Scheme("http",
                PlainSocketFactory.getSocketFactory(), 80));

        // If registering https throws, the exception is ignored and only the http scheme stays
        // registered.
        try {
            // 默认SSL工厂
            schemeRegistry.register(new Scheme("https",
                    SSLSocketFactory.getSocketFactory(), 443));
        } catch (Exception e) {
        }

        // The thread-safe manager lets the one static client run requests from several threads at
        // once.
        ClientConnectionManager cm = new ThreadSafeClientConnManager(params,
                schemeRegistry);
        httpClient = new DefaultHttpClient(cm, params);

        // 在请求失败时重试三次
        HttpRequestRetryHandler handler = new HttpRequestRetryHandler() {
            @Override
            public boolean retryRequest(IOException exception,
                    int executionCount, HttpContext context) {
                // executionCount is the number of attempts made so far, so a request runs at most
                // three times: counts 1 and 2 may lead to a retry, and count 3 stops.
                if (executionCount >= 3) {
                    // 如果超过3次,则放弃
                	Log.e("-------------", "-----------executionCount---------");
                    return false;
                }
                if (exception instanceof NoHttpResponseException) {
                    // 没有响应的情况,重试
                	Log.e("-------------", "-----------NoHttpResponseException---------");
                    return true;
                }
                if (exception instanceof SSLHandshakeException) {
                    // SSL握手异常，则放弃
                	Log.e("-------------", "-----------SSLHandshakeException---------");
                    return false;
                }
                // For any other exception the request kind decides: requests without a body, such
                // as GET, are retried. Entity-enclosing requests are not retried, since resending
                // them could repeat their effect. Every HttpPost from executePost is such a
                // request, so it is only retried after a NoHttpResponseException.
                HttpRequest request = (HttpRequest) context
                        .getAttribute(ExecutionContext.HTTP_REQUEST);
                boolean idempotent = !(request instanceof HttpEntityEnclosingRequest);
                if (idempotent) {
                	Log.e("-------------", "-----------HttpEntityEnclosingRequest---------");
                    // 因为请求是幂等的，失败则重试
                    return true;
                }
                Log.e("-------------", "-----------" + exception.toString() + "---------");
                return false;
            }
        };
        httpClient.setHttpRequestRetryHandler(handler);
    }

    /**
     * Post请求
     * 
     * @param request
     *            请求对象
     * @return HTTPResponse 返回
     * @throws IOException
     *             IO异常
     */
    public static HttpResponse executePost(Context context, HttpPost request)
            throws IOException {
        HttpResponse response = null;
        // For example, on mobile data with an empty proxy host, the else branch runs and the
        // request connects directly.
        if (!NetworkUtil.isWifi(context) && isProxyConfigured()) {
            // 未连WIFI,启用代理
            applyDefaultProxy();
            response = httpClient.execute(request);
        } else {
            // ---连WiFi路由---连2G/3G,不带代理时---
            if (null != httpClient.getParams().getParameter(
                    ConnRoutePNames.DEFAULT_PROXY)) {
                // Clears any proxy stored by an earlier call, which would otherwise still apply to
                // this request.
                httpClient.getParams().removeParameter(
                        ConnRoutePNames.DEFAULT_PROXY);
            }
            response = httpClient.execute(request);
        }
        return response;
    }

    /**
     * 是否存在有效的HOST标识
     * 
     * @return 是否有效
     */
    private static boolean isProxyConfigured() {
        // 判断host值是否为NULL或""
        return !TextUtils.isEmpty(Proxy.getDefaultHost());
    }

    /**
     * 注册代理
     */
    private static void applyDefaultProxy() {
        // A stored proxy is kept as is, even if the system's proxy host or port has changed since
        // it was set.
        if (null == httpClient.getParams()
                .getParameter(ConnRoutePNames.DEFAULT_PROXY)) {
            // 先获得当前的默认代理的主机名和端口号
            String host = Proxy.getDefaultHost();
            int port = Proxy.getDefaultPort();
            // 设置请求的代理
            HttpHost proxy = new HttpHost(host, port);
            // 将代理的设置信息注入到当前的连接中
            httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY,
                    proxy);
        }

    }

}
