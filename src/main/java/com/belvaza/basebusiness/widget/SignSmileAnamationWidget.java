/*
 * Holds one face image in a FrameLayout. A tap only reports the view to the SmileListener.
 * startAnimation moves the image up by moveDistance and back, and calls onSmileEnd(true) at the
 * end. The caller chooses when to start the jump, usually from onSmileClick.
 */
package com.belvaza.basebusiness.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * One mood face of the sign-in dialog: a face on a round background. When picked it jumps up by
 * the move distance and back; the listener hears the tap and, when the jump is over, that picking
 * is allowed again.
 */
public class SignSmileAnamationWidget extends FrameLayout {

    public interface SmileListener {
        void onSmileClick(View v);

        void onSmileEnd(boolean canClick);
    }

    private final ImageView smileImage;
    private SmileListener listener;
    /**
     * In pixels, because translationY uses pixels; it defaults to 0, and then the jump does not
     * move the image.
     */
    private int moveDistance;

    public SignSmileAnamationWidget(Context context) {
        this(context, null);
    }

    public SignSmileAnamationWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        smileImage = new ImageView(context);
        addView(smileImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSmileClick(v);
                }
            }
        });
    }

    public void setListener(SmileListener listener) {
        this.listener = listener;
    }

    public void setMoveDistance(int moveDistance) {
        this.moveDistance = moveDistance;
    }

    /**
     * The face is the image content and the round shape is the background of the same ImageView,
     * so both jump together.
     */
    public void setImages(int smileRes, int backgroundRes) {
        smileImage.setImageResource(smileRes);
        smileImage.setBackgroundResource(backgroundRes);
    }

    public void startAnimation() {
        // The values 0, -moveDistance and 0 move the image up (negative Y) and back to its rest
        // position within one 600 ms run.
        ObjectAnimator animator = ObjectAnimator.ofFloat(smileImage, "translationY", 0f, -moveDistance, 0f);
        animator.setDuration(600);
        animator.addListener(new AnimatorListenerAdapter() {
            // The animation framework also calls onAnimationEnd after a cancel, so the listener is
            // told in that case too.
            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    listener.onSmileEnd(true);
                }
            }
        });
        animator.start();
    }
}
