/*
 * Starts a payment through the IPOSUtils payment app and turns what that app sends back into a
 * result query or an error. goToPay stores the context, appId and accCode and checks that the
 * app's package exists. It then wraps order_no in ORDERSESSION tags and passes it to iPay together
 * with the handler. When a message arrives, the handler calls queryPayResult with those same
 * fields and the business_no read in goToPay, so goToPay must run before any message comes back.
 */
package net.drarara.pay.paymethod;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSONObject;
import com.brinofen.b2c.api.core.IPOSUtils;

import net.drarara.pay.PayResultSender;
import net.drarara.pay.common.NCPPayResultStatus;
import net.drarara.pay.paymethod.base.AbstractPayMethod;
import net.drarara.pay.utils.LogUtil;

public class MHBPay extends AbstractPayMethod {

    private final String tag = this.getClass().getSimpleName();
    private IPOSUtils posUtils;
    // 业务订单号
    String businessNo = "";
    Context context;
    String appId;
    String accCode;
    /**
     * Only message 622890, the same code that goToPay hands to iPay, leads to a result query; any
     * other what value is reported as PAY_ERROR, so the two numbers must stay equal.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 622890:
                    queryPayResult(context,businessNo,appId,accCode,false);
                    break;
                default:
                    PayResultSender.sendResult(context, NCPPayResultStatus.PAY_ERROR, null);
                    break;
            }
        }
    };

    @Override
    public void goToPay(Context context, String payParamStr,String appId,String accCode) {
        this.context = context;
        this.appId = appId;
        this.accCode = accCode;
        LogUtil.d("xq_drarara_pay",tag+",mhbpay goToPay-->payParamStr:"+payParamStr+",appid:"+appId+",acccode:"+accCode);
        posUtils = new IPOSUtils(this.context);
        //Check whether there are packages
        if(posUtils.isAPKFileExist()){
            JSONObject jsonPayParam = JSONObject.parseObject(payParamStr);
            String orderSession = jsonPayParam.getString("order_no");
            businessNo = jsonPayParam.getString("business_no");
            // A missing order_no comes back from getString as null, and string concatenation then
            // puts the text null between the tags.
            orderSession = "<ORDERSESSION>"+orderSession+"</ORDERSESSION>";
            // the handler receives message 622890 once the payment app returns
            try {
                posUtils.iPay(orderSession, 622890, handler);
            } catch (Exception e) {
                // If iPay throws, PAY_EXCEPTION is reported and the launch log below is skipped,
                // so no result query can follow from this call.
                PayResultSender.sendResult(context, NCPPayResultStatus.PAY_EXCEPTION, null);
                return;
            }
            LogUtil.d("xq_drarara_pay",tag+",=========================调起和包=========================");
        }else {
            PayResultSender.sendResult(context, NCPPayResultStatus.MHBPAY_UNINSTALL, null);
        }
    }
}
