/*
 * Shows the pull-to-refresh state as one centred line of text, changed by the PtrUIHandler
 * callbacks. Completing a refresh stores the time, and the next reset adds it to the idle text
 * through TimeFormatter.
 */
package com.belvaza.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pulltorefresh.PtrFrameLayout;
import com.pulltorefresh.PtrUIHandler;
import com.belvaza.ui.util.TimeFormatter;

/**
 * Pull-to-refresh header: says "pull down to refresh", "refreshing..." and, when done, when the
 * list was last refreshed.
 */
public class BelvazaPullToRefreshHeader extends FrameLayout implements PtrUIHandler {

    private final TextView stateText;
    /**
     * Zero until the first completed refresh; while it stays zero, onUIReset shows no time.
     */
    private long lastRefreshTime;

    public BelvazaPullToRefreshHeader(Context context) {
        this(context, null);
    }

    public BelvazaPullToRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        stateText = new TextView(context);
        stateText.setGravity(Gravity.CENTER);
        // 12 dp of top and bottom padding, converted to pixels.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        stateText.setPadding(0, pad, 0, pad);
        addView(stateText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Sets the idle text at once; the frame argument is not used.
        onUIReset(null);
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        stateText.setText(lastRefreshTime > 0
                ? "下拉刷新（" + TimeFormatter.formatTime(lastRefreshTime) + "更新）" : "下拉刷新");
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        stateText.setText("松开刷新");
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        stateText.setText("正在刷新...");
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        // Stored here and shown only after the next reset, e.g. "下拉刷新（2分钟前更新）".
        lastRefreshTime = System.currentTimeMillis();
        stateText.setText("刷新完成");
    }
}
