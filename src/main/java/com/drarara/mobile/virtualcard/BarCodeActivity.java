/*
 * Full-screen activity that draws a barcode for the code18 string and redraws it on request.
 * onCreate reads code18 from the launching intent, raises brightness and calls createBarCode. It
 * then registers a BarCodeReceiver for the "broadcast.action" action so later codes replace the
 * image, and onDestroy unregisters it and recycles the bitmap. Tapping the image closes the screen
 * with a zoom-out animation. When Constant.flag_secure is set, FLAG_SECURE is applied in onCreate
 * and again in onResume.
 */
package com.drarara.mobile.virtualcard;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.drarara.mobile.virtualcard.base.HceBaseActivity;
import com.drarara.mobile.virtualcard.utils.Constant;
import com.drarara.mobile.virtualcard.utils.QRCodeUtil;
import com.drarara.mobile.virtualcard.utils.StatusBarColorHelper;

public class BarCodeActivity extends HceBaseActivity implements View.OnClickListener {

    private static final String TAG = "cap_vcard_brcode_fullsc";
    private ImageView imgBarCode;
    private QRCodeUtil qRCodeUtil;
    /**
     * Latest barcode bitmap, kept so onDestroy can recycle it.
     */
    Bitmap mBarBitmap = null;

    BroadcastReceiver broadcastReceiver = new BarCodeReceiver(this);


    /**
     * Returns a new bitmap scaled uniformly by the factor with filtering, e.g. 400x100 at 1.3
     * gives 520x130; the input bitmap is not recycled here.
     */
    private Bitmap ImageScale(Bitmap bitmap, float scale) {
        Matrix m = new Matrix();
        m.postScale(scale, scale);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
            bitmap.getHeight(), m, true);
    }

    final void createBarCode(String code18, float barCodeScale) {
        //条形码参数调整
        int codeWidth = getScreenWidth() - 160;
        // Size follows screen width: on a 1080-pixel-wide screen the barcode is 920 wide and 230
        // tall, with the bar_code_txt_height dimension passed along as well.
        int codeHeight = (getScreenWidth() - 160) / 4;
        int codeTxtHeight = getResources().getDimensionPixelSize(R.dimen.bar_code_txt_height);
        mBarBitmap = qRCodeUtil.creatBarcode(this, code18, codeWidth, codeHeight, codeTxtHeight, true);
        // onCreate and BarCodeReceiver pass 1.0f, which skips this scaling step.
        if (barCodeScale != 1.0f) {
            mBarBitmap = ImageScale(mBarBitmap, barCodeScale);
        }
        if (mBarBitmap != null) {
            imgBarCode.setImageBitmap(mBarBitmap);
        }

    }

    @Override
    protected int getParentContainerLayoutId() {
        return R.layout.sdk_virtual_card_activity_bar_code;
    }

    @Override
    public void onClick(View v) {
        finish();
        overridePendingTransition(0, R.anim.zoomout_sdk_virtual_card);
    }

    @Override
    protected void setContentViewBefore() {
        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarColorHelper.setTansparent(this, false); //全屏
        this.imgBarCode = (ImageView) findViewById(R.id.imgBarCode);
        this.imgBarCode.setOnClickListener(this);
        this.qRCodeUtil = new QRCodeUtil();

        Intent intent = getIntent();
        if (intent != null) {
            //获取卡号
            String code18 = intent.getStringExtra("code18");
            Log.i(TAG, "####BarCodeActivity code18:" + code18);
            if (code18 != null && !"".equals(code18)) {
                changeAppBrightness(255);
                createBarCode(code18, 1.0f);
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
        // Undoes the registration from onCreate; the bitmap is then recycled and the field cleared
        // so no stale reference remains.
        this.unregisterReceiver(broadcastReceiver);
        if (this.mBarBitmap != null) {
            this.mBarBitmap.recycle();
        }
        this.mBarBitmap = null;
        System.gc();

        super.onDestroy();
    }

    @Override
    protected void onResume() {
        if (Constant.flag_secure) { //禁止截屏攻击
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        super.onResume();
    }


}
