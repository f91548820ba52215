package com.belvaza.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * Dots under a banner pager. The count is set by the caller (a looping banner adapter reports
 * more pages than there are banners); the page position is taken modulo the count.
 */
public class ViewPagerIndicator extends View {

    private int count;
    private int current;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ViewPagerIndicator(Context context) {
        this(context, null);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCount(int count) {
        this.count = count;
        invalidate();
    }

    public void setViewPager(ViewPager pager) {
        if (pager.getAdapter() != null) {
            pager.getAdapter().registerDataSetObserver(new IndicatorDataObserver(this));
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                current = count > 0 ? position % count : 0;
                invalidate();
            }
        });
        current = count > 0 ? pager.getCurrentItem() % count : 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        DotPainter.draw(canvas, paint, getWidth(), getHeight(), count, current);
    }
}
