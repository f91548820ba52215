/*
 * Shows the views of a plain Adapter as ViewPager pages by wrapping it in a PagerAdapter.
 * setAdapter also stores the start index and adds a FlowLayoutListener on the view tree. It adds a
 * page listener that keeps currentIndex and the indicator in step with swipes. setSelection jumps
 * without animation and tells the indicator itself.
 */
package com.belvaza.ui.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

/**
 * Horizontal flow of the views of a list adapter, one screen each (the guide pages). The page to
 * start on is selected once the flow is laid out; the flow indicator follows the page.
 */
public class ViewFlow extends ViewPager {

    ViewFlowIndicator indicator;
    FlowLayoutListener layoutListener;
    /**
     * Holds the start index from setAdapter, then the last page selected or set.
     */
    int currentIndex;

    public ViewFlow(Context context) {
        super(context);
    }

    public ViewFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(final Adapter adapter, int initialPosition) {
        currentIndex = initialPosition;
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return adapter.getCount();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The convertView is null, so each page is a fresh view. The same view is both
                // added and returned as the page key, which isViewFromObject compares by identity.
                View view = adapter.getView(position, null, container);
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes the page view that instantiateItem added; the adapter never gets it
                // back, because no convertView is ever passed.
                container.removeView((View) object);
            }
        });
        layoutListener = new FlowLayoutListener(this);
        getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentIndex = position;
                if (indicator != null) {
                    indicator.onSwitched(position);
                }
            }
        });
    }

    public void setSelection(int position) {
        currentIndex = position;
        setCurrentItem(position, false);
        if (indicator != null) {
            indicator.onSwitched(position);
        }
    }

    public void setFlowIndicator(ViewFlowIndicator flowIndicator) {
        indicator = flowIndicator;
        // A null indicator throws here; otherwise the indicator is handed this flow.
        indicator.setViewFlow(this);
    }
}
