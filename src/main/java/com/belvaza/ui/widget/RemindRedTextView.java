/*
 * Draws a red circle holding the count over the top right corner of an ordinary TextView. setCount
 * stores the number and redraws.
 */
package com.belvaza.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Tab text with a red badge at its top right showing an unread count (none at 0, "99+" above 99).
 */
public class RemindRedTextView extends TextView {

    private int count;
    private final Paint badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RemindRedTextView(Context context) {
        this(context, null);
    }

    public RemindRedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        badgePaint.setColor(Color.RED);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setCount(int count) {
        this.count = count;
        invalidate();
    }

    public int getCount() {
        return count;
    }

    /**
     * Caps the label: 100 gives "99+", 42 gives "42".
     */
    static String badgeText(int count) {
        return count > 99 ? "99+" : String.valueOf(count);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Zero and negative counts draw no badge.
        if (count <= 0) {
            return;
        }
        // The radius equals the 10 sp text size, so the circle touches the top and right edges.
        float radius = textPaint.getTextSize();
        float cx = getWidth() - radius;
        float cy = radius;
        canvas.drawCircle(cx, cy, radius, badgePaint);
        // The baseline is moved by half of ascent plus descent, so the text sits vertically
        // centred on cy.
        canvas.drawText(badgeText(count), cx, cy - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }
}
