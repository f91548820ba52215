/*
 * Shows an error dialog and tracks whether the card service is available, using a JSON copy of the
 * last unavailable check result kept in EcardPreferences as shared state. checkStatus sends the
 * request asynchronously; EcardCheckTaskCallback writes that JSON and caches its picture through
 * cacheErrorImage when status is 1, or empties it through clearCache otherwise. show uses a
 * message set by setMessage when present, otherwise the stored JSON's content and cached picture,
 * so without a message it depends on an earlier unavailable check. Pressing OK dismisses the
 * dialog and calls the listener set by setListener.
 */
package com.belvaza.common;

import android.app.Dialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.drarara.qhus.R;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.RemoteAccessor;
import com.belvaza.ecard.charge.EcardPreferences;
import com.belvaza.net.FileDownloader;
import com.belvaza.rest.entities.ecard.EcardServiceCheckReqData;
import com.belvaza.rest.entities.ecard.EcardServiceCheckResult;
import com.belvaza.utils.Logger2;

import java.io.File;

import pl.droidsonroids.gif.GifDrawable;

public class EcardErrorDialog {

    private String               message;
    /**
     * Package-visible so DialogDismissListener can read it when OK is pressed.
     */
    ErrorConfirmCallback listener;

    public String getMessage() {
        return message;
    }

    public void show(Context context) {
        Dialog dialog = new Dialog(context, R
                .style.dialog);
        dialog.setContentView(R
                .layout.dialog_ecard_error);
        TextView titleTextView = (TextView) dialog
                .findViewById(net.drarara.pay.R
                        .id.tv_title);
        ImageView iconImageView = (ImageView) dialog.findViewById
                (R.id.iv_image);
        TextView contentTextView = (TextView) dialog
                .findViewById(R.id.tv_content);
        Button okButton = (Button) dialog.findViewById
                (R.id.btn_ok);
        // A non-empty message takes precedence over the stored state and uses a fixed drawable
        // instead of the cached picture.
        if (!TextUtils.isEmpty(message)) {
            contentTextView.setText(message);
            iconImageView.setImageResource(R.drawable.huojian);
        } else {
            String ecardStateJSON = EcardPreferences.getInstance()
                    .getServerState();
            // With no message and no stored state, show returns without displaying the dialog.
            if (TextUtils.isEmpty(ecardStateJSON))
                return;
            EcardServiceCheckResult serviceCheckResult = JSONObject
                    .parseObject(ecardStateJSON, EcardServiceCheckResult.class);
            // The local path comes from the picture URL through buildImagePath, the same rule
            // cacheErrorImage used when saving it.
            String imagePath = buildImagePath(serviceCheckResult
                    .getData().getPic());
            File imageFile = new File(imagePath);
            // If the picture has not been downloaded yet, no image is set and only the text is
            // shown.
            if (imageFile.exists()) {
                iconImageView.setImageBitmap(BitmapFactory
                        .decodeFile(imageFile.getPath()));
                Logger2.debug("imageview-width：" +
                        iconImageView.getWidth());
                try {
                    // The GIF drawable replaces the bitmap set above; if constructing it throws,
                    // the static bitmap stays visible.
                    iconImageView.setImageDrawable(new GifDrawable
                            (imageFile));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            contentTextView.setText(serviceCheckResult.getData()
                    .getContent());
        }
        okButton.setOnClickListener(new DialogDismissListener(this,
                dialog));
        dialog.show();
    }

    /**
     * 提示框回调接口
     */
    public interface ErrorConfirmCallback {
        void onConfirm();
    }

    public void setListener(ErrorConfirmCallback listener) {
        this.listener = listener;
    }

    /**
     * 一卡通前置检查可用状态
     */
    public void checkStatus(final EcardCheckCallback callback) {
        EcardServiceCheckReqData reqData = new
                EcardServiceCheckReqData();
        RemoteAccessor access = BeanFactoryHelper.getInstance()
                .getBean(RemoteAccessor.class);
        // The reply is handled by EcardCheckTaskCallback, which also updates the stored state
        // before notifying the callback.
        access.executeAsync(reqData.getRequestMethod(), null,
                reqData.toJsonString(), new EcardCheckTaskCallback
                        (this, callback));
    }

    /**
     * 一卡通前置检查可用回调
     */
    public interface EcardCheckCallback {
        void onAvailable();

        void onUnavailable();
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ErrorConfirmCallback getListener() {
        return listener;
    }

    /**
     * 缓存错误图片到本地
     */
    public void cacheErrorImage(String url) {
        try {
            FileDownloader downloader = new FileDownloader();
            String path = buildImagePath(url);
            // The stored last-modified value is passed to the downloader only when a local copy of
            // the picture already exists.
            if (new File(path).exists()) {
                downloader.setLastModified(EcardPreferences.getInstance()
                        .getServerStatePhotoTime());
            }
            downloader.downloadFile(url, path);
            String lastModify = downloader.getLastModified();
            // Whatever last-modified value the downloader reports replaces the stored one for the
            // next download.
            EcardPreferences.getInstance().setServerStatePhotoTime
                    (lastModify);
        } catch (Exception e) {
            // A failure during the download is logged and swallowed, leaving the stored time
            // unchanged.
            Logger2.debug("----下载前置错误图片失败：" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 获取报错图片的本地路径
     */
    public String buildImagePath(String url) {
        // Keeps only the text after the last slash: a URL ending in /err/a.gif gives a.gif, placed
        // under the image directory; a URL with no slash is used whole. url must not be null.
        String fileName = url.substring(url.lastIndexOf("/") + 1, url
                .length());
        String imagePath = StorageDirs.getImgDir() + fileName;
        return imagePath;
    }

    /**
     * 是否缓存为空
     */
    public boolean isCacheEmpty() {
        String result = EcardPreferences.getInstance().getServerState();
        // Both null and the empty string written by clearCache count as empty.
        return TextUtils.isEmpty(result);
    }

    /**
     * 清除缓存数据
     */
    public void clearCache() {
        EcardPreferences.getInstance().setServerState("");
    }

}
