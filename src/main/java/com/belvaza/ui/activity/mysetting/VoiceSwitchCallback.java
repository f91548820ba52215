/*
 * Result handler for switching the virtual-card voice setting. Success stores the requested value
 * on the cached user and shows the voice row. Failure shows a toast with the error and stores the
 * opposite value. Both cases save the user to the application preference.
 */
package com.belvaza.ui.activity.mysetting;

import android.view.View;

import com.belvaza.setting.request.GetVirtualCardVoiceApi;
import com.belvaza.ui.widget.ToastUtils;

class VoiceSwitchCallback implements GetVirtualCardVoiceApi.VirtualCardVoiceListener {

    final RemindAppActivity activity;

    final boolean enabled;

    VoiceSwitchCallback(RemindAppActivity activity, boolean enabled) {
        this.activity = activity;
        this.enabled = enabled;
    }

    @Override
    public void onVoiceSuccess() {
        activity.cachedUser.setUserVirtualCardVoice(enabled);
        activity.virtualCardVoiceLayout.setVisibility(View.VISIBLE);
        activity.getApplicationPreference().setUserInfo(activity.cachedUser);
    }

    @Override
    public void onVoiceFailed(String err) {
        ToastUtils.showToastText(activity.getApplicationContext(),
                "" + err);
        // Example: a failed attempt to turn the voice on stores false.
        activity.cachedUser.setUserVirtualCardVoice(!enabled);
        activity.getApplicationPreference().setUserInfo(activity.cachedUser);
    }

}
