/*
 * Dials the number stored in a clicked view's tags through DeviceUtils.dialPhone, using the
 * activity given at construction.
 */
package com.belvaza.im.connect;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.beldatix.mobile.core.util.LogUtils;
import com.belvaza.utils.DeviceUtils;

/**
 * 功能:展示电话详细对话框监听器 <br>
 */
public class PhoneCallClickListener implements View.OnClickListener {
    public static final int PHONE_TAG_KEY = "phoneNumber".hashCode();
    public static final int CALL_NAME_TAG_KEY = "calluserName".hashCode();

    private Activity activity;

    public PhoneCallClickListener(Activity activity) {
        assert activity != null;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String phoneNum = (String) v.getTag(PHONE_TAG_KEY);
        String callUserName = (String) v.getTag(CALL_NAME_TAG_KEY);

        // Both tags must be non-empty strings. If either is missing or empty, the click only logs
        // and nothing is dialled.
        if (TextUtils.isEmpty(phoneNum) || TextUtils.isEmpty(callUserName)) {
            LogUtils.debug("phoneNumber is empty!");
            return;
        }

        DeviceUtils.dialPhone(activity, phoneNum);
    }
}
