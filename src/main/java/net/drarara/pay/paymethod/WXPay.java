/*
 * Starts a WeChat app payment through the IWXAPI SDK and turns the result broadcast into a payment
 * status. goToPay rejects an empty appId, checks that the app is installed and saves businessno to
 * preferences. It then builds a PayReq from the JSON fields and registers the app id. A
 * WXResultReceiver is stored in the static receiver field and registered before sendReq. The
 * receiver unregisters on its first broadcast and maps code 0 to queryPayResult, -2 to a
 * cancellation and anything else to WXPAY_PAYERROR_OTHER.
 */
package net.drarara.pay.paymethod;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSONObject;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import net.drarara.pay.PayResultSender;
import net.drarara.pay.common.NCPPayResultStatus;
import net.drarara.pay.paymethod.base.AbstractPayMethod;
import net.drarara.pay.utils.LogUtil;
import net.drarara.pay.utils.PrefsUtil;

public class WXPay extends AbstractPayMethod {

    private final String tag = this.getClass().getSimpleName();

    /**
     * The field is static, so each goToPay call replaces it with the newest receiver; an earlier
     * receiver stays registered with LocalBroadcastManager until a broadcast reaches it.
     */
    public static WXResultReceiver receiver;

    /**
     * These public static fields name the result broadcast's action and the extra that carries the
     * code as a string; a sender must use exactly these values for WXResultReceiver to react.
     */
    public static String ReceiverActionName = "new.drarara.action.wxpay.broadcast.result";
    public static String ReceiverExtraName = "new.drarara.action.wxpay.broadcast.Extra.code";

    private IWXAPI api;
    private Context context ;
    private String appId;
    private String accCode;

    @Override
    public void goToPay(Context context, String payParamStr,String appId,String accCode) {
    LogUtil.d("--调起微信："+payParamStr);
        this.context = context;
        this.appId = appId;
        this.accCode = accCode;
        LogUtil.d("xq_drarara_pay",tag+",appid:"+appId+",acccode:"+accCode);
        // Only the appId argument is checked here; the app id that is registered and placed in the
        // PayReq comes from the JSON field appid instead.
        if (appId==null || "".equals(appId)){
            //缺少参数appid
            PayResultSender.sendResult(context, NCPPayResultStatus.WXPAY_APPID_NULL, null);
            return;
        }
        api = WXAPIFactory.createWXAPI(context, null);
        //是否安装微信
        boolean wxInstalled = api.isWXAppInstalled();
        if (wxInstalled){
            JSONObject jsonPayParam = JSONObject.parseObject(payParamStr);
            String businessno = jsonPayParam.getString("businessno");
            // The business number is saved before launch because the receiver reads it back from
            // preferences rather than getting it from this method.
            PrefsUtil.putString(context, "xq_drarara_pay_businessno",businessno);
            PayReq payReq = new PayReq();
            payReq.appId = jsonPayParam.getString("appid");
            payReq.partnerId = jsonPayParam.getString("partnerid");
            payReq.prepayId = jsonPayParam.getString("prepayid");
            payReq.packageValue = jsonPayParam.getString("package");
            payReq.nonceStr = jsonPayParam.getString("noncestr");
            payReq.timeStamp = jsonPayParam.getString("timestamp");
            payReq.sign = jsonPayParam.getString("sign");

            /**拉起微信支付*/
            api.registerApp(payReq.appId);
            //注册广播
            receiver = new WXResultReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ReceiverActionName);
            // Registration happens before sendReq, so the receiver is in place before the payment
            // app is called.
            LocalBroadcastManager.getInstance(context).registerReceiver(receiver, intentFilter);
            LogUtil.d("xq_drarara_pay",tag+",注册微信APP支付结果广播");
            api.sendReq(payReq);
            LogUtil.d("xq_drarara_pay",tag+",=========================调起微信=========================");
        }else {
            PayResultSender.sendResult(context, NCPPayResultStatus.WXPAY_UNINSTALL, null);
        }
    }
    public class WXResultReceiver extends BroadcastReceiver{
        WXResultReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LogUtil.d("xq_drarara_pay","WXResultBroadcastReceiver,action--->"+action);
            //取消注册广播
            LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
            //根据结果定向返回
            if (ReceiverActionName.equals(action)){
                LogUtil.d("xq_drarara_pay","WXResultBroadcastReceiver,Activity="+WXPay.this.context);
                LogUtil.d("xq_drarara_pay","WXResultBroadcastReceiver,---unregisterReceiver------------");
                // The code arrives as a string, so it is compared with string literals. For
                // example, "0" leads to queryPayResult with the stored business number and false,
                // "-2" gives PAYERROR_BYCANCEL, and "1" or a missing extra falls through to
                // WXPAY_PAYERROR_OTHER.
                String code = intent.getStringExtra(ReceiverExtraName);
                if ("0".equals(code)){//微信返回码=0,成功
                    LogUtil.d("xq_drarara_pay","WXResultBroadcastReceiver,收到微信支付结果广播,微信返回code=0,支付成功");
                    String businessNo = PrefsUtil.getString(WXPay.this.context, "xq_drarara_pay_businessno");
                    queryPayResult(WXPay.this.context,businessNo,appId,accCode,false);
                }else if ("-2".equals(code)){//用户取消支付
                    LogUtil.d("xq_drarara_pay","WXResultBroadcastReceiver,收到微信支付结果广播,微信返回code=-2,用户取消支付");
                    PayResultSender.sendResult(WXPay.this.context, NCPPayResultStatus.PAYERROR_BYCANCEL, null);
                }else {
                    LogUtil.d("xq_drarara_pay","WXResultBroadcastReceiver,收到微信支付结果广播,微信返回code="+code+",支付失败");
                    //other errors,支付失败
                    PayResultSender.sendResult(WXPay.this.context, NCPPayResultStatus.WXPAY_PAYERROR_OTHER, null);
                }
            }
        }
    }
}
