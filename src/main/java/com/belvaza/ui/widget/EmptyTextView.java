/*
 * Inflates a separate tips layout, keeps its TextView, and lets callers set the tip text on it.
 */
package com.belvaza.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.drarara.qhus.R;

public class EmptyTextView extends TextView {

    private TextView emptyTipsView;

    public EmptyTextView(Context context) {
        super(context);
        inflateLayout(context);
    }

    private void inflateLayout(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.layout_comman_textview, null, false);
        emptyTipsView = (TextView) view.findViewById(R.id.tvEmptyTips);
    }

    /**
     * Writes the text into the inflated tips view and returns this widget itself, not the tips
     * view.
     */
    public View setTips(String tips) {
        emptyTipsView.setText(tips);
        return this;
    }
}
