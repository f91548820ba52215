/*
 * Lets page script change the navigation bar's menu text color. The JSON parameter's "color", a
 * hex value without '#', and its "navbarType" are passed to the NavbarHost on the UI thread. If no
 * host was supplied, the call does nothing.
 */
package com.belvaza.web.api;

import android.content.Context;
import android.graphics.Color;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beldatix.web.AbstractJsExecutor;
import com.belvaza.webview.business.NavbarHost;

public class SetNavbarColorJsExecutor extends AbstractJsExecutor {
    public static final String HEADER_STATUS_NORMAL = "normal";
    public static final String HEADER_STATUS_LIGHT = "light";
    private static final String SET_NAVBAR_COLOR_METHOD = "setNavbarColor";
    NavbarHost navbarHandler;

    public SetNavbarColorJsExecutor(WebView webview, NavbarHost handler) {
        super(webview);
        this.navbarHandler = handler;
    }

    private void applyNavbarColor(final String parValue) {
        JSONObject js = JSON.parseObject(parValue);
        final String color = js.getString("color");
        final String navbarType = js.getString("navbarType");
        // A null host means the request is silently dropped.
        if (navbarHandler != null) {
            getContext().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // "#" is prepended, so "ff0000" becomes "#ff0000". Color.parseColor throws
                    // IllegalArgumentException for text it cannot parse, and here it would throw
                    // inside this UI-thread runnable.
                    navbarHandler.setMenuText(Color.parseColor("#" + color), navbarType);
                }
            });
        }
    }

    @Override
    protected String dispatchBindMethod(Context context, String name, final String parValue) {
        if (SET_NAVBAR_COLOR_METHOD.equals(name)) {
            applyNavbarColor(parValue);
        }
        // Returns null for every method name, recognised or not.
        return null;
    }

    @Override
    public String getBinderName() {
        return "belvaza_navbar";
    }
}
