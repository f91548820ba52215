/*
 * Wraps a web URL as {"url": ...} JSON, URL-encodes it, places it into the host app's campusapp
 * deep link, and starts whatever activity handles that link, either plainly or for a result. Each
 * opener returns false when the context or activity is null or the start throws, for example when
 * no app handles the link. The pay-result helper builds its URL from the fixed result page plus
 * the encoded result JSON.
 */
package cn.drarara.hce.supwisdom.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.fastjson.JSONObject;

import java.net.URLEncoder;
import java.util.Locale;

/**
 * Opens pages in the host app's web browser through its deep link
 * (campusapp://campus-app.example?page=webBrowser&amp;data={"url":...}).
 */
public class BelvazaUtil {
    /**
     * Request code used by the two-argument openBelvaZaWebViewForResult; onActivityResult should
     * compare against it.
     */
    public static final int REQCODE_OPENWANXIAOWEB = 9999;
    /** Page that shows a payment result, given as reqjson. */
    public static final String URL_PAY_RESULT = "https://m.campus-app.example/h5/html/pay_result/index.html";

    private static Intent buildIntent(String url) {
        JSONObject infoJson = new JSONObject();
        infoJson.put("url", url);
        String data;
        try {
            // Encoding keeps the JSON's quotes and braces, and the URL's own ? and &, inside the
            // single data query value. If UTF-8 encoding throws, the raw JSON is used instead.
            data = URLEncoder.encode(infoJson.toJSONString(), "utf-8");
        } catch (Exception e) {
            data = infoJson.toJSONString();
        }
        Intent intent = new Intent();
        // The intent carries only this URI and no action or component, so the system resolves it
        // by its scheme and host.
        intent.setData(Uri.parse(String.format(Locale.CHINA, "campusapp://campus-app.example?page=webBrowser&data=%s", data)));
        return intent;
    }

    /** False when there is no context or no page could be opened. */
    public static boolean openBelvaZaWebView(Context context, String url) {
        if (context == null) {
            return false;
        }
        try {
            context.startActivity(buildIntent(url));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean openBelvaZaWebViewForResult(Activity activity, String url) {
        return openBelvaZaWebViewForResult(activity, url, REQCODE_OPENWANXIAOWEB);
    }

    public static boolean openBelvaZaWebViewForResult(Activity activity, String url, int reqCode) {
        if (activity == null) {
            return false;
        }
        try {
            activity.startActivityForResult(buildIntent(url), reqCode);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /** Opens the payment result page for the given result JSON. */
    public static boolean openBelvaZaWebViewPayResult(Context context, String reqjson) {
        // A null result is sent as an empty reqjson value. If encoding throws, the unencoded text
        // is appended as it is.
        String json = reqjson == null ? "" : reqjson;
        try {
            json = URLEncoder.encode(json, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return openBelvaZaWebView(context, URL_PAY_RESULT + "?reqjson=" + json);
    }
}
