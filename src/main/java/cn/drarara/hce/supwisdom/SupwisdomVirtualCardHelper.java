/*
 * Runs the two entry flows for the campus card virtual card: opening the card, which first queries
 * its activation status, and paying from a scanned QR code. Each public entry cancels any earlier
 * task of the same kind held in a static field, shows the one shared progress dialog and starts a
 * network task. Its callback closes that dialog, then routes the user to an activity, passing a
 * UserInfoVo built from the caller's arguments. Because the dialog and both tasks live in static
 * fields, a new call replaces whatever the previous call left behind.
 */
package cn.drarara.hce.supwisdom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import cn.drarara.hce.supwisdom.util.PreferUtilSW;
import cn.drarara.hce.supwisdom.widget.dialog.CustomProgressDialog;
import cn.drarara.hce.supwisdom.widget.snackbar.SnackBar;
import cn.drarara.hce.util.HceCoreUtil;
import cn.drarara.hce.util.DrararaVirtualCardHelper;
import cn.drarara.hce.util.StringUtils;
import cn.drarara.hce.util.network.res.supwisdom.ResSupwisdomQrScan;
import cn.drarara.hce.util.network.res.supwisdom.ResSupwisdomQueryStatus;
import cn.drarara.hce.util.task.supwisdom.SupwisdomQrscanCallback;
import cn.drarara.hce.util.task.supwisdom.SupwisdomQrscanTask;
import cn.drarara.hce.util.task.supwisdom.SupwisdomQueryStatusCallback;
import cn.drarara.hce.util.task.supwisdom.SupwisdomQueryStatusTask;
import cn.drarara.hce.vo.EcardCodeEnum;
import cn.drarara.hce.vo.UserInfoVo;

/**
 * Handler:业务逻辑接口或外部接口
 */
public class SupwisdomVirtualCardHelper {

    /**
     * Written to preferences under "pay_voice_content" each time the status query returns one of
     * its accepted codes.
     */
    private static String voiceContent;

    /**
     * The one dialog shared by both flows: updateCustomProgressDialog replaces it, and both
     * callbacks clear it through closeProgressDialog.
     */
    private static CustomProgressDialog progressDialog;
    /**
     * Kept so that a repeated open call can cancel the earlier status query before it starts a new
     * one.
     */
    private static SupwisdomQueryStatusTask supwisdomGetActivateStatusTask;
    /**
     * Kept so that a new scan can cancel the previous scan request before it starts its own.
     */
    private static SupwisdomQrscanTask supwisdomQrscanTask;

    /**
     * @param context
     * @param sessionId       园区一卡通会话ID
     * @param mobile          园区一卡通-手机号码
     * @param userName        园区一卡通-用户名
     * @param outid           第三方单位账号，在园区一卡通中唯一标识用户
     * @param customerCode    第三方单位编码，在园区一卡通中唯一标识单位
     * @param customerName    第三方单位名称
     * @param customerLogo    第三方单位名称Logo
     * @param ecardCode       第三方单位其它信息，为空时使用默认值
     * @param qr_content 扫码后获取到的二维码内容
     */
    public static void scanResultPay(final Context context, final String sessionId, final String mobile, final String userName, final String outid, final String customerCode, final String customerName, final String customerLogo, final String ecardCode, final String qr_content) {

        // An earlier scan request is cancelled and dropped before the new one is built, so the
        // static field only ever holds the latest task.
        if (null != supwisdomQrscanTask) {
            supwisdomQrscanTask.cancelTasks();
            supwisdomQrscanTask = null;
        }
        supwisdomQrscanTask = new SupwisdomQrscanTask(context, customerCode, customerName, mobile, sessionId);
        // The callback gets the caller's values unchanged, except a blank ecardCode; for example,
        // a null ecardCode becomes EcardCodeEnum.ECODE_SUPWISDOM's string.
        supwisdomQrscanTask.setCheckActivate(true);
        // 显示加载提示进度条
        updateCustomProgressDialog(context, "扫码完成，请稍候...");
        //执行请求任务
        supwisdomQrscanTask.execute(outid, qr_content, new SupwisdomQrScanCallback(context, sessionId, mobile, userName, outid, customerCode, customerName, customerLogo, StringUtils.isBlank(ecardCode) ? EcardCodeEnum.ECODE_SUPWISDOM.toString() : ecardCode));

    }

    /**
     * @param context
     * @param sessionId       园区一卡通会话ID
     * @param mobile          园区一卡通-手机号码
     * @param userName        园区一卡通-用户名
     * @param outid           第三方单位账号，在园区一卡通中唯一标识用户
     * @param customerCode    第三方单位编码，在园区一卡通中唯一标识单位
     * @param customerName    第三方单位名称
     * @param customerLogo    第三方单位名称Logo
     * @param ecardCode       第三方单位其它信息，为空时使用默认值
     */
    public static void open(final Context context, final String sessionId, final String mobile, final String userName, final String outid, final String customerCode, final String customerName, final String customerLogo, final String ecardCode, String appId) {

        // Same replace-then-start pattern as scanResultPay, applied to the status query task.
        if (null != supwisdomGetActivateStatusTask) {
            supwisdomGetActivateStatusTask.cancelTasks();
            supwisdomGetActivateStatusTask = null;
        }
        // The task takes the unit and session values here; outid goes to execute together with the
        // callback, which receives the ecardCode after the same default has been applied.
        supwisdomGetActivateStatusTask = new SupwisdomQueryStatusTask(context, customerCode, customerName, mobile, sessionId);
        // 显示加载提示进度条
        updateCustomProgressDialog(context, "加载中，请稍候...");
        // 查询激活状态
        supwisdomGetActivateStatusTask.execute(outid, new QueryStatusCallback(context, sessionId, mobile, userName, outid, customerCode, customerName, customerLogo, StringUtils.isBlank(ecardCode) ? EcardCodeEnum.ECODE_SUPWISDOM.toString() : ecardCode));

    }

    /**
     * 释放
     *
     * @param context
     * @param type    异常或退出
     */
    public static void stopHCEService(Context context, int type) {
        // Passes the type through unchanged to the shared helper.
        DrararaVirtualCardHelper.stopHCEService(context, type);
    }

    public static boolean checkScanResultSupport(String qr_content) {
        // The format check is delegated entirely to HceCoreUtil.
        return HceCoreUtil.checkQrCodeSupportSupwisdom(qr_content);
    }

    /**
     * 更新自定义ProgressDialog
     *
     * @param context
     * @param msg     进度提示
     */
    private static void updateCustomProgressDialog(Context context, String msg) {
        // Dismissing first means at most one dialog is referenced; otherwise the old one would
        // stay on screen with no field pointing at it.
        closeProgressDialog();
        // Any exception from creating or showing the dialog is printed and swallowed, so the
        // network task still runs without a dialog.
        try {
            progressDialog = CustomProgressDialog.createDialog(context, false);
            progressDialog.setMessage(msg);
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭进度条
     */
    private static void closeProgressDialog() {
        try {
            // Setting the field to null after dismissing turns a second call into a no-op, for
            // example onCancelled arriving after the dialog is already gone.
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示SnackToast
     *
     * @param activity
     * @param message
     */
    private static void showSnackToast(Activity activity, String message) {
        try {
            // 3500 fits within the range of short, whose maximum is 32767, so the cast keeps the
            // value.
            new SnackBar.Builder(activity).withMessage(message).withDuration((short) 3500).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any exception from Toast is printed and ignored, so a failed message never stops the
     * navigation that follows it.
     */
    private static void showToast(Context context, String message) {
        try {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询激活结果回调
     */
    static class QueryStatusCallback implements SupwisdomQueryStatusCallback {

        /**
         * Holds the arguments of open so that the asynchronous result can build or refresh the
         * card info; ecardCode arrives here already defaulted.
         */
        private Context context;
        private String mobile;
        private String customerCode;
        private String customerName;
        private String customerLogo;
        private String sessionId;
        private String outid;
        private String userName;
        private String ecardCode;

        public QueryStatusCallback(Context context, String sessionId, String mobile, String userName, String outid, String customerCode, String customerName, String customerLogo, String ecardCode) {
            super();
            this.context = context;
            this.sessionId = sessionId;
            this.mobile = mobile;
            this.userName = userName;
            this.outid = outid;
            this.customerCode = customerCode;
            this.customerName = customerName;
            this.customerLogo = customerLogo;
            this.ecardCode = ecardCode;
        }

        /**
         * On cancel only the dialog is closed, and no navigation happens.
         */
        @Override
        public void onCancelled() {
            // 关闭进度框
            closeProgressDialog();
        }

        @Override
        public void onPostExecute(ResSupwisdomQueryStatus result) {
            // 关闭进度框
            closeProgressDialog();

            // Six return codes count as a usable answer: 0, -11112, 10001, 10003, 10004 and 10007.
            // Any other code only shows retmsg, as a SnackBar when the context is an Activity and
            // as a Toast otherwise.
            if (result.getRetcode() == 0 || result.getRetcode() == -11112 || result.getRetcode() == 10001 ||
                    result.getRetcode() == 10007 || result.getRetcode() == 10003 || result.getRetcode() == 10004) {//-11112:未激活需要提醒用户
                // 缓存内容
                PreferUtilSW preferUtil = new PreferUtilSW(context);
                // This is saved for every accepted code, before the cached card is looked up.
                preferUtil.saveString("pay_voice_content", voiceContent);

                // The cache is keyed by customerCode and outid. The check that follows makes sure
                // both stored fields are non-blank and equal to these keys, so a record that fails
                // it is treated as no cache.
                UserInfoVo cardInfo = preferUtil.getSupwisdomUserInfoCache4Hce(customerCode, outid);
                // Routing: with a matching cache, an active card goes to MainActivity and any
                // other card to ActivateHceActivity. Without one, an active card goes to
                // ActivateHceActivity and any other card to SupwisdomGuideActivity. Active means
                // retcode is not -11112 and status is empty or not "disable".
                if (cardInfo != null && !StringUtils.isBlank(cardInfo.getCustomerCode()) && !StringUtils.isBlank(cardInfo.getOutId())
                        && cardInfo.getCustomerCode().equals(customerCode) && cardInfo.getOutId().equals(outid)) {
                    // 已有该用户的缓存卡信息，更新为本次传入的信息
                    cardInfo.setSessionId(sessionId);
                    cardInfo.setMobile(mobile);
                    cardInfo.setUserName(userName);
                    cardInfo.setCustomerName(customerName);
                    cardInfo.setCustomerLogo(customerLogo);
                    cardInfo.setEcardCode(ecardCode);
                    cardInfo.setHceStatus(0);

                    // 已激活且未被停用时进入首页，否则进入激活页
                    if (result.getRetcode() != -11112 && (TextUtils.isEmpty(result.getStatus()) || !result.getStatus().equals("disable"))) {
                        // Only this branch saves the refreshed card info; the activation branch
                        // passes it through the intent without storing it.
                        preferUtil.saveHceSupwisdomUserInfoCache(customerCode, outid, cardInfo);
                        // 跳转至首页
                        Intent intent = new Intent(context, MainActivity.class);
                        intent.putExtra("KEY_PARAM_USER_INFO", cardInfo);
                        // Tells the main page whether the query result reported the card as
                        // enabled.
                        intent.putExtra("KEY_PARAM_HCE_SUPPORT", result.isEnabled());
                        context.startActivity(intent);
                    } else {
                        // This is the same card status value set on every path here that opens
                        // ActivateHceActivity.
                        cardInfo.setCardStatus((byte) -15);
                        Intent intent = new Intent(context, ActivateHceActivity.class);
                        intent.putExtra("KEY_PARAM_USER_INFO", cardInfo);
                        context.startActivity(intent);
                    }
                } else {
                    // 无缓存的卡信息
                    UserInfoVo cardinfo = new UserInfoVo();
                    // Built fresh from the passed values because no matching cache exists; nothing
                    // is persisted on this path.
                    cardinfo.setSessionId(sessionId);
                    cardinfo.setMobile(mobile);
                    cardinfo.setUserName(userName);
                    cardinfo.setOutId(outid);
                    cardinfo.setCustomerCode(customerCode);
                    cardinfo.setCustomerName(customerName);
                    cardinfo.setCustomerLogo(customerLogo);
                    cardinfo.setEcardCode(ecardCode);
                    cardinfo.setHceStatus(0);


                    // 已激活且未被停用时进入激活页，否则进入引导页
                    if (result.getRetcode() != -11112 && (TextUtils.isEmpty(result.getStatus()) || !result.getStatus().equals("disable"))) {
                        cardinfo.setCardStatus((byte) -15);
                        Intent intent = new Intent(context, ActivateHceActivity.class);
                        intent.putExtra("KEY_PARAM_USER_INFO", cardinfo);
                        context.startActivity(intent);
                    } else {
                        // -1 is set only on the path to the guide page.
                        cardinfo.setCardStatus((byte) -1);
                        Intent intent = new Intent(context, SupwisdomGuideActivity.class);
                        intent.putExtra("KEY_PARAM_USER_INFO", cardinfo);
                        context.startActivity(intent);
                    }
                }

            } else {
                // A SnackBar needs an Activity, so any other kind of context falls back to a
                // Toast.
                if (context instanceof Activity) {
                    // 显示SnackToast
                    showSnackToast((Activity) context, result.getRetmsg());
                } else {
                    showToast(context, result.getRetmsg());
                }
            }
        }
    }

    /**
     * 扫码结果回调
     */
    static class SupwisdomQrScanCallback implements SupwisdomQrscanCallback {

        /**
         * Same captured arguments as QueryStatusCallback, taken from scanResultPay.
         */
        private Context context;
        private String mobile;
        private String customerCode;
        private String customerName;
        private String customerLogo;
        private String sessionId;
        private String outid;
        private String userName;
        private String ecardCode;

        public SupwisdomQrScanCallback(Context context, String sessionId, String mobile, String userName, String outid, String customerCode, String customerName, String customerLogo, String ecardCode) {
            super();
            this.context = context;
            this.sessionId = sessionId;
            this.mobile = mobile;
            this.userName = userName;
            this.outid = outid;
            this.customerCode = customerCode;
            this.customerName = customerName;
            this.customerLogo = customerLogo;
            this.ecardCode = ecardCode;
        }

        /**
         * Cancelling only closes the dialog and does not finish the calling activity.
         */
        @Override
        public void onCancelled() {
            // 关闭进度框
            closeProgressDialog();
        }

        @Override
        public void onPostExecute(ResSupwisdomQrScan result) {
            // 关闭进度框
            closeProgressDialog();

            // Matching the message shown here, -11113 marks a QR code this flow does not accept;
            // the user is told, and the calling activity is closed.
            if (result.getRetcode() == -11113) {
                showToast(context, "不支持此二维码！");
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            } else if (result.getRetcode() == -11112) {//-11112未激活需要提醒用户
                // Unlike the other outcomes, this branch does not finish the calling activity; it
                // stacks the activation page on top of it.
                showToast(context, result.getRetmsg());
                UserInfoVo userInfo = new UserInfoVo();
                userInfo.setSessionId(sessionId);
                userInfo.setMobile(mobile);
                userInfo.setUserName(userName);
                userInfo.setOutId(outid);
                userInfo.setCustomerCode(customerCode);
                userInfo.setCustomerName(customerName);
                userInfo.setCustomerLogo(customerLogo);
                userInfo.setEcardCode(ecardCode);
                userInfo.setCardStatus((byte) -15);
                Intent intent = new Intent(context, ActivateHceActivity.class);
                intent.putExtra("KEY_PARAM_USER_INFO", userInfo);
                context.startActivity(intent);
            } else if (result.getRetcode() == 0) {
                // On success, the payment confirmation page gets the card info plus the whole scan
                // result under key_extra_qrscan, which putExtra accepts only because
                // ResSupwisdomQrScan is Serializable or Parcelable.
                UserInfoVo userInfo = new UserInfoVo();
                userInfo.setSessionId(sessionId);
                userInfo.setMobile(mobile);
                userInfo.setUserName(userName);
                userInfo.setOutId(outid);
                userInfo.setCustomerCode(customerCode);
                userInfo.setCustomerName(customerName);
                userInfo.setCustomerLogo(customerLogo);
                userInfo.setEcardCode(ecardCode);
                userInfo.setHceStatus(0);

                Intent intent = new Intent(context, PayConfirmActivity.class);
                intent.putExtra("KEY_PARAM_USER_INFO", userInfo);
                intent.putExtra("key_extra_qrscan", result);
                context.startActivity(intent);
                // Finishing after startActivity closes the scanning screen while the confirmation
                // page opens.
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            } else {
                // Any other code shows the message from the result and closes the caller.
                showToast(context, result.getRetmsg());
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        }
    }
}
