/*
 * Handles the asynchronous service-check reply started by EcardErrorDialog.checkStatus and reports
 * availability through an optional EcardCheckCallback. The raw reply is logged and parsed by an
 * EcardServiceCheckResponseData, and success passes the result to handleResult. A status of 1
 * stores the result as JSON in EcardPreferences, starts a PicCacheThread to download its picture
 * and reports unavailable; any other status clears that stored state and reports available. A
 * failed request also reports unavailable.
 */
package com.belvaza.common;

import com.alibaba.fastjson.JSON;
import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.ecard.charge.EcardPreferences;
import com.belvaza.rest.entities.ecard.EcardServiceCheckResponseData;
import com.belvaza.rest.entities.ecard.EcardServiceCheckResult;
import com.belvaza.utils.Logger2;

class EcardCheckTaskCallback extends TextTaskCallback {
    final EcardErrorDialog                owner;
    final EcardErrorDialog.EcardCheckCallback callback;

    EcardCheckTaskCallback(EcardErrorDialog owner, EcardErrorDialog.EcardCheckCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    protected void handleResult(EcardServiceCheckResult data) {
        // A null result or null data calls neither callback method and leaves the stored state as
        // it was.
        if (data != null && data.getData() != null) {
            if (1 == data.getData().getStatus()) {
                //该前置不通过
                Logger2.debug("----------一卡通前置不可用-----------");
                String dataStr = JSON.toJSONString(data);
                EcardPreferences.getInstance().setServerState(dataStr);
                // The picture download runs on its own thread, so onUnavailable fires without
                // waiting for it; show may read the stored JSON before the image file exists.
                new PicCacheThread(this, data).start();
                if (callback != null)
                    callback.onUnavailable();
            } else {
                //该前置通过
                Logger2.debug("----------一卡通前置可用-----------");
                owner.clearCache();
                if (callback != null)
                    callback.onAvailable();
            }
        }
    }

    @Override
    protected ResponseData<EcardServiceCheckResult>
    createResponseData(String respVal) {
        Logger2.debug("----一卡通前置返回状态：" + respVal);
        return new EcardServiceCheckResponseData();
    }

    @Override
    protected void failed(String errorMsg) {
        super.failed(errorMsg);
        Logger2.debug("----------访问一卡通前置失败：" + errorMsg);
        if (callback != null)
            callback.onUnavailable();
    }

    @Override
    protected void success(Object data) {
        handleResult((EcardServiceCheckResult) data);
    }

}
