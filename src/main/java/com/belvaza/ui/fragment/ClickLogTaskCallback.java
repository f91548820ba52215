/*
 * Handles the reply to a request that logs an app click from HomeAppLauncher. The reply is parsed
 * into a DefaultResponseData. A success only writes a verbose log line, and a failure writes an
 * error log with the message.
 */
package com.belvaza.ui.fragment;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.rest.entities.DefaultResResult;
import com.belvaza.rest.entities.DefaultResponseData;
import com.belvaza.utils.Logger2;

class ClickLogTaskCallback extends TextTaskCallback {
    private final HomeAppLauncher fragment;
    ClickLogTaskCallback(HomeAppLauncher fragment) { this.fragment = fragment; }

    @Override
    protected ResponseData<DefaultResResult> createResponseData(String result) {
        return new DefaultResponseData();
    }

    protected void logClickRecord(DefaultResResult result) {
        Logger2.verbose("------已记录八宫格app点击日志");
    }
    @Override
    protected void success(Object result) { logClickRecord((DefaultResResult) result); }

    @Override
    protected void failed(String errorMessage) { Logger2.errorMessage("------记录八宫格app点击日志失败："+errorMessage); }
}
