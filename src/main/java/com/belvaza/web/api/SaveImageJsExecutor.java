/*
 * Saves an image sent by page script and reports the outcome to a script function named in the
 * request. If the "dataInfo" value starts with "http", the image is downloaded; otherwise it is
 * decoded from a base64 data string and written to the school directory. dispatchBindMethod checks
 * the storage-write permission first, then calls handleSaveRequest either at once or after the
 * permission is granted. handleSaveRequest resets the shared resultCode and callbackName fields,
 * which the save paths later fill and serialize as JSON for the callback. On success, the media
 * scanner is told about the file and a toast shows its path.
 */
package com.belvaza.web.api;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.util.Base64;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beldatix.web.AbstractJsExecutor;
import com.belvaza.common.StorageDirs;
import com.belvaza.common.lib.permissions.utils.PermissionCallback;
import com.belvaza.common.lib.permissions.utils.PermissionsUtil;
import com.belvaza.ui.widget.ToastUtils;
import com.belvaza.zbar.R;

import java.io.File;
import java.io.FileOutputStream;

public class SaveImageJsExecutor extends AbstractJsExecutor {
    private static final String SAVE_IMG_METHOD = "saveImgInfo";
    /**
     * Replaced on every request, so a second request that arrives before a download finishes takes
     * over the object the first download's listener writes to.
     */
    SavaImageCode resultCode;
    String callbackName;


    public SaveImageJsExecutor(WebView webview) {
        super(webview);
    }

    private void saveBitmap(Bitmap bm) {
        try {
            String path = StorageDirs.getSchoolDir();
            File tmpDir = new File(path);
            if (!tmpDir.exists()) {
                tmpDir.mkdirs();
            }
            // The file name is the current time in milliseconds with a ".png" suffix, placed
            // directly in the school directory.
            final File img = new File(tmpDir + File.separator + System.currentTimeMillis() + ".png");
            FileOutputStream out = new FileOutputStream(img);
            bm.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            resultCode.setCode("SUCESS");
            resultCode.setMessage("下载成功");
            // WebView script calls and toasts must run on the UI thread, so the callback and toast
            // are posted there instead of running on the calling thread.
            getContext().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    executeJsMethod(callbackName,JSONObject.toJSON(resultCode).toString());
                    showSavedToast(img.getPath());
                }
            });
        } catch (Exception e) {
            // A null bitmap from decodeBase64Image makes compress throw a NullPointerException, so
            // a failed decode also ends here and reports ERROR with that exception's message.
            e.printStackTrace();
            resultCode.setCode("ERROR");
            resultCode.setMessage(e.getMessage());
            getContext().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    executeJsMethod(callbackName,JSONObject.toJSON(resultCode).toString());
                }
            });
        }
    }

    final void handleSaveRequest(final String parValue) {
        resultCode = new SavaImageCode();
        JSONObject js = JSON.parseObject(parValue);
        String data = js.getString("dataInfo");
        callbackName = js.getString("callback");
        // Both "http" and "https" values take the download path. If "dataInfo" is absent, data is
        // null and this call throws before any callback is sent.
        if (data.startsWith("http")) {
            downloadImage(data);
        } else {

            Bitmap bm = decodeBase64Image(data);
            saveBitmap(bm);
        }
    }

    private void downloadImage(final String url) {
        DownPicUtil.downPic(url, new DownPicUtil.DownFinishListener() {

            @Override
            public void getDownPath(String s) {
                resultCode.setCode("SUCESS");
                resultCode.setMessage("下载成功");
                // The download listener sends the callback directly, without posting to the UI
                // thread as saveBitmap does.
                executeJsMethod(callbackName,JSONObject.toJSON(resultCode).toString());
                showSavedToast(s);
            }

            @Override
            public void failed(String result) {
                resultCode.setCode("ERROR");
                resultCode.setMessage(result);
                executeJsMethod(callbackName,JSONObject.toJSON(resultCode).toString());
            }
        });
    }

    final void showSavedToast(String path) {
        StorageDirs.scanMedia(path);
        ToastUtils.showToastText(getContext(), "已保存保到：" + path);
    }

    /**
     * Expects a data URL such as "data:image/png;base64,XXXX" and decodes only the text after the
     * first comma. A string with no comma throws ArrayIndexOutOfBoundsException, which is caught,
     * so the method returns null. Bytes that BitmapFactory cannot decode also give null.
     */
    private Bitmap decodeBase64Image(String base64) {
        Bitmap bm = null;
        try {
            byte[] b = Base64.decode(base64.split(",")[1], Base64.DEFAULT);
            bm = BitmapFactory.decodeByteArray(b, 0, b.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bm;
    }

    @Override
    protected String dispatchBindMethod(Context context, String name, final String parValue) {
        // Any other method name is ignored. Every call returns an empty string, whether or not
        // anything was saved.
        if (SAVE_IMG_METHOD.equals(name)) {
            if (PermissionsUtil.hasPermission(getContext(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                handleSaveRequest(parValue);
            } else {
                PermissionsUtil.requestPermissions(getContext(),
                        R.string.permission_save_file_tip,
                        new PermissionCallback() {
                            @Override
                            public void permissionGranted(@NonNull String[] permission) {
                                handleSaveRequest(parValue);
                            }
                            // A refused permission sends no callback, so the script never learns
                            // the outcome.
                            @Override
                            public void permissionDenied(@NonNull String[] permission) {
                            }
                        }, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
            }
        }
        return "";
    }

    @Override
    public String getBinderName() {
        return "belvaza_saveImgInfo";
    }
}
