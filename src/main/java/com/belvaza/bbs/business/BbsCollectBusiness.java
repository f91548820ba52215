/*
 * Keeps collected post ids as a string set in the app's private shared preferences; collect adds
 * an id and toasts whether it was new or already there.
 */
package com.belvaza.bbs.business;

import android.content.Context;
import android.content.SharedPreferences;

import com.belvaza.ui.widget.ToastUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * Keeps the posts the user collected, on this device (no service takes collections).
 */
public class BbsCollectBusiness {
    private static final String PREFS = "bbs_collect";
    private static final String KEY_IDS = "collected_ids";

    private final Context context;

    public BbsCollectBusiness(Context context) {
        this.context = context;
    }

    public void collect(long bbsId) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // Copied because the set returned by getStringSet must not be changed in place.
        Set<String> ids = new HashSet<String>(prefs.getStringSet(KEY_IDS, new HashSet<String>()));
        // add returns false for an id already stored, so a duplicate causes no write.
        if (ids.add(String.valueOf(bbsId))) {
            prefs.edit().putStringSet(KEY_IDS, ids).apply();
            ToastUtils.showToast(context, "收藏成功");
        } else {
            ToastUtils.showToast(context, "已收藏");
        }
    }
}
