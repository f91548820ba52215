/*
 * Sets status and navigation bar colors and icon contrast, branching on API level. Calls below
 * Lollipop only log. On Marshmallow and above, each styling method first tries the MIUI reflection
 * hook, then the Flyme hook. It falls back to the standard light-status-bar flag only when neither
 * succeeds. On Lollipop and Lollipop MR1, only Oppo and Flyme devices get dark icons, through
 * setOppoDarkIcon and FlymeStatusBarHelper. Other devices there get a gray bar instead of the
 * requested color. Every method writes straight to the activity's window, so later calls override
 * earlier ones.
 */
package com.belvaza.common.lib.statusbar;

import android.app.Activity;
import android.content.Context;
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

public class StatusBarUtils {

    public static void setSystemBarStyle(Activity activity,
                                         int statusBarColor, boolean blackStatusBarContentColor,
                                         int navigationBarColor, boolean blackNavigationBarContentColor) {
        Logger2.verbose("--设置系统UI样式");
        // Layout flags that let content extend under the status bar. They are adjusted below
        // before the first setSystemUiVisibility call.
        int sysUiFlag = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Logger2.verbose("--6.0及以上");
            if (statusBarColor != Color.TRANSPARENT) {
                sysUiFlag = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            }

            // A light navigation bar needs API 26, and so does this method's navigation color
            // handling. With a transparent navigation color, content is also laid out under the
            // navigation bar.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    && navigationBarColor == Color.TRANSPARENT) {
                sysUiFlag = sysUiFlag | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            }

            // setStatusBarColor has no effect while FLAG_TRANSLUCENT_STATUS is set or
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is missing. That is why the first flag is cleared
            // and the second added before the color is applied.
            activity.getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            activity.getWindow().getDecorView().setSystemUiVisibility(sysUiFlag);

            activity.getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(statusBarColor);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                activity.getWindow().setNavigationBarColor(navigationBarColor);
            }

            // The order matters because the first hook that reports success ends the chain. When a
            // vendor hook wins, the decor keeps the flags set above, without the light-bar bits.
            if (setMiuiDarkIcon(activity, blackStatusBarContentColor)) {
                Logger2.verbose("--MIUI");
            } else if (setFlymeDarkIcon(activity, blackStatusBarContentColor)) {
                Logger2.verbose("--Flyme");
            } else {
                if (blackStatusBarContentColor) {
                    // 设置状态栏黑色字体
                    sysUiFlag = sysUiFlag
                            | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        && blackNavigationBarContentColor) {
                    sysUiFlag = sysUiFlag
                            | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
                }

                // Writes the flags a second time, now with the light status and navigation bar
                // bits added for the generic case.
                activity.getWindow().getDecorView()
                        .setSystemUiVisibility(sysUiFlag);
            }
        } else {
            // statusBarColor is only honored here when it is transparent; any other color is
            // replaced by gray. The navigation bar arguments are not used on this branch.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Logger2.verbose("--5.0");

                activity.getWindow().clearFlags(
                        WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

                if (statusBarColor == Color.TRANSPARENT) {
                    activity.getWindow().addFlags(
                            WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

                    sysUiFlag = sysUiFlag
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;

                    activity.getWindow().getDecorView()
                            .setSystemUiVisibility(sysUiFlag);

                    activity.getWindow().setStatusBarColor(statusBarColor);
                } else {
                    activity.getWindow().addFlags(
                            WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    activity.getWindow().setStatusBarColor(Color.GRAY);
                }

                // Both hooks are always called here. setOppoDarkIcon returns false without
                // touching the window on non-Oppo devices.
                setOppoDarkIcon(activity, blackStatusBarContentColor);
                FlymeStatusBarHelper.setStatusBarDarkIcon(activity,
                        blackStatusBarContentColor);
            } else {
                Logger2.verbose("--5.0以下");
            }
        }
    }

    /**
     * Only acts on API 26 and above. It ORs a flag into the current visibility: the light
     * navigation bar flag when dark content is requested, otherwise IMMERSIVE_STICKY. Because it
     * only adds flags, an existing light navigation flag stays set.
     */
    public static void setNavigationBarColor3(Activity activity,
                                              boolean blackNavigationBarContentColor, int navigationBarColor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            activity.getWindow().setNavigationBarColor(navigationBarColor);

            int systemUiVisibility = activity.getWindow().getDecorView()
                    .getSystemUiVisibility();
            if (blackNavigationBarContentColor) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    activity.getWindow()
                            .getDecorView()
                            .setSystemUiVisibility(
                                    systemUiVisibility
                                            | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
                }
            } else {
                activity.getWindow()
                        .getDecorView()
                        .setSystemUiVisibility(
                                systemUiVisibility
                                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            }
        }
    }

    /**
     * Applies a status bar color, or keeps it transparent, with dark or light icons. Transparent
     * requests are handed to setThemeColor, which also lays content under the bar.
     */
    public static void setStatusBarColor2(Activity activity,
                                          boolean isTransparent, boolean black, int color) {
        Logger2.verbose("--设置默认色");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Logger2.verbose("--6.0及以上");
            activity.getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            // With isTransparent set, the color argument is ignored and the bar keeps whatever
            // color it already had.
            if (!isTransparent) {
                activity.getWindow().setStatusBarColor(color);
            }

            if (setMiuiDarkIcon(activity, black)) {
                Logger2.verbose("--MIUI");
            } else if (setFlymeDarkIcon(activity, black)) {
                Logger2.verbose("--Flyme");
            } else {
                if (isTransparent) {
                    setThemeColor(activity, black);
                } else {
                    // Unlike setThemeColor, this replaces the whole visibility with a single flag.
                    // Any layout flags set earlier are dropped.
                    if (black) {
                        // 状态栏白底黑字
                        activity.getWindow()
                                .getDecorView()
                                .setSystemUiVisibility(
                                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    } else {
                        // 状态栏白底白字
                        activity.getWindow().getDecorView()
                                .setSystemUiVisibility(
                                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                    }
                }

            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Logger2.verbose("--5.0");
                activity.getWindow().addFlags(
                        WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                if (!isTransparent) {
                    // Only Oppo and Flyme get the requested color on this branch, after their
                    // dark-icon hooks run. Every other device gets gray.
                    if (RomHelper.isOppo()) {
                        setOppoDarkIcon(activity, black);
                        activity.getWindow().setStatusBarColor(color);
                    } else if (RomHelper.isFlyme()) {
                        FlymeStatusBarHelper.setStatusBarDarkIcon(activity,
                                black);
                        activity.getWindow().setStatusBarColor(color);
                    } else {
                        activity.getWindow().setStatusBarColor(Color.GRAY);
                    }

                } else {
                    setThemeColor(activity, black);
                }

            } else {
                Logger2.verbose("--5.0以下");
            }
        }
    }

    /**
     * Makes the status bar transparent and lays content out beneath it, then sets dark icons when
     * blackFont is true or light ones otherwise. Vendor hooks come first on API 23+, and the
     * generic path ORs into the current visibility. Below 23, only Oppo and Flyme change icon
     * color.
     */
    public static void setThemeColor(Activity activity, boolean blackFont) {
        Logger2.verbose("--设置主题色");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Logger2.verbose("--6.0及以上");
            activity.getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            activity.getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow()
                    .getDecorView()
                    .setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);

            if (setMiuiDarkIcon(activity, blackFont)) {
                Logger2.verbose("--MIUI");
            } else if (setFlymeDarkIcon(activity, blackFont)) {
                Logger2.verbose("--Flyme");
            } else {
                int systemUiVisibility = activity.getWindow().getDecorView()
                        .getSystemUiVisibility();
                if (blackFont) {
                    // 状态栏文字/图标是深色
                    activity.getWindow()
                            .getDecorView()
                            .setSystemUiVisibility(
                                    systemUiVisibility
                                            | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                } else {
                    // 状态栏文字/图标是浅色
                    activity.getWindow()
                            .getDecorView()
                            .setSystemUiVisibility(
                                    systemUiVisibility
                                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                }
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Logger2.verbose("--5.0");
                activity.getWindow().addFlags(
                        WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                activity.getWindow()
                        .getDecorView()
                        .setSystemUiVisibility(
                                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                activity.getWindow().setStatusBarColor(Color.TRANSPARENT);

                if (RomHelper.isOppo()) {
                    setOppoDarkIcon(activity, blackFont);
                }

                if (RomHelper.isFlyme()) {
                    FlymeStatusBarHelper.setStatusBarDarkIcon(activity, blackFont);
                }
            } else {
                Logger2.verbose("--5.0以下");
            }
        }
    }

    /**
     * White status bar with dark icons. On API 26+, setNavigationBarColor3 also makes the
     * navigation bar white with dark icons. On API 21–22, the bar is gray unless the device is
     * Oppo or Flyme, which have dark-icon hooks and so get white.
     */
    public static void setDefaultStatusBar(Activity activity) {
        Logger2.verbose("--设置默认色");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Logger2.verbose("--6.0及以上");

            activity.getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(Color.WHITE);

            if (setMiuiDarkIcon(activity, true)) {
                Logger2.verbose("--MIUI");
            } else if (setFlymeDarkIcon(activity, true)) {
                Logger2.verbose("--Flyme");
            } else {
                int systemUiVisibility = activity.getWindow().getDecorView()
                        .getSystemUiVisibility();
                // 状态栏文字/图标是深色
                activity.getWindow()
                        .getDecorView()
                        .setSystemUiVisibility(
                                systemUiVisibility
                                        | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }

            setNavigationBarColor3(activity, true, Color.WHITE);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Logger2.verbose("--5.0");

                activity.getWindow().addFlags(
                        WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                activity.getWindow().setStatusBarColor(Color.GRAY);
                if (RomHelper.isOppo()) {
                    setOppoDarkIcon(activity, true);
                    activity.getWindow().setStatusBarColor(Color.WHITE);
                }

                if (RomHelper.isFlyme()) {
                    FlymeStatusBarHelper.setStatusBarDarkIcon(activity, true);
                    activity.getWindow().setStatusBarColor(Color.WHITE);
                }

            } else {
                Logger2.verbose("--5.0以下");
            }
        }
    }

    /**
     * Returns true only on an Oppo ROM reporting version "V3.0" at API 22. In that case it sets or
     * clears the vendor bit 0x00000010 in the decor's system UI visibility. Every other
     * combination logs and returns false without changing the window.
     */
    public static boolean setOppoDarkIcon(Activity activity, boolean darkIcon) {
        boolean res = true;
        if (!RomHelper.isOppo()) {
            res = false;
            Logger2.infoWithCaller("not oppo");
        } else {
            Logger2.infoWithCaller("rom is oppo");
            if (Build.VERSION.SDK_INT >= 23) {
                Logger2.infoWithCaller(">=M");
                res = false;
            } else if (Build.VERSION.SDK_INT >= 22) {
                if ("V3.0".equals(RomHelper.getRomVersion())) {
                    activity.getWindow().addFlags(
                            WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    int ui = activity.getWindow().getDecorView()
                            .getSystemUiVisibility();
                    if (darkIcon) {
                        ui |= 0x00000010;
                    } else {
                        ui &= ~0x00000010;
                    }

                    activity.getWindow().getDecorView().setSystemUiVisibility(ui);
                } else {
                    Logger2.infoWithCaller("!=V3.0");
                    res = false;
                }
            } else {
                Logger2.infoWithCaller("<=L");
                res = false;
            }
        }

        return res;
    }

    /**
     * Only attempted at API 23 or below. It reads the MIUI code_time property and tries the hook
     * when the property is empty, or unless the device is at API 23 with code_time at or above
     * 1499904000. In that second case it returns false so callers use the standard flag.
     */
    private static boolean setMiuiDarkIcon(Activity activity, boolean darkIcon) {
        boolean res = true;
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            String miuiProp = readBuildProp("ro.miui.version.code_time");
            if (TextUtils.isEmpty(miuiProp)
                    || !(Build.VERSION.SDK_INT == Build.VERSION_CODES.M && Long
                    .parseLong(miuiProp) >= 1499904000)) {
                Class<? extends Window> clazz = activity.getWindow().getClass();
                try {
                    Class<?> layoutParams = Class
                            .forName("android.view.MiuiWindowManager$LayoutParams");
                    Field field = layoutParams
                            .getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                    int darkModeFlag = field.getInt(layoutParams);
                    // setExtraFlags takes a value and a mask. Passing darkModeFlag as the mask
                    // limits the change to that bit: darkModeFlag sets it and 0 clears it. Any
                    // reflection failure, as on non-MIUI builds where the class is absent, returns
                    // false.
                    Method extraFlagField = clazz.getMethod("setExtraFlags",
                            int.class, int.class);
                    extraFlagField.invoke(activity.getWindow(),
                            darkIcon ? darkModeFlag : 0, darkModeFlag);
                } catch (Exception e) {
                    res = false;
                }
            } else {
                res = false;
            }
        } else {
            res = false;
        }

        return res;
    }

    private static boolean setFlymeDarkIcon(Activity activity, boolean darkIcon) {
        boolean res = true;
        try {
            if (activity != null) {
                WindowManager.LayoutParams lp = activity.getWindow()
                        .getAttributes();
                // These LayoutParams fields are looked up by name with getDeclaredField. Where
                // they are not declared, the exception makes the method return false.
                Field darkFlag = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (darkIcon) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }

                // Changing the LayoutParams copy does nothing until setAttributes pushes it back
                // to the window.
                meizuFlags.setInt(lp, value);
                activity.getWindow().setAttributes(lp);
            } else {
                res = false;
            }
        } catch (Exception e) {
            res = false;

        }

        // After the field write succeeds, FlymeStatusBarHelper is called too. A false result
        // therefore means neither step ran.
        if (res) {
            FlymeStatusBarHelper.setStatusBarDarkIcon(activity,
                    darkIcon);
        }

        return res;
    }


    /**
     * Returns white where the methods above can darken icons: API 23+, Flyme at 21+, or Oppo
     * "V3.0" at 22+. Everything else gets gray. For example, API 22 Oppo with "V3.0" gives white,
     * while API 21 Oppo gives gray.
     */
    public static int getDefaultStatusBarColor() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && RomHelper.isFlyme())) {
            return Color.WHITE;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1 && RomHelper.isOppo() &&
                "V3.0".equals(RomHelper.getRomVersion())) {
            return Color.WHITE;
        }

        return Color.GRAY;
    }

    /**
     * getIdentifier returns 0 when the framework dimen is absent, so the height stays 0 in that
     * case.
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier(
                "status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * 读取系统配置信息
     *
     * @param name 配置名
     * @return 配置值
     */
    public static String readBuildProp(String name) {
        // Returns "" when the key is absent or when build.prop under the system root cannot be
        // read.
        String value = "";
        try {
            Properties props = new Properties();
            props.load(new FileInputStream(new File(Environment
                    .getRootDirectory(), "build.prop")));
            value = props.getProperty(name, "");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return value;
    }
}
