/*
 * Receives the TY_004 home dialog reply, stores it on the helper and decides how to show it. A
 * dialog whose id equals the last shown id in preferences is skipped. Otherwise a non-cached
 * picture is always downloaded, and a cached one is opened straight from its file when present or
 * downloaded when not.
 */
package com.belvaza.ui.homedialog;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.utils.Logger2;

import java.io.File;

class DialogDataCallback extends TextTaskCallback {
    final HomeDialogHelper helper;

    DialogDataCallback(HomeDialogHelper helper) {
        this.helper = helper;
    }

    protected void handleResult(final TY_004Result result) {
        // This is stored before any check because getCacheFile, the download thread and the
        // listeners all read the picture and id from helper.dialogResult.
        helper.dialogResult = result;
        DataInfo info = helper.dialogResult.getData();

        if (info != null && info.getId() != null) {

            Logger2.verbose("首页弹窗图片地址：" + info.getPicture(), new Object[0]);

            if (info.getId().longValue() != helper.preference.getHomeDialogId()) {
                if (!info.getCache()) {//不是缓存
                    helper.downloadImage();
                } else {
                    File file = helper.getCacheFile(info.getId());
                    if (file.exists()) {
                        helper.openShowActivity(info);
                    } else {
                        helper.downloadImage();
                    }
                }

            }
        }
    }


    @Override
    protected void success(Object result) {
        handleResult((TY_004Result) result);
    }

    @Override
    protected ResponseData<TY_004Result> createResponseData(String payload) {
        return new TY004ResponseData();
    }

    @Override
    protected void failed(String errorMessage) {
        Logger2.errorMessage("获取弹窗信息结果：error" + errorMessage);
    }
}
