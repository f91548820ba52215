/*
 * Answers a page's getLocaltionPosition call by starting a location request and later calling the
 * page's named callback with a JSON object holding "lat" and "lng". The callback name is stored in
 * a field when the call arrives. Each request creates a new locator whose callback, on success or
 * failure, builds the JSON and posts it through the Handler. The Handler stops the locator and
 * runs the JavaScript, so a second request made before the first answers replaces the callback
 * name.
 */
package com.belvaza.web.api;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.beldatix.web.AbstractJsExecutor;
import com.belvaza.utils.location.BaiduLocator;
import com.belvaza.utils.location.LocationMessageCallback;

/**
 * 获取客户端地理位置，然后返回给h5
 */
public class LocaltionJsExecutor extends AbstractJsExecutor {

    static final String LOG_TAG = "LocaltionJsExecutor";

    /**
     * js调用客户端的位置获取
     */
    public static final String METHOD_GET_LOCALTIONPOSITION = "getLocaltionPosition";

    /**
     * 位置使用的坐标的key
     */
    private static final String KEY_LAT = "lat";

    private static final String KEY_LNG = "lng";

    /**
     * Only read and written through the getter and setter below.
     */
    protected String[] locationPosition;

    String callbackMethod;
    /**
     * Built with no Looper argument, so it runs on the thread that created this executor; location
     * results are moved onto that thread before touching the locator or WebView.
     */
    private Handler handler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            System.out.println(String.valueOf(msg.obj));
            locationClient.stop();
            executeJsMethod(callbackMethod,String.valueOf(msg.obj));
        }
    };

    BaiduLocator locationClient;

    public LocaltionJsExecutor(WebView webView) {
        super(webView);
    }

    @Override
    protected String dispatchBindMethod(Context context, String methodName,
                                        String callbackMethod) {
        if(methodName.equals(METHOD_GET_LOCALTIONPOSITION)){
            this.callbackMethod = callbackMethod;
            startLocation();
        }
        // Returns at once with an empty string; the coordinates reach the page later through the
        // callback.
        return "";
    }

    private void startLocation() {
        // 启动定位
        locationClient = new BaiduLocator(getContext());
        locationClient.setCallback(new LocationMessageCallback() {
            @Override
            public void locationFailed(String result) {
                Log.i(LOG_TAG, "定位失败");
                // On failure the page receives lat 0.0 and lng 0.0, the same shape as a real
                // result.
                jsCallback(0.0, 0.0);
            }

            @Override
            public void locationMessage(double latitude, double longitude,
                                       String address, String countryName, String countryCode) {
                jsCallback(latitude, longitude);
            }
        });
        locationClient.requestLocation();
    }


    @Override
    public String getBinderName() {
        return "belvaza_Location";
    }

    public String[] getmLocationPosition() {
        return locationPosition;
    }

    /**
     * For example, (31.2, 121.5) is posted as {"lat":31.2,"lng":121.5}.
     */
    public void jsCallback(double lat, double lng){
        JSONObject locationObject = new JSONObject();
        locationObject.put(KEY_LAT, lat);
        locationObject.put(KEY_LNG, lng);
        Message msg = new Message();
        msg.obj =locationObject.toJSONString();
        handler.sendMessage(msg);
    }

    public void setmLocationPosition(String[] locationPosition) {
        this.locationPosition = locationPosition;
    }

}
