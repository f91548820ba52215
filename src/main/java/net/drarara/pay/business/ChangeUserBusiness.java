/*
 * Gets a pay token for an account identified by source and host_token. A cached token is reused
 * when it belongs to the same user and has not expired. Otherwise the code posts to the
 * change_user endpoint and saves the returned token, its signature and its expiry through
 * PrefsUtil. changeUser sets the accountInfo and userKey fields that requestChangeUser and
 * saveCache read, so it must run before them. Failures are thrown as an unchecked PayException
 * carrying an NCPPayResultStatus. A response code of adapter_close switches the shared pay domain
 * back to the one in resources.
 */
package net.drarara.pay.business;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import net.drarara.pay.DrararaPay;
import net.drarara.pay.common.NCPPayResultStatus;
import net.drarara.pay.lib.R;
import net.drarara.pay.model.AccountInfo;
import net.drarara.pay.model.PayResponse;
import net.drarara.pay.utils.HttpUtil;
import net.drarara.pay.utils.JsonUtil;
import net.drarara.pay.utils.LogUtil;
import net.drarara.pay.utils.NetUtil;
import net.drarara.pay.utils.PrefsUtil;
import net.drarara.pay.utils.SignUtil;

public class ChangeUserBusiness {

    /**
     * Expiry times are fourteen digits, year through seconds. The Locale sets only formatting
     * symbols, so the text is parsed in the device's default time zone.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);

    private Context context;
    private String userKey;
    private AccountInfo accountInfo;

    public ChangeUserBusiness(Context context) {
        this.context = context;
    }

    /**
     * The five keys are written as empty strings. The user info and extra info that saveCache
     * stores are not touched.
     */
    public static void clearCache(Context context) {
        PrefsUtil.saveAccountInfo(context, "");
        PrefsUtil.saveToken(context, "");
        PrefsUtil.saveTokenSign(context, "");
        PrefsUtil.saveUserKey(context, "");
        PrefsUtil.saveTokenExpire(context, "");
    }

    /**
     * 保存缓存token数据
     */
    private void saveCache(PayResponse response) {
        // userKey is the value set by the latest changeUser call. The stored token signature is
        // the token signed with the tokenKey from the response.
        PrefsUtil.saveUserKey(context, userKey);
        PrefsUtil.saveToken(context, response.token);
        PrefsUtil.saveTokenSign(context, SignUtil.sign(response.token, response.tokenKey));
        PrefsUtil.saveTokenExpire(context, response.expireTime);
        PrefsUtil.saveUserInfo(context, response.userInfo);
        PrefsUtil.saveExtraInfo(context, response.extraInfo);
    }

    /**
     * The account is validated before it is written, so text with bad JSON or an empty source or
     * host_token leaves the stored account as it was.
     */
    public static boolean saveAccountIfValid(Context context,String response) {
        boolean isValid = isAccountValid(response);
        if (isValid) {
            PrefsUtil.saveAccountInfo(context, response);
        }
        return isValid;
    }

    /**
     * 交换新旧支付token
     */
    private PayResponse requestChangeUser(String app_id) {
        try {
            // The domain is read from DrararaPay on each request, so a switch made by an earlier
            // adapter_close response applies here.
            String payUrl = DrararaPay.getPayDomain() + "/change_user";

            Map<String, String> requestMap = new HashMap<String, String>();
            requestMap.put("ver", "12.0");
            requestMap.put("app_id", app_id);
            requestMap.put("source", accountInfo.getSource());
            requestMap.put("host_token", accountInfo.getHost_token());
            requestMap.put("norce_str", NetUtil.createNonceStr());
            // The signature covers only the entries put before it. Any parameter added after this
            // line is left out of the signature.
            requestMap.put("sign", SignUtil.signParams(requestMap, DrararaPay.getPayKey()));

            LogUtil.d("PayBusiness", ",交换用户接口入参--->" + JsonUtil.toJson(requestMap));

            // The reply is read as a map whose sign entry signs the raw result text.
            Map<String, String> result = HttpUtil.postForm(payUrl, requestMap);
            String sign = result.get("sign");
            String data = result.get("result");
            LogUtil.d("PayBusiness", ",交换用户结果sign--->" + sign);
            LogUtil.d("PayBusiness", ",交换用户返回结果--->" + data);

            PayResponse response = new PayResponse();
            response.parse(data);

            // This check runs before signature verification; the domain switch affects all later
            // requests through DrararaPay.
            if ("adapter_close".equals(response.code)) {
                //新平台服务器出现异常，切换回老平台
                String old_payDomain = context.getResources().getString(R.string.xq_drarara_pay_domain);
                DrararaPay.setPaymentDomain(old_payDomain);
                LogUtil.d("新平台服务器出现异常，切换回老平台:" + DrararaPay.getPayDomain());
                throw new PayException(NCPPayResultStatus.PAY_HAS_PROBLEM, response.msg);
            }
            // verify stays false when either the sign or the result is missing.
            boolean verify = false;
            if (sign != null && data != null) {
                String appSign = SignUtil.sign(data, DrararaPay.getPayKey());
                LogUtil.d("PayBusiness", ",交换用户app sign--->" + appSign);
                verify = sign.equals(appSign);
            }

            // A signature is required only on success. Other codes return unverified, and
            // changeUser then turns them into CHANGEUSER_ERROR_SERVER.
            if ("success".equalsIgnoreCase(response.code) && !verify) {
                // 验签失败
                throw new PayException(NCPPayResultStatus.PAY_FORBIDDEN);
            }

            return response;
        } catch (PayException e) {
            // PayException is rethrown as is so its status survives. Every other exception is
            // wrapped as CHANGEUSER_EXCEPTION.
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            throw new PayException(NCPPayResultStatus.CHANGEUSER_EXCEPTION, e);
        }

    }

    /**
     * 校验用户参数是否合法
     */
    static private boolean isAccountValid(String info) {
        // Returns true only when the text parses to an AccountInfo with a non-empty source and
        // host_token. Null or empty text returns false.
        if (!TextUtils.isEmpty(info)) {
            AccountInfo accountInfo = JSONObject.parseObject(info, AccountInfo.class);
            if (accountInfo != null) {
                if (TextUtils.isEmpty(accountInfo.getSource()) || TextUtils.isEmpty(accountInfo.getHost_token())){
                    LogUtil.d("PayBusiness", "校验用户参数出错：source,source_unique不能为空");
                    return false;
                }
                return true;
            } else {
                LogUtil.d("PayBusiness", "解析用户参数出错");
            }
        }
        return false;
    }

    public boolean changeUserFromCache(String app_id) throws ParseException {
        String userInfo = PrefsUtil.getAccountInfo(context);
        // The cached JSON is parsed once to validate it and again here to build the account. An
        // invalid cache throws CHANGEUSER_PARAM_EXCEPTION.
        if (isAccountValid(userInfo)) {
            AccountInfo accountInfo = JSONObject.parseObject(userInfo, AccountInfo.class);
            return changeUser(app_id, accountInfo);
        } else {
            throw new PayException(NCPPayResultStatus.CHANGEUSER_PARAM_EXCEPTION);
        }
    }

    public boolean changeUser(String app_id, AccountInfo accountInfo) throws ParseException {
        this.accountInfo = accountInfo;

        // For example, source "app" and host_token "42" give the key "app_42", which is compared
        // with the key saved with the cached token.
        userKey = accountInfo.getSource() + "_" + accountInfo.getHost_token();

        String token = PrefsUtil.getToken(context);
        String prev_userKey = PrefsUtil.getUserKey(context); //先前保存的虚拟用户key
        String token_expire = PrefsUtil.getTokenExpire(context);//token失效时间
        LogUtil.d("PayBusiness", "缓存的用户信息：" + prev_userKey);
        LogUtil.d("PayBusiness", "token失效时间：" + token_expire);

        if (!TextUtils.isEmpty(token)) {
            if (userKey.equals(prev_userKey)) {
                // With an empty expiry, tokenTime stays 0, so the token counts as expired and a
                // new one is requested.
                long tokenTime = 0;
                if (!TextUtils.isEmpty(token_expire))
                    tokenTime = dateFormat.parse(token_expire).getTime();
                long currentTime = System.currentTimeMillis();

                LogUtil.d("PayBusiness", "tokenTime：" + tokenTime);
                LogUtil.d("PayBusiness", "currentTime：" + currentTime);

                // The comparison is inclusive. A token whose expiry equals the current millisecond
                // is still reused.
                if (tokenTime >= currentTime) {
                    LogUtil.d("PayBusiness", "----缓存token可用----");
                    return true;
                } else {
                    LogUtil.d("PayBusiness", "token已过期");
                }
            } else
                LogUtil.d("PayBusiness", "用户信息不同");
        } else {
            LogUtil.d("PayBusiness", "token为空");
        }
        //交换用户token
        LogUtil.d("PayBusiness", "----开始交换用户-----");
        PayResponse response = requestChangeUser(app_id);

        // The code is compared case-insensitively. Only a success response reaches saveCache, so a
        // failed exchange leaves the previous cache in place.
        if ("success".equalsIgnoreCase(response.code)) {
            saveCache(response);
            return true;
        } else {
            throw new PayException(NCPPayResultStatus.CHANGEUSER_ERROR_SERVER);
        }
    }
}
