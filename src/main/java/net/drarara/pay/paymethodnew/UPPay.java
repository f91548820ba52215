/*
 * Launches a UnionPay payment. isInstalled checks for the app through UPPayAssistEx. pay registers
 * a local receiver for the uppay action and then calls startPay with the raw parameter string. The
 * receiver forwards uppay_extra_data to onResult and unregisters itself.
 */
package net.drarara.pay.paymethodnew;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.unionpay.UPPayAssistEx;

import net.drarara.pay.common.NCPPayResultStatus;
import net.drarara.pay.utils.LogUtil;

/**
 * 银联支付
 *
 */
public class UPPay extends PayMethod {

    @Override
    public NCPPayResultStatus isInstalled() {
        if (UPPayAssistEx.checkInstalled(getContext())) {
            return super.isInstalled();
        } else {
            return NCPPayResultStatus.UPPAY_UNINSTALL;
        }
    }

    @Override
    public void pay(String payParamStr) {
        LogUtil.d("调起银联支付 payParamStr = " + payParamStr);
        // Each call makes a new receiver that no field keeps, so only its own onReceive removes
        // it. It is registered before startPay so the result broadcast is not missed.
        UPPayResultReceiver uppayResult = new UPPayResultReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("net.drarara.pay.uppay.action");
        LocalBroadcastManager.getInstance(context).registerReceiver(
                uppayResult,
                filter);
        LogUtil.d("注册银联支付广播");
        // startPay's return value is only logged; the payment outcome comes back through the
        // broadcast.
        LogUtil.e("xq_drarara_pay", "UPPayAssistEx.startPay ="
                + UPPayAssistEx.startPay(context, null, null, payParamStr,
                "00"));
    }

    class UPPayResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String actionName = intent.getAction();

            LogUtil.d("收到支付结果广播 action=" + actionName);

            if ("net.drarara.pay.uppay.action".equals(actionName)) {
                // Unregistering happens only for the matching action, so a broadcast with any
                // other action leaves the receiver in place.
                LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
                String data = intent.getStringExtra("uppay_extra_data");
                LogUtil.d("银联支付结果：" + data);
                onResult(data);

            }

        }
    }
}
