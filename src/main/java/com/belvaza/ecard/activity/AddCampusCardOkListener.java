/*
 * When the error dialog's confirm button is pressed, returns the stored add-card result to the
 * caller the same way a successful add does.
 */
package com.belvaza.ecard.activity;

import android.content.Intent;
import android.os.Bundle;

import com.belvaza.common.EcardErrorDialog;

/**
 * 提示框确认后返回添加结果。
 */
class AddCampusCardOkListener implements EcardErrorDialog.ErrorConfirmCallback {

    final AddCampusCardActivity activity;
    
    AddCampusCardOkListener(AddCampusCardActivity addCampusCardActivity) {
        this.activity = addCampusCardActivity;
    }

    @Override
    public void onConfirm() {
        Intent data = new Intent();
        Bundle bundel = new Bundle();
        // AddCampusCardCallback stores okInfoResult whenever a non-null reply arrives, so this
        // sends that latest reply under the same key and code 1004.
        bundel.putSerializable("addEcardOkModle", activity.okInfoResult);
        data.putExtras(bundel);
        activity.setResult(1004, data);// 设置返回跳转标志
        activity.activity.finish();
    }
}
