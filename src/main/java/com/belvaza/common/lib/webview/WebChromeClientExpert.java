/*
 * Chrome client that shows a page's JavaScript alert, confirm and prompt calls as AlertDialogs and
 * handles file-upload requests. An upload request stores the WebView's callback, in
 * mValueCallbackL on API 21+ or in mValueCallback on older versions. If a video type is accepted,
 * it asks for permissions and then opens CustomRecordActivity; otherwise it opens a system image
 * chooser. The host activity must forward its results to onActivityResult, which passes the chosen
 * or recorded Uri, or an empty answer, to the stored callback and then clears it.
 */
package com.belvaza.common.lib.webview;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;

import com.belvaza.common.lib.permissions.utils.PermissionsUtil;
import com.belvaza.common.lib.video.CustomRecordActivity;

import java.io.File;

public class WebChromeClientExpert extends WebChromeClient {

    private Activity mActivity;

    /**
     * Title shown on the system chooser opened by openChooserActivity.
     */
    private String mSelectTitle = "选择图片";

    /**
     * Pending upload callback for requests below API 21; openFileChooser sets it, and it is
     * cleared once answered.
     */
    ValueCallback<Uri> mValueCallback;
    /**
     * Pending upload callback for API 21+ requests; onShowFileChooser sets it, and
     * onActivityResult or a permission denial clears it.
     */
    ValueCallback<Uri[]> mValueCallbackL;

    public WebChromeClientExpert(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * Requests camera, audio and storage permissions in one call; CameraPermissionCallback then
     * either opens the recorder or answers the pending callback with an empty result.
     */
    private void checkCameraPermission(){
        PermissionsUtil.requestPermissions(mActivity
                , "\u793a\u4f8b\u5e94\u7528\u65e0\u6cd5\u4f7f\u7528\u76f8\u673a\u548c\u5f55\u97f3"
                , new CameraPermissionCallback(this)
                , new String[]{Manifest.permission.CAMERA , Manifest.permission.RECORD_AUDIO,Manifest.permission.WRITE_EXTERNAL_STORAGE});
    }

    /**
     * Starts the recorder under REQUEST_CODE_CAMERA_VIDEO so that onActivityResult can route the
     * recorded file back to the page.
     */
    final void openCamera() {
        Intent intent = new Intent(mActivity, CustomRecordActivity.class);
        Bundle extrasForIntent = new Bundle();

        // The recorder reads its recording limit from the "video_max_time" key.
        extrasForIntent.putInt("video_max_time", 6);

        intent.putExtras(extrasForIntent);
        mActivity.startActivityForResult(intent, WebViewConstants.REQUEST_CODE_CAMERA_VIDEO);
    }


    /**
     * Reacts only to the chooser and recorder request codes and ignores all others. RESULT_OK
     * delivers a Uri and RESULT_CANCELED delivers an empty answer; any other result code leaves
     * the callback pending.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent){
        if(requestCode == WebViewConstants.REQUEST_CODE_FILE_CHOOSER
                || requestCode == WebViewConstants.REQUEST_CODE_CAMERA_VIDEO){
            if(resultCode == Activity.RESULT_OK){
                // The image chooser returns the picked content Uri as intent data; a null intent
                // gives a null result.
                Uri result = intent == null ? null : intent.getData();

                // The recorder returns a "videoPath" extra instead of data, so a file Uri is built
                // from that path.
                if(requestCode == WebViewConstants.REQUEST_CODE_CAMERA_VIDEO){
                    assert intent != null;
                    String videoPath = intent.getStringExtra("videoPath");
                    result = Uri.fromFile(new File(videoPath));
                }

                Log.d(WebViewConstants.LOG_TAG, "onActivityResult result=" + result);
                // The API level decides which stored callback gets the answer: an empty array
                // means nothing was chosen on 21+, and an empty Uri means the same below 21.
                if (Build.VERSION.SDK_INT >= 21) {
                    if (result  != null) {
                        this.mValueCallbackL.onReceiveValue(new Uri[]{result});
                    } else {
                        this.mValueCallbackL.onReceiveValue(new Uri[0]);
                    }
                    this.mValueCallbackL = null;
                } else {
                    if (result  != null) {
                        this.mValueCallback.onReceiveValue(result);
                    } else {
                        this.mValueCallback.onReceiveValue(new Uri.Builder().build());
                    }
                    this.mValueCallback = null;
                }
            }else if(resultCode == Activity.RESULT_CANCELED){
                Log.d(WebViewConstants.LOG_TAG, "用户取消");

                if (Build.VERSION.SDK_INT >= 21) {
                    this.mValueCallbackL.onReceiveValue(new Uri[0]);
                    this.mValueCallbackL = null;
                } else {
                    this.mValueCallback.onReceiveValue(new Uri.Builder().build());
                    this.mValueCallback = null;
                }
            }

        }
    }


    /**
     * Returning true tells the WebView that this dialog handles the alert, so one of the listeners
     * must settle the result.
     */
    @Override
    public boolean onJsAlert(WebView view, final String url, String message, final JsResult result) {
        AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
        builder.setMessage(message)
                .setPositiveButton(android.R.string.ok, new AlertConfirmListener(this, result));
        AlertDialog dialog = builder.create();
        // Back press or tapping outside also dismisses the dialog, and this listener confirms the
        // result in those cases too.
        dialog.setOnDismissListener(new AlertDismissListener(this, result));
        dialog.show();

        return true;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
        AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
        builder.setMessage(message)
                .setPositiveButton(android.R.string.ok, new ConfirmOkListener(this, result))
                .setNegativeButton(android.R.string.cancel, new ConfirmCancelListener(this, result));

        AlertDialog dialog = builder.create();
        // No dismiss listener settles a confirm, so the dialog cannot be cancelled and only its
        // two buttons end it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
        return true;
    }

    /**
     * The prompt field is single-line and prefilled with the page's default value; Cancel sits on
     * the neutral button.
     */
    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, final JsPromptResult result) {
        // Without a context no dialog can be built, and returning true claims the prompt without
        // showing one.
        if (view.getContext() == null) {
            return true;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
        builder.setMessage(message);

        final EditText editText = new EditText(view.getContext());
        editText.setSingleLine();
        editText.setText(defaultValue);

        builder.setView(editText);
        builder.setPositiveButton(android.R.string.ok, new PromptOkListener(this, result, editText))
                .setNeutralButton(android.R.string.cancel, new PromptCancelListener(this, result));

        AlertDialog dialog = builder.create();

        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();

        return true;
    }

    @Override
    @TargetApi(value = 21)
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {

        this.mValueCallbackL = filePathCallback;
        String[] acceptTypes = fileChooserParams.getAcceptTypes();
        for (int i = 0; i < acceptTypes.length; i++) {
            String item = acceptTypes[i];
            if(item.contains("video")){

                checkCameraPermission();
                return true;
            }
        }

        openChooserActivity();
        return true;
    }

    protected void openChooserActivity(){
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        mActivity.startActivityForResult(
                Intent.createChooser(intent, mSelectTitle)
                , WebViewConstants.REQUEST_CODE_FILE_CHOOSER);
    }

    /**
     * This form forwards a null accept type, so it always ends in the image chooser.
     */
    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        this.openFileChooser(uploadMsg, null);
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
        this.openFileChooser(uploadMsg, acceptType, null);
    }

    /**
     * Stores the callback for versions below 21 and routes on a single accept-type string, the
     * same way onShowFileChooser does.
     */
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        this.mValueCallback = uploadMsg;
        if (acceptType != null && acceptType.contains("video")) {

            checkCameraPermission();

        }else{
            openChooserActivity();
        }
    }

}
