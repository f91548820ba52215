/*
 * Builds an NCPPayResp from a payment status and a result string, serializes it to JSON with
 * fastjson, and returns it as the result of the calling activity, which is then finished. Both
 * overloads follow the same steps. The only difference is where errStr comes from: the status
 * itself, or the caller. The context must be an Activity, because it is cast to one so that
 * setResult and finish can be called.
 */
package net.drarara.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;

import net.drarara.pay.common.NCPPayResp;
import net.drarara.pay.common.NCPPayResultStatus;
import net.drarara.pay.utils.LogUtil;

public abstract class PayResultSender {

    private static String logTag = "SendPayResult";
    /**
     * Takes errCode, errMsg and errStr all from payResultStatus. setResult comes before finish so
     * that the result is already set when the activity closes and can reach the activity that
     * started it.
     */
    public static void sendResult(Context context, NCPPayResultStatus payResultStatus,
                                  String result) {
        Intent intent = new Intent();
        NCPPayResp payResp = new NCPPayResp(payResultStatus.errCode(),
                payResultStatus.errMsg(), payResultStatus.errStr(),result);

        intent.putExtra(DrararaPay.NCPPayIntentExtraResult, JSONObject.toJSONString(payResp));

        LogUtil.d("xq_drarara_pay", logTag+""+payResultStatus.errCode()+", errMsg="
                + payResultStatus.errMsg()+", errStr="+payResultStatus.errStr()+"}, result="+result);

        LogUtil.d("xq_drarara_pay",logTag+",Activity="+context);

        // Throws ClassCastException when the context is not an Activity, for example an
        // application context.
        Activity activity = (Activity) context;

        activity.setResult(Activity.RESULT_OK, intent);

        LogUtil.d("xq_drarara_pay",logTag+",activity setResult 执行完毕");

        activity.finish();

        LogUtil.d("xq_drarara_pay",logTag+"");

    }


    /**
     * Same as the three-argument overload, except that the caller's errStr replaces the status's
     * own errStr in both the response and the log. errCode and errMsg still come from
     * payResultStatus.
     */
    public static void sendResult(Context context, NCPPayResultStatus payResultStatus, String errStr,
                                  String result) {
        Intent intent = new Intent();
        NCPPayResp payResp = new NCPPayResp(payResultStatus.errCode(), payResultStatus.errMsg(),
                errStr, result);

        intent.putExtra(DrararaPay.NCPPayIntentExtraResult, JSONObject.toJSONString(payResp));

        LogUtil.d("xq_drarara_pay", logTag+""+payResultStatus.errCode()+", errMsg="
                + payResultStatus.errMsg()+", errStr="+errStr+"}, result="+result);

        LogUtil.d("xq_drarara_pay",logTag+",Activity="+context);

        Activity activity = (Activity) context;

        activity.setResult(Activity.RESULT_OK, intent);

        LogUtil.d("xq_drarara_pay",logTag+",activity setResult 执行完毕");

        activity.finish();

        LogUtil.d("xq_drarara_pay",logTag+"");

    }
}
