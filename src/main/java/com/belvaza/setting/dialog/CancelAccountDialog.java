/*
 * Shows a farewell dialog whose one clickable layout, when tapped, wipes the signed-in account's
 * local state and returns the app to the login screen. onCreate must run first, because it fills
 * preference and the main-looper handler, and both clearAccountData and LogoutThread read them.
 * clearAccountData tears down services and caches on the calling thread, then starts LogoutThread,
 * which resets preferences, runs the request and finally posts navigation back to the main thread.
 */
package com.belvaza.setting.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.LinearLayout;

import com.drarara.qhus.R;
import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.basebusiness.dao.LoginUserDao;
import com.belvaza.basebusiness.business.UserDataManager;
import com.belvaza.hce.HceServiceHelper;
import com.belvaza.push.PushUtils;
import com.belvaza.rest.callback.UnreadPollThread;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.support.SystemApplication;
import com.belvaza.support.UserPreferences;
import com.belvaza.utils.shortcut.ShortcutHelper;

public class CancelAccountDialog extends Dialog {

    private LinearLayout cancelLayout;
    /**
     * Looked up in onCreate and null until then, so clearLoginState and LogoutThread need onCreate
     * to have run first.
     */
    ApplicationPreference preference;

    /**
     * Bound to the main looper so the navigation posted from LogoutThread runs on the UI thread.
     */
    Handler handler;

    public CancelAccountDialog(Context context) {
        super(context, R.style.dialog);
    }

    private void bindListeners() {
        cancelLayout.setOnClickListener(new CancelButtonListener(this));
    }

    private void findViews() {

        cancelLayout = (LinearLayout) findViewById(R.id.cancel_bye_ll);
    }

    /**
     * Package-visible so CancelButtonListener can call it. The steps run in order on the caller's
     * thread, but logout only starts a thread, so the push label fetch and shortcut refresh below
     * run before that thread finishes.
     */
    final void clearAccountData() {

        UserDataManager.clear();

        HceServiceHelper.stopLogout(getContext());

        UnreadPollThread.getInstance().stop();

        SystemApplication.initKefuChat();

        clearLoginState();

        clearBusinessCache();

        logout();


        PushUtils.fetchUserLabels();
        ShortcutHelper.getInstance().refreshDynamicShortcuts();
    }

    /**
     * Clears the stored account and user info, then blanks the saved datas string by writing an
     * empty string rather than null.
     */
    private void clearLoginState() {
        UserPreferences userPreferences = BeanFactoryHelper.getInstance().getBean(UserPreferences.class);

        preference.clearAccountInfo();
        preference.setUserInfo((LoginUserResult) null);


        userPreferences.setMyFoursquareDatas("");

    }

    private void clearBusinessCache() {
        new LoginUserDao().clearUsers();
    }

    /**
     * Returns at once; the preference reset, the request and the navigation all happen on the new
     * LogoutThread.
     */
    public void logout() {
        LogoutThread logoutThread = new LogoutThread(this);

        logoutThread.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_cancel_account_bye);


        handler = new Handler(Looper.getMainLooper());

        preference = BeanFactoryHelper.getInstance().getBean(ApplicationPreference.class);

        // Views must be found before listeners are bound, or bindListeners would dereference a
        // null cancelLayout.
        findViews();
        bindListeners();
    }
}
