/*
 * Links the two steps of a bank charge: when the token arrives, it starts the quancun payment with
 * the order number, pay way and extra info captured at construction. If the token step fails, the
 * reason goes straight to the quancun callback's onFailure. The caller therefore watches one
 * callback for both steps.
 */
package com.belvaza.ecard.charge;

import com.belvaza.rest.entities.ecard.BankPayWay;

class BankPayStepCallback implements ChargeManager.TokenCallback {

    final ChargeManager.QuancunCallback callback;

    final BankPayWay payWay;
    final String orderNo;
    final String extraInfo;
    final ChargeManager manager;

    BankPayStepCallback(ChargeManager manager, String orderNo, BankPayWay payWay, String extraInfo, ChargeManager.QuancunCallback callback) {
        this.manager = manager;
        this.orderNo = orderNo;
        this.payWay = payWay;
        this.extraInfo = extraInfo;
        this.callback = callback;
    }

    @Override
    public void onTokenSuccess(String token) {
        // 获取token成功，下一步走圈存
        manager.payByQuancun(token, orderNo, payWay, extraInfo, callback);
    }

    @Override
    public void onTokenFailure(String reason) {
        callback.onFailure(reason);
    }
}
