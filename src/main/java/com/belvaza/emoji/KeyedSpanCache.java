/*
 * Per-key memo of parsed emoji text. getOrCreate parses the text only the first time a key is seen
 * and afterwards returns the stored span, even for different text, until remove or clear drops it.
 * The map has no size limit.
 */
package com.belvaza.emoji;

import android.content.Context;
import android.text.SpannableString;

import java.util.HashMap;
import java.util.Map;

public class KeyedSpanCache<K> {
	private Context context;
	private Map<K, SpannableString> cache;
	
	public KeyedSpanCache(Context context){
		this.context = context;
		cache = new HashMap<K, SpannableString>();
	}
	
	public SpannableString getOrCreate(K key, String text){
		if(!cache.containsKey(key))
			cache.put(key, EmojiManager.getInstance().parseExpressions(context, text));
		return cache.get(key);
	}
	
	public void clear(){
		cache.clear();
	}
	
	public void remove(K key){
		cache.remove(key);
	}
}
