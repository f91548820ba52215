/*
 * Reacts to two broadcasts for the home fragment. A user-info change reloads loginUser from the
 * bean factory, redraws the adapter and rebinds its callbacks. A sub-app click refreshes the
 * adapter's sub-apps.
 */
package com.belvaza.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.rest.entities.login.LoginUserResult;

/**
 * 接受并处理广播
 */
class UserInfoChangeReceiver extends BroadcastReceiver {
    final FragmentHomeNew home;

    UserInfoChangeReceiver(FragmentHomeNew fragmenthomenew) {
        home = fragmenthomenew;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.belvaza.ui.activity.mysetting.userinfo_change")) {
            home.loginUser = (BeanFactoryHelper.getInstance()
                    .getBean(LoginUserResult.class));
            // The adapter is redrawn before the callbacks are rebound.
            home.homeAdapter.notifyDataSetChanged();
            home.bindAdapterCallbacks();
        } else if ("action_sub_app_click".equals(intent.getAction())) {
            home.homeAdapter.refreshSubApps();
        }
    }
}
