/*
 * Handler for FragmentMyNew2 that sets the settings red dot from the app preference's update flag
 * whenever a message arrives.
 */
package com.belvaza.ui.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.mobile.core.context.BeanFactoryHelper;

/** On an unread-count change, shows the settings red dot while an update or notice is unseen. */
class MyNew2UnreadHandler extends Handler {
    final FragmentMyNew2 fragment;

    MyNew2UnreadHandler(FragmentMyNew2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The flag is read fresh from the bean on each message rather than from the message
        // itself.
        ApplicationPreference preference = BeanFactoryHelper.getInstance().getBean(ApplicationPreference.class);
        // With no dot view, no preference bean, or no update red-dot data, the dot's visibility
        // stays as it is.
        if (fragment.settingRedDot == null || preference == null || preference.getUpdateRedDot() == null) {
            return;
        }
        // my_dot true shows the dot; false removes it from layout with GONE.
        fragment.settingRedDot.setVisibility(preference.getUpdateRedDot().my_dot ? View.VISIBLE : View.GONE);
    }
}
