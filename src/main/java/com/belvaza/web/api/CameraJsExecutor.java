/*
 * Lets a page pick or take a photo and receive it as Base64 text. dispatchBindMethod reads the
 * crop, ratio and action options into fields and opens the image picker. The first chosen photo is
 * compressed and encoded in a background AsyncTask, and the result is passed to the page's
 * belvaza.cameraPhotoCallBack function. The bridge call itself returns a success object at once,
 * echoing the param, before any photo is chosen.
 */
package com.belvaza.web.api;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.beldatix.web.AbstractJsExecutor;
import com.beldatix.web.util.Constants;
import com.belvaza.common.lib.image.picker.ImageChooseListener;
import com.belvaza.common.lib.image.picker.ImagePicker;
import com.belvaza.emoji.ImageUtils;
import com.belvaza.utils.Base64Util;

/**
 * 此处负责相册选取相片
 */
public class CameraJsExecutor extends AbstractJsExecutor {

    public CameraJsExecutor(WebView webView) {
        super(webView);
    }

    public static final String METHOD_GET_CAMERA_PHOTO = "getCameraPhoto";

    public static final int action_default = 0;

    public static final int action_albums = 1;

    public static final int action_camera = 2;

    private boolean cropEnabled = false;

    private float cropRatio = 1;

    private int pickAction = action_default;

    private void openPicker() {
        ImagePicker.Builder picker = ImagePicker.with(getContext());
        if (cropEnabled) {
            // The crop box is 100 wide by 100*ratio high, and the output doubles both; ratio 1.5
            // gives aspect 100x150 and output 200x300.
            int avatarSize = 100;
            picker.aspect(avatarSize, (int) (avatarSize * cropRatio));
            picker.outputSize(avatarSize * 2, (int) (avatarSize * cropRatio) * 2);
        }
        picker.callback(new ImageChooseListener() {

            @Override
            public void cancel() {

            }

            @Override
            public void choose(String[] photos) {
                if (photos != null && photos.length > 0) {
                    new CompressJPEGAsync().execute(photos[0]);
                }
            }

        });
        // An action value other than 0, 1 or 2 opens nothing.
        if (pickAction == action_default) {
            picker.show();
        } else if (pickAction == action_albums) {
            picker.pickFromAlbum();
        } else if (pickAction == action_camera) {
            picker.takePhoto();
        }
    }

    @Override
    protected String dispatchBindMethod(Context context, String method, String param) {
        if (method.equals(METHOD_GET_CAMERA_PHOTO)) {
            // A blank param skips the picker but still gets the success object.
            if (!TextUtils.isEmpty(param.trim())) {
                // Only the action is reset on each call; crop and ratio keep earlier values when a
                // new param omits them.
                pickAction = action_default;
                JSONObject json = JSONObject.parseObject(param);
                if (json.containsKey("isCrop")) {
                    int crop = json.getIntValue("isCrop");
                    cropEnabled = (crop == 1);
                }
                if (json.containsKey("ratio")) {
                    cropRatio = json.getFloatValue("ratio");
                }
                if (json.containsKey("action")) {
                    pickAction = json.getIntValue("action");
                }
                openPicker();
            }
            Constants.JSResData data = new Constants.JSResData();
            data.setCode_(0);
            data.setResult_(true);
            data.setData(param);
            data.setMessage_("接口getCameraPhoto调用成功！");
            return data.toString();
        } else {
            throw new UnsupportedOperationException("not found method: " + method);
        }
    }

    public void cameraPhotoCallBack(String params) {
        // The data is inserted between single quotes inside a javascript: URL.
        getWebView().loadUrl(String.format("javascript:belvaza.cameraPhotoCallBack('%s')", params));
    }

    class CompressJPEGAsync extends AsyncTask<String, Integer, String> {
        protected String compress(String... photos) {
            // The image is compressed with 700 passed to ImageUtils. An encoding exception yields
            // an empty string, which is still sent to the page.
            String compressPath = ImageUtils.compressImageFile(photos[0], 700);
            try {
                return Base64Util.encodeFile(compressPath);
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }

        protected void onCompressed(String dataUri) {
            cameraPhotoCallBack(dataUri);
            dismissProgressDialog();
        }

        @Override
        protected String doInBackground(String... params) {
            return compress(params);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress dialog shown here is dismissed in onCompressed, after the page callback
            // runs.
            showProgressDialog("努力加载中，请稍候…", false);
        }

        @Override
        protected void onPostExecute(String result) {
            onCompressed(result);
        }

    }

    @Override
    public String getBinderName() {
        return "belvaza_camera";
    }
}
