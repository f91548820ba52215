/*
 * Provides a base activity for the virtual card screens, with shared window setup, screen metrics,
 * JSON parsing helpers, progress dialogs and prompt dialogs. onCreate removes the title, calls the
 * setContentViewBefore hook, inflates the subclass layout, styles the status bar, measures the
 * screen and finally creates the preferences helper. The user info and default pay way live in
 * fields, are saved and restored with the instance state, and setUserInfo loads a cached pay way
 * when none is set yet. A single static progress dialog is shared by every instance, so the show,
 * update and close methods all act on that one dialog.
 */
package com.drarara.mobile.virtualcard.base;

import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cn.drarara.hce.util.StringUtils;
import cn.drarara.hce.vo.UserInfoVo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.drarara.mobile.virtualcard.bean.UnionPayWayBean;
import com.drarara.mobile.virtualcard.utils.Constant;
import com.drarara.mobile.virtualcard.utils.DeviceUtil;
import com.drarara.mobile.virtualcard.utils.PreferUtilVC;
import com.drarara.mobile.virtualcard.utils.StatusBarColorHelper;
import com.drarara.mobile.virtualcard.utils.BelvazaUtil;
import com.drarara.mobile.virtualcard.widget.dialog.MyDialogBuilder;
import com.drarara.mobile.virtualcard.widget.utils.ToastUtil;

import java.util.List;
import java.util.Locale;

public abstract class HceBaseActivity extends AppCompatActivity {
    /**
     * Static, so one dialog is shared across all activities built on this class; showing a new one
     * first closes the current one.
     */
    private static ProgressDialog progressDialog;
    /**
     * The 480 x 800 and density 1 defaults apply until onCreate measures the display, and they are
     * also the fallbacks when restoring state.
     */
    private int screenWidth = 480;
    private int screenHeight = 800;
    private float density = 1;
    /**
     * userInfo
     */
    public static final String KEY_PARAM_USERINFO = "KEY_PARAM_USER_INFO";
    /**
     * payWayDefault
     */
    public static final String KEY_PARAM_PAYWAY_DEFAULT = "KEY_PARAM_PAYWAY_DEFAULT";
    UserInfoVo userInfo;
    private UnionPayWayBean payWayDefault;
    private PreferUtilVC preferUtil;
    /**
     * 错误取助手弹窗
     */
    MyDialogBuilder mErrorToHelperDialogBuilder;
    /**
     * 设置网络
     */
    MyDialogBuilder mSetNetworkDialogBuilder;

    /**
     * Takes -1 to hand brightness back to the system setting, or a value on a 0 to 255 scale that
     * is converted to the 0 to 1 window range; for example 128 becomes about 0.502 and 255 becomes
     * 1.0.
     */
    protected void changeAppBrightness(int lightVal) {  //-1, 0-255
        final Window window = getWindow();
        final WindowManager.LayoutParams lp = window.getAttributes();
        if (lightVal == -1) {
            lp.screenBrightness = -1F;
        } else {
            // Zero and negative values are raised to 1, so the screen is never fully blanked; 0
            // ends up as 1/255, about 0.0039.
            if (lightVal <= 0) {
                lightVal = 1;
            }
            lp.screenBrightness = lightVal / 255f;
        }
        window.setAttributes(lp);
    }

    /**
     * Does nothing at all while the activity is finishing, so in that case the dialog is neither
     * dismissed nor is the shared reference cleared.
     */
    public void closeProgressDialog() {
        if (progressDialog != null && !isFinishing()) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            progressDialog = null;
        }
    }

    protected float getDensity() {
        return this.density;
    }

    protected abstract int getParentContainerLayoutId();

    public UnionPayWayBean getPayWayDefault() {
        return payWayDefault;
    }

    public PreferUtilVC getPreferUtil() {
        return preferUtil;
    }

    protected int getScreenHeight() {
        return this.screenHeight;
    }

    protected int getScreenWidth() {
        return this.screenWidth;
    }

    public UserInfoVo getUserInfo() {
        return userInfo;
    }

    /**
     * 是否改变状态栏
     *
     * @return boolean
     */
    protected boolean isChangeStatusBasr() {
        return true;
    }

    /**
     * 状态栏透明
     *
     * @return boolean
     */
    protected boolean isTransparentStatus() {
        return false;
    }

    /**
     * Returns null when the input is blank or cannot be parsed, because the parse exception is
     * printed and swallowed; callers must handle null rather than catch an error.
     */
    protected <T> T json4Obj(String json, TypeReference<T> typeReference) {
        T data = null;
        if (!StringUtils.isBlank(json)) {
            try {
                data = JSON.parseObject(json, typeReference);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return data;
    }

    protected <T> T json4Obj(String json, Class<T> clazz) {
        T data = null;
        if (!StringUtils.isBlank(json)) {
            try {
                data = (T) JSONObject.parseObject(json, clazz);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return data;
    }

    /**
     * Same contract as json4Obj but for a JSON array, so both a blank input and a parse failure
     * give null rather than an empty list.
     */
    public <T> List<T> json4Objs(String json, Class<T> clazz) {
        List<T> datas = null;
        if (!StringUtils.isBlank(json)) {
            try {
                datas = JSONArray.parseArray(json, clazz);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return datas;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature must be requested before any content is set, which is why this comes
        // before super.onCreate and setContentView.
        this.requestWindowFeature(1);
        super.onCreate(savedInstanceState);
        // Lets subclasses act between the feature request and the layout inflation.
        this.setContentViewBefore();
        this.setContentView(this.getParentContainerLayoutId());
        // Transparent mode only applies from API 21, where the status bar colour can be set
        // directly; the flags let the layout draw behind the status bar and the colour 0 makes the
        // bar fully transparent.
        if (isTransparentStatus() && Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();
            window.clearFlags(67108864);
            window.getDecorView().setSystemUiVisibility(1280);
            window.addFlags(-2147483648);
            window.setStatusBarColor(0);
        }

        if (isChangeStatusBasr()) {
            StatusBarColorHelper.setDefauleColor(this);
        }

        int sdk = Build.VERSION.SDK_INT;
        DisplayMetrics metric = new DisplayMetrics();
        Display d = this.getWindowManager().getDefaultDisplay();
        d.getMetrics(metric);
        this.density = metric.density;
        this.screenWidth = metric.widthPixels;
        // Height starts at 800 and stays there if the reflective lookup below fails.
        this.screenHeight = 800;
        // On API 13 to 16 the height comes from hidden Display methods, looked up by reflection:
        // getRealHeight on 13 and getRawHeight on 14 to 16. Every other level uses heightPixels
        // from the display metrics.
        if (sdk >= 13 && sdk <= 16) {
            if (sdk == 13) {
                try {
                    this.screenHeight = ((Integer) d.getClass().getMethod("getRealHeight", new Class[0]).invoke(d, new Object[0])).intValue();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (sdk > 13) {
                try {
                    this.screenHeight = ((Integer) d.getClass().getMethod("getRawHeight", new Class[0]).invoke(d, new Object[0])).intValue();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            this.screenHeight = metric.heightPixels;
        }

        System.out.println(screenWidth + "\t" + screenHeight);
        Log.d("DefaultDisplay", screenWidth + "\t" + screenHeight + "\t" + this.density);
        // Created last, so a setUserInfo call made before onCreate finishes finds it null and
        // skips loading the cached pay way.
        preferUtil = new PreferUtilVC(this);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // This runs after onCreate, so the saved metrics replace the values just measured; a
        // missing key falls back to the same defaults as the fields.
        this.screenWidth = savedInstanceState.getInt("screenWidth", 480);
        this.screenHeight = savedInstanceState.getInt("screenHeight", 800);
        this.density = savedInstanceState.getFloat("density", 1);
        // The keys are only present if the object was non-null when saved, so an absent key leaves
        // the current field unchanged.
        if (savedInstanceState.containsKey(KEY_PARAM_USERINFO)) {
            this.userInfo = (UserInfoVo) savedInstanceState.getSerializable(KEY_PARAM_USERINFO);
        }
        if (savedInstanceState.containsKey(KEY_PARAM_PAYWAY_DEFAULT)) {
            this.payWayDefault = (UnionPayWayBean) savedInstanceState.getSerializable(KEY_PARAM_PAYWAY_DEFAULT);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("screenWidth", this.screenWidth);
        outState.putInt("screenHeight", this.screenHeight);
        outState.putFloat("density", this.density);
        if (null != this.userInfo) {
            outState.putSerializable(KEY_PARAM_USERINFO, this.userInfo);
        }
        if (null != this.payWayDefault) {
            outState.putSerializable(KEY_PARAM_PAYWAY_DEFAULT, this.payWayDefault);
        }
    }

    /**
     * 在 setContentView 之前调用
     */
    protected void setContentViewBefore() {
    }

    public void setPayWayDefault(UnionPayWayBean payWayDefault) {
        this.payWayDefault = payWayDefault;
    }

    /**
     * Only fills payWayDefault from the cache, keyed by the user's mobile number, when no pay way
     * is set yet, so an explicit setPayWayDefault is never overwritten. The lookup requires a
     * non-null userInfo.
     */
    protected void setUserInfo(UserInfoVo userInfo) {
        this.userInfo = userInfo;
        if (payWayDefault == null && preferUtil != null) {
            payWayDefault = preferUtil.getCapUnionPayWayCache4Hce(userInfo.getMobile());
        }
    }

    /**
     * 错误信息帮助弹窗
     *
     * @param exceptionTip String
     */
    public void showErrorToHelperDialog(String exceptionTip) {
        // One builder is reused for every call; if it is already on screen it is dismissed and
        // then reconfigured with the new text, rather than a second dialog being stacked.
        if (mErrorToHelperDialogBuilder == null) {
            mErrorToHelperDialogBuilder = MyDialogBuilder.getInstance(this);
        } else if (mErrorToHelperDialogBuilder.isShowing()) {
            mErrorToHelperDialogBuilder.dismiss();
        }
        mErrorToHelperDialogBuilder.setCancelable(true);
        mErrorToHelperDialogBuilder.withDividerLineShow(true);
        mErrorToHelperDialogBuilder.withContent(exceptionTip);
        mErrorToHelperDialogBuilder.showAtCenter(true);
        mErrorToHelperDialogBuilder.withNegativetion("查看帮助", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mErrorToHelperDialogBuilder.dismiss();
                // The help page URL is formed by inserting the session id into the
                // Constant.VirtualCardHelper format, so userInfo must be set before this button is
                // pressed.
                String sessionId = userInfo.getSessionId();
                // 跳转帮助页面
                BelvazaUtil.openBelvaZaWebView(HceBaseActivity.this, String.format(Locale.CHINA, Constant.VirtualCardHelper, sessionId));
            }
        });
        mErrorToHelperDialogBuilder.withOppotion("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mErrorToHelperDialogBuilder.dismiss();
            }
        });
        mErrorToHelperDialogBuilder.show();
    }

    protected void showProgressDialog(int messageResId) {
        String message = this.getString(messageResId);
        this.showProgressDialog(message);
    }

    protected void showProgressDialog(String message) {
        this.showProgressDialog(message, true);
    }

    /**
     * Ends the overload chain, in which the int overload resolves a string resource and the
     * message-only overload passes cancelable true. A blank or null title becomes an empty string.
     */
    protected void showProgressDialog(String title, String message, boolean cancelable) {
        this.closeProgressDialog();
        String titleString = "";
        if (StringUtils.isNotBlank(title)) {
            titleString = title;
        }

        // The dialog is created as indeterminate and cancelable, then the requested cancelable
        // flag overrides it, while touches outside the dialog never dismiss it.
        progressDialog = ProgressDialog.show(this, titleString, message, true, true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(cancelable);
    }

    protected void showProgressDialog(String message, boolean cancelable) {
        this.showProgressDialog((String) null, message, cancelable);
    }

    /**
     * 设置网络
     */
    protected void showSetNetworkDialog() {
        // Skipped while the activity is finishing. Like the error dialog, a single builder is
        // reused and dismissed first if it is showing.
        if (!isFinishing()) {
            if (mSetNetworkDialogBuilder == null) {
                mSetNetworkDialogBuilder = MyDialogBuilder.getInstance(this);
            } else if (mSetNetworkDialogBuilder.isShowing()) {
                mSetNetworkDialogBuilder.dismiss();
            }
            mSetNetworkDialogBuilder.setCancelable(true);
            mSetNetworkDialogBuilder.withDividerLineShow(true);
            mSetNetworkDialogBuilder.withContent("网络未连接，请先连接网络");
            mSetNetworkDialogBuilder.showAtCenter(true);
            mSetNetworkDialogBuilder.withNegativetion("设置", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSetNetworkDialogBuilder.dismiss();
                    DeviceUtil.openNetSettings(HceBaseActivity.this);
                }
            });
            mSetNetworkDialogBuilder.withOppotion("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSetNetworkDialogBuilder.dismiss();
                }
            });
            mSetNetworkDialogBuilder.show();
        }
    }

    /**
     * Blank messages are ignored. The application context is used, so the toast does not hold a
     * reference to this activity.
     */
    public void showToast(String message) {
        if (StringUtils.isNotBlank(message)) {
            ToastUtil.showToast(getApplicationContext(), message);
        }
    }

    protected void updateProgressDialog(int messageResId) {
        String message = this.getString(messageResId);
        this.updateProgressDialog(message);
    }

    protected void updateProgressDialog(String message) {
        // Only this overload checks isFinishing; the other update overloads go ahead regardless.
        if (!isFinishing()) {
            this.updateProgressDialog(message, true);
        }
    }

    protected void updateProgressDialog(String title, String message, boolean cancelable) {
        // Updates the dialog in place when one is showing, changing the title only when a
        // non-blank one is given; otherwise it falls back to showing a new dialog with the same
        // arguments.
        if (progressDialog != null && progressDialog.isShowing()) {
            if (StringUtils.isNotBlank(title)) {
                progressDialog.setTitle(title);
            }

            progressDialog.setMessage(message);
            progressDialog.setCancelable(cancelable);
        } else {
            this.showProgressDialog(title, message, cancelable);
        }

    }

    protected void updateProgressDialog(String message, boolean cancelable) {
        this.updateProgressDialog((String) null, message, cancelable);
    }
}
