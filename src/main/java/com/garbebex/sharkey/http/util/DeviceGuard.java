package com.garbebex.sharkey.http.util;

import android.content.Context;

import com.garbebex.sharkey.http.exception.SdkException;
import com.garbebex.sharkey.util.NetworkUtil;

/**
 * Checks before a device service call.
 */
public final class DeviceGuard {
    private DeviceGuard() {
    }

    /** Throws when the SDK has no context or the phone has no network. */
    public static void check(Context context) throws SdkException {
        if (context == null) {
            throw new SdkException("sdk not init, no context!", null);
        }
        if (!NetworkUtil.isNetworkConnected()) {
            throw new SdkException("network not connected!", null);
        }
    }
}
