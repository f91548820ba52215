/*
 * Handles the reply to a third-party recharge order. The data field is parsed as order info with
 * fastjson and stored on the ChargeManager. It is then completed with the chosen pay way's gateway
 * id and type, and its string form goes to one of two payment SDK entry points. Empty data, empty
 * replies, failure codes and transport errors are logged and posted as a ThirdPayErrorTask, which
 * reports through the order callback's onResult.
 */
package com.belvaza.ecard.charge;

import cn.drarara.android.sdk.pay.NewCapPay;

import com.alibaba.fastjson.JSONObject;
import com.beldatix.mobile.client.ResponseData;
import com.beldatix.mobile.core.util.StringUtils;
import com.beldatix.remote.RemoteAccessorException;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.rest.entities.DefaultPayResResult;
import com.belvaza.rest.entities.DefaultPayResponseData;
import com.belvaza.rest.entities.ecard.ThirdPayWay;
import com.belvaza.rest.entities.ecard.ThirdWayOrderInfo;
import com.belvaza.utils.Logger2;

import net.drarara.pay.DrararaPay;

class ThirdPayOrderCallback extends TextTaskCallback {

    final ChargeManager.OrderCallback callback;
    final ChargeManager manager;

    final ThirdPayWay payWay;

    ThirdPayOrderCallback(ChargeManager manager, ThirdPayWay payWay, ChargeManager.OrderCallback callback) {
        this.manager = manager;
        this.payWay = payWay;
        this.callback = callback;
    }

    @Override
    protected void success(Object returnValue) {
        onOrderResult((DefaultPayResResult) returnValue);
    }

    protected void onOrderResult(DefaultPayResResult result) {
        Logger2.errorMessage("下单接口返回成功");

        String orderInfo = result.getData();
        // When StringUtils.isValidString rejects the data, no order info is stored and the caller
        // gets the fixed failure text instead.
        if (StringUtils.isValidString(orderInfo)) {
            // The order is written to the manager's shared orderInfo field, replacing any order
            // from an earlier reply.
            manager.orderInfo = JSONObject.parseObject(orderInfo, ThirdWayOrderInfo.class);
            // 补全第三方相关信息
            manager.orderInfo.setGateway_id(payWay.getGateway_id());
            manager.orderInfo.setGateway_type(payWay.getGateway_type());
            manager.orderInfo.setVer(manager.orderInfo.getVer());

            // Cash-desk cards go through DrararaPay, all others through NewCapPay; both receive
            // the same order string and request code 7701.
            if (manager.card.isCashDesk()) {
                // 收银台支付
                DrararaPay.sendPay(manager.context, manager.orderInfo.toString(), 7701);
            } else {
                // 其他第三方
                NewCapPay.startPay(manager.context, manager.orderInfo.toString(), 7701);
            }
        } else {
            reportError("获取下单结果失败");
        }
    }

    @Override
    protected ResponseData<DefaultPayResResult> createResponseData(String json) {
        Logger2.errorMessage("充值下单接口返回结果" + json);
        return new DefaultPayResponseData();
    }

    @Override
    public void responseEmpty() {
        super.responseEmpty();
        reportError("访问服务器错误");
    }

    @Override
    protected void failed(String errorCode) {
        reportError(errorCode);
    }

    @Override
    public void error(RemoteAccessorException e) {
        super.error(e);
        reportError(e.getMessage());
    }

    /**
     * Failures are posted to the manager's handler, while success calls the SDK directly from this
     * callback.
     */
    public void reportError(String msg) {
        Logger2.errorMessage("下单接口返回失败：" + msg);
        manager.handler.post(new ThirdPayErrorTask(this, msg));
    }

}
