/*
 * Draws count dots, evenly spaced and centred across the view's width, with the dot at the current
 * index in a different colour. setViewPager reads the pager's current page once and then follows
 * page selections, redrawing on each. setCount sets the number of dots and redraws.
 */
package cn.drarara.hce.supwisdom.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots under a ViewPager, the current page's dot filled.
 */
public class ViewPagerIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private int count;
    private int current;

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
    }

    public void setViewPager(ViewPager viewPager) {
        current = viewPager.getCurrentItem();
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                current = position;
                invalidate();
            }
        });
    }

    public void setCount(int count) {
        this.count = count;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn until setCount supplies a positive count.
        if (count <= 0) {
            return;
        }
        float radius = 4 * density;
        float gap = 12 * density;
        // Centres the span between the first and last dot centres. For example, with 5 dots at
        // density 2 the gap is 24px and the span 96px, so on a 400px view the first centre is at
        // 152.
        float start = (getWidth() - gap * (count - 1)) / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == current ? Color.parseColor("#FFB830") : Color.parseColor("#CCCCCC"));
            canvas.drawCircle(start + gap * i, getHeight() / 2f, radius, paint);
        }
    }
}
