/*
 * Drives the home page popup dialog. requestDialogData sends TY_004; DialogDataCallback stores the
 * reply in dialogResult, then either starts ImageDownloadThread or opens the show activity from
 * the cached file. The thread reports back through handler. The package-private fields
 * dialogResult, preference, clickType and handler are state shared with those callbacks and
 * listeners, so dialogResult must be set before any of them run.
 */
package com.belvaza.ui.homedialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.drarara.qhus.R;
import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.RemoteAccessor;
import com.belvaza.basebusiness.activity.HomeShowAndEcardChargeShowActivity;
import com.belvaza.bbs.business.ScreenshotUtil;
import com.belvaza.common.StoragePath;
import com.belvaza.db.LogDao;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.ui.activity.IndexActivity;
import com.belvaza.webview.activity.WXWebViewActivity;

import java.io.File;

import pl.droidsonroids.gif.GifDrawable;

/**
 * 首页弹窗帮助类
 */

public class HomeDialogHelper {
    private Context context;
    private RemoteAccessor remoteAccessor;
    TY_004Result dialogResult;
    ApplicationPreference preference;
    private ImageView closeButton;
    private ImageView contentImage;
    private LoginUserResult loginUser;
    private LogDao cache;
    /**
     * Empty means no click yet; the close and jump paths set it and DialogDismissListener reports
     * it.
     */
    String clickType = "";

    public HomeDialogHelper(Context context){
        this.context =context;
        remoteAccessor = BeanFactoryHelper.getInstance().getBean(RemoteAccessor.class);
        preference = BeanFactoryHelper.getInstance().getBean(ApplicationPreference.class);
    }

    /**
     * Built during construction, so download messages are handled on the looper of the thread that
     * creates the helper.
     */
    Handler handler = new Handler(new DialogMessageCallback(this));


    /**
     * The name is the last URL segment prefixed with the id, e.g. id 7 and URL ending /pic.gif
     * gives the cache dir plus home_7_pic.gif, so a new dialog id never reuses an older file.
     */
    File getCacheFile(long id) {
        String url = dialogResult.getData().getPicture();
        String name = url.substring(url.lastIndexOf("/") + 1, url.length());
        name = "home_" + id + "_" + name;
        File file = new File(StoragePath.getCacheDir() + name);
        return file;
    }

    /**
     * A processed screenshot of the IndexActivity is passed as the background only when both
     * capture and processing succeed, otherwise null.
     */
    void openShowActivity(DataInfo dataInfo) {
        Bitmap bitmap = ScreenshotUtil.takeScreenshot((IndexActivity) context);
        if (bitmap == null) {
            HomeShowAndEcardChargeShowActivity.start(context, dataInfo, null);
        } else {
            Bitmap bit = ScreenshotUtil.processBitmap(bitmap);
            if (bit == null) {
                HomeShowAndEcardChargeShowActivity.start(context, dataInfo, null);
            } else {
                HomeShowAndEcardChargeShowActivity.start(context, dataInfo, bit);
            }
        }
    }

    private void showCachedDialog(File file) {

        try {
            if (!file.exists()) {
                return;
            }
            // Width is 80% of the screen using integer math and height keeps the bitmap's aspect
            // ratio, e.g. 1080 / 10 * 8 = 864 and a 600x900 bitmap gives 864 / 600 * 900 = 1296.
            float width = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth() / 10 * 8;
            Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
            float height = width / bitmap.getWidth() * bitmap.getHeight();
            final Dialog dialog = new Dialog(context, R.style.dialog);
            View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_home, null);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams((int) width, (int) height);
            dialog.setContentView(contentView, params);
            dialog.setOnShowListener(new DialogShowListener(this));
            dialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
            WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
            attributes.gravity = Gravity.CENTER;
            dialog.getWindow().setAttributes(attributes);
            dialog.show();
            closeButton = (ImageView) dialog.findViewById(net.drarara.pay.R.id.iv_close);
            contentImage = (ImageView) dialog.findViewById(R.id.iv_show_dialog);
            closeButton.setOnClickListener(new CloseClickListener(this,dialog));
            contentImage.setOnClickListener(new JumpClickListener(this,dialog));
            dialog.setOnDismissListener(new DialogDismissListener(this));
            // GIF files go through GifDrawable so they animate; any other file uses the decoded
            // bitmap.
            if (file.getName().endsWith(".gif")) {
                GifDrawable gifFromFile = new GifDrawable(file);
                contentImage.setImageDrawable(gifFromFile);
            } else {
                contentImage.setImageBitmap(bitmap);
            }

        } catch (Exception e) {
            // Failures are only printed; a file that cannot be decoded throws before the dialog is
            // shown.
            e.printStackTrace();
        }

    }


    void openWebPage(String url) {
        try {
            // Set before opening the page so the later dismiss reports an image click.
            clickType = "图片区域";
            WXWebViewActivity.openUrl(context, "", url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void downloadImage() {

            new ImageDownloadThread(this).start();

    }

    /**
     * Sends the TY_004 request asynchronously with no extra data value; DialogDataCallback handles
     * the reply.
     */
    public void requestDialogData(){
        TY004ReqData data = new TY004ReqData();
        remoteAccessor.executeAsync(data.getRequestMethod(), null, data.toJsonString(), new DialogDataCallback(this));
    }
}
