package com.belvaza.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.rest.entities.index.SubApp;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.ui.activity.ecard.EcardBindActivity;
import com.belvaza.ui.activity.ecard.StudentBindActivity;
import com.belvaza.ui.widget.ToastUtils;
import com.belvaza.webview.activity.WXWebViewActivity;

import java.util.HashSet;
import java.util.Set;

/**
 * Opens a home grid app: apps that need a bound campus card or a verified student first send
 * the user to binding; open type "1" starts the named native screen, anything else opens the
 * app's address in the web view. A tapped app's red dot counts as read from then on.
 */
public class HomeAppLauncher {

    static final String PREF_NAME = "home_app_launcher";
    static final String KEY_READ_RED_DOTS = "read_red_dots";

    private final Context context;
    /** Download of an app package, if one runs; cancelling its dialog cancels it. */
    AsyncTask<?, ?, ?> downloadTask;

    public HomeAppLauncher(Context context) {
        this.context = context;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    private static Context appContext() {
        return BeanFactoryHelper.getInstance() == null ? null : BeanFactoryHelper.getInstance().getContext();
    }

    /** Whether the red dot with this id was already seen (its app was opened). */
    public static boolean isRedDotRead(String redDotId) {
        if (TextUtils.isEmpty(redDotId)) {
            return false;
        }
        Context context = appContext();
        return context != null && prefs(context).getStringSet(KEY_READ_RED_DOTS, new HashSet<String>()).contains(redDotId);
    }

    void markRedDotRead(String redDotId) {
        if (TextUtils.isEmpty(redDotId)) {
            return;
        }
        Set<String> read = new HashSet<String>(prefs(context).getStringSet(KEY_READ_RED_DOTS, new HashSet<String>()));
        read.add(redDotId);
        prefs(context).edit().putStringSet(KEY_READ_RED_DOTS, read).apply();
    }

    public void onAppClick(SubApp app) {
        if (app == null) {
            return;
        }
        markRedDotRead(app.getRedDotId());
        LoginUserResult user = BeanFactoryHelper.getInstance().getBean(LoginUserResult.class);
        if (app.isIsBindEcard() && (user == null || !user.getBindCard())) {
            ToastUtils.showToast(context, "请先绑定校园卡");
            start(new Intent(context, EcardBindActivity.class));
            return;
        }
        if (app.isIsBindStudent() && (user == null || !(user.getBindStu() || user.getBindCard()))) {
            ToastUtils.showToast(context, "请先进行学生认证");
            start(new Intent(context, StudentBindActivity.class));
            return;
        }
        if ("1".equals(app.getOpenType())) {
            String className = !TextUtils.isEmpty(app.getFullClassName()) ? app.getFullClassName() : app.getPath();
            try {
                start(new Intent(context, Class.forName(className)));
            } catch (Exception e) {
                ToastUtils.showToast(context, "打开应用失败");
            }
            return;
        }
        if (TextUtils.isEmpty(app.getPath())) {
            ToastUtils.showToast(context, "应用地址为空");
            return;
        }
        WXWebViewActivity.openUrl(context, app.getName(), app.getPath());
    }

    private void start(Intent intent) {
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
