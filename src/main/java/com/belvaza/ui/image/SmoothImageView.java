/*
 * Extends PhotoView with two bounds-based animations and a fling check. setStartBounds supplies a
 * thumbnail rectangle in screen coordinates. startEnterTransform places the view over that
 * rectangle and animates back to its own place, while startTransform animates from the current
 * state into the rectangle. Both report to a TransformListener, and they report at once when no
 * usable bounds or size exist. Every touch also passes through a GestureDetector whose fling
 * handler may call the OnExitListener.
 */
package com.belvaza.ui.image;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import uk.co.senab.photoview.PhotoView;

/**
 * Zoomable photo that can grow out of its thumbnail's bounds on screen and shrink back into
 * them; a downward fling at normal scale asks to leave the viewer.
 */
public class SmoothImageView extends PhotoView {

    /** Told when a grow or shrink transform has finished. */
    public interface TransformListener {
        void onTransformCompleted();
    }

    /** Told when the user flings the photo away. */
    public interface OnExitListener {
        void onExit();
    }

    /**
     * Length in milliseconds of both transforms.
     */
    private static final long DURATION = 300L;

    private Rect startBounds;
    /**
     * Set by each bitmap or drawable assignment: true for non-null, false again when null is set.
     */
    private boolean imageLoaded;
    private OnExitListener exitListener;
    private final GestureDetector gestureDetector;

    public SmoothImageView(Context context) {
        this(context, null);
    }

    public SmoothImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Only a fast, mostly downward fling counts, and only while the photo is not
                // zoomed in; the 0.01 absorbs float error at minimum scale. Velocities are in
                // pixels per second. For example, vx 400 and vy 1600 exits, but vx 900 and vy 1600
                // does not, because 1600 is less than 1800.
                if (exitListener != null && getScale() <= getMinimumScale() + 0.01f
                        && velocityY > Math.abs(velocityX) * 2 && velocityY > 1500) {
                    exitListener.onExit();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The detector sees every event first, but its result is ignored, so PhotoView still gets
        // each event for zooming and panning.
        gestureDetector.onTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    public void setZoomEnabled(boolean enabled) {
        setZoomable(enabled);
    }

    public void setStartBounds(Rect bounds) {
        startBounds = bounds;
    }

    public void setExitAnimationListener(OnExitListener listener) {
        exitListener = listener;
    }

    public boolean isImageLoaded() {
        return imageLoaded;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        imageLoaded = bm != null;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        imageLoaded = drawable != null;
    }

    private boolean canTransform() {
        // Before layout, width and height are 0 and startScale would divide by zero; empty bounds
        // give no target to animate to.
        return startBounds != null && !startBounds.isEmpty() && getWidth() > 0 && getHeight() > 0;
    }

    private float startScale() {
        // The smaller ratio keeps the scaled view within the thumbnail on both axes. For example,
        // a 200x300 thumbnail over a 1000x2000 view gives min(0.2, 0.15) = 0.15.
        return Math.min(startBounds.width() / (float) getWidth(), startBounds.height() / (float) getHeight());
    }

    private float startTranslationX() {
        int[] location = new int[2];
        getLocationOnScreen(location);
        // Distance from the view's on-screen centre to the thumbnail's centre; scaling is about
        // the pivot, which defaults to the centre, so moving the centres lines the two up.
        return startBounds.centerX() - (location[0] + getWidth() / 2f);
    }

    private float startTranslationY() {
        int[] location = new int[2];
        getLocationOnScreen(location);
        return startBounds.centerY() - (location[1] + getHeight() / 2f);
    }

    private AnimatorListenerAdapter completion(final TransformListener listener) {
        return new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    listener.onTransformCompleted();
                }
            }
        };
    }

    /** Grows the photo from its thumbnail bounds to its own place. */
    public void startEnterTransform(TransformListener listener) {
        // The listener is still told at once, so a caller waiting on the transform to continue or
        // close goes on without an animation.
        if (!canTransform()) {
            if (listener != null) {
                listener.onTransformCompleted();
            }
            return;
        }
        // The start state is applied before animating, so the first frame already covers the
        // thumbnail.
        float scale = startScale();
        setScaleX(scale);
        setScaleY(scale);
        setTranslationX(startTranslationX());
        setTranslationY(startTranslationY());
        animate().scaleX(1f).scaleY(1f).translationX(0).translationY(0).setDuration(DURATION)
                .setListener(completion(listener)).start();
    }

    /** Shrinks the photo back into its thumbnail bounds. */
    public void startTransform(TransformListener listener) {
        if (!canTransform()) {
            if (listener != null) {
                listener.onTransformCompleted();
            }
            return;
        }
        float scale = startScale();
        // Animates from whatever scale and translation the view has now, including any left by a
        // running animation.
        animate().scaleX(scale).scaleY(scale).translationX(startTranslationX())
                .translationY(startTranslationY()).setDuration(DURATION)
                .setListener(completion(listener)).start();
    }
}
