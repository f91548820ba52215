/*
 * Checks whether the school's campus-card front service is reachable before charging. A status of
 * 1 in the response, or a failed request, opens an EcardErrorDialog over the charge activity with
 * a message naming serviceName. Any other status only logs that the service is available. Each
 * step writes a log line to file asynchronously.
 */
package com.belvaza.ui.activity.ecard;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.common.EcardErrorDialog;
import com.belvaza.rest.entities.ecard.EcardServiceCheckResponseData;
import com.belvaza.rest.entities.ecard.EcardServiceCheckResult;
import com.belvaza.utils.Logger2;

class EcardServiceCheckCallback extends TextTaskCallback {

    final EcardChargePayJineActivity activity;

    /**
     * The school or service name put into the error message.
     */
    final String serviceName;

    EcardServiceCheckCallback(EcardChargePayJineActivity activity, String serviceName) {
        super();
        this.activity = activity;
        this.serviceName = serviceName;
    }

    protected void handleServiceCheck(EcardServiceCheckResult result) {
        // A null result or null data shows nothing and writes no log line.
        if (result != null && result.getData() != null) {
            // Only status 1 counts as unavailable; any other value is treated as available.
            if (1 == result.getData().getStatus()) {
                Logger2.writeFileAsync("----------一卡通前置不可用-----------");
                EcardErrorDialog dialog = new EcardErrorDialog();
                dialog.setMessage("由于" + serviceName + "的网络问题，暂时无法为该学校同学进行充值");
                dialog.show(activity);
            } else {
                Logger2.writeFileAsync("----------一卡通前置可用-----------");
            }
        }
    }

    @Override
    protected ResponseData<EcardServiceCheckResult> createResponseData(String responseText) {
        // The raw response text is logged before it is parsed, so the log file holds exactly what
        // the server returned.
        Logger2.writeFileAsync("----一卡通前置返回状态：" + responseText);
        return new EcardServiceCheckResponseData();
    }

    @Override
    protected void failed(String errorMsg) {
        // The base failure handling runs first, then the same unavailable dialog that status 1
        // gets is shown.
        super.failed(errorMsg);
        Logger2.writeFileAsync("----------访问一卡通前置失败：" + errorMsg);
        EcardErrorDialog dialog = new EcardErrorDialog();
        dialog.setMessage("由于" + serviceName + "的网络问题，暂时无法为该学校同学进行充值");
        dialog.show(activity);
    }

    @Override
    protected void success(Object responseData) {
        EcardServiceCheckResult componentsResult = (EcardServiceCheckResult) responseData;
        handleServiceCheck(componentsResult);
    }

}
