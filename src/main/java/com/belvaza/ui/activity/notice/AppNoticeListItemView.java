/*
 * Builds a notice row in code rather than from a layout: a horizontal row of icon, a text column
 * and an arrow. The text column stacks a line holding the name and time over the content. Callers
 * fill each part through the setters.
 */
package com.belvaza.ui.activity.notice;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvaza.ui.util.TimeFormatter;
import com.belvaza.utils.ImageLoader;

/** One app notice row: the app's icon and name, the time, the text, and an arrow if it opens something. */
public class AppNoticeListItemView extends LinearLayout {

    private final ImageView iconView;
    private final TextView appNameView;
    private final TextView timeView;
    private final TextView contentView;
    private final TextView arrowView;

    public AppNoticeListItemView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Paddings here, and the 96 by 96 icon size below, are in pixels, as these calls take
        // them.
        setPadding(24, 20, 24, 20);
        iconView = new ImageView(context);
        addView(iconView, new LayoutParams(96, 96));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setPadding(20, 0, 20, 0);
        LinearLayout top = new LinearLayout(context);
        appNameView = new TextView(context);
        // Width 0 with weight 1 lets the app name take all the space the time does not use,
        // pushing the time to the right end.
        top.addView(appNameView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        timeView = new TextView(context);
        top.addView(timeView);
        texts.addView(top);
        contentView = new TextView(context);
        texts.addView(contentView);
        // The same zero-width, weight-1 setting makes the text column fill the space between the
        // icon and the arrow.
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        arrowView = new TextView(context);
        arrowView.setText(">");
        addView(arrowView);
    }

    public void setIcon(String url) {
        ImageLoader.load(getContext(), url).into(iconView);
    }

    public void setAppName(String name) {
        appNameView.setText(name);
    }

    public void setContent(String content) {
        contentView.setText(content);
    }

    public void setTime(long time) {
        // A time of 0 or less shows nothing; any positive value is turned into display text by
        // TimeFormatter.
        timeView.setText(time > 0 ? TimeFormatter.formatTime(time) : "");
    }

    public void setTime(String time) {
        // Takes text that is already formatted; null shows as blank.
        timeView.setText(time == null ? "" : time);
    }

    public void setArrowVisible(boolean visible) {
        // GONE rather than INVISIBLE, so a hidden arrow gives up its space to the text column.
        arrowView.setVisibility(visible ? VISIBLE : GONE);
    }
}
