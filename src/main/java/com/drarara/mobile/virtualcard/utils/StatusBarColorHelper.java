/*
 * Sets the status-bar colour, icon brightness and transparency for an Activity's window, branching
 * on API level. From M onward, the public setters set the bar colour, then try two
 * reflection-based helpers in turn, and use the platform setSystemUiVisibility flags only when
 * both helpers return false. On Lollipop they only set a colour, and below Lollipop they only log.
 * getStatusBarHeight and getStatusColor are plain lookups for callers that lay out around the bar.
 */
package com.drarara.mobile.virtualcard.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.drarara.mobile.virtualcard.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarColorHelper {
    public static int getStatusBarHeight(Context context){
        int result = 0;
        // Looks up the platform's status_bar_height dimension by name; 0 is returned when no such
        // id is found.
        int resourceId = context.getResources().getIdentifier("status_bar_height","dimen","android");
        if (resourceId > 0){
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Returns white from API 23, where the platform can draw dark status-bar icons, and grey below
     * that. The grey matches what setDefauleColor and setStatusColor use on API 21–22.
     */
    public static int getStatusColor(){
        int statuColord = 0xFF888888;
        if (Build.VERSION.SDK_INT >= 23){
            statuColord = 0xFFFFFFFF;
        }
        return statuColord;
    }

    /**方式一*/
    public static void setPrimaryColor(Activity a){
        LogUtil.v("--设置主题色");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            LogUtil.v("--6.0及以上");
            Window window = a.getWindow();
            //取消设置Window半透明的Flag
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //设置状态栏颜色
            window.setStatusBarColor(ContextCompat.getColor(a,R.color.main_color));
            // false requests light icons to suit main_color, and the else-if chain stops at the
            // first helper that succeeds.
            if (setStatusBarDarkModeForMIUI(a,false)) {
                LogUtil.v("--MIUI");
            }
            else if (setStatusBarLightModeForFlyme(a,false)) {
                LogUtil.v("--Flyme");
            }
            else {
                // setSystemUiVisibility replaces the whole flag set, so this also clears any
                // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR left by an earlier call, giving light icons.
                a.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            LogUtil.v("--5.0");
            //取消设置Window半透明的Flag
            a.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //设置状态栏颜色
            a.getWindow().setStatusBarColor(ContextCompat.getColor(a,R.color.main_color));
        } else {
            LogUtil.v("--5.0以下");
        }
    }
    /**方式二*/
    public static void setDefauleColor(Activity a){
        LogUtil.v("--设置默认色");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            LogUtil.v("--6.0及以上");
            Window window = a.getWindow();
            //取消设置Window半透明的Flag
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //设置状态栏颜色
            window.setStatusBarColor(0xFFFFFFFF);

            // A white bar needs dark icons, so true is passed to each helper.
            if (setStatusBarDarkModeForMIUI(a,true)) {
                LogUtil.v("--MIUI");
            }
            else if (setStatusBarLightModeForFlyme(a,true)) {
                LogUtil.v("--Flyme");
            }
            else {
                a.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                //修改状态栏字体颜色为黑色
            }

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            LogUtil.v("--5.0");
            //取消设置Window半透明的Flag
            a.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //设置状态栏颜色
            a.getWindow().setStatusBarColor(0xFF888888);
        } else {
            LogUtil.v("--5.0以下");
        }
    }

    /**
     * 设置状态栏颜色
     * @param activity 当前Activity对象
     * @param isDl 是否使用透明状态栏
     * @param blackFont 状态栏文字颜色是否为黑色
     * @param defaultColor 状态栏背景色
     */
    public static void setStatusColor(Activity activity,boolean isDl,boolean blackFont,int defaultColor){
        LogUtil.v("--设置默认色");
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            LogUtil.v("--6.0及以上");
            //取消设置Window半透明的Flag
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //设置状态栏颜色
            if(!isDl){
                window.setStatusBarColor(defaultColor);
            }
            if (setStatusBarDarkModeForMIUI(activity,blackFont)) {
                LogUtil.v("--MIUI");
            }
            else if (setStatusBarLightModeForFlyme(activity,blackFont)) {
                LogUtil.v("--Flyme");
            }
            else {
                // This branch is reached only when neither helper succeeded, so on devices where a
                // helper works, isDl does not make the window transparent here.
                if(isDl){
                    setTansparent(activity,blackFont);
                }else{
                    if(blackFont){
                        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);//修改状态栏字体颜色为黑色
                    }else{
                        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                    }
                }
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            LogUtil.v("--5.0");
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if(!isDl){
                // Below M, defaultColor is ignored and the fixed grey is used instead.
                window.setStatusBarColor(0xFF888888);
            }
        } else {
            LogUtil.v("--5.0以下");
        }
    }

    /**
     * 设置MIUI状态栏颜色
     * @param activity
     * @param darkmode 修改状态栏颜色
     * @return
     */
    private static boolean setStatusBarDarkModeForMIUI(Activity activity, boolean darkmode) {
        boolean result = false;
        // Only attempted up to API 23; above that, result stays false and the caller moves on to
        // the next option.
        if (Build.VERSION.SDK_INT <= 23) {
            Class clazz = activity.getWindow().getClass();
            try {
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                // The flag value is read from a static field of the class loaded by name. Any
                // missing class, field or method throws into the empty catch, leaving result
                // false.
                int darkModeFlag = field.getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags" ,int.class,int.class);
                extraFlagField.invoke(activity.getWindow() , darkmode?darkModeFlag:0 , darkModeFlag);
                result = true;
            } catch (Exception e) {

            }
        }
        return result;
    }

    /**
     * 设置魅族手机的状态栏颜色
     * @param activity
     * @return
     */
    private static boolean setStatusBarLightModeForFlyme(Activity activity , boolean darkmode) {
        boolean result = false;
        if (activity != null) {
            try {
                WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
                // Both fields are looked up as declared members of the platform LayoutParams. On
                // builds that lack them, getDeclaredField throws and false is returned.
                Field darkFlag = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // darkFlag is static, hence getInt(null). The bit is OR-ed in for dark icons and
                // masked out otherwise: bit 0x200 on a value of 0x201 with darkmode false leaves
                // 0x001.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(layoutParams);
                if (darkmode) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(layoutParams, value);
                // The edited attributes take effect only once they are passed back through
                // setAttributes.
                activity.getWindow().setAttributes(layoutParams);
                result = true;
            } catch (Exception e) {
                result = false;
            }
        }
        return result;
    }


    //对于需要的地方才这样调用
    public static void setTansparent(Activity a,boolean blackFont){
        LogUtil.v("--设置主题色");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            LogUtil.v("--6.0及以上");
            //取消设置Window半透明的Flag
            a.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //设置状态栏为透明
            a.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            a.getWindow().setStatusBarColor(Color.TRANSPARENT);
            // The call with false tests whether the helper works at all; only if it succeeds is
            // the helper called again with the requested blackFont.
            if (setStatusBarDarkModeForMIUI(a,false)) {
                LogUtil.v("--MIUI");
                setStatusBarDarkModeForMIUI(a,blackFont);
            }
            else if (setStatusBarLightModeForFlyme(a,false)) {
                LogUtil.v("--Flyme");
                setStatusBarLightModeForFlyme(a,blackFont);
            }
            else {
                if(blackFont){
                    // The layout flags are repeated because setSystemUiVisibility replaces the
                    // earlier set, and leaving them out would undo the full-screen layout.
                    a.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                }else{
                    a.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                }
            }

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            LogUtil.v("--5.0");
            //取消设置Window半透明的Flag
            a.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //设置状态栏为透明
            a.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            a.getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            LogUtil.v("--5.0以下");
        }
    }
}
