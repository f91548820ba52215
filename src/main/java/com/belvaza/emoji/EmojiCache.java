/*
 * Process-wide cache of parsed emoji text spans and text layouts, each keyed by a string and held
 * through a soft reference inside one of two LruCaches. Callers reach the single instance through
 * getInstance, store entries with putSpan or putLayout, and read them back with getSpan or
 * getLayout. containsEmojiTag is a separate static check that needs no instance.
 */
package com.belvaza.emoji;

import android.support.v4.util.LruCache;
import android.text.Layout;
import android.text.SpannableString;

import java.lang.ref.SoftReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmojiCache {

    private static EmojiCache instance;
    /**
     * Maximum heap in KB. Each cache gets maxCacheSize / 30 as its limit. Because sizeOf is not
     * overridden, LruCache counts entries, so a 256 MB heap gives 262144 / 30 = 8738 entries per
     * cache.
     */
    private static final int maxCacheSize = (int) (Runtime.getRuntime().maxMemory() / 1024);

    private LruCache<String, SoftReference<SpannableString>> spanCache = new LruCache<String, SoftReference<SpannableString>>(maxCacheSize / 30);

    private LruCache<String, SoftReference<Layout>> layoutCache = new LruCache<String, SoftReference<Layout>>(maxCacheSize / 30);

    private EmojiCache() {
    	
    }

    /**
     * The first call creates the instance lazily. createInstance is synchronized and checks for
     * null again, so concurrent first callers still end up with one object.
     */
    public static EmojiCache getInstance() {
        if (EmojiCache.instance == null) {
            EmojiCache.createInstance();
        }

        return EmojiCache.instance;
    }
    
    /**
     * Returns true if the text holds a "[" followed by one or more non-"]" characters and then a
     * "]". For example, "hi [smile]" is true and "[]" is false. The pattern is compiled again on
     * every call.
     */
    public static boolean containsEmojiTag(String source){
		String tagRegex = "\\[[^\\]]+\\]";
		Pattern p = Pattern.compile(tagRegex, Pattern.CASE_INSENSITIVE);
		Matcher m = p.matcher(source);
		return m.find();
    }

    private synchronized static EmojiCache createInstance() {
        if (EmojiCache.instance == null) {
            EmojiCache.instance = new EmojiCache();
        }

        return EmojiCache.instance;
    }

    public Layout getLayout(String key) {
        SoftReference<Layout> ref = this.layoutCache.get(key);

        // Returns null in two cases: the key was never stored or was evicted, or the garbage
        // collector has cleared the soft referent. Callers must rebuild the layout in either case.
        return (ref == null ? null : ref.get());
    }

    public void putLayout(String key, Layout layout) {
        SoftReference<Layout> ref = new SoftReference<Layout>(layout);

        // A put under an existing key replaces the old entry. When the limit is reached, the least
        // recently used entry is evicted.
        this.layoutCache.put(key, ref);
    }

    public void putSpan(String key, SpannableString ss) {
        SoftReference<SpannableString> ref = new SoftReference<SpannableString>(ss);

        this.spanCache.put(key, ref);
    }

    public SpannableString getSpan(String key) {
        SoftReference<SpannableString> ref = this.spanCache.get(key);

        return (ref == null ? null : ref.get());
    }
    
    public void clearSpans() {
        this.spanCache.evictAll();
    }

    public void clearLayouts() {
        this.layoutCache.evictAll();
    }

    public void clearAll() {
        this.spanCache.evictAll();
        this.layoutCache.evictAll();
    }

    public int getPutCount() {
        // Sums the puts into both caches, and replacements of an existing key count as puts.
        return this.spanCache.putCount() + this.layoutCache.putCount();
    }
}
