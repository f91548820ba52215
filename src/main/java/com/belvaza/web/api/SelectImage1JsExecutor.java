/*
 * Lets page script pick one image, optionally crop it with the system crop activity, and receive
 * it back as base64 text. dispatchBindMethod reads "isCrop" and "ratio" into fields, then opens
 * the photo selector with request code 98. When code 98 returns, the first picked file is either
 * compressed and base64-encoded for the callback, or, when cropMode is 1, passed to startPhotoZoom
 * with request code 97. The cropped bitmap returned under 97 is written to a temporary JPEG,
 * encoded, and sent to the same callback. cropMode and ratio are read again when the results
 * arrive, so a new call in between changes how a pending result is handled.
 */
package com.belvaza.web.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.beldatix.app.comp.photoselect.PhotoSelectorActivity;
import com.beldatix.web.AbstractJsExecutor;
import com.belvaza.emoji.ImageUtils;
import com.belvaza.utils.Base64Util;
import com.belvaza.utils.DeviceUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 获取图片
 */
public class SelectImage1JsExecutor extends AbstractJsExecutor {
    public static final String METHOD_GET_SELECT_IMAGE = "selectImage1";

    /**
     * The callback is a fixed script function; the request parameter cannot change it.
     */
    private String callbackName = "belvaza._selectImage1Callback";
    private int cropMode = 0;
    /**
     * Unlike cropMode, ratio is not reset on each call, so a call without "ratio" reuses the value
     * from an earlier call, or -1 on the first.
     */
    private int ratio = -1;

    public SelectImage1JsExecutor(WebView webview) {
        super(webview);
    }

    private void startPhotoSelector() {
       Intent intent= PhotoSelectorActivity.newIntent(getContext(),1,true);
        getContext().startActivityForResult(intent, 98);
    }

    @Override
    protected String dispatchBindMethod(Context context, String jsMethodName, String jsRawParValue) {
        if (METHOD_GET_SELECT_IMAGE.equals(jsMethodName)) {
            // Reset so that a call without "isCrop" never crops.
            cropMode=0;
            if (!TextUtils.isEmpty(jsRawParValue)) {
                JSONObject object = JSONObject.parseObject(jsRawParValue);
                if (object.containsKey("isCrop")) {
                    cropMode = object.getIntValue("isCrop");
                }
                if (object.containsKey("ratio")) {
                    ratio= object.getIntValue("ratio");
                }
            }
            startPhotoSelector();
        } else {
            // Any other method name throws instead of returning.
            throw new UnsupportedOperationException("not found method: " + jsMethodName);
        }
        return "";
    }

    @Override
    public String getBinderName() {
        return "belvaza_selectImage1";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode) {
            if (requestCode == 98) {
                if (data != null && data.hasExtra("picturePath")) {
                    List<String> path = new ArrayList<>();
                    // The extra is a JSON array of objects, each with a "path"; only the first
                    // path is used afterwards.
                    JSONArray array = JSON.parseArray(data.getStringExtra("picturePath"));
                    for (int i = 0; i < array.size(); i++) {
                        JSONObject js = array.getJSONObject(i);
                        path.add(js.getString("path"));
                    }
                    // The list is never null here. An empty array sends no callback at all.
                    if (path != null && path.size() > 0) {
                        if (cropMode == 1) {
                            startPhotoZoom(Uri.fromFile(new File(path.get(0))));
                        } else {
                            try {
                                // Exceptions from compression or encoding are only logged, so the
                                // script receives nothing in that case.
                                String resultContent = Base64Util.encodeFile(ImageUtils.compressImageFile(path.get(0), 700));
                                executeJsMethod(callbackName, resultContent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }else if (requestCode ==97) {
                if (data != null ) {
                    if (data.hasExtra("data")) {
                        Bitmap photo = data.getParcelableExtra("data");
                        FileOutputStream outputStream=null;
                        // Builds a path of the form <sdcard
                        // path><imageCacheDir>photo/<millis>.jpg; the parent directory is created
                        // if it is missing.
                        String tempPhoto = String.format("%s%sphoto%s%s.jpg", DeviceUtils.getSdCardPath()
                                , DeviceUtils.imageCacheDir,File.separator, System.currentTimeMillis());
                        final File file=new File(tempPhoto);
                        if (!file.getParentFile().exists()){
                            file.getParentFile().mkdirs();
                        }
                        try {
                            outputStream = new FileOutputStream(new File(tempPhoto));
                            photo.compress(Bitmap.CompressFormat.JPEG, 80, outputStream );
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }finally {
                            if (outputStream != null) {
                                try {
                                    outputStream.flush();
                                    outputStream.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // The callback is sent only if the file was created. A missing file, or an
                        // encoding error, leaves the script without an answer.
                        if (file.exists()){
                            try {
                                String resultContent = Base64Util.encodeFile(tempPhoto);
                                executeJsMethod(callbackName, resultContent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                }
            }
        }
    }



    public void startPhotoZoom(Uri uri) {

        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // crop为true是设置在开启的intent中设置显示的view可以剪裁
        intent.putExtra("crop", "true");

        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 100);
        // The aspect ratio is 100 to 100*ratio, so a ratio of 2 gives 100:200, a crop twice as
        // tall as it is wide. With that ratio the output size below is 200 by 400.
        intent.putExtra("aspectY", 100*ratio);

        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 100*ratio*2);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        // return-data makes the crop activity return the bitmap in the "data" extra, which the
        // request 97 branch reads.
        intent.putExtra("return-data", true);
        getContext().startActivityForResult(intent, 97);
    }
}
