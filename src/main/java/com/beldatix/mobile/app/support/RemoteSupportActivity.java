/*
 * Activity base that sends network requests through the RemoteAccessor bean from
 * BeanFactoryHelper's factory, failing with IllegalStateException when none is registered. Each
 * method attaches the given context to the callback and hands the request to one of the accessor's
 * asynchronous calls. These cover text requests as a parameter map or JSON string, file downloads,
 * image loads, JSON with an image array, and file-path uploads. Results come back through the
 * callbacks; downloads also return the started task.
 */
package com.beldatix.mobile.app.support;

import android.content.Context;

import com.beldatix.mobile.app.ui.AbstractActivity;
import com.beldatix.mobile.client.JsonTransfer;
import com.beldatix.mobile.client.MapTransfer;
import com.beldatix.mobile.client.RequestData;
import com.beldatix.mobile.client.request.RequestDownload;
import com.beldatix.mobile.client.result.ResultDownload;
import com.beldatix.mobile.core.context.BeanFactory;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.mobile.core.util.LogUtils;
import com.beldatix.remote.RemoteAccessor;
import com.beldatix.remote.RemoteAsyncTask;
import com.beldatix.remote.TaskCallback;
import com.beldatix.remote.image.ImageTaskCallback;
import com.belvaza.common.LogManager;

import java.util.Map;

public abstract class RemoteSupportActivity extends AbstractActivity {

    /**
     * The factory lookup runs on every call, so a bean replaced in the factory is used by the next
     * request.
     */
    private RemoteAccessor doGetRemoteAccessor() {
        BeanFactory beanFactory = BeanFactoryHelper.getInstance();
        RemoteAccessor remoteAccessor = beanFactory.getBean(RemoteAccessor.class);
        if (remoteAccessor == null) {
            throw new IllegalStateException("remoteAccessor is required.");
        }

        return remoteAccessor;
    }

    private void doRequestRemoteText(String requestMethod, Map<String, String> parameters, String jsonString,
                                     TaskCallback callback, Context context
    ) {
        BeanFactory beanFactory = BeanFactoryHelper.getInstance();
        RemoteAccessor remoteAccessor = beanFactory.getBean(RemoteAccessor.class);
        if (remoteAccessor == null) {
            throw new IllegalStateException("remoteAccessor is required.");
        }

        // The context is attached only when both are present; a null callback is still passed on
        // to the accessor.
        if (callback != null && context != null) {
            callback.setContext(context);
        }

        remoteAccessor.executeAsync(requestMethod, parameters, jsonString, callback);
    }

    public RemoteAsyncTask<ResultDownload> requestRemoteDownload(RequestDownload requestDownload, long modifiedSince,
                                                                 String savePath, Context context, TaskCallback callback
    ) {
        if (requestDownload == null) {
            throw new IllegalArgumentException();
        }

        RemoteAccessor remoteAccessor = doGetRemoteAccessor();
        // Unlike the other methods, the context is set here without a null check, so callback must
        // not be null.
        callback.setContext(context);

        String requestMethod;
        boolean absoluteUrl = false;
        // A request carrying its own download URL is sent with absoluteUrl true; otherwise its
        // request method is passed and absoluteUrl stays false.
        if (requestDownload.hasDownloadUrl()) {
            absoluteUrl = true;
            requestMethod = requestDownload.getDownloadUrl();
        } else {
            requestMethod = requestDownload.getRequestMethod();
        }
        LogUtils.debug("........... 下载URL = " + requestMethod);
        // The token from LogManager's logger goes along with the modified-since time and the save
        // path.
        return remoteAccessor.downloadFileAsync(absoluteUrl, requestMethod, modifiedSince,
                LogManager.getLogger().getToken(), savePath, callback);
    }

    protected void requestRemoteImage(final RequestData requestData, String cacheKey, boolean cancelLoading,
                                      Context context, final ImageTaskCallback imageTaskCallback
    ) {
        RemoteAccessor remoteAccessor = doGetRemoteAccessor();

        if (imageTaskCallback != null && context != null) {
            imageTaskCallback.setContext(context);
        }

        // requestData must not be null, since its request method is read without a check.
        remoteAccessor.loadImageAsync(true, requestData.getRequestMethod(), cacheKey, cancelLoading,
                imageTaskCallback
        );
    }

    public void requestRemoteText(RequestData requestData, Context context,
                                  TaskCallback callback) {
        if (requestData == null) {
            throw new IllegalArgumentException();
        }

        // MapTransfer is tested first, so data that is both kinds is sent as a parameter map; data
        // that is neither is not sent and the callback is never called.
        Class<?> superclass = MapTransfer.class;
        Class<?> dataClass = requestData.getClass();

        if (superclass.isAssignableFrom(dataClass)) {
            MapTransfer mt = (MapTransfer) requestData;
            doRequestRemoteText(requestData.getRequestMethod(), mt.toMap(), null, callback, context);
        } else if (JsonTransfer.class.isAssignableFrom(dataClass)) {
            JsonTransfer transfer = (JsonTransfer) requestData;
            doRequestRemoteText(requestData.getRequestMethod(), null, transfer.toJsonString(), callback, context);
        }
    }

    public void requestStringAndUploadImage(String url,String json,String images[],Context context,
                                            TaskCallback callback){
        BeanFactory beanFactory = BeanFactoryHelper.getInstance();
        RemoteAccessor remoteAccessor = beanFactory.getBean(RemoteAccessor.class);
        if (remoteAccessor == null) {
            throw new IllegalStateException("remoteAccessor is required.");
        }

        if (callback != null && context != null) {
            callback.setContext(context);
        }

        // Uses the executeAsync overload taking a URL, a JSON string and an image array, with the
        // same missing-bean check as the shared lookup.
        remoteAccessor.executeAsync(url, json, images, callback);
    }

    protected void requestUploadFile(RequestData requestData, String filePath,
                                     Map<String, String> params, Context context,
                                     TaskCallback callback) {
        if (requestData == null) {
            throw new IllegalArgumentException();
        }

        RemoteAccessor remoteAccessor = doGetRemoteAccessor();
        if (callback != null && context != null) {
            callback.setContext(context);
        }

        // Only the request method of requestData is used; the file path and extra params go to the
        // executeAsync overload that takes them.
        remoteAccessor.executeAsync(requestData.getRequestMethod(), filePath, params, callback);
    }
}
