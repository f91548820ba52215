/*
 * A second title-bar menu bridge, registered as "belvaza_menu1", that reuses the inherited menu
 * handling. It accepts only setMenu1 and passes the raw parameter to the inherited handler with
 * what 1. It reads the items from the JSON's "data" array, and tapping an item calls
 * "belvaza._setMenu1" with that item's id.
 */
package com.belvaza.web.api;

import android.content.Context;
import android.os.Message;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvaza.webview.business.NavbarHost;

import java.util.List;

/**
 * 设置标题栏菜单
 */
public class Menu1JsExecutor extends MenuJsExecutor {

    private static final String METHOD_SET_MENU1 = "setMenu1";
    public static final String METHOD_CALL_BACK = "belvaza._setMenu1";

    public Menu1JsExecutor(WebView webView, ImageView setImageView, TextView setTextView, LinearLayout settingLayout, NavbarHost host) {
        super(webView, setImageView, setTextView, settingLayout,host);

    }


    @Override
    protected String dispatchBindMethod(Context context, String methodName, String paramsValue) {
        if (METHOD_SET_MENU1.equals(methodName)) {
            Message msg = new Message();
            msg.obj = paramsValue;
            msg.what = 1;
            // Returns "true" before the menu is built, since the handler builds it later.
            handler.sendMessage(msg);
            return "true";
        } else {
            // 不支持的方法
            throw new UnsupportedOperationException("not found method: " + methodName);
        }
    }

    @Override
    protected void openMenuItem(int index, WebMenuItem item) {
        executeJsMethod(METHOD_CALL_BACK, item.getId());
    }

    @Override
    protected List<WebMenuItem> parseMenuItems(String param) {
        // Expects input such as {"data":[{…},{…}]}; each array element becomes a WebMenuItem.
        return JSONObject.parseArray(JSON.parseObject(param).getJSONArray("data").toJSONString(), WebMenuItem.class);
    }

    @Override
    public String getBinderName() {
        return "belvaza_menu1";
    }

}
