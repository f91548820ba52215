/*
 * Launches a card payment through UPPayAssistEx and waits for its outcome on a local broadcast.
 * goToPay registers a new PayResultReceiver for the uppay action first, then reads the tn field
 * and calls startPay, so the receiver is already in place when the payment screen opens. The
 * receiver removes itself on its first broadcast and maps cancel and fail straight to result
 * statuses. On success it reads the business number saved in preferences and calls queryPayResult
 * with true as the last argument.
 */
package net.drarara.pay.paymethod;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSONObject;
import com.unionpay.UPPayAssistEx;

import net.drarara.pay.PayResultSender;
import net.drarara.pay.common.NCPPayResultStatus;
import net.drarara.pay.paymethod.base.AbstractPayMethod;
import net.drarara.pay.utils.LogUtil;
import net.drarara.pay.utils.PrefsUtil;

public class UPPay extends AbstractPayMethod {

    private Context context;
    private String appId;
    private String accCode;

    @Override
    public void goToPay(Context context, String payParamStr,String appId,String accCode) {
        LogUtil.d("UPPay 调起银联支付 payParamStr = " + payParamStr);
        this.appId = appId;
        this.accCode = accCode;
        this.context = context;
        //注册广播
        PayResultReceiver payResultReceiver = new PayResultReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("net.drarara.pay.uppay.action");
        // Each goToPay call registers a fresh receiver, and that receiver stays registered until
        // one broadcast reaches it.
        LocalBroadcastManager.getInstance(context).registerReceiver(payResultReceiver, intentFilter);
        LogUtil.d("注册银联支付广播");

        JSONObject jsonPayParam = JSONObject.parseObject(payParamStr);
        String tn = jsonPayParam.getString("tn");
        LogUtil.d("银联支付 tn = "+tn);
        String mode = "00";//production environment
        // The code returned by startPay is only logged; nothing in this method branches on it.
        String resultCode = UPPayAssistEx.startPay(context, null, null, tn, mode);
        LogUtil.e("xq_drarara_pay", "UPPayAssistEx.startPay ="+resultCode);
    }

    class PayResultReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LogUtil.d("收到支付结果广播 action="+action);
            // Unregistering comes before the action check, so the receiver handles at most one
            // broadcast.
            LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
            if ("net.drarara.pay.uppay.action".equals(action)){
                //支付控件返回字符串:success、fail、cancel 分别代表支付成功，支付失败，支付取消
                String extra = intent.getStringExtra("uppay_extra_data");
                // Any extra other than cancel, fail or success, including a missing one, sends no
                // result at all.
                if ("cancel".equals(extra)){
                    PayResultSender.sendResult(UPPay.this.context, NCPPayResultStatus.PAYERROR_BYCANCEL, null);
                }else if ("fail".equals(extra)){
                    PayResultSender.sendResult(UPPay.this.context, NCPPayResultStatus.PAYFAIL, null);
                }else if ("success".equals(extra)){
                    //获取到businessNo去调用查询支付结果接口
                    String businessNo = PrefsUtil.getString(UPPay.this.context, "xq_drarara_pay_businessno");
                    // The business number is read from preferences under
                    // xq_drarara_pay_businessno; this class never writes that key, so the value is
                    // whatever an earlier step stored there.
                    queryPayResult(UPPay.this.context,businessNo,appId,accCode,true);
                }
            }
        }
    }
}
