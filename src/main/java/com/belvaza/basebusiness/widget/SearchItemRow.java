/*
 * Builds in code the row layout that the search result widgets share. From top to bottom it holds
 * an optional grey gap, a line with a picture and two texts, and a divider. Subclasses fill it
 * through showIcon, setTitle and showDetail; the list decides through setSpaceVisible and
 * setDividerVisible which rows get the gap and the divider.
 */
package com.belvaza.basebusiness.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvaza.utils.ImageLoader;
import com.drarara.qhus.R;

/**
 * Row of a search result list: a space above the first row, a picture, a title, a line of detail
 * and a divider.
 */
abstract class SearchItemRow extends LinearLayout {

    /**
     * A 10dp grey band, hidden by default, that separates groups of rows.
     */
    final View spaceView;
    final ImageView iconView;
    final TextView titleView;
    final TextView detailView;
    /**
     * One pixel high, not one dp.
     */
    final View dividerView;

    /**
     * The constructor is package-private and the class abstract, so rows are made only through the
     * subclasses of this package.
     */
    SearchItemRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        float density = getResources().getDisplayMetrics().density;
        int pad = (int) (12 * density);

        spaceView = new View(context);
        spaceView.setBackgroundColor(Color.rgb(0xf2, 0xf2, 0xf2));
        spaceView.setVisibility(GONE);
        addView(spaceView, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (10 * density)));

        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(pad, pad, pad, pad);
        iconView = new ImageView(context);
        iconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Square 44dp picture; CENTER_CROP fills the square and cuts off whatever overflows.
        row.addView(iconView, new LayoutParams((int) (44 * density), (int) (44 * density)));

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setPadding(pad, 0, 0, 0);
        titleView = new TextView(context);
        titleView.setTextSize(16);
        titleView.setTextColor(Color.BLACK);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        texts.addView(titleView);
        detailView = new TextView(context);
        detailView.setTextSize(13);
        detailView.setTextColor(Color.GRAY);
        detailView.setMaxLines(2);
        detailView.setEllipsize(TextUtils.TruncateAt.END);
        texts.addView(detailView);
        // Width 0 with weight 1 lets the texts take all the width the icon leaves, so long titles
        // are ellipsized rather than pushing the row wider.
        row.addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        dividerView = new View(context);
        dividerView.setBackgroundColor(Color.rgb(0xe5, 0xe5, 0xe5));
        addView(dividerView, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
    }

    /**
     * A null or empty URL hides the icon, and the texts move to the left edge; otherwise the
     * default avatar shows until the image has loaded.
     */
    void showIcon(String url) {
        if (TextUtils.isEmpty(url)) {
            iconView.setVisibility(GONE);
        } else {
            iconView.setVisibility(VISIBLE);
            ImageLoader.load(getContext(), url).placeholder(R.drawable.icon_default_avathor).into(iconView);
        }
    }

    /**
     * A null or empty text hides the line, so the title is left alone and is centred vertically
     * next to the icon.
     */
    void showDetail(CharSequence text) {
        detailView.setText(text);
        detailView.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setDividerVisible(boolean visible) {
        dividerView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setSpaceVisible(boolean visible) {
        spaceView.setVisibility(visible ? VISIBLE : GONE);
    }
}
