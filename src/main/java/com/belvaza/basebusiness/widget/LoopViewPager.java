/*
 * Endless, self-advancing pager over a list of page views. initPages creates a LoopPagerAdapter
 * that reports Integer.MAX_VALUE positions for two or more pages and maps each position to a page
 * by modulo. Each position is wrapped in a FrameLayoutImpl that records its position, so
 * destroyItem can find it among the pager's children. A Timer runs LoopAutoScrollTask every three
 * seconds, and touch and page-change events are passed to helper listeners given this pager. The
 * timer field is read and written only under the instance lock.
 */
package com.belvaza.basebusiness.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;

import com.belvaza.ui.widget.FixedDurationScroller;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class LoopViewPager extends ViewPager {

    /**
     * 自动轮播的间隔
     */
    private static final int AUTO_SCROLL_INTERVAL_MS = 3000;
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Starts as an unscheduled Timer, so startAutoScroll does nothing until stopAutoScroll has
     * cancelled and cleared it; initPages calls them in that order.
     */
    private Timer timer = new Timer();
    private List<View> pageViews;
    private LoopPagerAdapter adapter;
    private Context context;

    public LoopViewPager(Context context) {
        this(context, null);
    }

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOnTouchListener(new LoopPagerTouchListener(this));
        addOnPageChangeListener(new LoopPagerPageListener(this));
    }

    /**
     * Linear scan of the attached children; returns null when no frame for that position is
     * attached.
     */
    final FrameLayoutImpl findItemView(int index) {
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);
            if (view instanceof LoopViewPager.FrameLayoutImpl) {
                FrameLayoutImpl item = (FrameLayoutImpl) view;
                if (item.getPosition() == index) {
                    return item;
                }
            }
        }
        return null;
    }

    public List<View> getPageViews() {
        return pageViews;
    }

    /**
     * Swaps ViewPager's private mScroller through reflection for a FixedDurationScroller, so page
     * changes take the given time with an accelerating curve; if the field cannot be reached, the
     * error is printed and the default scroller stays.
     */
    public void setScrollDuration(int duration) {
        try {
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            FixedDurationScroller fixedDurationScroller = new FixedDurationScroller(getContext(),
                    new AccelerateInterpolator());
            fixedDurationScroller.setDuration(duration);
            scroller.set(this, fixedDurationScroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initPages(List<View> subviews, Context context) {
        this.context = context;
        this.pageViews = subviews;
        adapter = new LoopPagerAdapter(this.context);
        adapter.setPages(subviews);
        stopAutoScroll();
        setAdapter(adapter);
        // Starting at page count × 10000 lands on the first page and leaves room to swipe
        // backwards, e.g. 3 pages give 30000, and 30000 % 3 = 0.
        setCurrentItem(subviews.size() * 10000);
        startAutoScroll();
    }

    /**
     * Setting the same adapter again makes the pager rebuild its pages; the position is read first
     * and restored after so the visible page stays.
     */
    public void refresh() {
        int currentItem = getCurrentItem();
        setAdapter(adapter);
        setCurrentItem(currentItem);
    }

    /**
     * First tick after three seconds, then every three seconds; a call while a timer exists is
     * ignored.
     */
    public void startAutoScroll() {
        synchronized (this) {
            if (timer == null) {
                timer = new Timer();
                timer.schedule(new LoopAutoScrollTask(this), AUTO_SCROLL_INTERVAL_MS, AUTO_SCROLL_INTERVAL_MS);
            }
        }
    }

    /**
     * A cancelled Timer cannot be scheduled again, so the field is cleared and the next start
     * creates a new one.
     */
    public void stopAutoScroll() {
        synchronized (this) {
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
        }
    }

    /**
     * One wrapper per adapter position; the same page view serves every position with the same
     * remainder, but a view can have only one parent.
     */
    public static class FrameLayoutImpl extends FrameLayout {

        private int position;
        private View child;

        public FrameLayoutImpl(@NonNull Context context) {
            super(context);
        }


        /**
         * Moves the bound child into this frame, first detaching it from any other parent; does
         * nothing if there is no child or it is already here.
         */
        public void attachChild() {
            if (child != null) {
                if (child.getParent() != null) {
                    if (child.getParent() == this) {
                        return;
                    } else {
                        ((ViewGroup) child.getParent()).removeView(child);
                    }
                }
                addView(child, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }

        public void bind(int position, View child) {
            this.position = position;
            this.child = child;
        }

        public int getPosition() {
            return position;
        }
    }

    private static class LoopPagerAdapter extends PagerAdapter {

        private List<View> pages = new ArrayList<>();
        private Context context;

        LoopPagerAdapter(Context context) {
            this.context = context;
        }

        /**
         * With two or more pages, e.g. 3 pages, position 7 maps to page 1; with fewer pages the
         * position is returned unchanged.
         */
        private int toRealPosition(int position) {
            if (pages.size() >= 2) {
                return position % pages.size();
            }
            return position;
        }

        int getPageCount() {
            return pages.size();
        }

        void setPages(List<View> pages) {
            this.pages = pages;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            FrameLayoutImpl frameLayout = ((LoopViewPager) container).findItemView(position);
            if (frameLayout != null) {
                container.removeView(frameLayout);
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            // Zero or one page gives the real count, so no looping happens.
            if (pages.size() < 2) {
                return pages.size();
            }
            return Integer.MAX_VALUE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            FrameLayoutImpl frameLayout = new FrameLayoutImpl(context);
            // A position maps to itself when there are fewer than two pages or when it is below
            // the page count, and such frames get the last page; all other positions get the page
            // at position modulo count.
            if (toRealPosition(position) == position) {
                frameLayout.bind(position, pages.get(pages.size() - 1));
            } else {
                frameLayout.bind(position, pages.get(toRealPosition(position)));
            }
            // The frame itself is the key object, which isViewFromObject matches by identity.
            container.addView(frameLayout);
            return frameLayout;
        }
    }
}
