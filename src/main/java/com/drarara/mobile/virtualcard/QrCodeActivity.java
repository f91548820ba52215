/*
 * Full-screen activity that shows a QR code for the code18 string, optionally with a UnionPay logo
 * added. onCreate stores the user info and default pay way from intent extras, draws the code at
 * scale 1.3 and sets full brightness. It then registers a QrCodeReceiver so later
 * "broadcast.action" intents redraw the code, and onDestroy unregisters it and recycles the
 * bitmap. Tapping the image closes the screen with a zoom-out animation. FLAG_SECURE is applied in
 * onCreate and onResume when Constant.flag_secure is set.
 */
package com.drarara.mobile.virtualcard;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import cn.drarara.hce.util.StringUtils;
import cn.drarara.hce.vo.UserInfoVo;

import com.drarara.mobile.virtualcard.base.HceBaseActivity;
import com.drarara.mobile.virtualcard.bean.UnionPayWayBean;
import com.drarara.mobile.virtualcard.utils.Constant;
import com.drarara.mobile.virtualcard.utils.LogUtil;
import com.drarara.mobile.virtualcard.utils.QRCodeUtil;
import com.drarara.mobile.virtualcard.utils.StatusBarColorHelper;

import java.io.Serializable;

public class QrCodeActivity extends HceBaseActivity implements View.OnClickListener {

    private static final String TAG = "cap_vcard_qrcode_fullsc";
    private ImageView imgQRcode;
    private QRCodeUtil qRCodeUtil;
    private final static float qrCodeScale = 0.5f; //附加参数：二维码占屏幕的比率
    /**
     * Latest QR bitmap, replaced on each redraw and recycled in onDestroy.
     */
    Bitmap mQrBitmap = null;

    BroadcastReceiver broadcastReceiver = new QrCodeReceiver(this);


    /**
     * Uniform scaling with filtering into a new bitmap, e.g. 540x540 at 1.3 becomes 702x702.
     */
    private Bitmap ImageScale(Bitmap bitmap, float scale) {
        Matrix m = new Matrix();
        m.postScale(scale, scale);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
            bitmap.getHeight(), m, true);
    }

    /**
     * Blank input returns without touching the current image. Any exception is logged, and the
     * image already shown stays in place because setImageBitmap is the last step.
     */
    final void createQrCode(String code18, float imageScale) {
        LogUtil.d(TAG, "createQrCode");
        try {
            if (!StringUtils.isNotBlank(code18)) {
                return;
            }
            // Side is half the screen width: 1080 pixels gives a 540-pixel square before scaling.
            int mQrlength = (int) (getScreenWidth() * qrCodeScale);
            mQrBitmap = qRCodeUtil.Create2DCode(code18, mQrlength, mQrlength, -1);

            //加入银联logo
            UnionPayWayBean payWayDefault = getPayWayDefault();
            // No default pay way, or a position of -1, means a plain QR code without the logo.
            if (payWayDefault != null && payWayDefault.getPayWayPosition() != -1) {
                LogUtil.d(TAG, "payWayDefault-pos：" + payWayDefault.getPayWayPosition());
                Bitmap logoBitmap = BitmapFactory.decodeResource(this.getResources(),
                    R.drawable.sdk_virtual_card_icon_unionpay_logo);
                if (logoBitmap != null) {
                    mQrBitmap = qRCodeUtil.addLogo(mQrBitmap, logoBitmap); // 添加logo水印
                }
            }
            //图像缩放
            if (imageScale != 1.0f) {
                mQrBitmap = ImageScale(mQrBitmap, imageScale);
            }
            imgQRcode.setImageBitmap(mQrBitmap);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.d(TAG, "createQrCode " + e.getMessage());
        }
    }


    /**
     * -1 hands brightness back to the system setting. Other values map onto 0 to 1 by dividing by
     * 255 with a floor of 1, e.g. 255 gives 1.0 and 0 gives 1/255. Failures are only printed.
     */
    @Override
    public void changeAppBrightness(int brightness) {
        try {
            Window window = this.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            if (brightness == -1) {
                lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
            } else {
                if (brightness <= 0) {
                    brightness = 1;
                }
                lp.screenBrightness = (brightness / 255.0f);
            }
            window.setAttributes(lp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getParentContainerLayoutId() {
        return R.layout.sdk_virtual_card_activity_qr_code;
    }

    @Override
    public void onClick(View v) {
        finish();
        overridePendingTransition(0, R.anim.zoomout_sdk_virtual_card);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarColorHelper.setTansparent(this, false); //全屏

        this.imgQRcode = (ImageView) findViewById(R.id.imgQRcode);
        this.imgQRcode.setOnClickListener(this);
        this.qRCodeUtil = new QRCodeUtil();

        Intent intent = getIntent();
        if (intent != null) {
            Serializable userObjectInfo = intent.getSerializableExtra("KEY_PARAM_USER_INFO");
            setUserInfo((UserInfoVo) userObjectInfo);
            // Pay way must be set before createQrCode below, which reads it to decide on the logo.
            Serializable payWayDefaultCoded = intent.getSerializableExtra("KEY_PARAM_PAYWAY_DEFAULT");
            setPayWayDefault((UnionPayWayBean) payWayDefaultCoded);
            //获取二维码内容
            String code18 = intent.getStringExtra("code18");
            Log.i(TAG, "####QrCodeActivity code18:" + code18);
            if (StringUtils.isNotBlank(code18)) {
                createQrCode(code18, 1.3f);
                changeAppBrightness(255);
            }
        }

        if (Constant.flag_secure) { //禁止截屏攻击
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }

        IntentFilter filter = new IntentFilter("broadcast.action");
        this.registerReceiver(broadcastReceiver, filter);

    }

    @Override
    protected void onDestroy() {
        // Undoes the registration from onCreate, then frees the bitmap and drops the reference.
        this.unregisterReceiver(broadcastReceiver);
        if (this.mQrBitmap != null) {
            this.mQrBitmap.recycle();
        }
        this.mQrBitmap = null;
        System.gc();

        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // Reapplied on every resume, as in onCreate.
        if (Constant.flag_secure) { //禁止截屏攻击
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        super.onResume();
    }

}
