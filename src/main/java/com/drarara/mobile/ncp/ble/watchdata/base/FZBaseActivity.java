/*
 * Base activity that hides the title bar, measures screen width, height and density at creation,
 * and converts fixed dp paddings to pixels. These values are kept across instance-state save and
 * restore. It owns one reusable loading dialog that updateCustomProgressDialog creates or updates
 * and closeProgressDialog dismisses. It also has toast, snackbar, keyboard and quick-double-press
 * helpers, and subclasses supply initView.
 */
package com.drarara.mobile.ncp.ble.watchdata.base;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import java.lang.reflect.Method;

import com.drarara.mobile.ncp.ble.watchdata.util.DebugUtil2;
import com.drarara.mobile.ncp.ble.watchdata.util.DialogUtil;
import com.drarara.mobile.ncp.ble.watchdata.widget.LoadingDialog;
import com.drarara.mobile.ncp.ble.watchdata.widget.snackbar.SnackBar;

public abstract class FZBaseActivity extends FragmentActivity {

    /**
     * Refers to the activity itself, so anonymous listeners in subclasses can use it as a Context.
     */
    public Context context = this;

    /**
     * This listener is only attached when the loading dialog is first built. To take effect, it
     * must be set before the first updateCustomProgressDialog call or after closeProgressDialog.
     */
    View.OnClickListener dialogCloseListener;

    /**
     * Null whenever no dialog is open. closeProgressDialog resets it so the next update builds a
     * fresh dialog.
     */
    private LoadingDialog progressDialog;

    // 屏幕参数
    private int screenWidth = 480;
    /**
     * Width and height hold these defaults until onCreate measures the display. On API 13 to 16,
     * 800 also stays if the reflective height lookup fails.
     */
    private int screenHeight = 800;
    private float density = 1.0f;

    /**
     * Pixel sizes for 5, 10, 15 and 100 dp, filled in by initPadding. They stay zero until then,
     * and onSaveInstanceState treats zero as unset.
     */
    private int padding5, padding10, padding15, padding100;

    private final String keyPadding5 = "KEY_PARAM_PADDING5";
    private final String keyPadding10 = "KEY_PARAM_PADDING10";
    private final String keyPadding15 = "KEY_PARAM_PADDING15";
    private final String keyPadding100 = "KEY_PARAM_PADDING100";

    /**
     * Two-slot history of press times, oldest first, used by doubleClick.
     */
    long[] clickTimestamps = new long[2];


    private void initPadding() {
        padding5 = DialogUtil.dpToPx(this, 5.0F);
        padding10 = DialogUtil.dpToPx(this, 10.0F);
        padding15 = DialogUtil.dpToPx(this, 15.0F);
        padding100 = DialogUtil.dpToPx(this, 100.0F);
    }


    /**
     * 关闭进度框
     */
    public void closeProgressDialog() {
        if (progressDialog == null) {
            return;
        }
        progressDialog.dismiss();
        progressDialog = null;
    }

    protected abstract void initView();

    protected void doubleClick() {
        // Shift out the older stamp and record now, so slot 0 holds the previous press. Example:
        // presses at 1000 and 1300 ms give 1000 >= 1300 - 500 = 800, so the activity finishes with
        // RESULT_CANCELED. A second press at 1600 instead gives 1000 < 1100, so nothing happens.
        System.arraycopy(clickTimestamps, 1, clickTimestamps, 0, clickTimestamps.length - 1);
        clickTimestamps[clickTimestamps.length - 1] = SystemClock.uptimeMillis();
        if (clickTimestamps[0] >= (SystemClock.uptimeMillis() - 500)) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    public float getDensity() {
        return density;
    }

    public int getPadding10() {
        return padding10;
    }

    public int getPadding100() {
        return padding100;
    }

    public int getPadding15() {
        return padding15;
    }

    public int getPadding5() {
        return padding5;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public int getScreenWidth() {
        return screenWidth;
    }



    /**
     * A null view is ignored. The view's window token tells the input method which window's
     * keyboard to close.
     */
    protected void hideSoftInput(View view) {
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, so subclasses have to set their
        // content after calling super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        int sdk = Build.VERSION.SDK_INT;

        DisplayMetrics dm = new DisplayMetrics();
        Display display = getWindowManager().getDefaultDisplay();
        display.getMetrics(dm);

        density = dm.density;

        // 获得屏幕宽度（像素）
        screenWidth = dm.widthPixels;

        // Start from 800 so that a failed reflective call on API 13 to 16 leaves this fallback.
        screenHeight = 800;
        // On API 13 the height comes from Display.getRealHeight and on 14 to 16 from getRawHeight,
        // both looked up by reflection. All other levels use DisplayMetrics.heightPixels.
        if (sdk >= 13 && sdk <= 16) {
            // 通过反射读取屏幕高度
            if (sdk == 13) {
                try {
                    Method method = display.getClass().getMethod("getRealHeight");
                    screenHeight = (Integer) method.invoke(display);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (sdk > 13) {
                try {
                    Method method = display.getClass().getMethod("getRawHeight");
                    screenHeight = (Integer) method.invoke(display);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // 获得屏幕高度（像素）
            screenHeight = dm.heightPixels;
        }
        System.out.println(screenWidth + "\t" + screenHeight);
        // Run last so the paddings use the density just measured.
        initPadding();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // This runs after onCreate, so saved values replace the freshly measured ones. Missing
        // keys fall back to 480, 800 and 1.0.
        screenWidth = savedInstanceState.getInt("screenWidth", 480);
        screenHeight = savedInstanceState.getInt("screenHeight", 800);
        density = savedInstanceState.getFloat("density", 1.0f);
        // Paddings are only stored when positive, so an absent key leaves the value computed in
        // onCreate.
        if (savedInstanceState.containsKey(keyPadding5)) {
            padding5 = savedInstanceState.getInt(keyPadding5);
        }
        if (savedInstanceState.containsKey(keyPadding10)) {
            padding10 = savedInstanceState.getInt(keyPadding10);
        }
        if (savedInstanceState.containsKey(keyPadding15)) {
            padding15 = savedInstanceState.getInt(keyPadding15);
        }
        if (savedInstanceState.containsKey(keyPadding100)) {
            padding100 = savedInstanceState.getInt(keyPadding100);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("screenWidth", screenWidth);
        outState.putInt("screenHeight", screenHeight);
        outState.putFloat("density", density);
        // Zero means initPadding has produced nothing yet, so the value is not saved.
        if (padding5 > 0) {
            outState.putInt(keyPadding5, padding5);
        }
        if (padding10 > 0) {
            outState.putInt(keyPadding10, padding10);
        }
        if (padding15 > 0) {
            outState.putInt(keyPadding15, padding15);
        }
        if (padding100 > 0) {
            outState.putInt(keyPadding100, padding100);
        }

    }

    /**
     * 设置 dialog 关闭事件
     */
    public void setOnDialogCloseClickListener(View.OnClickListener listener) {
        this.dialogCloseListener = listener;
    }

    /**
     * 显示提示消息
     */
    public void showSnackToast(String text) {
        // The duration of 3500 is passed to the snackbar builder as a Short.
        new SnackBar.SnackBarBuilder(this).withMessage(text).withDuration(Short.valueOf((short) 3500)).show();
    }

    /**
     * 显示信息
     */
    protected void showToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * 显示信息
     */
    protected void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }


    /**
     * 更新自定义进度框(加载数据)
     */
    public void updateCustomProgressDialog(String message) {
        updateCustomProgressDialog(message, false);
    }

    /**
     * 更新自定义进度框
     */
    public void updateCustomProgressDialog(String message, boolean cancelClose) {
        // An open dialog is reused, with only its cancel behaviour and message changed. Any
        // exception while creating or showing it is printed and logged, not thrown.
        try {
            if (progressDialog == null) {
                progressDialog = LoadingDialog.createDialog(this, cancelClose);
                progressDialog.setOnCloseClickListener(dialogCloseListener);
            } else {
                progressDialog.setCancelClose(cancelClose);
            }
            progressDialog.setMessage(message);
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            DebugUtil2.logError("内存泄露了，还是该死的progress");
        }
    }

}
