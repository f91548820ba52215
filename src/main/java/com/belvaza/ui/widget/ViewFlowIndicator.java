package com.belvaza.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Row of dots under a ViewFlow; the dot of the page shown is filled.
 */
public class ViewFlowIndicator extends View {

    private ViewFlow viewFlow;
    private int current;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ViewFlowIndicator(Context context) {
        this(context, null);
    }

    public ViewFlowIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewFlow(ViewFlow flow) {
        viewFlow = flow;
        invalidate();
    }

    public void onSwitched(int position) {
        current = position;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = viewFlow == null || viewFlow.getAdapter() == null ? 0 : viewFlow.getAdapter().getCount();
        DotPainter.draw(canvas, paint, getWidth(), getHeight(), count, current);
    }
}

/** Draws a centred row of dots, the selected one darker. */
class DotPainter {
    static void draw(Canvas canvas, Paint paint, int width, int height, int count, int selected) {
        if (count <= 0) {
            return;
        }
        float radius = Math.max(2f, height / 4f);
        float gap = radius * 3;
        float start = (width - gap * (count - 1)) / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == selected ? Color.DKGRAY : Color.LTGRAY);
            canvas.drawCircle(start + gap * i, height / 2f, radius, paint);
        }
    }
}
