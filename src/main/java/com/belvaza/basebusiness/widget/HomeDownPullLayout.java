/*
 * Pull-down container: each child is placed at the top-left at its measured size. A downward drag
 * is taken from the children and scrolls the content down at half the finger's speed, then springs
 * back when the finger is lifted. onInterceptTouchEvent and onTouchEvent share downPoint,
 * lastPoint and isPulling. scrollY is negative while the content is pulled down.
 */
package com.belvaza.basebusiness.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class HomeDownPullLayout extends ViewGroup {

    private static final String TAG = HomeDownPullLayout.class.getSimpleName();
    private int touchSlop;
    private boolean isPulling = false;
    private PointF downPoint = new PointF();
    private PointF lastPoint = new PointF();
    /**
     * Consulted only when a pull would start with scrollY at 0. Without a listener, no pull can
     * start from rest.
     */
    private PullCheckListener pullListener;

    public void setPullListener(PullCheckListener pullListener) {
        this.pullListener = pullListener;
    }

    public HomeDownPullLayout(Context context) {
        this(context, null);
    }

    public HomeDownPullLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_DOWN:
                downPoint.set(ev.getX(), ev.getY());
                lastPoint.set(ev.getX(), ev.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                float moveDistance = ev.getY() - lastPoint.y;
                // Once the finger has moved more than touchSlop from the down point, in either
                // direction, isPulling stays true until ACTION_UP in onTouchEvent. Example: with a
                // slop of 24, a down at y 100 followed by a move to y 130 gives 30, so pulling
                // starts.
                if (isPulling || Math.abs(ev.getY() - downPoint.y) > touchSlop) {
                    isPulling = true;

                    // Takes over only for a downward move at the top that the listener allows, or
                    // whenever the content is already pulled down.
                    if ((getScrollY() == 0 && moveDistance > 0f && pullListener != null && pullListener.canPullDown()) || getScrollY() < 0) {
                        return true;
                    }
                }
                // Skipped on the move that intercepts, so the first delta in onTouchEvent is
                // measured from the last point recorded here.
                lastPoint.set(ev.getX(), ev.getY());
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        for (int index = 0; index < childCount; index++) {
            View child = getChildAt(index);
            if (child != null) {
                // Children ignore padding and margins and overlap one another.
                child.layout(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureChildren(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_DOWN:
                lastPoint.set(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                float moveDistance = event.getY() - lastPoint.y;
                lastPoint.set(event.getX(), event.getY());
                // follow the finger at half speed, never scrolling past the top
                if (getScrollY() - moveDistance / 2f > 0) {
                    moveDistance = getScrollY();
                }else{
                    moveDistance /= 2f;
                }
                scrollByDelta((int) moveDistance);
                if (getScrollY() == 0) {
                    // Back at the top, the children get a CANCEL and then a fresh DOWN at this
                    // point, so they can take over the gesture. The DOWN also passes through
                    // onInterceptTouchEvent, which resets downPoint and lastPoint.
                    sendCancelEvent(event);
                    sendDownEvent(event);
                }
                break;
            case MotionEvent.ACTION_UP:
                isPulling = false;
                // Animates scrollY back to 0 over the animator's default duration.
                animateScroll(null, getScrollY(), 0);
                break;
        }
        return super.onTouchEvent(event);
    }

    private void scrollByDelta(float moveDistance) {
        // The sign is flipped so that a downward finger move gives a negative scrollY.
        scrollBy(0, (int) -moveDistance);
    }

    private void sendCancelEvent(MotionEvent event) {
        // Changes the action of the event passed in; the caller then reuses that same event for
        // the DOWN.
        event.setAction(MotionEvent.ACTION_CANCEL);
        super.dispatchTouchEvent(event);
    }

    private void animateScroll(OnClickListener listener, int... params) {
        ValueAnimator animator = ObjectAnimator.ofInt(params);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo(0, (Integer) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (listener != null) {
                    listener.onClick(HomeDownPullLayout.this);
                }
            }
        });
        animator.start();
    }

    private void sendDownEvent(MotionEvent event) {
        event.setAction(MotionEvent.ACTION_DOWN);
        super.dispatchTouchEvent(event);
    }

    public interface PullCheckListener {
        boolean canPullDown();
    }

}
