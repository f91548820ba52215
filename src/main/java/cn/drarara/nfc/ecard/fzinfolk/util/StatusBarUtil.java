/*
 * Gives an activity a white status bar with dark icons, choosing a mechanism by API level and ROM.
 * On API 23 and above, applyStatusBarStyle tries two reflection-based vendor setters in turn,
 * falls back to the platform light-status-bar flag, then styles the navigation bar. On API 21–22
 * it uses a gray bar unless RomUtil matches a ROM that has its own dark-icon route. Each setter
 * returns a boolean, so the caller knows whether to try the next one.
 */
package cn.drarara.nfc.ecard.fzinfolk.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Properties;

public class StatusBarUtil {
    /**
     * Reads the key straight from the system build.prop file; an unreadable file or an absent key
     * gives "".
     */
    public static String getBuildProp(String key) {
        String value = "";
        try {
            Properties prop = new Properties();
            prop.load(new FileInputStream(new File(Environment.getRootDirectory(), "build.prop")));
            value = prop.getProperty(key, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    public static void applyStatusBarStyle(Activity activity) {
        Logger2.logVerbose("--设置默认色");
        if (Build.VERSION.SDK_INT>=23){
            Logger2.logVerbose("--6.0及以上");
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(Color.WHITE);
            // A vendor setter that succeeds ends the chain, so the platform flag is added only
            // when both setters return false.
            if (setMiuiDarkIcons(activity,true)) {
                //小米
                Logger2.logVerbose("--MIUI");
            }else if (setFlymeDarkIcons(activity,true)){
                //魅族
                Logger2.logVerbose("--Flyme");
            }else{
                // OR-ing keeps the flags already set on the decor view instead of replacing them.
                final int oldSystemUiFlags = activity.getWindow().getDecorView().getSystemUiVisibility();
                activity.getWindow().getDecorView().setSystemUiVisibility(oldSystemUiFlags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
            setNavigationBarColor2(activity,true,Color.WHITE);
        } else if (Build.VERSION.SDK_INT>=21) {
            Logger2.logVerbose("--5.0");
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(Color.GRAY);
            if (RomUtil.isOppo()) {
                setOppoDarkIcons(activity,true);
                activity.getWindow().setStatusBarColor(Color.WHITE);
            }
            if (RomUtil.isFlyme()) {
                MeizuStatusBarUtil.setDarkIcons(activity, true);
                activity.getWindow().setStatusBarColor(Color.WHITE);
            }
        } else {
            Logger2.logVerbose("--5.0以下");
        }
    }

    public static void setNavigationBarColor2(Activity activity ,boolean isBar,int color){
        // Below API 26 this method does nothing. A false isBar adds the immersive-sticky flag
        // instead of the light-navigation flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            activity.getWindow().setNavigationBarColor(color);
            int systemUIFlag = activity.getWindow().getDecorView().getSystemUiVisibility();
            if(isBar){ // true: 底部导航栏图标为深色
                activity.getWindow().getDecorView().setSystemUiVisibility(systemUIFlag | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
            }else {
                activity.getWindow().getDecorView().setSystemUiVisibility(systemUIFlag | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            }

        }
    }
    public static boolean setOppoDarkIcons(Activity activity, boolean StatusBarLightMode) {
        if (!RomUtil.isOppo()) {
            Logger2.logInfo("not oppo");
            return false;
        }
        Logger2.logInfo("rom is oppo");
        // Only API 22 reaches the version check: 23 and above return false here, and 21 falls to
        // the last branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Logger2.logInfo(">=M");
            return false;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            // The bit is toggled only when the ROM version is exactly V3.0; any other version
            // returns false without touching the window.
            if ("V3.0".equals(RomUtil.getRomVersion())) {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                int mFlagColor = activity.getWindow().getDecorView().getSystemUiVisibility();
                if (StatusBarLightMode) {
                    mFlagColor |= 0x00000010;
                } else {
                    mFlagColor &= ~0x00000010;
                }
                activity.getWindow().getDecorView().setSystemUiVisibility(mFlagColor);
                return true;
            } else {
                Logger2.logInfo("!=V3.0");
                return false;
            }
        } else {
            Logger2.logInfo("<=L");
            return false;
        }
    }

    private static boolean setMiuiDarkIcons(final Activity activity, final boolean darkmode) {
        // Returns false on API 24 and later. On API 23, a build whose code_time property is below
        // the threshold is skipped too.
        if (Build.VERSION.SDK_INT > 23) return false;

        String version = getBuildProp("ro.miui.version.code_time");
        if (!TextUtils.isEmpty(version) && Build.VERSION.SDK_INT == 23
                && Long.parseLong(version) < 1499904000) return false;

        Class<? extends Window> clazz = activity.getWindow().getClass();
        try {
            int darkModeFlag = 0;
            // The flag value and setExtraFlags are found by reflection, so on ROMs without them
            // the exception returns false. darkModeFlag is passed as the mask, so a value of 0
            // clears the flag.
            Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            darkModeFlag = field.getInt(layoutParams);
            Method m = clazz.getMethod("setExtraFlags", int.class, int.class);
            m.invoke(activity.getWindow(), darkmode ? darkModeFlag : 0, darkModeFlag);

            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 设置状态栏深色浅色切换
     *
     * @param dark         是否把状态栏字体及图标颜色设置为深色
     * @return boolean 成功执行返回true
     */
    private static boolean setFlymeDarkIcons(Activity activity, boolean dark) {
        boolean result = false;
        if (activity != null) {
            try {
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                // Both fields are looked up by reflection; if either is absent, the empty catch
                // leaves result false.
                Field darkFlag = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                // The edited params are passed back through setAttributes so the window applies
                // the changed meizuFlags.
                activity.getWindow().setAttributes(lp);
                result = true;
            } catch (Exception e) {
            }
        }
        // MeizuStatusBarUtil.setDarkIcons is called only after the reflective write succeeded.
        if (result)
            MeizuStatusBarUtil.setDarkIcons(activity, dark);
        return result;
    }


}
