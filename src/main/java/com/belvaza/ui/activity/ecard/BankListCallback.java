/*
 * Handles the bank-card list response for EcardChargePayWayActivity. createResponseData supplies
 * an S01034Response, and success casts the result to S01034Result. handleBankList fills
 * quancunAdapter and shows quancunLayout, or hides the layout when there are no cards.
 */
package com.belvaza.ui.activity.ecard;

import android.view.View;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.rest.entities.ecard.BankPayWay;
import com.belvaza.rest.entities.ecard.S01034Response;
import com.belvaza.rest.entities.ecard.S01034Result;

import java.util.List;

/**
 * 银行卡列表响应
 */
class BankListCallback extends TextTaskCallback {

    private final EcardChargePayWayActivity activity;

    BankListCallback(EcardChargePayWayActivity activity) {
        this.activity = activity;
    }

    @Override protected void success(Object object) {
        S01034Result result = (S01034Result)object;
        handleBankList(result);
    }

    protected void handleBankList(S01034Result result) {
        // 首先显示银行卡
        List<BankPayWay> bankList = result.getData();
        // A null list and an empty list are treated the same.
        boolean flag = (bankList != null) && (bankList.size() > 0);
        if (flag) {
            activity.quancunAdapter.setItems(bankList);
            activity.quancunLayout.setVisibility(View.VISIBLE);
        } else {
            activity.quancunLayout.setVisibility(View.GONE);
            // The no-card toast also needs getTotalCount() to be zero; otherwise the section is
            // hidden without a message.
            if (result.getTotalCount() == 0) {
                activity.showToastMessage("没有签约银行");
            }
        }
    }

    @Override protected ResponseData<S01034Result> createResponseData(String response) {
        return new S01034Response();
    }

}
