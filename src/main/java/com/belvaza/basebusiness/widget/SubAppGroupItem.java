/*
 * Builds in code the heading line of a group in the all-apps list: one dark-grey text with
 * padding, full width.
 */
package com.belvaza.basebusiness.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Group heading of the all-apps list.
 */
public class SubAppGroupItem extends LinearLayout {

    private TextView titleText;

    public SubAppGroupItem(Context context) {
        this(context, null);
    }

    public SubAppGroupItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        // 12dp on the sides and top, but only half of that below, so the heading sits close to the
        // tiles it names.
        setPadding(pad, pad, pad, pad / 2);
        titleText = new TextView(context);
        titleText.setTextSize(15);
        titleText.setTextColor(Color.DKGRAY);
        addView(titleText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The item sets its own full-width, wrap-height params; a parent that uses other params
        // replaces them when it adds the item.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }
}
