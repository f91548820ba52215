/*
 * Turns raw task results into success or failed calls for subclasses. processDataUI handles a
 * String result by building a ResponseData via createResponseData and filling it from the JSON. It
 * then calls failed with the result message or success with the result data; Uri and
 * ResultDownload results go straight to success. error records server failures in a flag read back
 * by isServerFailed, and logs other errors. prepareUI creates the ToastHelper that getMessage
 * returns, so getMessage gives null until prepareUI has run.
 */
package com.beldatix.remote.support;

import android.content.Context;
import android.net.Uri;

import com.beldatix.mobile.app.ui.ToastHelper;
import com.beldatix.mobile.client.ResponseData;
import com.beldatix.mobile.client.result.ResultDownload;
import com.beldatix.mobile.client.result.ResultPager;
import com.beldatix.mobile.core.util.LogUtils;
import com.beldatix.mobile.core.util.StringUtils;
import com.beldatix.remote.RemoteAccessorException;
import com.beldatix.remote.TaskCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 网络异步化请求服务端回调类
 */
public abstract class AbstractTaskCallback<T> implements TaskCallback {
    protected final static String TAG = AbstractTaskCallback.class.getName();

    private boolean serverFailed = false;
    private ToastHelper message;
    /**
     * Package-private; set through setContext, and used by prepareUI to create the toast helper.
     */
    Context context = null;

    @Override
    public void closeUI() {
    }

    protected abstract ResponseData<T> createResponseData(String bodyResponse);
    protected abstract void failed(String errorMessage);
    protected abstract void success(T resultData);

    /**
     * 错误的异步化请求回调
     */
    @Override
    public void error(RemoteAccessorException e) {
        if (e.isServerFailed()) {
            // The flag is only ever set to true here and never reset, so one server failure marks
            // this callback for good.
            this.serverFailed = true;
            LogUtils.debug("服务端连接异常");
        } else {
            LogUtils.error(TAG, e.getMessage(), e);
        }
    }

    @Override
    public Context getContext() {
        return context;
    }

    protected ToastHelper getMessage() {
        return message;
    }

    /**
     * Copies the pager's items into a new list. It returns null when the pager or its item list is
     * null, and an empty list when there are no items.
     */
    protected <E> List<E> getPagerListDatas(ResultPager<Object> pager) {
        List<E> items = null;

        if (pager != null) {
            List<Object> temp = pager.getItems();

            if (temp != null) {

                items =  new ArrayList<E>();

                for (Object value : temp) {
                    // The cast is unchecked, so a wrong element type surfaces only where an
                    // element is used as E.
                    items.add((E)(value));
                }

            }
        }

        return items;
    }

    @Override
    public boolean isServerFailed() {
        return this.serverFailed;
    }

    /**
     * 获取消息对象
     */
    @Override
    public void prepareUI() {
        this.message = ToastHelper.create(context);
    }


    /**
     * 处理请求返回的数据
     */
    @Override
    public void processDataUI(Object parseToResult) {
        if (parseToResult instanceof String) {
            String data = parseToResult.toString();

            // A blank string calls neither success nor failed.
            if (!StringUtils.isBlank(data)) {
                ResponseData<T> resp = createResponseData(data);
                if (resp == null) {
                    throw new IllegalStateException("please implementation createResponseData()!");
                }

                resp.toObjectFromJson(data);
                // The status from the parsed JSON decides the branch: false passes the server's
                // message to failed, true passes the typed result data to success.
                if (!resp.getResultStatus()) {
                    failed(resp.getResultMessage());
                } else {
                    success(resp.getResultData());
                }
            }
        } else if (parseToResult instanceof Uri) {
            // Other result types, null included, are ignored without any callback.
            success((T)parseToResult);
        } else if (parseToResult instanceof ResultDownload) {
            //处理下载结果
            success((T)parseToResult);
        }


    }

    /**
     * 进度更新
     */
    @Override
    public void progressUpdate(Integer... progress) {
    }

    /**
     * 服务端无数据返回
     */
    @Override
    public void responseEmpty() {
        // Only logs a warning; neither success nor failed is called.
        LogUtils.warn(TAG, "服务端返回空数据");
    }

    @Override
    public void setContext(Context context) {
        this.context = context;
    }
}
