/*
 * Performs one cache write off the caller's thread: on run, a non-empty url is inserted as a new
 * row for the current user when none exists, otherwise its existing row is updated.
 */
package com.belvaza.db;

import android.content.ContentValues;
import android.text.TextUtils;

class CacheWriteThread extends Thread {
    final CacheStore cache;
    final String url;
    final String json;

    CacheWriteThread(CacheStore cacheStore, String url, String json) {
        this.cache = cacheStore;
        this.url = url;
        this.json = json;
    }

    @Override
    public void run() {
        if (!TextUtils.isEmpty(url)) {
            if (!cache.hasCache(url)) {
                ContentValues values = cache.buildValues(url, json);
                cache.database.insert("t_cache", null, values);
            } else {
                cache.updateJson(url, json);
            }
        }
    }
}
