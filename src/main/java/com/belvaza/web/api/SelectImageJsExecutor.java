/*
 * Lets page script pick one image and receive a compressed copy of it as base64 text. The raw
 * parameter that dispatchBindMethod receives is itself the callback name. It is stored and then
 * used when onActivityResult gets request code 99 with a "picturePath" extra. Only the first
 * selected path is encoded and sent.
 */
package com.belvaza.web.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.beldatix.app.comp.photoselect.PhotoSelectorActivity;
import com.beldatix.web.AbstractJsExecutor;
import com.belvaza.emoji.ImageUtils;
import com.belvaza.utils.Base64Util;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取图片
 */
public class SelectImageJsExecutor extends AbstractJsExecutor {
    public static final String METHOD_GET_SELECT_IMAGE = "selectImage";

    /**
     * Overwritten on every call, so if a second call comes before a result arrives, that result
     * goes to the newer callback.
     */
    private String callbackName;

    public SelectImageJsExecutor(WebView webview) {
        super(webview);
    }

    private void startPhotoSelector() {
       Intent intent= PhotoSelectorActivity.newIntent(getContext(),1,true);
        getContext().startActivityForResult(intent, 99);
    }

    @Override
    protected String dispatchBindMethod(Context context, String jsMethodName, String callback) {
        if (METHOD_GET_SELECT_IMAGE.equals(jsMethodName)) {
            this.callbackName = callback;
            startPhotoSelector();
        } else {
            throw new UnsupportedOperationException("not found method: " + jsMethodName);
        }
        return "";
    }

    @Override
    public String getBinderName() {
        return "belvaza_selectImage";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode) {
            // A canceled pick, a different request code, or a missing extra all end without a
            // callback.
            if (requestCode == 99 && data != null && data.hasExtra("picturePath")) {
                List<String> path = new ArrayList<>();
                JSONArray array = JSON.parseArray(data.getStringExtra("picturePath"));
                for (int i = 0; i < array.size(); i++) {
                    JSONObject js = array.getJSONObject(i);
                    path.add(js.getString("path"));
                }
                // An empty array sends nothing. Compression or encoding errors are only logged, so
                // the script gets no answer in those cases either.
                if (path != null && path.size() > 0) {
                    try {
                        String resultContent = Base64Util.encodeFile(ImageUtils.compressImageFile(path.get(0), 700));
                        executeJsMethod(callbackName, resultContent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }

        }
    }
}
