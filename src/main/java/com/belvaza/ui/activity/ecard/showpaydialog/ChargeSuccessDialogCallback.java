/*
 * Handles the reply to the charge-success dialog request. A non-empty payload is saved to
 * EcardPreferences. If the payload names a picture, a ChargeSuccessDialogDownloadThread is started
 * to fetch it through the manager held here. Failure clears the saved payload, so
 * ChargeSuccessDialogManager.hasCachedPicture reports false until a later request succeeds.
 */
package com.belvaza.ui.activity.ecard.showpaydialog;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.ecard.charge.EcardPreferences;
import com.belvaza.rest.entities.DefaultPayResResult;
import com.belvaza.rest.entities.DefaultPayResponseData;
import com.belvaza.utils.Logger2;

class ChargeSuccessDialogCallback extends TextTaskCallback {

    final ChargeSuccessDialogManager manager;

    ChargeSuccessDialogCallback(ChargeSuccessDialogManager manager) {
        this.manager = manager;
    }

    @Override
    protected void success(Object result) {
        handleResult((DefaultPayResResult) result);
    }

    /**
     * 处理结果
     */
    protected void handleResult(DefaultPayResResult result) {
        if (result != null) {
            // A null result or empty data leaves the previously saved payload in place, unlike
            // failed, which clears it.
            if (TextUtils.isEmpty(result.getData())) {
                // data为空，不做处理
            } else {
                Logger2.writeFileAsync("获取弹窗数据成功");
                String data = result.getData();
                // Saved before parsing, so showPayDialog and hasCachedPicture read this string
                // even when no download starts.
                EcardPreferences.getInstance().setChargeSuccessDialog(data);
                ChargeSuccessDialogResult bannerResult = JSONObject.parseObject(data,
                        ChargeSuccessDialogResult.class);

                // Only a non-empty picture starts a download.
                if (bannerResult != null
                        && !TextUtils.isEmpty(bannerResult.getPicture())) {
                    new ChargeSuccessDialogDownloadThread(this, bannerResult)
                            .start();
                }

            }
        }
    }

    @Override
    protected ResponseData<DefaultPayResResult> createResponseData(String json) {
        return new DefaultPayResponseData();
    }

    @Override
    protected void failed(String cause) {
        Logger2.writeFileAsync("获取弹窗数据失败：" + cause);
        // An empty string is what hasCachedPicture treats as no cached dialog.
        EcardPreferences.getInstance().setChargeSuccessDialog("");
    }
}
