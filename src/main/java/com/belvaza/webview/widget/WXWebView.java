/*
 * Web view that loads pages with the app's identity attached: an extended user agent, extra
 * request headers, a session cookie and, in one branch, query parameters carrying the customer id
 * and token. loadUrl(String, boolean) drives the flow. It first checks the URL for third-party
 * agreement data and may show a one-time notice dialog, then builds the headers and writes the
 * cookie through CookieManager, and only then hands the URL to the platform load. The cookie value
 * comes from encodeValue, which substitutes characters through the shared encodeMap before Base64
 * encoding the token. Scroll changes are forwarded to an optional ScrollListener.
 */
package com.belvaza.webview.widget;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.CookieManager;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.drarara.qhus.R;
import com.umeng.socialize.net.utils.Base64;
import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.common.utils.AppUtils;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.common.lib.webview.WebViewExpert;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.support.SystemApplication;
import com.belvaza.ui.widget.ToastUtils;
import com.belvaza.utils.Logger2;
import com.belvaza.web.api.HoldHarmlessAgreementsInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class WXWebView extends WebViewExpert {

    /**
     * Optional; when null, scroll changes are not reported to anyone.
     */
    private ScrollListener mOnScrollListener;

    public WXWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WXWebView(Context context) {
        super(context);
    }

    public void setOnScrollListener(ScrollListener listener) {
        mOnScrollListener = listener;
    }

    private static String appUrlArg(String url) {
        Map<String, String> hashMap = new HashMap<String, String>();
        LoginUserResult loginUserResult = BeanFactoryHelper.getInstance().getBean(LoginUserResult.class);
        ApplicationPreference preference = BeanFactoryHelper.getInstance().getBean(ApplicationPreference.class);
        if (loginUserResult != null) {
            hashMap.put("customerId", String.valueOf(loginUserResult.getCustomId()));
        } else {
            hashMap.put("customerId", "");
        }
        hashMap.put("token", preference.getToken());
        hashMap.put("versioncode", String.valueOf(AppUtils.getAppId(SystemApplication.getAppContext())));
        hashMap.put("systemType", "Android");
        hashMap.put("UAinfo", "campusapp");
        Uri.Builder updatedUrl = Uri.parse(url).buildUpon();
        for (String key : hashMap.keySet()) {
            updatedUrl.appendQueryParameter(key, (String) hashMap.get(key));
        }
        return updatedUrl.toString();
    }

    /**
     * Shows a one-time notice for a third-party service when the URL carries declareData. The
     * whole URL is percent-decoded first, so the JSON after declareData= can be parsed into a
     * HoldHarmlessAgreementsInfo.
     */
    private void showHoldHarmlessAgreementsDialog(String url) {
        try {
            if (url.contains("declareData")) {
                String json = URLDecoder.decode(url, "UTF-8");
                Logger2.debug("------免责协议数据" + json);
                String[] strData = json.split("declareData=");
                HoldHarmlessAgreementsInfo parseObject = (HoldHarmlessAgreementsInfo) JSONObject.parseObject(strData[1].toString(), HoldHarmlessAgreementsInfo.class);
                ApplicationPreference preference = BeanFactoryHelper.getInstance().getBean(ApplicationPreference.class);
                String pluginId = preference.getHoldHarmlessDialog();
                String newPluginId = parseObject.getPluginId();
                // The dialog appears only when the plugin id differs from the one stored in
                // preferences. The new id is saved before showing, so loading another URL for the
                // same plugin shows nothing again.
                if (!pluginId.equals(newPluginId)) {
                    preference.setHoldHarmlessDialog(newPluginId);
                    final Dialog pushDialog = new Dialog(getContext(), R.style.dialog);
                    pushDialog.setContentView(R.layout.dialog_agreements);
                    TextView tv_content = (TextView) pushDialog.findViewById(R.id.tv_content);
                    Button btn_ok = (Button) pushDialog.findViewById(R.id.btn_ok);
                    StringBuffer str = new StringBuffer();
                    str.append("本服务由");
                    str.append(parseObject.getTitle());
                    str.append("提供。相关服务和责任将由该第三方承担，如有问题请咨询该公司客服。");
                    tv_content.setText(str.toString());
                    btn_ok.setOnClickListener(new DismissClickListener(this, pushDialog));
                    // Back press or touching outside does not close it; only the OK button's
                    // DismissClickListener does.
                    pushDialog.setCancelable(false);
                    pushDialog.show();
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void init() {
        super.init();
    }

    @Override
    protected void initWebSetting() {
        super.initWebSetting();
        //设置UA
        String ua = getSettings().getUserAgentString() + " Campusapp/" + AppUtils.getVersionName(getContext());
        // The string set here is the default user agent with " Campusapp/" and the version name
        // appended, e.g. ending in " Campusapp/3.2.1" for version name 3.2.1.
        getSettings().setUserAgentString(ua);
        Logger2.debug("--WXWebView UA：" + ua);
    }

    /**
     * Null or empty URLs are ignored. Otherwise the agreement check sees the URL as passed, before
     * any parameters are added. The cookie is written for the final URL before the load starts, so
     * it is already in the store when the request is made.
     */
    public void loadUrl(String url, boolean isAppendArg) {
        if (!TextUtils.isEmpty(url)) {
            //若包含协议信息，则显示用户免责协议弹窗
            showHoldHarmlessAgreementsDialog(url);
            if (!isAppendArg) {
                url = appUrlArg(url);
                // Only the URL without its query is logged, so the appended token and customer id
                // do not reach the log.
                Logger2.debug("拼接参数后的url：" + Uri.parse(url).buildUpon().clearQuery().build());
            }
            // These headers go with the initial request made through loadUrl(url, headers) and
            // carry the same identifiers that the query parameters use.
            Map<String, String> requestHeaders = new HashMap<String, String>();
            requestHeaders.put("versioncode", String.valueOf(AppUtils.getAppId(getContext())));
            requestHeaders.put("systemType", "Android");
            requestHeaders.put("UAinfo", "campusapp");
            setCookie(url);
            loadUrl(url, requestHeaders);
        }
    }

    /**
     * Implemented by callers that want a callback on each scroll change; registered through
     * setOnScrollListener.
     */
    public interface ScrollListener {
        void onScrolled();
    }

    /**
     * Called by the view system on each scroll offset change. The listener is told only that a
     * scroll happened, not the offsets.
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollListener != null) {
            mOnScrollListener.onScrolled();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }

    /**
     * Returns "" for null or empty input, and also when encoding throws, after showing a toast.
     * Each character found in encodeMap is replaced by its mapped value and all others are copied
     * unchanged. The result's UTF-8 bytes are then Base64 encoded, so a string with no mapped
     * characters yields the plain Base64 of itself.
     */
    public String encodeValue(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();

        // substitute each mapped character before Base64 encoding
        for (char c : str.toCharArray()) {
            Character tmpC = c;
            Character newC = encodeMap.get(tmpC);

            if (newC != null) {
                sb.append(newC);
            } else {
                sb.append(tmpC);
            }
        }

        try {
            return Base64.encodeBase64String(sb.toString().getBytes("UTF8"));
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToastText(getContext(), "用户信息编码错误");
        }

        return "";
    }

    protected void showToast(String message) {
        ToastUtils.showToastText(getContext().getApplicationContext(), message);
    }

    /**
     * Writes the sid cookie for url. Its value is the token from preferences run through
     * encodeValue, followed by an expiry one month from now formatted in English and fixed domain,
     * path, secure and HttpOnly attributes. A missing token still produces a cookie, with an empty
     * sid value.
     */
    protected void setCookie(String url) {
        ApplicationPreference applicationPreference = BeanFactoryHelper.getInstance().getBean(ApplicationPreference.class);
        String cookieStr = "sid=" + encodeValue(applicationPreference.getToken());
        Calendar cal = Calendar.getInstance();
        // Calendar.add clamps the day, so a call on the 31st of a month expires on the last day of
        // a shorter following month.
        cal.add(Calendar.MONTH, 1);
        SimpleDateFormat sdf = new SimpleDateFormat("EEE MMM dd yyyy hh:mm:ss z", Locale.ENGLISH);
        cookieStr = cookieStr + ";expires=" + sdf.format(cal.getTime());
        cookieStr = cookieStr + ";domain=.campusapp.example;path=/;secure;HttpOnly";
        // cookie 存储相关方法
        CookieManager cookieManager = CookieManager.getInstance();
        // 设置允许产生 Cookie
        cookieManager.setAcceptCookie(true);
        // 将 Cookie 设置到 WebView
        cookieManager.setCookie(url, cookieStr);
        Logger2.verbose("写入cookie成功");

    }

    /**
     * Shared by all instances and read by encodeValue one character at a time; characters with no
     * entry pass through unchanged.
     */
    static Map<Character, Character> encodeMap = new CharEncodeMap();

}
