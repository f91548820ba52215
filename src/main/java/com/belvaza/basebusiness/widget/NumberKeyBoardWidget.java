/*
 * Builds a number pad of four rows and three columns in code and reports taps to a single
 * listener. init walks a twelve-label array row by row, and each non-empty label becomes a white,
 * clickable key. Each key's KeyClickListener sends either a digit or a delete to the listener set
 * by setKeyBoardListener. Taps made before a listener is set are dropped.
 */
package com.belvaza.basebusiness.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Number pad shown in place of the system keyboard: keys 1 to 9, 0 and delete.
 */
public class NumberKeyBoardWidget extends LinearLayout {

    public interface KeyBoardListener {
        void onNumber(int number);

        void onDelete();
    }

    KeyBoardListener keyBoardListener;

    public NumberKeyBoardWidget(Context context) {
        super(context);
        init();
    }

    public NumberKeyBoardWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        setBackgroundColor(Color.rgb(0xd2, 0xd5, 0xdb));
        // The index is row * 3 + col, so the last row holds the blank cell, 0 and delete; e.g. row
        // 1, col 2 gives index 5, the label "6".
        String[] keys = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", "删除"};
        float density = getResources().getDisplayMetrics().density;
        for (int row = 0; row < 4; row++) {
            LinearLayout line = new LinearLayout(getContext());
            line.setOrientation(HORIZONTAL);
            for (int col = 0; col < 3; col++) {
                String key = keys[row * 3 + col];
                TextView keyView = new TextView(getContext());
                keyView.setText(key);
                keyView.setTextSize(22);
                keyView.setTextColor(Color.BLACK);
                keyView.setGravity(Gravity.CENTER);
                // Width 0 with weight 1 splits each row into equal thirds; the height is 50 dp in
                // pixels, e.g. 100 px at density 2.
                LayoutParams params = new LayoutParams(0, (int) (50 * density), 1);
                params.setMargins(1, 1, 1, 1);
                // The blank cell gets no background and no listener, so the grey layout shows
                // through and taps on it do nothing.
                if (key.length() > 0) {
                    keyView.setBackgroundColor(Color.WHITE);
                    keyView.setOnClickListener(new KeyClickListener(this, key));
                }
                line.addView(keyView, params);
            }
            addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setKeyBoardListener(KeyBoardListener listener) {
        this.keyBoardListener = listener;
    }

    static class KeyClickListener implements View.OnClickListener {
        final NumberKeyBoardWidget widget;
        final String key;

        KeyClickListener(NumberKeyBoardWidget widget, String key) {
            this.widget = widget;
            this.key = key;
        }

        @Override
        public void onClick(View v) {
            if (widget.keyBoardListener == null) {
                return;
            }
            if ("删除".equals(key)) {
                widget.keyBoardListener.onDelete();
            } else {
                // Only digit labels reach this line, because delete is caught above and the blank
                // key has no listener, so the parse cannot fail.
                widget.keyBoardListener.onNumber(Integer.parseInt(key));
            }
        }
    }
}
