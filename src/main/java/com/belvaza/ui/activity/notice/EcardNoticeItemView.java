/*
 * Builds a campus card notice row in code as four stacked text views. bind fills all four from an
 * EcardNoticeItem, and setGroupVisible decides whether the month heading is shown.
 */
package com.belvaza.ui.activity.notice;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvaza.rest.entities.message.EcardNoticeItem;

/** One campus card notice: an optional month heading, then the notice's title, time and text. */
public class EcardNoticeItemView extends LinearLayout {

    private final TextView groupView;
    private final TextView titleView;
    private final TextView timeView;
    private final TextView contentView;

    public EcardNoticeItemView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setPadding(24, 12, 24, 12);
        groupView = new TextView(context);
        addView(groupView);
        titleView = new TextView(context);
        addView(titleView);
        timeView = new TextView(context);
        addView(timeView);
        contentView = new TextView(context);
        addView(contentView);
    }

    public void bind(EcardNoticeItem item) {
        // The heading holds the notice's year and month, so notices of the same month get the same
        // heading text and the caller can hide the repeats with setGroupVisible.
        groupView.setText(item.getActiveTimeString("yyyy年MM月"));
        titleView.setText(item.getTitle());
        timeView.setText(item.getActiveTimeString("MM-dd HH:mm"));
        contentView.setText(item.getContent());
    }

    public void setGroupVisible(boolean visible) {
        // GONE also removes the heading's space from the row.
        groupView.setVisibility(visible ? VISIBLE : GONE);
    }
}
