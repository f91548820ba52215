/*
 * Keeps a static, process-wide map from int keys to texts that putText fills, clear empties and
 * textFor reads with a fallback.
 */
package com.beldatix.mobile.app.ui.photo.selector;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.util.HashMap;

/**
 * 文本内容缓存
 */
public class SelectorTextCache {

    @SuppressLint("UseSparseArrays")
    private static HashMap<Integer,String> entries = new HashMap<Integer, String>();

    public static String textFor(int key,String defaultText){
        // A missing, null or empty entry yields defaultText, e.g. after putText(5, "") textFor(5,
        // "OK") returns "OK".
        if(0 == entries.size() || !entries.containsKey(key) ||
                TextUtils.isEmpty(entries.get(key))){
            return defaultText;
        }
        return entries.get(key);
    }

    public static void clear(){
        entries.clear();
    }

    public static void putText(Integer key,String text){
        entries.put(key,text);
    }
}
