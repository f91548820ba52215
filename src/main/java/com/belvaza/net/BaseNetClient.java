/*
 * Abstract base for network clients that keeps a static registry of live instances, so every
 * pending request can be cancelled at once. Each instance reads the base URL from
 * ApplicationPreference and registers itself on construction. requestSync and requestSyncWithFiles
 * run the subclass's executeRequest or executeUpload on the calling thread, while the async
 * variants hand the same work to SingleRequestThread or ListRequestThread on NetThreadPool and
 * deliver results through mainHandler. postRequest and executeMultipart store each NetClient they
 * create in connection so cancelAll can reach it, and every public request path unregisters the
 * instance in a finally block.
 */
package com.belvaza.net;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.common.utils.AppUtils;
import com.beldatix.mobile.client.ResponseData;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.common.lib.net.FormPart;
import com.belvaza.common.lib.net.NetClient;
import com.belvaza.common.lib.net.NetClientFactory;
import com.belvaza.common.lib.net.NetException;
import com.belvaza.common.lib.net.NetResponse;
import com.belvaza.rest.entities.login.ChangeKeyReqData;
import com.belvaza.rest.entities.login.ChangeKeyResponseData;
import com.belvaza.rest.entities.login.ChangeKeyResult;
import com.belvaza.rest.entities.login.LoginReqData;
import com.belvaza.rest.entities.login.LoginResponseData;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.service.ClickLogReporter;
import com.belvaza.support.SystemApplication;
import com.belvaza.utils.Base64DecodingCoder;
import com.belvaza.utils.DesEncryptCoder;
import com.belvaza.utils.Logger2;
import com.belvaza.utils.RsaUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import net.drarara.pay.DrararaPay;
import net.drarara.pay.DrararaPayUtils;

/**
 * 
 * 网络客户端基类
 */
public abstract class BaseNetClient implements NetRequestService {
    /**
     * 请求基地址
     */
    protected String baseUrl;

    /**
     * 是不是已经取消了请求
     */
    protected boolean cancelled = false;

    /**
     * Bound to the main looper, so runnables posted from pool threads run the callbacks on the UI
     * thread.
     */
    protected Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 执行网络连接
     */
    protected NetClient connection;

    /**
     * Static lock taken by refreshKey, so key exchanges from every client instance run one at a
     * time, not just those on one object.
     */
    private static final Object loginLock = new Object();

    /**
     * Static lock taken by login; automatic logins from all instances are serialized.
     */
    private static final Object keyLock = new Object();

    /**
     * Copy-on-write list: ClearRequestsThread iterates a snapshot, so adds and removes during the
     * pass cannot cause a ConcurrentModificationException.
     */
    static List<NetRequestService> activeClients = new CopyOnWriteArrayList<NetRequestService>();

    /**
     * Shared with ClearRequestsThread so registration, removal and the cancel-and-clear pass never
     * interleave.
     */
    static final Object registryLock = new Object();

    /**
     * 配置属性
     */
    protected ApplicationPreference preferences;

    /**
     * Registering here and unregistering in the request methods' finally blocks means cancelAll2
     * reaches only instances whose request has not yet finished.
     */
    public BaseNetClient() {
        super();
        preferences = BeanFactoryHelper.getInstance()
                .getBean(ApplicationPreference.class);
        // Read once; a base URL changed in preferences later is not seen by this instance.
        baseUrl = preferences.getCampusUrl();
        // 添加到当前正在执行的网络连接队列，方便以后统一中断
        registerClient();
    }

    /**
     * The started thread takes registryLock itself, so the caller does not block on it; with no
     * registered clients no thread is started.
     */
    public static void cancelAll2() {
        // 开启线程清空当前执行的请求队列
        if (!activeClients.isEmpty()) {
            new ClearRequestsThread().start();
        }
    }

    /**
     * 执行上传文件请求
     */
    protected NetResponse executeMultipart(String url, List<FormPart<String>> textParts,
                                           List<FormPart<File>> fileParts) throws NetException {
        // cancelled is only ever set to true, by cancelAll, so after cancelling, every later
        // request on this instance fails here with code -1.
        if (cancelled) {
            throw new NetException(-1, "请求已取消");
        }
        // A new NetClient per call; overwriting connection makes cancelAll act on the most recent
        // one.
        connection = NetClientFactory.create();
        connection.setBaseUrl(url);
        NetResponse response = connection.postMultipart(textParts, fileParts);
        return response;
    }

    /**
     * Blocks the calling thread. The result data is returned without checking the parsed result
     * status, so callers read status and message from entity itself.
     */
    @Override
    public <T> T requestSync(String url, String params, ResponseData<T> entity)
            throws Exception {
        try {
            String json = executeRequest(url, params);
            entity.toObjectFromJson(json);
            return entity.getResultData();
        } finally {
            unregisterClient();
        }
    }

    /**
     * Blocking counterpart for uploads; the subclass's executeUpload builds the multipart body
     * from params and the listed parts.
     */
    @Override
    public <T> T requestSyncWithFiles(String method, String params,
                                      List<FormPart<String>> nameValuePairs, ResponseData<T> entity) throws Exception {
        try {
            String json = executeUpload(method, params, nameValuePairs);
            entity.toObjectFromJson(json);
            return entity.getResultData();
        } finally {
            unregisterClient();
        }
    }

    /**
     * 普通请求方法
     */
    protected abstract String executeRequest(String url, String params)
            throws Exception;

    /**
     * 执行上传文件的方法
     */
    protected abstract String executeUpload(String url, String params,
                                            List<FormPart<String>> fileParts) throws Exception;

    /**
     * Setting the flag first means queued success and error runnables, which check cancelled, drop
     * their callbacks even if the connection has already finished.
     */
    @Override
    public void cancelAll() {
        cancelled = true; // 取消请求标志设定
        // On the main thread the cancel is handed to NetThreadPool instead of running inline; on
        // any other thread it runs directly.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            // 主线程中请求的话，使用异步的方式中断当前的网络连接
            NetThreadPool.execute(new CancelRequestThread(this));
        } else {
            // 同步的方式中断当前的网络连接
            if (connection != null) {
                // connection is null until the first request on this instance creates one.
                connection.cancel();
            }
        }
    }

    // ========================================================================================================
    // 异步请求处理
    // ========================================================================================================

    @Override
    public void requestAsync(String url, String params,
                             ResponseCallback callback) {
        // Returns immediately; the callback runs later on the main thread, or is skipped if
        // cancelled is set before delivery.
        NetThreadPool.execute(new SingleRequestThread(this, url, params,
                callback));
    }

    @Override
    public void requestAsyncWithFiles(String url, String params,
                                      List<FormPart<String>> nameValuePairs, ResponseCallback callback) {
        // Upload counterpart of requestAsync, run by ListRequestThread.
        NetThreadPool.execute(new ListRequestThread(this, url, params,
                nameValuePairs, callback));
    }

    // ========================================================================================================
    // 登录刷新密钥处理
    // ========================================================================================================

    /**
     * 以文本方式发送POST请求
     */
    protected NetResponse postRequest(String url, String params)
            throws NetException {
        // Same cancellation check as executeMultipart, so key exchange and login also stop once
        // the instance is cancelled.
        if (cancelled) {
            throw new NetException(-1, "请求已取消");
        }
        Map<String, String> header = new HashMap<String, String>();
        // Only this header is set; the body is the string form of the caller's coder output.
        header.put("Content-Type", "application/text");
        connection = NetClientFactory.create();
        connection.setBaseUrl(url);
        connection.setHeaders(header);
        // Blocks until the response arrives; its body bytes go back raw for the caller to pass
        // through its coder.
        NetResponse response = connection.postSync(params);
        return response;
    }

    /**
     * 请求登录之前需要执行切换公钥的操作
     *
     * @throws Exception
     */
    public void refreshKey() throws Exception {
        // Runs the exchange only when preferences report it has not been done: it generates an RSA
        // key pair, sends the public key and stores the returned session and app key. Any
        // exception, including cancellation, is reported with the time and network state and then
        // rethrown.
        synchronized (loginLock) {
            try{
                if (cancelled) {
                    throw new NetException(-1, "请求已取消");
                }
                // 切换公钥
                if (!preferences.isChangeKeyStatus()) {
                    Logger2.verbose("--开始交换公钥--");
                    // 先生成一个公钥秘钥
                    Map<String, Object> keyMap = RsaUtils.generateKeyMap();
                    String priKeyString = RsaUtils.privateKeyToString(keyMap);
                    String pubKeyString = RsaUtils.publicKeyToString(keyMap);
                    // Built from the new key pair; its decode prepares the outgoing bytes and its
                    // encode turns the response body into the JSON string parsed below.
                    Base64DecodingCoder mEncryptCoder = new Base64DecodingCoder(pubKeyString,
                            priKeyString);

                    ChangeKeyReqData reqData = new ChangeKeyReqData();
                    reqData.setKey(pubKeyString);

                    // getBytes here and new String below both use the platform default charset.
                    byte[] paramBsData = reqData.toJsonString().getBytes();
                    byte[] encrypData = mEncryptCoder.decode(paramBsData);

                    Logger2.verbose("----交换公钥参数：" + reqData.toJsonString());
                    NetResponse response;

                    response = postRequest(baseUrl + reqData.getRequestMethod(),
                            new String(encrypData));

                    byte[] dataByte = mEncryptCoder.encode(response.getBody());


                    String json = new String(dataByte);

                    // 把json字符串序列化为一个对象
                    ChangeKeyResponseData respData = new ChangeKeyResponseData();
                    respData.toObjectFromJson(json);

                    // On a failed result nothing is written to preferences, so the next call
                    // attempts the exchange again.
                    if (!respData.getResultStatus()) {
                        Logger2.verbose("--交换公钥失败--");
                        throw new Exception(respData.getResultMessage());
                    }
                    ChangeKeyResult result = respData.getResultData();

                    // 设置session和key
                    preferences.setSession(result.getSession());
                    preferences.setAppKey(result.getKey());
                    preferences.setChangeKeyStatus(true);
                    // After each successful exchange the login status is cleared along with the
                    // bbs token.
                    preferences.setLoginStatus(false);
                    preferences.setBbsToken("");


                    Logger2.verbose("--交换公钥成功--");
                }
            }catch (Exception e){
                // 交换公钥失败时上报时间和网络状态
                ClickLogReporter clickLogReporter = new ClickLogReporter();
                // Reports the failure time, network type and connectivity; the original exception
                // is then rethrown unchanged.
                clickLogReporter.logChangeKeyFail(System.currentTimeMillis(),
                        AppUtils.getNetworkType(SystemApplication.getAppContext()),
                        AppUtils.isConnected());
                throw e;
            }

        }

    }

    /**
     * 请求登录之前需要执行自动登录的操作
     *
     * @throws Exception
     */
    public void login() throws Exception {
        // When preferences report no login, posts the stored login name and token, stores the
        // returned token and user info on success and sets up the payment SDK; on a failed result
        // it clears the login status and throws LoginTimeoutException, which is unchecked.
        synchronized (keyLock) {
            if (cancelled) {
                throw new NetException(-1, "请求已取消");
            }
            // Checked after acquiring the lock, so a caller that waited sees any change made by
            // the previous holder.
            if (!preferences.isLoggedIn()) {
                Logger2.verbose("--自动登录--");

                LoginReqData reqData = new LoginReqData();
                reqData.setType("3");
                reqData.setUserName(preferences.getLoginName());
                reqData.setToken(preferences.getToken());

                DesEncryptCoder mCoder = new DesEncryptCoder();
                byte[] paramBsData = reqData.toJsonString().getBytes();
                byte[] encrypData = mCoder.decode(paramBsData);
                NetResponse response = postRequest(baseUrl + reqData.getRequestMethod(),
                        new String(encrypData));
                String json;
                byte[] dataByte = mCoder.encode(response.getBody());

                json = new String(dataByte);

                LoginResponseData respData = new LoginResponseData();
                respData.toObjectFromJson(json);


                // A failed result clears the login status before throwing; transport errors from
                // postRequest propagate without touching it.
                if (!respData.getResultStatus()) {
                    preferences.setLoginStatus(false);
                    Logger2.verbose("--自动登录失败："+respData.getResultMessage());

                    throw new LoginTimeoutException(respData.getResultMessage());
                }

                // The returned token replaces the stored one and is what the next automatic login
                // sends.
                LoginUserResult result = respData.getResultData();
                preferences.setToken(result.getToken());
                preferences.setUserInfo(result);
                preferences.setLoginStatus(true);
                preferences.setBbsToken("");

                Logger2.verbose("--自动登录成功--");

                //存储支付平台信息
                if (!TextUtils.isEmpty(result.getAppPayPlatFormUrl())) {
                    DrararaPay.setPaymentDomain(result.getAppPayPlatFormUrl());
                    Logger2.writeFileAsync("设置支付平台地址：" + result.getAppPayPlatFormUrl());
                }

                //登录后初始化支付sdk
                if (DrararaPayUtils.init(SystemApplication.getInstance(), preferences.getSession())) {
                    Logger2.writeFileAsync("初始化支付sdk用户成功");
                }
            }
        }
    }

    // ========================================================================================================
    // 当前请求管理处理
    // ========================================================================================================

    /**
     * 注册当前连接
     */
    protected void registerClient() {
        // Logs the registry size after each add.
        synchronized (registryLock) {
            activeClients.add(this);
            Logger2.verbose("--网络连接数："+activeClients.size());
        }
    }

    /**
     * 移除当前连接
     */
    public void unregisterClient() {
        // Removing an instance that is not in the list does nothing, so a repeated call is
        // harmless.
        synchronized (registryLock) {
            activeClients.remove(this);
            Logger2.verbose("--移除网络连接:" + activeClients.size());
        }
    }

}
