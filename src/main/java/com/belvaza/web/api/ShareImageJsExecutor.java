/*
 * Lets a web page share one image through the JS bridge named belvaza_shareImage.
 * dispatchBindMethod hands the JSON parameter to handleShareRequest. That method picks a
 * ShareService from ShareFactory by the shareTo code and gives it either the image address or a
 * bitmap decoded from base64. The share itself runs on the UI thread. Its listener reports back to
 * the page by calling the JS function stored in callbackName, with "1" for success and "0" for
 * cancel or failure.
 */
package com.belvaza.web.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beldatix.web.AbstractJsExecutor;
import com.belvaza.social.share.ShareFactory;
import com.belvaza.social.share.ShareListener;
import com.belvaza.social.share.ShareService;
import com.belvaza.ui.widget.ToastUtils;

/**
 * js图片分享
 *
 */
public class ShareImageJsExecutor extends AbstractJsExecutor {
    /**
     * Only used to build the binder name, giving "belvaza_shareImage"; dispatchBindMethod compares
     * against its own literal.
     */
    private static final String METHOD_SHARE_IMAGE = "shareImage";
    /**
     * Set by each handleShareRequest call and read only when a listener fires, so a listener calls
     * whatever name the most recent request stored.
     */
    String callbackName;

    public ShareImageJsExecutor(WebView webView) {
        super(webView);
    }

    /**
     * Posts the share to the UI thread and returns at once. The result reaches the page only
     * through executeJsMethod: "0" after a toast on cancel or failure, "1" on success with no
     * toast.
     */
    private void shareBitmap(final ShareService shareService, final Bitmap bitmap) {
        getContext().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                shareService.shareBitmap(bitmap, new ShareListener() {
                    @Override
                    public void onCancel() {
                        ToastUtils.showToastText(getContext(), "取消分享");
                        executeJsMethod(callbackName, "0");
                    }

                    @Override
                    public void onFailure(String error) {
                        ToastUtils.showToastText(getContext(), error);
                        executeJsMethod(callbackName, "0");
                    }

                    @Override
                    public void onSuccess() {
                        executeJsMethod(callbackName, "1");
                    }
                });
            }
        });
    }

    /**
     * Same flow as shareBitmap, but the share service is given the image address and loads the
     * image itself.
     */
    private void shareUrlImage(final ShareService shareService, final String imageUrl) {
        getContext().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                shareService.shareImageUrl(imageUrl, new ShareListener() {
                    @Override
                    public void onCancel() {
                        ToastUtils.showToastText(getContext(), "取消分享");
                        executeJsMethod(callbackName, "0");
                    }

                    @Override
                    public void onFailure(String error) {
                        ToastUtils.showToastText(getContext(), error);
                        executeJsMethod(callbackName, "0");
                    }

                    @Override
                    public void onSuccess() {
                        executeJsMethod(callbackName, "1");
                    }
                });
            }
        });
    }

    /**
     * Expects JSON with shareTo, image and callback keys. Codes "1" to "5" choose the factory
     * method, from createWeChatShare for "1" to createQzoneShare for "5". An empty or unknown code
     * does nothing and calls no callback. The callback name is stored before any branch runs.
     */
    private void handleShareRequest(String param) {
        Bitmap bitmap;
        String shareImage;
        JSONObject jsonObject = JSON.parseObject(param);
        String shareTo = jsonObject.getString("shareTo");
        shareImage = jsonObject.getString("image");
        callbackName = jsonObject.getString("callback");
        if (!TextUtils.isEmpty(shareTo)) {
            if ("1".equals(shareTo)) {
                // Any image string containing "http" anywhere is treated as an address; anything
                // else is decoded as a data URI.
                if (shareImage.contains("http")) {
                    ShareService shareService = ShareFactory.createWeChatShare(getContext());
                    shareUrlImage(shareService, shareImage);
                } else {
                    bitmap = base64ToBitmap(shareImage);
                    ShareService shareService = ShareFactory.createWeChatShare(getContext());
                    shareBitmap(shareService, bitmap);
                }
            } else if ("2".equals(shareTo)) {
                if (shareImage.contains("http")) {
                    ShareService shareService = ShareFactory.createWeChatCircleShare(getContext());
                    shareUrlImage(shareService, shareImage);
                } else {
                    bitmap = base64ToBitmap(shareImage);
                    ShareService shareService = ShareFactory.createWeChatCircleShare(getContext());
                    shareBitmap(shareService, bitmap);
                }
            } else if ("3".equals(shareTo)) {
                if (shareImage.contains("http")) {
                    ShareService shareService = ShareFactory.createSinaShare(getContext());
                    shareUrlImage(shareService, shareImage);
                } else {
                    bitmap = base64ToBitmap(shareImage);
                    ShareService shareService = ShareFactory.createSinaShare(getContext());
                    shareBitmap(shareService, bitmap);
                }
            } else if ("4".equals(shareTo)) {
                if (shareImage.contains("http")) {
                    ShareService shareService = ShareFactory.createQqShare(getContext());
                    shareUrlImage(shareService, shareImage);
                } else {
                    bitmap = base64ToBitmap(shareImage);
                    ShareService shareService = ShareFactory.createQqShare(getContext());
                    shareBitmap(shareService, bitmap);
                }
            } else if ("5".equals(shareTo)) {
                if (shareImage.contains("http")) {
                    ShareService shareService = ShareFactory.createQzoneShare(getContext());
                    shareUrlImage(shareService, shareImage);
                } else {
                    bitmap = base64ToBitmap(shareImage);
                    ShareService shareService = ShareFactory.createQzoneShare(getContext());
                    shareBitmap(shareService, bitmap);
                }
            }
        }
    }

    /**
     * Decodes the text after the first comma, so "data:image/png;base64,AAAA" yields the bytes of
     * "AAAA". With no comma, split gives one element, index 1 throws, and the catch returns null.
     * Bytes that BitmapFactory cannot decode also give null.
     */
    public static Bitmap base64ToBitmap(String base64Data) {
        Bitmap bmp = null;
        try {
            byte[] bytes = Base64.decode(base64Data.split(",")[1], Base64.DEFAULT);
            bmp = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bmp;
    }


    @Override
    protected String dispatchBindMethod(Context context, String methodName, String param) {
        // Only "shareImage" is handled. The empty return carries no result, because the outcome
        // arrives later through the callback.
        if ("shareImage".equals(methodName)) {
            handleShareRequest(param);
        }
        return "";
    }

    @Override
    public String getBinderName() {
        return "belvaza" + "_" + METHOD_SHARE_IMAGE;
    }
}
