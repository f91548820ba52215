/*
 * Handles the reply to a user review request for UserAuditor: a parsed DefaultResResult shows a
 * success toast on page.context and logs its code, and a failure is passed to TextTaskCallback's
 * own handling before being logged.
 */
package com.belvaza.interest.business;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.rest.entities.DefaultResResult;
import com.belvaza.rest.entities.DefaultResponseData;
import com.belvaza.ui.widget.ToastUtils;
import com.belvaza.utils.Logger2;

/**
 * 审核用户callback类
 */
class AuditUserCallback extends TextTaskCallback {

    final UserAuditor page;

    AuditUserCallback(UserAuditor page) {
        this.page = page;
    }

    @Override
    protected ResponseData<DefaultResResult> createResponseData(String data) {
        return new DefaultResponseData();
    }

    @Override
    protected void success(Object result) {
        handleResult((DefaultResResult) result);
    }

    protected void handleResult(DefaultResResult result) {
        // The toast is shown for any parsed result, whatever its code.
        ToastUtils.showToast(page.context, "审核户成功");
        Logger2.debug("---调用审核用户接口  返回结果： " + result.getCode_());
    }

    @Override
    protected void failed(String message) {
        super.failed(message);
        Logger2.debug("---调用审核用户接口  返回结果： " + message);
    }
}
