/*
 * Receives the outcome of the unshield call. createResponseData supplies a DefaultPayResponseData
 * parser, success casts the parsed value and passes it to handleDeleteResult, and failed shows a
 * failure toast after the base handling. Both toasts use the owning service's context.
 */
package com.belvaza.ui.activity.mysetting.secret.shield;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.rest.entities.DefaultPayResResult;
import com.belvaza.rest.entities.DefaultPayResponseData;
import com.belvaza.ui.widget.ToastUtils;
import com.belvaza.utils.Logger2;

class DeleteShieldUserTaskCallback extends TextTaskCallback {

    final DeleteShieldUserService service;
    final DeleteShieldUserService.DeleteShieldUserCallback callback;

    DeleteShieldUserTaskCallback(DeleteShieldUserService service, DeleteShieldUserService.DeleteShieldUserCallback callback) {
        this.service = service;
        this.callback = callback;
    }

    protected void handleDeleteResult(DefaultPayResResult data) {

        // A null result is ignored entirely: no toast, no callback and no log line.
        if (data != null) {

            // The success toast is tied to the callback, so a delete started without a callback
            // shows nothing on success.
            if (callback != null) {
                ToastUtils.showToastText(service.context, "解除成功");
                callback.onDeleted();
            }

            Logger2.writeFileAsync("解除屏蔽员列表成功：" + data.getData());
        }
    }

    @Override
    protected ResponseData<DefaultPayResResult> createResponseData(String text) {
        return new DefaultPayResponseData();
    }

    @Override
    protected void failed(String text) {
        super.failed(text);

        ToastUtils.showToastText(service.context, "解除失败");
    }

    @Override
    protected void success(Object data) {
        handleDeleteResult((DefaultPayResResult) data);
    }
}
