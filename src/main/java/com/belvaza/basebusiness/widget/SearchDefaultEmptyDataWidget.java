/*
 * Builds, entirely in code, a vertical box that centres one grey message for a search that found
 * nothing; setEmptyText only changes that message, and subclasses can override it to wrap the
 * searched words in a sentence.
 */
package com.belvaza.basebusiness.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shown in place of the list when a search finds nothing.
 */
public class SearchDefaultEmptyDataWidget extends LinearLayout {

    /**
     * Empty until setEmptyText is called, so the widget shows only its padding until then.
     */
    final TextView emptyText;

    public SearchDefaultEmptyDataWidget(Context context) {
        this(context, null);
    }

    public SearchDefaultEmptyDataWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // 40dp converted to pixels with the screen density; at density 2 this is 80px above and
        // below and 40px on each side.
        int pad = (int) (40 * getResources().getDisplayMetrics().density);
        setPadding(pad / 2, pad, pad / 2, pad);
        emptyText = new TextView(context);
        emptyText.setTextColor(Color.GRAY);
        emptyText.setGravity(Gravity.CENTER);
        addView(emptyText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setEmptyText(CharSequence text) {
        emptyText.setText(text);
    }
}
