/*
 * Handler for FragmentMy that sets the settings red-dot text from the app preference's update flag
 * on every message.
 */
package com.belvaza.ui.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.mobile.core.context.BeanFactoryHelper;

/** On an unread-count change, shows the settings red dot while an update or notice is unseen. */
class MyUnreadHandler extends Handler {
    final FragmentMy fragment;

    MyUnreadHandler(FragmentMy fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The state comes from the ApplicationPreference bean at handling time, not from the
        // message contents.
        ApplicationPreference preference = BeanFactoryHelper.getInstance().getBean(ApplicationPreference.class);
        // The view is left unchanged when the dot text view, the preference bean or its red-dot
        // data is missing.
        if (fragment.settingRedDotText == null || preference == null || preference.getUpdateRedDot() == null) {
            return;
        }
        // my_dot decides between VISIBLE and GONE, so a cleared flag also frees the space the dot
        // took.
        fragment.settingRedDotText.setVisibility(preference.getUpdateRedDot().my_dot ? View.VISIBLE : View.GONE);
    }
}
