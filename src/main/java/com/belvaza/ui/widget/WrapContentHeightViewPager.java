/*
 * ViewPager that sizes its height to its tallest page and can advance pages on a timer. The height
 * is measured once from the children and then stays fixed. Auto-scroll runs through the
 * AutoScrollHandler kept in autoScrollHandler, which posts a new message each interval.
 * setScrollDuration swaps the internal scroller by reflection.
 */
package com.belvaza.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import java.lang.reflect.Field;

public class  WrapContentHeightViewPager extends ViewPager {
    private int maxChildHeight = 0;
    Paint dotPaint = new Paint();
    Handler autoScrollHandler;

    /**
     * The code-only constructor attaches no PagerChangeListener, so page wrap-around happens only
     * for pagers inflated from XML.
     */
    public WrapContentHeightViewPager(Context context) {
        super(context);
    }

    public WrapContentHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new PagerChangeListener(this));
    }

    private void drawDots(Canvas canvas) {
        canvas.save();
        canvas.translate(getScrollX(), getScrollY());
        int dotCount = 0;
        if (getAdapter() != null) {
            dotCount = getAdapter().getCount();
        }
        int currentItem = getCurrentItem();
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        int customDotDiameter = (int) (11 * metrics.density);
        int customDotRadius = customDotDiameter / 2;
        int startX = (getWidth() - dotCount * customDotDiameter) / 2;
        int startY = getHeight() - customDotDiameter;
        int customSmallDotRadius = (int) (customDotRadius * .8f);
        dotPaint.setAntiAlias(true);
        for (int p = 0; p < dotCount; p++) {
            if (currentItem == p) {
                dotPaint.setColor(0xFFFF0000);
                canvas.drawCircle(startX + customDotRadius + p * customDotDiameter, startY, customSmallDotRadius, dotPaint);
            } else {
                dotPaint.setColor(0xFFE6E6E6);
                canvas.drawCircle(startX + customDotRadius + p * customDotDiameter, startY, customSmallDotRadius, dotPaint);
            }
        }
        canvas.restore();
    }

    /**
     * Removes the pending messages of the current handler and drops the handler, which ends the
     * posting loop.
     */
    public void stopAutoScroll() {
        if (autoScrollHandler != null) {
            autoScrollHandler.removeMessages(0);
        }
        autoScrollHandler = null;
    }

    public void startAutoScroll(int interval) {
        autoScrollHandler = new AutoScrollHandler(this, interval);
        Message msg = autoScrollHandler.obtainMessage(0);
        autoScrollHandler.sendMessageDelayed(msg, interval);
    }

    public void setScrollDuration(int duration) {
        try {
            // ViewPager keeps its Scroller in the private mScroller field. Replacing it makes
            // later page changes use FixedDurationScroller with the given duration. Any reflection
            // failure is printed, and the default scroller stays.
            Field declaredField = ViewPager.class.getDeclaredField("mScroller");
            declaredField.setAccessible(true);
            FixedDurationScroller scroller = new FixedDurationScroller(getContext(), new AccelerateInterpolator());
            scroller.setDuration(duration);
            declaredField.set(this, scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured only while maxChildHeight is 0. The height is therefore fixed by
        // the first pass that finds a page, and pages added later never change it.
        if (maxChildHeight == 0) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // An unspecified height lets each page report its natural height; for example,
                // pages of 120, 200 and 150 px give 200.
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                int measureHeight = child.getMeasuredHeight();
                if (measureHeight > maxChildHeight) {
                    maxChildHeight = measureHeight;
                }
            }
        }
        // The tallest child height is forced as an exact height. With no children yet this is 0,
        // and the scan repeats on the next measure.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(maxChildHeight, MeasureSpec.EXACTLY));
    }


}
