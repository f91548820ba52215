/*
 * Builds custom-scheme deep-link Intents that ask another activity to show a web page, and starts
 * them. The target URL is wrapped as {"url": ...} JSON, URL-encoded as UTF-8 and put in the data
 * query parameter. Both opener methods share this step and differ only in whether the Intent is
 * started plainly or for a result. openBelvaZaWebViewPayResult prepares a pay-result address
 * carrying a reqjson parameter and hands it to openBelvaZaWebView. The openers report failure by
 * returning false rather than throwing.
 */
package com.drarara.mobile.virtualcard.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.fastjson.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

public class BelvazaUtil {
    /**
     * Request code used by the two-argument openBelvaZaWebViewForResult.
     */
    public static final int REQCODE_OPENWANXIAOWEB = 9999;

    /**
     * 打开万校webview
     *
     * @param context 执行打开动作的context
     * @param url     要打开的url
     * @return true表示已发出打开动作 false表示未发出动作(生成的用于打开的url字符串不正确)
     */
    public static boolean openBelvaZaWebView(Context context, String url) {
        // ret stays true unless context is null or building or starting the Intent throws.
        // startActivity throws ActivityNotFoundException when no activity resolves the data URI,
        // and the outer catch turns that into false.
        boolean ret = true;
        try {
            if (context != null) {
                JSONObject infoJson = new JSONObject();
                infoJson.put("url", url);
                String urlEncode;
                try {
                    urlEncode = URLEncoder.encode(infoJson.toJSONString(), "utf-8");
                } catch (Exception e) {
                    e.printStackTrace();
                    urlEncode = infoJson.toJSONString();
                }
                String address = String.format(Locale.CHINA, "belvaza://17wanxiao.com?page=webBrowser&data=%s", urlEncode);
                // The Intent carries only data, with no action or component, so the activity that
                // opens depends on which installed activity filters this scheme and host.
                Intent intent = new Intent();
                intent.setData(Uri.parse(address));
                context.startActivity(intent);
            } else {
                ret = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            ret = false;
        }
        return ret;
    }


    /**
     * 打开万校webview
     *
     * @param activity 执行打开动作的activity
     * @param url      要打开的url
     * @return true表示已发出打开动作 false表示未发出动作(生成的用于打开的url字符串不正确)
     */
    public static boolean openBelvaZaWebViewForResult(Activity activity, String url) {
        // Callers of this overload get the result in onActivityResult with request code 9999.
        return openBelvaZaWebViewForResult(activity, url, REQCODE_OPENWANXIAOWEB);
    }


    /**
     * 打开万校webview
     *
     * @param activity 执行打开动作的activity
     * @param url      要打开的url
     * @param reqCode  请求码
     * @return true表示已发出打开动作 false表示未发出动作(生成的用于打开的url字符串不正确)
     */
    public static boolean openBelvaZaWebViewForResult(Activity activity, String url, int reqCode) {
        boolean ret = true;
        try {
            if (activity != null) {
                JSONObject infoJson = new JSONObject();
                infoJson.put("url", url);
                String urlEncode;
                try {
                    urlEncode = URLEncoder.encode(infoJson.toJSONString(), "utf-8");
                } catch (Exception e) {
                    e.printStackTrace();
                    urlEncode = infoJson.toJSONString();
                }
                String address = String.format(Locale.CHINA, "belvaza://17wanxiao.com?page=webBrowser&data=%s", urlEncode);
                Intent intent = new Intent();
                intent.setData(Uri.parse(address));
                // reqCode is handed back to this activity's onActivityResult, so callers can tell
                // this launch apart from others.
                activity.startActivityForResult(intent, reqCode);
            } else {
                ret = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            ret = false;
        }
        return ret;
    }


    /**
     * 打开支付结果页面
     *
     * @param context 执行打开动作的context
     * @param reqjson 支付结果页面请求参数
     * @return true表示已发出打开动作 false表示未发出动作(生成的用于打开的url字符串不正确)
     */
    public static boolean openBelvaZaWebViewPayResult(Context context, String reqjson) {
        if (reqjson != null) {
            // Each '#' is swapped for a fixed token before encoding; a null reqjson skips this
            // step.
            reqjson = reqjson.replace("#", "z300z248y");
        }
        // The %s placeholder is filled below with the encoded reqjson. The finished URL is encoded
        // a second time inside openBelvaZaWebView when it is wrapped as JSON.
        String url = Constant.URL_PAY_RESULT + "?reqjson=%s";
        boolean ret = true;
        try {
            String tmp = URLEncoder.encode(reqjson, "utf-8");
            url = String.format(Locale.CHINA, url, tmp);
            ret = openBelvaZaWebView(context, url);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // The fallback formats the unencoded text into the same template, so a page is still
            // requested when UTF-8 encoding is unavailable.
            url = String.format(Locale.CHINA, url, reqjson);
            ret = openBelvaZaWebView(context, url);
        }
        return ret;
    }


}
