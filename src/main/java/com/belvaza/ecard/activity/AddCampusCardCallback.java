/*
 * Handles the server reply to an add-card request for AddCampusCardActivity. The base task class
 * parses the reply through createResponseData and then calls success or failed, and success passes
 * the parsed result to handleResult. Each outcome dismisses the activity's progress indicator. A
 * non-null result is stored on the activity so AddCampusCardOkListener can return it later.
 */
package com.belvaza.ecard.activity;

import android.content.Intent;
import android.os.Bundle;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.common.EcardErrorDialog;
import com.belvaza.ecard.model.AddEcardOKInfoResponseData;
import com.belvaza.ecard.model.AddEcardOkInfoResult;

/**
 * 请求处理。
 */
class AddCampusCardCallback extends TextTaskCallback {

    /**
     * Host page whose progress indicator, schoolText and okInfoResult are read and written here.
     */
    final AddCampusCardActivity activity;
    
    AddCampusCardCallback(AddCampusCardActivity addCampusCardActivity) {
        this.activity = addCampusCardActivity;
    }

    /**
     * A null result only dismisses progress. A successful result returns code 1004 with the result
     * serialized under addEcardOkModle. Code 911 shows a dialog naming the school from schoolText.
     * Any other failure toasts the server message.
     */
    protected void handleResult(AddEcardOkInfoResult result) {
        activity.dismissProgress();
        if (result != null) {
            activity.okInfoResult = result;
            if (result.isResult_()) {
                Intent data = new Intent();
                Bundle bundel = new Bundle();
                bundel.putSerializable("addEcardOkModle", result);
                data.putExtras(bundel);
                activity.setResult(1004, data);// 设置返回跳转标志
                activity.activity.finish();
            } else if (result.getCode_() == 911) {
                EcardErrorDialog errorDialog = new EcardErrorDialog();
                errorDialog.setMessage("由于" + activity.schoolText.getText().toString() + "的网络问题，暂时无法为该学校同学进行充值");
                errorDialog.show(activity);
            } else {
                activity.showToast(result.getMessage_());
            }
        }
    }

    @Override
    protected ResponseData<AddEcardOkInfoResult> createResponseData(String result) {
        return new AddEcardOKInfoResponseData();
    }

    @Override
    protected void failed(String msg) {
        super.failed(msg);
        activity.dismissProgress();
    }

    @Override
    protected void success(Object result) {
        AddEcardOkInfoResult resData = (AddEcardOkInfoResult) result;
        handleResult(resData);
    }
}
