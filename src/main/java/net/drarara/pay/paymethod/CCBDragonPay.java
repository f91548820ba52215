/*
 * Starts a payment through CcbMorePay and reports its outcome through one shared listener. goToPay
 * keeps the context, app id and access code in fields and saves business_no to preferences when
 * present. It then pulls DragonPayParam out of ccb_params, a string that is itself parsed as
 * nested JSON. The listener either reports a failure with the SDK's message or, on success,
 * queries the result for the saved business number.
 */
package net.drarara.pay.paymethod;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.ccb.ccbnetpay.CcbMorePay;
import com.ccb.ccbnetpay.message.CcbPayResultListener;

import java.util.Map;

import net.drarara.pay.PayResultSender;
import net.drarara.pay.common.NCPPayResultStatus;
import net.drarara.pay.paymethod.base.AbstractPayMethod;
import net.drarara.pay.utils.LogUtil;
import net.drarara.pay.utils.PrefsUtil;

/**
 * 建行龙支付
 */
public class CCBDragonPay extends AbstractPayMethod {

    String appId;
    String accCode;
    Context context;
    protected final String tag = getClass().getSimpleName();

    @Override
    public void goToPay(Context context, String payParamStr, String appId, String accCode) {
        this.context = context;
        this.appId = appId;
        this.accCode = accCode;
        LogUtil.d("xq_drarara_pay", tag + ",CCBDragon goToPay-->payParamStr:" + payParamStr + ",appid:" + appId + ",acccode:" + accCode);
        JSONObject jsonObject = JSONObject.parseObject(payParamStr);

        // Without business_no, the stored number keeps whatever an earlier payment saved, and
        // onSuccess queries with that value.
        if (!TextUtils.isEmpty(jsonObject.getString("business_no")))
        {
            PrefsUtil.putString(context,"xq_drarara_pay_businessno", jsonObject.getString("business_no"));
        }
        String ccb_params = jsonObject.getString("ccb_params");
        JSONObject ob = JSONObject.parseObject(ccb_params);
        String DragonPayParam = ob.getString("DragonPayParam");

        LogUtil.d(tag, "调起建行龙支付，参数：" + DragonPayParam);
        // context must be an Activity; the cast throws otherwise.
        CcbMorePay.getInstance().pay((Activity) this.context, DragonPayParam, listener);
        LogUtil.d(tag, "调起建行支付界面，结束");
    }

    CcbPayResultListener listener = new CcbPayResultListener() {
        @Override
        public void onFailed(String s) {
            LogUtil.d(tag, "建行龙支付 失败 --" + s);

            // Shows the SDK's message and passes the same text on as the failure detail.
            Toast.makeText(context, s, Toast.LENGTH_SHORT).show();
            PayResultSender.sendResult(context, NCPPayResultStatus.PAYFAIL, s, null);
        }

        @Override
        public void onSuccess(Map<String, String> map) {
            //支付成功
            LogUtil.d(tag, "建行龙支付 成功 --" + map);
            for (Map.Entry<String, String> entry : map.entrySet()) {
                LogUtil.d(tag, "key --" + entry.getKey() + "  value --" + entry.getValue());
            }
            String businessno = PrefsUtil.getString(context,"xq_drarara_pay_businessno");
            queryPayResult(context, businessno, appId, accCode, false);
        }
    };

}
