/*
 * An ImageView that shows up to four avatars, given as URLs, as one grid image built by
 * ImageComposer. setUrls fills each slot with the default drawable and starts loadNext, which
 * walks the URLs one at a time using the shared index cursor. Cached or empty URLs are taken from
 * drawableCache at once, while the rest are fetched through ImageLoader, whose callback stores the
 * result and calls loadNext for the next slot. After every step the drawables are turned into
 * bitmaps and recomposed at width by height.
 */
package com.belvaza.utils.chat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

import com.drarara.qhus.R;
import com.belvaza.utils.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MultiHeadImageView extends ImageView {

    private List<String> urls;

    private Drawable defaultDrawable;

    /**
     * Output size in pixels, defaulting to 100; ImageLoadCallback also reads it when recomposing.
     */
    int width, height;

    /**
     * Slot in urls and drawables currently being loaded; loadNext and ImageLoadCallback advance it
     * and reset it to 0 after the last slot.
     */
    int index;

    List<Drawable> drawables;

    /**
     * Maps each URL to its last drawable; an entry holding defaultDrawable means the URL is not
     * loaded yet.
     */
    Map<String, Drawable> drawableCache;

    int count;

    public MultiHeadImageView(Context context) {
        this(context, null);
    }

    public MultiHeadImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiHeadImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        drawables = new ArrayList<Drawable>();
        drawableCache = new HashMap<String, Drawable>();
        // Both fields are still zero here, so the size starts at 100, since COMPLEX_UNIT_PX
        // returns the value unchanged.
        if (width == 0 || height == 0) {
            width = height = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 100,
                    getResources().getDisplayMetrics()));
        }
        defaultDrawable = getResources().getDrawable(R.drawable.icon_default_avathor);
    }

    private boolean isLoaded(String url) {
        // Compares against the current defaultDrawable, so a URL whose cache entry is the
        // placeholder counts as not loaded and gets fetched.
        return drawableCache.containsKey(url) && !drawableCache.get(url).equals(defaultDrawable);
    }

    private Bitmap drawableToBitmap(Drawable drawable) {
        // Renders at the drawable's intrinsic size; Bitmap.createBitmap throws if that size is not
        // positive.
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height,
                drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    List<Bitmap> drawablesToBitmaps(List<Drawable> drawables) {
        List<Bitmap> bitmaps = new ArrayList<Bitmap>();
        if (drawables != null && drawables.size() > 0) {
            for (int i = 0; i < drawables.size(); i++) {
                bitmaps.add(drawableToBitmap(drawables.get(i)));
            }
        }
        return bitmaps;
    }

    /**
     * Precondition: setUrls has set up urls, drawables and count, and index is below count.
     */
    final void loadNext() {
        String url = urls.get(index);
        if (TextUtils.isEmpty(url) || isLoaded(url)) {
            drawables.set(index, drawableCache.get(url));
            index++;
            if (index <= count - 1) {
                loadNext();
            } else {
                index = 0;
            }
            // Runs after the recursive call returns, so a run of cached slots recomposes once per
            // slot on the way back.
            setImageBitmap(ImageComposer.compose(getContext(), width, height, drawablesToBitmaps(drawables)));
        } else {
            // The asynchronous path stops here, and ImageLoadCallback continues the walk when the
            // load ends.
            ImageLoader.load(getContext(), url).placeholder(R.drawable.icon_default_avathor)
                    .circle(true).setLoadListener(new ImageLoadCallback(this, url)).into(this);
        }
    }

    /**
     * Caching the placeholder for each URL also makes isLoaded false for every URL of the new set.
     */
    private void initPlaceholders(int count) {
        drawables.clear();
        for (int i = 0; i < count; i++) {
            drawables.add(defaultDrawable);
            String url = urls.get(i);
            drawableCache.put(url, defaultDrawable);
        }
    }

    public Bitmap composeResources(int[] resIds) {
        Bitmap bitmap = null;
        // Returns null for counts outside 1 to 9; each resource must be a BitmapDrawable or the
        // cast fails.
        if (resIds != null && resIds.length > 0 && resIds.length <= 9) {
            List<Bitmap> bitmaps = new ArrayList<Bitmap>();
            for (int i = 0; i < resIds.length; i++) {
                bitmaps.add(((BitmapDrawable) getResources().getDrawable(resIds[i])).getBitmap());
            }
            bitmap = ImageComposer.compose(getContext(), width, height, bitmaps);
            setImageBitmap(bitmap);
        }
        return bitmap;
    }

    /**
     * 设置显示的图片大小，默认为100px
     * 
     * @param size 单位为px
     */
    public void setImageSize(int size) {
        if (size > 0) {
            width = height = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, size, getResources()
                    .getDisplayMetrics()));
        }
    }

    public void setDefaultDrawable(Drawable drawable) {
        if (drawable != null) {
            defaultDrawable = drawable;
        }
    }

    public void setUrls(List<String> mUrls) {
        if (urls == null) {
            urls = new ArrayList<String>();
        }
        if (mUrls != null && mUrls.size() > 0) {
            // Keeps the caller's list itself rather than a copy, and only the first four URLs are
            // shown; six URLs, for example, give count 4.
            urls = mUrls;
            count = urls.size() < 4 ? urls.size() : 4;
            initPlaceholders(count);
            loadNext();
        } else {
            throw new IllegalArgumentException("mUrls can't be null");
        }
    }

    public void setUrls(String... mUrls) {
        if (urls == null) {
            urls = new ArrayList<String>();
        }
        // Replaces any earlier URLs; the array is copied element by element.
        urls.clear();
        if (mUrls != null && mUrls.length > 0) {
            for (String url : mUrls) {
                urls.add(url);
            }
            count = urls.size() >= 4 ? 4 : urls.size();
            initPlaceholders(count);
            loadNext();
        } else {
            throw new IllegalArgumentException("mUrls can't be null");
        }
    }

    public void setDefaultDrawable(int resId) {
        if (resId > 0) {
            defaultDrawable = getResources().getDrawable(resId);
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
    }
}
