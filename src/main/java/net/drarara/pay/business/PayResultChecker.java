/*
 * Checks the status of a business number's order on a background thread and reports the outcome
 * through PayResultSender. startCheck passes queryPayStatus to ThreadUtil. The request is signed
 * with the pay key. The reply's result text must match its sign before its code is acted on. Each
 * branch, including the exception handler, sends a status, with the extended order JSON attached
 * on success.
 */
package net.drarara.pay.business;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

import net.drarara.pay.DrararaPay;
import net.drarara.pay.PayResultSender;
import net.drarara.pay.common.NCPPayResultStatus;
import net.drarara.pay.lib.R;
import net.drarara.pay.utils.HttpUtil;
import net.drarara.pay.utils.JsonUtil;
import net.drarara.pay.utils.LogUtil;
import net.drarara.pay.utils.NetUtil;
import net.drarara.pay.utils.SignUtil;
import net.drarara.pay.utils.ThreadUtil;

public class PayResultChecker {

    private final String logTag = "PayResult";
    private String businessNo;
    private String appId;
    private String accountCode;
    private boolean h5Pay;
    private Context context;

    public PayResultChecker(Context context, String businessNo, String appId, String acccode, boolean h5Pay) {
        this.context = context;
        this.businessNo = businessNo;
        this.appId = appId;
        this.accountCode = acccode;
        this.h5Pay = h5Pay;
    }

    /**
     * 查询支付状态
     */
    final void queryPayStatus() {

        try {
            // 支付方式参数
            String noce_str = NetUtil.createNonceStr();

            // 请求参数
            Map<String, String> params = new HashMap<String, String>();

            // The signature is computed over ver, business_no and norce_str, so it has to be put
            // last.
            params.put("ver", "12.0");
            params.put("business_no", businessNo);
            params.put("norce_str", noce_str);
            params.put("sign", SignUtil.signParams(params, DrararaPay.getPayKey()));

            LogUtil.d("xq_drarara_pay", logTag + ",核对支付状态接口url--->" + DrararaPay.getPayDomain() + "/query_order_by_businessno" + JsonUtil.toJson(params));

            Map<String, String> result = HttpUtil.post(DrararaPay.getPayDomain() + "/query_order_by_businessno", params);

            if (result != null) {
                String sign = result.get("sign");
                String result1 = result.get("result");

                boolean verify = false;

                // When sign or result is missing, verify stays false and the check reports
                // CHECKBUSINESS_FORBIDDEN.
                if (sign != null && result1 != null)
                    verify = sign.equals(SignUtil.sign(result1, DrararaPay.getPayKey()));

                LogUtil.d("xq_drarara_pay", logTag + ",核对支付状态接口result--->" + result1);

                JSONObject object = JSONObject.parseObject(result1);
                if (verify) {
                    // A verified reply that parses to no object is reported as
                    // CHECKBUSINESS_ERROR.
                    if (object == null) {
                        PayResultSender.sendResult(context, NCPPayResultStatus.CHECKBUSINESS_ERROR, null);
                    } else if ("adapter_close".equals(object.getString("code"))) {
                        //新平台服务器出现异常，切换回老平台
                        String old_payDomain = context.getResources().getString(R.string.xq_drarara_pay_domain);
                        // Unlike ChangeUserBusiness, this switch happens only after the signature
                        // verifies. An unsigned adapter_close reply leaves the domain unchanged.
                        DrararaPay.setPaymentDomain(old_payDomain);
                        LogUtil.d("新平台服务器出现异常，切换回老平台:" + DrararaPay.getPayDomain());
                        PayResultSender.sendResult(context, NCPPayResultStatus.PAY_HAS_PROBLEM, object.getString("msg"), null);
                    }else if ("success".equals(object.getString("code"))) {
                        // The reply is extended with the version, app id and account code before
                        // it is forwarded as the result text.
                        object.put("ver", "12.0");
                        object.put("app_id", appId);
                        object.put("acccode", accountCode);
                        if (h5Pay) {
                            String order_status = object.getString("order_status");
                            // For H5 payments only order_status "1" or "2" counts as success. Any
                            // other value, including a missing one, gives H5PAY_ERROR. Other
                            // payments report SUCCESS on a success code without reading
                            // order_status.
                            if ("1".equals(order_status) || "2".equals(order_status))
                                PayResultSender.sendResult(context, NCPPayResultStatus.SUCCESS, object.toJSONString());
                            else
                                PayResultSender.sendResult(context, NCPPayResultStatus.H5PAY_ERROR, object.toJSONString());
                        } else {
                            PayResultSender.sendResult(context, NCPPayResultStatus.SUCCESS, object.toJSONString());
                        }
                    } else {
                        // Any other code is passed on as CHECKBUSINESS_ERROR_SERVER with the
                        // server's msg.
                        PayResultSender.sendResult(context, NCPPayResultStatus.CHECKBUSINESS_ERROR_SERVER, object.getString("msg"), null);
                    }
                } else {
                    PayResultSender.sendResult(context, NCPPayResultStatus.CHECKBUSINESS_FORBIDDEN, null);
                }
            } else {
                // A null reply map from HttpUtil is treated like an unparseable result.
                PayResultSender.sendResult(context, NCPPayResultStatus.CHECKBUSINESS_ERROR, null);
            }

        } catch (Exception e) {

            LogUtil.d("xq_drarara_pay", logTag + ",核对支付状态接口发生异常--->" + e.getMessage());
            e.printStackTrace();

            // Any failure during the request or parsing ends as CHECKBUSINESS_EXCEPTION, so the
            // caller still gets a result.
            PayResultSender.sendResult(context, NCPPayResultStatus.CHECKBUSINESS_EXCEPTION, null);
        }

    }

    /**
     * 开始核对支付状态
     */
    public void startCheck() {
        // The network call runs off the calling thread. startCheck returns at once, and results
        // arrive only through PayResultSender.
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                queryPayStatus();
            }
        });
    }
}
