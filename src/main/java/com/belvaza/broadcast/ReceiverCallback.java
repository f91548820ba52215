/*
 * Callback that receives each delivered broadcast with its Context and Intent.
 */
package com.belvaza.broadcast;

import android.content.Context;
import android.content.Intent;

/**
 * 广播回调内部接口。
 */
public interface ReceiverCallback {
    void onReceive(Context context, Intent intent);
}
