/*
 * Application base that, in onCreate, builds one MapBeanFactory, publishes it through
 * BeanFactoryHelper and fills it in a fixed order. First come connection status, preference-backed
 * variables, a pooled HTTP client, the ApplicationPreference singleton and user preferences. Next
 * the subclass hook runs, then a RemoteAccessor and URL config pointed at the campus URL from
 * ApplicationPreference, then a Volley image loader. Later steps read beans registered by earlier
 * ones, so the order matters. onTerminate empties the factory and stops the Volley queue.
 */
package com.beldatix.mobile.app.support;

import android.app.Application;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.app.utils.BitmapCache;
import com.beldatix.common.NetworkStatus;
import com.beldatix.common.RemoteUrlConfig;
import com.beldatix.mobile.app.MapBeanFactory;
import com.beldatix.mobile.core.ConnectStatus;
import com.beldatix.mobile.core.Variable;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.mobile.core.support.DefaultVariable;
import com.beldatix.mobile.core.util.LogUtils;
import com.beldatix.remote.RemoteAccessor;
import com.beldatix.remote.image.ImageModifiedPreference;
import com.beldatix.remote.support.HttpRemoteAccessor;
import com.belvaza.basebusiness.business.ActivityStackManager;
import com.belvaza.support.UserPreferences;
import com.belvaza.utils.DesEncryptCoder;
import com.belvaza.utils.StartupTrace;

import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.ClientConnectionManager;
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
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

/**
 * 应用程序基类；
 */
public abstract class AbstractApplication extends Application {

    protected final String logTag="myApplication";
    /**
     * Created in initImageLoader and stopped in onTerminate; it is null before that, hence the
     * null check there.
     */
    protected RequestQueue requestQueue;//volley

    private MapBeanFactory beanFactory = null;
    private ConnectStatus connectStatus = null;
    private ImageLoader imageLoader = null;

    public AbstractApplication() {

    }

    private void initBeanFactory() {
        beanFactory = new MapBeanFactory(getApplicationContext());
        // Published before the beans are added; anything reading BeanFactoryHelper afterwards gets
        // this same instance, whose map fills as the steps below run.
        BeanFactoryHelper.setInstance(beanFactory);

        connectStatus = new NetworkStatus(getApplicationContext(), true, true);
        beanFactory.putBean(ConnectStatus.class, connectStatus);

        Variable variable = new DefaultVariable(this, "com.beldatix.public.pref");
        beanFactory.putBean(Variable.class, variable);

        //网络请求通道
        HttpClient httpClient = createHttpClient();
        beanFactory.putBean(HttpClient.class, httpClient);

        // Must be in the map before any LoginUserResult access, since MapBeanFactory routes that
        // type to this bean.
        beanFactory.putBean(ApplicationPreference.class, ApplicationPreference.getInstance());

        UserPreferences up = new UserPreferences();
        up.setContext(getApplicationContext());
        beanFactory.putBean(UserPreferences.class, up);

    }

    private void initRemoteAccessor() {
        ApplicationPreference ap = ApplicationPreference.getInstance();
        // Read once here and handed to both the accessor and RemoteUrlConfig below.
        String remoteURL = ap.getCampusUrl();
        LogUtils.debug(logTag,"............应用启动，获得一次RemoteURL: " + remoteURL);
        DesEncryptCoder coder = new DesEncryptCoder();

        RemoteAccessor remoteAccessor = new HttpRemoteAccessor();
        remoteAccessor.setServerHost(remoteURL);
        remoteAccessor.setByteCoder(coder);
        remoteAccessor.setContext(getApplicationContext());

        ImageModifiedPreference imageModifiedPreference = new ImageModifiedPreference();
        imageModifiedPreference.setContext(getApplicationContext());
        remoteAccessor.setImageModifiedPreference(imageModifiedPreference);

        beanFactory.putBean(RemoteAccessor.class, remoteAccessor);
        RemoteUrlConfig urlConfig = new RemoteUrlConfig();
        urlConfig.setServerUrl(remoteURL);
        beanFactory.putBean(RemoteUrlConfig.class, urlConfig);
    }

    private void initImageLoader() {
        // Kept in the field so onTerminate can stop it; the loader built on it, with a
        // BitmapCache, is shared as the ImageLoader bean.
        requestQueue = Volley.newRequestQueue(getApplicationContext());
        BitmapCache imageCache = new BitmapCache();
        ImageLoader loader = new ImageLoader(requestQueue, imageCache);
        beanFactory.putBean(ImageLoader.class, loader);
    }

    private HttpClient createHttpClient() {
        HttpParams params = new BasicHttpParams();

        // Turns off the check that a pooled connection is still open before it is reused.
        HttpConnectionParams.setStaleCheckingEnabled(params, false);

        // Maps http to plain sockets on port 80 and https to the default SSL socket factory on
        // port 443; the connection manager below resolves schemes through this registry.
        SchemeRegistry schemeRegistry = new SchemeRegistry();
        schemeRegistry.register(new Scheme("http", PlainSocketFactory
                .getSocketFactory(), 80));
        schemeRegistry.register(new Scheme("https", SSLSocketFactory
                .getSocketFactory(), 443));

        params.setParameter(HttpProtocolParams.PROTOCOL_VERSION,
                HttpVersion.HTTP_1_1);
        params.setParameter(HttpProtocolParams.HTTP_CONTENT_CHARSET, "UTF-8");
        params.setParameter(HttpProtocolParams.USER_AGENT, "Android client");
        params.setParameter(HttpConnectionParams.TCP_NODELAY, true);
        params.setParameter(HttpConnectionParams.SOCKET_BUFFER_SIZE, 8192);
        // Redirect responses are returned to the caller instead of being followed.
        HttpClientParams.setRedirecting(params, false);
        // Timeouts in milliseconds: waiting for a free pooled connection 2000, opening a
        // connection 2000*2 = 4000, waiting for socket data 2000*6 = 12000; the pool holds at most
        // 10 connections per route and 20 in total.
        ConnManagerParams.setTimeout(params, 2000*1);
        ConnManagerParams.setMaxConnectionsPerRoute(params, new ConnPerRouteBean(10));//每个路由的最大连接数
        ConnManagerParams.setMaxTotalConnections(params, 20);
        HttpConnectionParams.setConnectionTimeout(params, 2000*2); //设置连接超时
        HttpConnectionParams.setSoTimeout(params, 2000*6); //设置请求超时
        // ThreadSafeClientConnManager lets the one shared client serve requests from several
        // threads, within the pool limits above.
        ClientConnectionManager manager = new ThreadSafeClientConnManager(
                params, schemeRegistry);
        return new DefaultHttpClient(manager, params);
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    /**
     * Called once in onCreate right after the first group of beans is registered; RemoteAccessor,
     * RemoteUrlConfig and ImageLoader are not in the factory yet at that point.
     */
    protected abstract void onBeanFactoryReady(MapBeanFactory beanFactory);

    @Override
    public void onCreate() {
        // Makes class lookups through the thread context class loader on this thread use the
        // application's own loader.
        Thread.currentThread().setContextClassLoader(getClass().getClassLoader());
        super.onCreate();

        registerActivityLifecycleCallbacks(ActivityStackManager.getInstance());

        LogUtils.info("==================== application onCreate ===");

        // Each setup step is bracketed by two StartupTrace marks sharing a number, the second one
        // carrying a label.
        StartupTrace.mark(3);
        initBeanFactory();
        StartupTrace.mark(3, "AbstractApplication.doInitBeanFactory()");
        onBeanFactoryReady(beanFactory);

        StartupTrace.mark(5);
        // Runs after the hook, so a campus URL set in ApplicationPreference inside
        // onBeanFactoryReady is the one the accessor gets.
        initRemoteAccessor();
        StartupTrace.mark(5, "AbstractApplication.doCreateRemoteAccessor()");

        StartupTrace.mark(6);
        initImageLoader();
        StartupTrace.mark(6, "AbstractApplication.doCreateImageLoaderVolley()");

    }

    @Override
    public void onTerminate() {
        LogUtils.info("xxxxxxxxxxxxxx application onTerminate();");
        connectStatus = null;
        // Clears only the map; the logged-in user lives in ApplicationPreference and is left as
        // is.
        beanFactory.clearBeans();
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onTerminate();
    }
}
