/*
 * Starts a WeChat app payment and relays its response. pay copies seven JSON fields into a PayReq,
 * registers sReceiver for the result action, registers the appId and sends the request. The
 * receiver rebuilds a PayResp from the broadcast bundle and passes a JSON summary to onResult.
 * sReceiver and isUnregister are static, so all instances share them.
 */
package net.drarara.pay.paymethodnew;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import net.drarara.pay.common.NCPPayResultStatus;
import net.drarara.pay.utils.LogUtil;

/**
 * 微信支付
 */
public class WXPay extends PayMethod {
    public static final String wx_pay_result_data = "new.drarara.action.wxpay.broadcast.Extra.data";
    /**
     * Uses the same action name as net.drarara.pay.paymethod.WXPay, so one broadcast reaches this
     * receiver and ICBCPay's receiver when both are registered.
     */
    public static final String wx_pay_result_action = net.drarara.pay.paymethod.WXPay.ReceiverActionName;

    /**
     * Each pay call overwrites this with a new receiver, and the field then no longer refers to an
     * earlier one.
     */
    public static WXPayResultReceiver sReceiver;
    /**
     * Set to true once a receiver handles a result; pay does not set it back to false.
     */
    public static boolean isUnregister = false;

    public class WXPayResultReceiver extends BroadcastReceiver {
        WXPayResultReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LogUtil.d(tag, "WXResultBroadcastReceiver,action--->" + action, new Object[0]);

            if (wx_pay_result_action.equals(action)) {
                // Unregisters before building the result, so a receiver handles at most one
                // broadcast.
                LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
                isUnregister = true;

                // The bundle extra must be present, or b.toString() throws a NullPointerException.
                Bundle b = intent.getBundleExtra(wx_pay_result_data);
                LogUtil.d(tag, "微信支付结果--->" + b.toString(), new Object[0]);
                PayResp resp = new PayResp();
                resp.fromBundle(intent.getBundleExtra(wx_pay_result_data));
                JSONObject result = new JSONObject();
                // Null or empty returnKey and errStr become "", while errCode and type are copied
                // as numbers. For example, errCode 0 with null strings gives returnKey "", errStr
                // "" and errCode 0, plus type.
                result.put("returnKey", TextUtils.isEmpty(resp.returnKey) ? "" : resp.returnKey);
                result.put("errStr", TextUtils.isEmpty(resp.errStr) ? "" : resp.errStr);
                result.put("errCode", resp.errCode);
                result.put("type", resp.getType());
                onResult(result.toJSONString());
            }
        }
    }

    @Override
    public NCPPayResultStatus isInstalled() {
        // Uses a new API instance with a null appId for each check.
        IWXAPI api = WXAPIFactory.createWXAPI(context, null);
        if (api.isWXAppInstalled()) {
            return super.isInstalled();
        } else {
            return NCPPayResultStatus.WXPAY_UNINSTALL;
        }
    }

    @Override
    public void pay(String payParamStr) {
        LogUtil.d(tag, "微信支付参数--->" + payParamStr, new Object[0]);
        JSONObject jsonObject = JSONObject.parseObject(payParamStr);
        PayReq request = new PayReq();
        request.appId = jsonObject.getString("appid");
        request.partnerId = jsonObject.getString("partnerid");
        request.prepayId = jsonObject.getString("prepayid");
        request.packageValue = jsonObject.getString("package");
        request.nonceStr = jsonObject.getString("noncestr");
        request.timeStamp = jsonObject.getString("timestamp");
        request.sign = jsonObject.getString("sign");
        LogUtil.d(tag, "weixin appId :" + request.appId, new Object[0]);
        // The receiver is registered before sendReq so the response broadcast is not missed.
        sReceiver = new WXPayResultReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(wx_pay_result_action);
        LocalBroadcastManager.getInstance(context).registerReceiver(
                sReceiver,
                filter);
        LogUtil.d(tag, ",注册微信APP支付结果广播", new Object[0]);
        IWXAPI api = WXAPIFactory.createWXAPI(context, null);
        // The appId is registered on this same API instance just before the request is sent with
        // it.
        api.registerApp(request.appId);
        api.sendReq(request);
        LogUtil.d(tag, ",=========================调起微信=========================", new Object[0]);
    }
}
