/*
 * A see-through activity that shows one image dialog, either for a home item passed in the intent
 * or, when no item is passed, for a charge result read as JSON from EcardPreferences. The image is
 * loaded from a file in the image directory whose name is built from a prefix, an id and the last
 * path segment of the picture path; if that file does not exist, no dialog is shown. An optional
 * PNG snapshot passed by start is blurred and handed to a delayed runnable, and its presence also
 * switches the dialog style. Helper listener classes receive this activity and the dialog to
 * handle close, click-through, show and dismiss.
 */
package com.belvaza.basebusiness.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.drarara.qhus.R;
import com.belvaza.basebusiness.business.ImageUtils;
import com.belvaza.common.StorageDirs;
import com.belvaza.ecard.charge.EcardPreferences;
import com.belvaza.service.ClickLogReporter;
import com.belvaza.ui.activity.BaseActivity;
import com.belvaza.ui.activity.ecard.showpaydialog.ChargeSuccessDialogResult;
import com.belvaza.ui.homedialog.DataInfo;
import com.belvaza.webview.activity.WXWebViewActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;

import pl.droidsonroids.gif.GifDrawable;

/**
 * 以透明Activity的方式显示首页弹窗和一卡通充值成功弹窗
 */

public class HomeShowAndEcardChargeShowActivity extends BaseActivity{
    /**
     * Both views are looked up only after the dialog is shown, so they stay null until showDialog
     * has got past dialog.show().
     */
    private ImageView closeButton;
    private ImageView showImageView;

    static int MODE_NORMAL = 0 ;
    static int MODE_ECARD_CHARGE = 1;
    //启动Activity的模式
    //0： 常规模式，首页显示加载
    //1: 一卡通Charge成功弹出加载

    int mode;
    /**
     * Starts empty; openUrl sets it to the picture-area label just before the web page opens.
     */
    String pictureArea = "";
    DataInfo dataInfo;
    LinearLayout homeShowLayout;
    /**
     * Set only in charge mode, when the intent carries no DataInfo; it stays null in normal mode.
     */
    ChargeSuccessDialogResult chargeResult;
    /**
     * Points at this activity and is set in onCreate; it is used as the context for the dialog,
     * the screen-width lookup and the web page launch.
     */
    Activity hostActivity;
    /**
     * Becomes 1 once onCreate finds a picture extra; showDialog uses any non-zero value to pick
     * the homeshow dialog style instead of the plain one.
     */
    private int hasPictureBytes = 0 ;

    /**
     * Builds the name "home_<id>_<last segment>"; for example, id 7 and a picture path ending in
     * "/b.png" give "home_7_b.png". If the path has no slash, lastIndexOf returns -1, so the whole
     * string is used. The name is appended to getImgDir() without a separator. dataInfo must be
     * non-null.
     */
    private File getHomeImageFile(long id){
        String picture = dataInfo.getPicture();
        String pictureName = picture.substring(picture.lastIndexOf("/") + 1, picture.length());
        String fileName = "home_" + id + "_" + pictureName ;
        return new File(StorageDirs.getImgDir() + fileName);

    }


    /**
     * Same naming scheme with the "paydialog_" prefix and the charge result's own id; for example,
     * id 3 and a path ending in "/c.gif" give "paydialog_3_c.gif".
     */
    private File getChargeResultFile(ChargeSuccessDialogResult chargeResult){
        String picture = chargeResult.getPicture();
        String fileName = picture.substring(picture.lastIndexOf("/") + 1, picture.length());
        String imageName = "paydialog_" +  chargeResult.getId() + "_" + fileName ;
        return new File(StorageDirs.getImgDir() + imageName);
    }

    /**
     * A null dataInfo here sends onCreate into charge mode. The optional bitmap travels as PNG
     * bytes under "picture" and is decoded again in onCreate.
     */
    public static void start(Context context, DataInfo dataInfo, Bitmap bitmap){
        Intent intent = new Intent(context, HomeShowAndEcardChargeShowActivity.class);
        if(bitmap != null){
            ByteArrayOutputStream baos  =   new  ByteArrayOutputStream();
            bitmap.compress( Bitmap.CompressFormat.PNG, 100 , baos);
            byte [] bitmapBytes =baos.toByteArray();
            intent.putExtra("picture" ,bitmapBytes);
        }
        intent.putExtra("DataInfo" ,dataInfo);
        context.startActivity(intent);
    }

    /**
     * Sizes the dialog to 80% of the screen width, computed with integer division first: a 1080 px
     * screen gives 1080/10*8 = 864, and 1085 also gives 864. The height keeps the image's aspect
     * ratio; for example, a 432x600 image gives a zoom of 2.0 and a height of 1200. A missing file
     * shows nothing.
     */
    private void showDialog(File file ,Long id){
        try {
            if(file.exists()){

                int screenWidth = hostActivity.getWindowManager().getDefaultDisplay().getWidth();
                float width = screenWidth / 10 * 8;
                // The file is decoded even for GIFs, where the bitmap only supplies the size; if
                // decoding returns null, getWidth throws and the catch block skips the dialog.
                Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
                float zoomScale = width / bitmap.getWidth() * 1f;
                //计算显示的图片缩放倍数
                float height = bitmap.getHeight() * zoomScale;
                //计算显示内容区域的高度
                int style = R.style.dialog;
                // The presence of the snapshot picks the style; without it the plain dialog style
                // is used.
                if(hasPictureBytes != 0){
                    style = R.style.homeshow_and_ecardcharge_dialog;
                }

                final Dialog dialog = new Dialog(hostActivity, style);

                LayoutInflater inflater = LayoutInflater.from(hostActivity);
                View showView = inflater.inflate(R.layout.dialog_home, null);

                dialog.setContentView(showView,new ViewGroup.LayoutParams((int) width ,(int) (height)));
                // The show listener gets the activity, not the dialog.
                dialog.setOnShowListener(new HomeDialogShowListener(this));
                final Window window = dialog.getWindow();
                window.setWindowAnimations(R.style.dialogWindowAnim);
                WindowManager.LayoutParams wl = window.getAttributes();

                wl.gravity = Gravity.CENTER ;
                dialog.getWindow().setAttributes(wl);
                dialog.show();


                // The close button ID comes from the net.drarara.pay R class, not this app's R,
                // so dialog_home must use that ID.
                closeButton = (ImageView)dialog.findViewById(net.drarara.pay.R.id.iv_close);
                showImageView = (ImageView)dialog.findViewById(R.id.iv_show_dialog);
                closeButton.setOnClickListener(new HomeDialogCloseClickListener(this,dialog));
                showImageView.setOnClickListener(new HomeDialogJumpClickListener(this,dialog));
                dialog.setOnDismissListener(new HomeDialogDismissListener(this));

                // The check is case-sensitive, so a name ending in ".GIF" takes the bitmap branch.
                // Both branches report the same exposure: code "2" in normal mode and "4" in
                // charge mode, with the item id.
                if(file.getName().endsWith(".gif")){
                    GifDrawable gifFromFile = new GifDrawable(file);
                    showImageView.setImageDrawable(gifFromFile);
                    if (mode == MODE_NORMAL) {
                        new ClickLogReporter().logResourceExposure("2", System.currentTimeMillis(), String.valueOf(id));
                    } else {
                        new ClickLogReporter().logResourceExposure("4", System.currentTimeMillis(), String.valueOf(id));
                    }
                }else{
                    showImageView.setImageBitmap(bitmap);
                    if (mode == MODE_NORMAL) {
                        new ClickLogReporter().logResourceExposure("2", System.currentTimeMillis(), String.valueOf(id));
                    } else {
                        new ClickLogReporter().logResourceExposure("4", System.currentTimeMillis(), String.valueOf(id));
                    }
                }
            }
        } catch (Exception e) {
            // Any failure here, such as a decode or GIF read error, is only printed; the
            // see-through activity stays open with no dialog.
            e.printStackTrace();
        }
    }

    /**
     * The web page opens with an empty title, and failures are printed rather than thrown.
     */
    void openUrl(String url) {
        try {
            pictureArea = "图片区域";
            WXWebViewActivity.openUrl(hostActivity, "", url);
            //跳转页
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.basebusiness_activity_home_show_dialog);
        View decorView = getWindow().getDecorView();
        // A colour of 0 is fully transparent, so the screen behind shows through around the
        // dialog.
        decorView.setBackgroundColor(0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            View decorV = window.getDecorView();
            // Lets content lay out under the status bar, which is then made transparent.
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
             decorV.setSystemUiVisibility(option);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        hostActivity = this;
        // The extras are non-null when the activity is started through start, which always puts
        // the DataInfo extra.
        Bundle bundle =this.getIntent().getExtras();
        dataInfo = (DataInfo) bundle.getSerializable("DataInfo");

        if(dataInfo == null){
            //读取电子卡充值成功模式的弹出Dialog数据
            mode = MODE_ECARD_CHARGE ;
            EcardPreferences cpp = EcardPreferences.getInstance();
            String myChargeConfig = cpp.getChargeSuccessDialog();
            // The charge dialog's config comes from preferences as a JSON string and is parsed
            // into the result used for the file name and id.
            chargeResult = JSONObject.parseObject(myChargeConfig,ChargeSuccessDialogResult.class);
        }else{
            mode = MODE_NORMAL ;
        }

        byte[] pictureBytes = bundle.getByteArray("picture");
        if(pictureBytes != null){
            hasPictureBytes = 1 ;
            Bitmap src = BitmapFactory.decodeByteArray(pictureBytes, 0, pictureBytes.length);
            Bitmap _bitmap =  ImageUtils.blurBitmap(src,50);
            // homeShowLayout is looked up before the runnable is posted, and the runnable receives
            // the activity and the blurred bitmap, not the original.
            homeShowLayout =  (LinearLayout) findViewById(R.id.layout_homeshow);

            new Handler().postDelayed(new HomeBackgroundRunnable(this, _bitmap), 200L);
        }

        // Charge mode is checked first; normal mode shows the dialog only when dataInfo is
        // non-null.
        if(mode == MODE_ECARD_CHARGE){
            File chargeResultFile = getChargeResultFile(chargeResult);
            showDialog(chargeResultFile ,chargeResult.getId());
        }else if(dataInfo != null){
            File homeImageFile = getHomeImageFile(dataInfo.getId());
            showDialog(homeImageFile, dataInfo.getId());
        }
    }
}
