/*
 * Keeps a row of equal-width tab titles in step with a ViewPager. setViewPager builds one TabView
 * per adapter page and registers this view as a page listener. A page change, whether from a swipe
 * or from setSelectedTab, runs markSelected, which colours the selected title and triggers onDraw
 * to move the underline. Page callbacks are passed on to the optional page listener, and page
 * selection is also passed to the tab listener. Tab taps are handled by a TabClickListener holding
 * this view.
 */
package com.belvaza.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Row of tab titles over a ViewPager, the selected one underlined. A tap on a tab switches the
 * page (telling the click listener); a tap on the tab already shown tells the reselect listener.
 */
public class UnderLineAndTabIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {

    public interface OnTabChangeListener {
        void onTabClick(View view);

        void onTabSelected(int position);
    }

    public interface OnTabReselectedListener {
        void onTabReselected(int position);
    }

    /** One tab title; knows its page index. */
    public class TabView extends TextView {
        private final int index;

        public TabView(Context context, int index) {
            super(context);
            this.index = index;
        }

        public int getIndex() {
            return index;
        }
    }

    ViewPager viewPager;
    OnTabChangeListener tabSelectListener;
    OnTabReselectedListener repeatClickListener;
    CharSequence selectedText;
    /**
     * Underline width in pixels when positive; zero or less makes onDraw use the whole tab width.
     */
    int textWidth;
    private ViewPager.OnPageChangeListener pageChangeListener;
    /**
     * Child index of the highlighted tab; values outside the children draw no underline.
     */
    private int selected;
    private final Paint linePaint = new Paint();

    public UnderLineAndTabIndicator(Context context) {
        this(context, null);
    }

    public UnderLineAndTabIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // LinearLayout skips onDraw by default; without this call the underline would never be
        // drawn.
        setWillNotDraw(false);
        linePaint.setColor(Color.rgb(0x2B, 0x8C, 0xF0));
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        // Tabs are built from the adapter as it is at this moment, one per page. A later change to
        // the adapter shows only after this method runs again.
        pager.addOnPageChangeListener(this);
        removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        // No adapter gives no tabs.
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            TabView tab = new TabView(getContext(), i);
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, 16, 0, 16);
            tab.setOnClickListener(new TabClickListener(this));
            tab.getViewTreeObserver().addOnGlobalLayoutListener(new TabLayoutListener(this, tab));
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        setSelectedTab(pager.getCurrentItem());
    }

    public void setSelectedTab(int position) {
        // The pager moves only for an index among the tabs, but the index is marked either way. An
        // out-of-range index leaves no tab highlighted.
        if (viewPager != null && position >= 0 && position < getChildCount()) {
            viewPager.setCurrentItem(position);
        }
        markSelected(position);
    }

    private void markSelected(int position) {
        selected = position;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setSelected(i == position);
            // The selected title takes the underline's blue; the others are dark grey.
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(i == position ? linePaint.getColor() : Color.DKGRAY);
            }
        }
        invalidate();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    public void setOnTabClickListener(OnTabChangeListener listener) {
        tabSelectListener = listener;
    }

    public void setOnPageSelectListener(OnTabReselectedListener listener) {
        repeatClickListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (selected < 0 || selected >= getChildCount()) {
            return;
        }
        View tab = getChildAt(selected);
        // Centres the underline under the tab: with left 200, width 180 and textWidth 60, the bar
        // runs from 260 to 320 and is 6 px tall at the bottom.
        int width = textWidth > 0 ? textWidth : tab.getWidth();
        float left = tab.getLeft() + (tab.getWidth() - width) / 2f;
        canvas.drawRect(left, getHeight() - 6, left + width, getHeight(), linePaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Order: highlight first, then the tab listener, then the page listener.
        markSelected(position);
        if (tabSelectListener != null) {
            tabSelectListener.onTabSelected(position);
        }
        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrollStateChanged(state);
        }
    }
}
