/*
 * Broadcast receiver that only writes each received intent to the info log under the
 * ShortCutReceiver tag.
 */
package com.belvaza.basebusiness.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class ShortCutReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("ShortCutReceiver", "onReceive: " + intent);
    }
}
