/*
 * LinearLayout that moves between a shown and a hidden position by animating translationY by its
 * own height. onInterceptTouchEvent records the down point and decides whether to take vertical
 * drags from its children. onTouch reads that same down point on the next move to choose between
 * hide and show. The shared touching flag is raised on ACTION_DOWN and cleared after the first
 * move that onTouch handles, so each gesture triggers at most one transition.
 */
package cn.drarara.nfc.ecard.fzinfolk.ble.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Layer that slides in from the bottom on an upward swipe and slides out on a downward swipe.
 */
public class FloatingLayerView extends LinearLayout implements View.OnTouchListener {


    public enum FloatType {
    	TYPE_NONE, TYPE_ALL
    }

    /**
     * TYPE_NONE means hidden (translated down), TYPE_ALL means shown at translation 0. hide and
     * show switch between the two.
     */
    private FloatType state = FloatType.TYPE_NONE;
    private boolean expanded = false;
    private boolean touching = false;

    /**
     * Compared against getX/getY differences, so the unit is pixels, not dp.
     */
    private int touchSlop = 10; //arbitrary threshold distance

    /**
     * offset is subtracted from the height in both hide and show. At 0 the layer moves by its full
     * height.
     */
    private float offset = 0, downX, downY, moveX, moveY, absDeltaX, absDeltaY;
    private float slideHeight, startX, startY, touchX, touchY, deltaX, deltaY;
    private int viewWidth, viewHeight;

    /**
     * Unlike the attribute constructor, this one does not register the touch listener, so a view
     * built this way does not react to swipes.
     */
    public FloatingLayerView(Context context) {
        super(context);
    }

    public FloatingLayerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setOnTouchListener(this);
    }

    private void setTouching(boolean isTouching) {
        touching = isTouching;
    }

    /**
     * Animates from translate[0] to translate[1] over 500 ms. Each call starts a new set without
     * cancelling one that is already running.
     */
    private void animateTranslation(float[] translate) {
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator va = ObjectAnimator.ofFloat(this, "translationY", translate);
        va.setDuration(500);

        set.playTogether(va);
        set.start();
    }

    private boolean isTouching() {
        return touching;
    }

    private FloatType getState() {
        return state;
    }

    /**
     * Collapse the floating layer based on the current state 
     */
    private void collapseOnSwipe() {

        // Both states lead to hide. hide itself returns early when the state is already TYPE_NONE.
        FloatType current = getState();

        if (current == FloatType.TYPE_NONE) {
            hide();
        } else if (current == FloatType.TYPE_ALL) {
            hide();
        }
    }

    /** 
     * Expand the floating layer based on the current state 
     */
    private void expandOnSwipe() {
        // show is only reached from the hidden state.
        if (getState() == FloatType.TYPE_NONE) {
            show();
        }
    }

    /**
     * Downward drags are stolen from children only while shown and expanded.
     */
    private boolean shouldInterceptDown() {
        if ((state == FloatType.TYPE_ALL) && (expanded)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Upward drags are never intercepted, so children keep them.
     */
    private boolean shouldInterceptUp() {
    	return false;
    }

    public void hide() {
        if (getState() != FloatType.TYPE_NONE) {
            // Example: with height 600 and offset 0, the layer slides from 0 down to 600. The
            // state changes at once, before the animation ends, so a repeated call does nothing.
            animateTranslation(new float[]{0f, getHeight()-offset});
            setState(FloatType.TYPE_NONE);
        }
    }

    public void setState(FloatType state) {
        this.state = state;
    }

    public void show() {
        if (state != FloatType.TYPE_ALL) {
            // Made visible before the slide so the motion can be seen. hide never sets it back to
            // GONE.
            setVisibility(VISIBLE);
            animateTranslation(new float[]{getHeight()-offset, 0f});
            setState(FloatType.TYPE_ALL);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        // getAction is not masked, so secondary-pointer actions match no case.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                touching = true;
                break;

            case MotionEvent.ACTION_MOVE:

                moveX = ev.getX();
                moveY = ev.getY();
                
                absDeltaX = Math.abs(downX - moveX);
                absDeltaY = Math.abs(downY - moveY);

                //downward
                if ((moveY > downY) && (absDeltaY > touchSlop) && (absDeltaY > absDeltaX)) {
                    return shouldInterceptDown();
                } else if ((downY > moveY) && (absDeltaY > touchSlop) && (absDeltaY > absDeltaX)) {
                    return shouldInterceptUp();
                }
                break;
        }

        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouch(View view, MotionEvent ev) {

        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:

                // The start point is the one stored by onInterceptTouchEvent on ACTION_DOWN.
                startX = downX;
                startY = downY;
                touchX = ev.getX();
                touchY = ev.getY();

                deltaX = Math.abs(startX - touchX);
                deltaY = Math.abs(startY - touchY);

                //downward
                if ((touchY > startY) && (deltaY > touchSlop) && (isTouching()))
                {
                    collapseOnSwipe();
                }
                //upward
                if ((startY > touchY) && (deltaY > touchSlop) && (isTouching()))
                {
                    expandOnSwipe();
                }

                // Cleared after any first move. Example: down at y=100 and first move at y=105 is
                // within the slop, so nothing happens and later moves in that gesture are ignored.
                setTouching(false);
                break;

            default:
                break;
        }

        // Consumes every event delivered to the listener.
        return true;
    }

    @Override
    public void onWindowFocusChanged (boolean hasFocus) {
        if (hasFocus) {
            viewWidth = getWidth();
            viewHeight = getHeight();
            slideHeight = viewHeight;
        }
        super.onWindowFocusChanged(hasFocus);
    }
}
