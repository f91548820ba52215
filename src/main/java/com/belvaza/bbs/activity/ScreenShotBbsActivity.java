/*
 * Shows a screenshot passed in the intent as a shrunken, animated preview over a blurred copy of
 * itself. Its buttons share the bitmap or close the screen. onCreate makes the status bar
 * transparent on API 21 and above, asks for dark icons, then initViews decodes the bytes and wires
 * the buttons. The static helpers report which dark-icon route worked as a mode code: 1 and 2 for
 * two vendor reflection routes, 3 for the standard light-status-bar flag, 0 for none. That code is
 * what applyStatusBarMode and resetStatusBarMode accept.
 */
package com.belvaza.bbs.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarara.qhus.R;
import com.belvaza.bbs.business.StackBlur;
import com.belvaza.social.share.ShareFactory;
import com.belvaza.social.share.ShareListener;
import com.belvaza.social.share.ShareService;
import com.belvaza.utils.BehaviorAnalysisUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 圈子截屏分享Activity
 */
public class ScreenShotBbsActivity extends AppCompatActivity implements View.OnClickListener {


    private static final long DELAY_MILLIS = 200;

    private ImageView image;

    private TextView shareWeixinButton;

    private TextView shareWeixinCircleButton;

    private TextView shareQqButton;

    private TextView shareQqZoneButton;

    private TextView shareWebButton;

    private TextView cancelButton;

    private LinearLayout shareLayout;

    private RelativeLayout topLayout;

    /**
     * Decoded in initViews and reused by every share button, so it is null until initViews has
     * run.
     */
    Bitmap screenshot;

    /**
     * Tries each route in order and stops at the first that applies; below KitKat nothing is tried
     * and 0 is returned. The standard flag needs API 23, so on API 19 to 22 without either vendor
     * hook the result is also 0.
     */
    public static int applyDarkStatusBar(Activity activity) {
        int result = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (setMiuiDarkIcon(activity.getWindow(), true)) {
                result = 1;
            } else if (setMeizuDarkIcon(activity.getWindow(), true)) {
                result = 2;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // setSystemUiVisibility replaces all flags, so LAYOUT_FULLSCREEN is repeated to
                // keep content laid out under the status bar.
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                result = 3;
            }
        }
        return result;
    }

    /**
     * Must run after setContentView because every lookup reads the inflated layout. It expects the
     * intent to carry the screenshot bytes under "shotImg".
     */
    private void initViews() {
        cancelButton = (TextView) findViewById(R.id.screen_cancel);
        image = (ImageView) findViewById(com.belvaza.hce.R.id.image);
        shareWeixinButton = (TextView) findViewById(R.id.share_weixin);
        shareWeixinCircleButton = (TextView) findViewById(R.id.share_weixincircle);
        shareQqButton = (TextView) findViewById(R.id.share_qq);
        shareQqZoneButton = (TextView) findViewById(R.id.share_qqZone);
        shareWebButton = (TextView) findViewById(R.id.share_web);
        topLayout = (RelativeLayout) findViewById(R.id.rl_top);
        shareLayout = (LinearLayout) findViewById(R.id.ll_share);
        shareWeixinButton.setOnClickListener(this);
        shareWeixinCircleButton.setOnClickListener(this);
        shareQqButton.setOnClickListener(this);
        shareQqZoneButton.setOnClickListener(this);
        shareWebButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        android.view.ViewGroup.LayoutParams param = image.getLayoutParams();

        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;

        // The preview is three fifths of the screen width with the screen's aspect ratio. For
        // example, on a 1080x1920 screen it becomes 648 wide and 648*1920/1080 = 1152 high.
        param.width = 3 * width / 5;
        param.height = param.width * height / width;
        image.setLayoutParams(param);
        byte[] b = getIntent().getByteArrayExtra("shotImg");

        screenshot = BitmapFactory.decodeByteArray(b, 0, b.length);

        Animation localAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_screenshot);

        image.startAnimation(localAnimation);

        image.setImageBitmap(screenshot);


        // A StackBlur-blurred copy of the same screenshot becomes the top layout's background
        // behind the preview.
        Bitmap rBitmap = StackBlur.blur(screenshot, 200, false);
        BitmapDrawable drawable = new BitmapDrawable(rBitmap);
        topLayout.setBackground(drawable);
    }

    /**
     * Re-applies a mode code from applyDarkStatusBar without probing again; 0 or any unknown code
     * does nothing.
     */
    public static void applyStatusBarMode(Activity activity, int mode) {
        if (mode == 1) {
            setMiuiDarkIcon(activity.getWindow(), true);
        } else if (mode == 2) {
            setMeizuDarkIcon(activity.getWindow(), true);
        } else if (mode == 3) {
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    private void shareBitmap(ShareService shareService, Bitmap bitmap) {

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

            }
        }, 1000);
        shareService.shareBitmap(bitmap, new ShareListener() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure(String error) {
            }

            @Override
            public void onCancel() {
            }

        });

    }

    /**
     * Uses reflection on WindowManager.LayoutParams to set or clear a vendor flag bit in a
     * vendor-added int field, then writes the attributes back to the window. It returns true only
     * if every step succeeded. When the fields are absent, getDeclaredField throws, the exception
     * is swallowed and false is returned, as it is for a null window.
     */
    public static boolean setMeizuDarkIcon(Window window, boolean dark) {
        boolean result = false;
        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // The flag constant is static, so it is read with a null target, while the flags
                // field is read from this window's attributes.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                // OR sets the bit, and AND with its complement clears it, leaving other bits
                // alone. For example, 0b0100 with bit 0b0010 becomes 0b0110 when dark and stays
                // 0b0100 when not.
                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                window.setAttributes(lp);
                result = true;
            } catch (Exception e) {

            }
        }
        return result;
    }

    /**
     * On API 21 and above, this lays content out under a fully transparent status bar. On API 19
     * and 20 it adds the translucent status flag, and below API 19 it does nothing.
     */
    private void setTransparentStatusBar(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = activity.getWindow();
                window.getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            } else {
                Window window = activity.getWindow();
                WindowManager.LayoutParams attributes = window.getAttributes();
                int flagTranslucentStatus = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                attributes.flags |= flagTranslucentStatus;
                window.setAttributes(attributes);
            }
        }
    }

    /**
     * Undoes a mode code: 1 and 2 clear the vendor dark flag, and 3 resets system UI visibility to
     * the default, which also drops the fullscreen layout flag.
     */
    public static void resetStatusBarMode(Activity activity, int mode) {
        if (mode == 1) {
            setMiuiDarkIcon(activity.getWindow(), false);
        } else if (mode == 2) {
            ScreenShotBbsActivity.setMeizuDarkIcon(activity.getWindow(), false);
        } else if (mode == 3) {
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }

    /**
     * Loads a vendor layout-params class by name, reads its dark-mode flag and calls the window's
     * vendor setExtraFlags method. It passes the flag twice to set it, or 0 with the flag to clear
     * it. A missing class, field or method throws, and the exception is swallowed, giving false.
     */
    public static boolean setMiuiDarkIcon(Window window, boolean dark) {
        boolean result = false;
        if (window != null) {
            Class<? extends Window> clazz = window.getClass();
            try {
                Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                int darkModeFlag = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                if (dark) {
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);
                } else {
                    extraFlagField.invoke(window, 0, darkModeFlag);
                }
                result = true;
            } catch (Exception e) {

            }
        }
        return result;
    }


    @Override
    public void onClick(View v) {
        // Each share button logs a share event with its own channel label before sharing the
        // screenshot. Cancel closes the screen, and other ids fall through.
        switch (v.getId()) {
            case R.id.share_weixin: {
                BehaviorAnalysisUtil.trackShare(this, "WeiXin");
                shareBitmap(ShareFactory.createWeChatShare(this), screenshot);
                break;
            }
            case R.id.share_weixincircle: {
                BehaviorAnalysisUtil.trackShare(this, "WeiXinPengYouQuan");
                shareBitmap(ShareFactory.createWeChatCircleShare(this), screenshot);
                break;
            }
            case R.id.share_web: {
                BehaviorAnalysisUtil.trackShare(this, "SinaWeiBo");

                shareBitmap(ShareFactory.createSinaShare(this), screenshot);
                break;
            }
            case R.id.share_qq: {
                BehaviorAnalysisUtil.trackShare(this, "QQFriends");
                shareBitmap(ShareFactory.createQqShare(this), screenshot);
                break;
            }
            case R.id.share_qqZone: {
                BehaviorAnalysisUtil.trackShare(this, "QQZone");
                shareBitmap(ShareFactory.createQzoneShare(this), screenshot);
                break;
            }
            case R.id.screen_cancel: {
                this.finish();
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_screenshot_bbs);
        // On API 21 and above, the translucent flag is cleared and the window draws a transparent
        // bar background, so the layout extends under the status bar.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        // Runs after the flags above. If mode 3 is chosen, it replaces them with fullscreen plus
        // the light-status-bar flag.
        applyDarkStatusBar(this);
        initViews();
    }
}
