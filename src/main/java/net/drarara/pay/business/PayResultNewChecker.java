/*
 * Checks an order by order number and partner id on a background thread and reports the outcome
 * through PayResultSender. The request is signed with the pay key and posted to
 * query_order_by_newpayment. The reply's result text must match its sign before returncode is
 * read. startCheck passes queryPayStatus to ThreadUtil. Each branch, including the exception
 * handler, sends a status.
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

public class PayResultNewChecker {

    private final String logTag = "PayResultBusinessNew";
    private String orderNo;
    private String appId;
    private String partnerId;
    private boolean h5Pay;
    private Context context;

    public PayResultNewChecker(Context context, String orderNo, String appId, String partnerId, boolean h5Pay) {
        this.context = context;
        this.orderNo = orderNo;
        this.appId = appId;
        this.partnerId = partnerId;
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

            params.put("partnerid", partnerId);
            params.put("orderno", orderNo);
            // The order number type is fixed to "2" for every query.
            params.put("ordernotype", "2");
            params.put("norce_str", noce_str);
            // The signature covers the four entries above, so any new parameter must be put before
            // this line to be signed.
            params.put("sign", SignUtil.signParams(params, DrararaPay.getPayKey()));

            LogUtil.d("xq_drarara_pay", logTag + ",核对支付状态接口url--->" + DrararaPay.getPayDomain() + "/query_order_by_businessno参数-->" + JsonUtil.toJson(params));

            Map<String, String> result = HttpUtil.post(DrararaPay.getPayDomain() + "/query_order_by_newpayment", params);

            if (result != null) {
                String sign = result.get("sign");
                String result1 = result.get("result");

                boolean verify = false;

                // A missing sign or result leaves verify false, which leads to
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
                    } else if ("adapter_close".equals(object.getString("returncode"))) {
                        //新平台服务器出现异常，切换回老平台
                        String old_payDomain = context.getResources().getString(R.string.xq_drarara_pay_domain);
                        // The domain is switched only after the signature verifies, and the
                        // server's returnmsg is passed on with PAY_HAS_PROBLEM.
                        DrararaPay.setPaymentDomain(old_payDomain);
                        LogUtil.d("新平台服务器出现异常，切换回老平台:" + DrararaPay.getPayDomain());
                        PayResultSender.sendResult(context, NCPPayResultStatus.PAY_HAS_PROBLEM, object.getString("returnmsg"), null);
                    }else if ("SUCCESS".equalsIgnoreCase(object.getString("returncode"))) {
                        // Here "SUCCESS" is compared case-insensitively, and the JSON is forwarded
                        // without added fields.
                        if (h5Pay) {
                            String trade_status = object.getString("tradestatus");
                            // For H5 payments only a tradestatus equal to "SUCCESS", in any case,
                            // reports success. A missing or other status gives H5PAY_ERROR.
                            if ("SUCCESS".equalsIgnoreCase(trade_status))
                                PayResultSender.sendResult(context, NCPPayResultStatus.SUCCESS, object.toJSONString());
                            else
                                PayResultSender.sendResult(context, NCPPayResultStatus.H5PAY_ERROR, object.toJSONString());
                        } else {
                            PayResultSender.sendResult(context, NCPPayResultStatus.SUCCESS, object.toJSONString());
                        }
                    } else {
                        // Any other returncode is passed on as CHECKBUSINESS_ERROR_SERVER with
                        // returnmsg.
                        PayResultSender.sendResult(context, NCPPayResultStatus.CHECKBUSINESS_ERROR_SERVER, object.getString("returnmsg"), null);
                    }
                } else {
                    PayResultSender.sendResult(context, NCPPayResultStatus.CHECKBUSINESS_FORBIDDEN, null);
                }
            } else {
                PayResultSender.sendResult(context, NCPPayResultStatus.CHECKBUSINESS_ERROR, null);
            }

        } catch (Exception e) {

            LogUtil.d("xq_drarara_pay", logTag + ",核对支付状态接口发生异常--->" + e.getMessage());
            e.printStackTrace();

            // Exceptions from signing, the request or parsing all become CHECKBUSINESS_EXCEPTION,
            // so the caller always receives a status.
            PayResultSender.sendResult(context, NCPPayResultStatus.CHECKBUSINESS_EXCEPTION, null);
        }

    }

    /**
     * 开始核对支付状态
     */
    public void startCheck() {
        // The query runs on a ThreadUtil worker. startCheck returns before any result is sent.
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                queryPayStatus();
            }
        });
    }
}
