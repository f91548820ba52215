/*
 * Holds shared configuration (context, base URL, byte coder, image preference) set through
 * setters, and turns each public request call into a configured task. Request methods call
 * checkConfig first, so setContext and setServerHost must be called before any request. Relative
 * URLs are prefixed with baseUrl; download and image loading skip the prefix when nativeUrl is
 * true. Blocking calls build their task classes directly and return the result with an unchecked
 * cast to T. Async calls get their tasks from abstract factory methods and run them on
 * AsyncTask.THREAD_POOL_EXECUTOR.
 */
package com.beldatix.remote.support;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.mobile.client.result.ResultDownload;
import com.beldatix.mobile.core.AbstractByteCoder;
import com.beldatix.mobile.core.util.LogUtils;
import com.beldatix.mobile.core.util.StringUtils;
import com.beldatix.remote.RemoteAccessor;
import com.beldatix.remote.RemoteAsyncTask;
import com.beldatix.remote.RemoteSyncTask;
import com.beldatix.remote.TaskCallback;
import com.beldatix.remote.image.HttpImageAsyncTask;
import com.beldatix.remote.image.ImageModifiedPreference;
import com.beldatix.remote.image.ImageTaskCallback;

import java.util.Map;

public abstract class AbstractRemoteAccessor implements RemoteAccessor {
    /**
     * Stays null until setByteCoder is called, and is handed to tasks as it is, null included.
     */
    private AbstractByteCoder byteCoder = null;
    private Context context = null;
    private String baseUrl;
    private ImageModifiedPreference imagePreference = null;

    /**
     * Throws an IllegalArgumentException with no message when context is null or baseUrl is blank
     * as judged by StringUtils.isBlank.
     */
    private void checkConfig() {
        if (context == null || StringUtils.isBlank(baseUrl)) {
            throw new IllegalArgumentException();
        }
    }

    @Override
    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public void setByteCoder(AbstractByteCoder coder) {
        byteCoder = coder;
    }

    @Override
    public void setImageModifiedPreference(ImageModifiedPreference preference) {
        this.imagePreference = preference;
    }

    @Override
    public void setServerHost(String url) {
        this.baseUrl = url;
    }

    /**
     * Only runs the configuration check; it creates and starts no task.
     */
    public void prepareRequest(String service, Map<String, String> params, TaskCallback callback) {
        checkConfig();
    }

    @Override
    public <T> T request(String url, Map<String, String> postParams, String postJson, ResponseData<T> responseData) {
        checkConfig();

        RemoteSyncTask remoteTask = new HttpRemoteTask();
        remoteTask.setByteCoder(byteCoder);
        remoteTask.setContext(context);
        remoteTask.setResponseData(responseData);
        // Toasts are turned off for this blocking call.
        remoteTask.setShowToast(false);

        // An empty map is treated like null, so no params are set on the task.
        if (postParams != null && postParams.size() > 0) {
            remoteTask.setParams(postParams);
        }

        // Auto-retry follows isOnline(), so a subclass decides whether failed requests retry.
        remoteTask.setAutoRetry(isOnline());
        return (T) remoteTask.execute2(baseUrl + url, postJson);

    }

    @Override
    public <T> T requestWithArgs(String url, Map<String, String> postParams, String postJson, String[] images, ResponseData<T> callback) throws Exception {
        checkConfig();

        HttpRemoteBbsPostTask remoteTask = new HttpRemoteBbsPostTask();
        remoteTask.setByteCoder(byteCoder);
        remoteTask.setContext(context);
        remoteTask.setResponseData(callback);
        remoteTask.setShowToast(false);

        if (postParams != null && postParams.size() > 0) {
            remoteTask.setParams(postParams);
        }

        remoteTask.setAutoRetry(isOnline());

        if (images != null && images.length > 0) {
            String[] arrayUrl = new String[images.length + 2];
            arrayUrl[0] = baseUrl + url;
            arrayUrl[1] = postJson;

            for (int i = 0, j = 2; i < images.length;i++,j++) {
                arrayUrl[j] = images[i];
            }
        }
        // doPublish receives the full URL, the body and the images array directly.
        return (T)remoteTask.doPublish(postParams, baseUrl + url, postJson, images);

    }
    @Override
    public void executeAsync(String url, final String postFilePath, Map<String, String> postParams, TaskCallback callback) {
        checkConfig();

        RemoteAsyncTask<String> remoteTask = createUploadTask(callback);
        // A null factory result is rejected here instead of failing later on a null task.
        if (remoteTask == null) {throw new UnsupportedOperationException("doCreateRemoteUploadTask() return null!");}
        remoteTask.setContext(context);

        if (postParams != null && postParams.size() > 0) {
            remoteTask.setParams(postParams);
        }

        // This upload task gets no byte coder and no auto-retry setting, and the local file path
        // goes in as the second argument.
        remoteTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, baseUrl + url, postFilePath);
    }

    @Override
    public void executeAsync(String url, Map<String, String> params, String bizJson, final TaskCallback callback) {
        checkConfig();

        // The accessor's context is filled in only when the callback has none, so a context the
        // caller already set is kept.
        if (callback.getContext() == null) {
            callback.setContext(context);
        }

        RemoteAsyncTask<String> remoteTask = createStringTask(callback);
        if (remoteTask == null) {throw new UnsupportedOperationException("doCreateRemoteStringTask() return null!");}
        remoteTask.setAutoRetry(isOnline());
        remoteTask.setByteCoder(byteCoder);
        remoteTask.setContext(context);

        if (params != null && params.size() > 0) {
            remoteTask.setParams(params);
        }
        // For example, baseUrl "srv/" and url "get.action" run the task with ("srv/get.action",
        // bizJson).
        remoteTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, baseUrl + url, bizJson);
    }

    @Override
    public void executeAsyncWithArgs(final String url, Map<String, String> params, Map<String, String[]> filesParams, final TaskCallback callback) {
        checkConfig();

        if (callback.getContext() == null) {
            callback.setContext(context);
        }
        // The form task takes text fields through setParams2 and files through setFiles rather
        // than setParams, and it runs with only the URL.
        HttpFormRequestAsyncTask re = new HttpFormRequestAsyncTask(callback);
        re.setByteCoder(byteCoder);
        re.setContext(context);
        re.setParams2(params);
        re.setFiles(filesParams);
        re.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, baseUrl + url);
    }

    /**
     * @param url 请求地址
     * @param bizJson 业务信息
     * @param params args参数
     * @param callback 回调接口
     */
    @Override
    public void executeAsync(String url, String bizJson, String[] params,final TaskCallback callback) {
        checkConfig();

        if (callback.getContext() == null) {
            callback.setContext(context);
        }

        RemoteAsyncTask<String> remoteTask = createStringAndImageUploadTask(callback);
        if (remoteTask == null) {throw new UnsupportedOperationException("doCreateRemoteStringTask() return null!");}

        remoteTask.setByteCoder(byteCoder);
        remoteTask.setContext(context);

        // Task args are laid out as [full URL, bizJson, params...]. For example, params {"a","b"}
        // gives a four-entry array [url, bizJson, "a", "b"].
        if (params != null && params.length > 0) {
            String[] arrayUrl = new String[params.length + 2];
            arrayUrl[0] = baseUrl + url;
            arrayUrl[1] = bizJson;

            for (int i = 0, j = 2; i < params.length;i++,j++) {
                arrayUrl[j] = params[i];
            }

            remoteTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, arrayUrl);
        }else {
            remoteTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, baseUrl + url, bizJson);
        }
    }

    @Override
    public RemoteAsyncTask<ResultDownload> downloadFileAsync(boolean nativeUrl, String url, long totalByteCount, String localedFilePath, String suffix,TaskCallback callback) {
        checkConfig();
        if (callback.getContext() == null) {
            callback.setContext(context);
        }

        // The download task is returned so the caller keeps a handle on it after it starts.
        RemoteAsyncTask<ResultDownload> remoteTask = createDownloadTask(callback, totalByteCount, localedFilePath, suffix);
        if (remoteTask == null) {throw new UnsupportedOperationException("doCreateRemoteDownloadTask() return null!");}
        remoteTask.setContext(context);

        remoteTask.setShowToast(false);
        String fullUrl = nativeUrl ? url : (baseUrl + url);
        // Downloads pass null as the second argument because they carry no request body.
        remoteTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, fullUrl, null);
        return remoteTask;
    }

    //true:网络访问原生的url，不加baseUrl，false：网络访问建立的url，需要加baseUrl
    @Override
    public void loadImageAsync(boolean nativeUrl, final String webPath, final String savePath, boolean fitWidth, ImageTaskCallback callback) {
        // The argument check runs before checkConfig, so missing arguments only log a warning and
        // return, even when configuration is also missing.
        if (StringUtils.isBlank(webPath) || StringUtils.isBlank(savePath) || callback == null) {
            LogUtils.warn("remoteAccessor", "parameter is required!");
            return;
        }

        checkConfig();

        RemoteAsyncTask<Uri> remoteTask = createImageTask(callback, fitWidth);
        if (remoteTask == null) {throw new UnsupportedOperationException("doCreateRemoteImageTask() return null!");}
        remoteTask.setContext(context);

        remoteTask.setShowToast(false);

        // The cast requires the factory to return an HttpImageAsyncTask; any other type throws
        // ClassCastException here.
        HttpImageAsyncTask temp = (HttpImageAsyncTask) remoteTask;
        temp.setModifiedPreference(imagePreference);

        String fullUrl = nativeUrl ? webPath : (baseUrl + webPath);
        remoteTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, fullUrl, savePath);
    }

    /**
     * Does nothing; tasks already started keep running.
     */
    @Override
    public void cancelAll() {
    }

    /**
     * Factory methods return the task for each kind of request; returning null makes the calling
     * method throw UnsupportedOperationException.
     */
    protected abstract RemoteAsyncTask<String> createStringTask(TaskCallback callback);
    protected abstract RemoteAsyncTask<ResultDownload> createDownloadTask(TaskCallback callback, long totalByteCount, String localedFilePath, String suffix);
    protected abstract RemoteAsyncTask<Uri> createImageTask(ImageTaskCallback callback, boolean fitWidth);
    protected abstract RemoteAsyncTask<String> createUploadTask(TaskCallback callback);
    protected abstract RemoteAsyncTask<String> createStringAndImageUploadTask(TaskCallback callback);
}
