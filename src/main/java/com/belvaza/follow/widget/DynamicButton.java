package com.belvaza.follow.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.Button;

/**
 * Follow button that changes its size, corner radius, stroke, colour and text in one animated
 * step (for example from a round "loading" dot to the wide follow button).
 */
public class DynamicButton extends Button {

    private final GradientDrawable background = new GradientDrawable();
    private float cornerRadius;

    public DynamicButton(Context context) {
        super(context);
        setBackgroundDrawable(background);
    }

    public DynamicButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundDrawable(background);
    }

    /** Moves from the current look to the one described by the parameters. */
    public void startChange(final PropertyParam param) {
        if (param.text != null) {
            setText(param.text);
        }
        background.setColor(param.color);
        background.setStroke(param.strokeWidth, param.color);

        final ViewGroup.LayoutParams lp = getLayoutParams();
        final int fromWidth = lp != null && lp.width > 0 ? lp.width : getWidth();
        final int fromHeight = lp != null && lp.height > 0 ? lp.height : getHeight();
        final float fromRadius = cornerRadius;
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(Math.max(param.duration, 0));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = (Float) animation.getAnimatedValue();
                cornerRadius = fromRadius + (param.cornerRadius - fromRadius) * f;
                background.setCornerRadius(cornerRadius);
                ViewGroup.LayoutParams params = getLayoutParams();
                if (params != null) {
                    if (param.width > 0) {
                        params.width = (int) (fromWidth + (param.width - fromWidth) * f);
                    }
                    if (param.height > 0) {
                        params.height = (int) (fromHeight + (param.height - fromHeight) * f);
                    }
                    setLayoutParams(params);
                }
            }
        });
        animator.start();
    }

    /** The look to change to; unset sizes (0) keep the current size. */
    public static class PropertyParam {
        long duration;
        float cornerRadius;
        int width;
        int height;
        int strokeWidth;
        int color;
        String text;

        public static PropertyParam build() {
            return new PropertyParam();
        }

        public PropertyParam duration(long duration) {
            this.duration = duration;
            return this;
        }

        public PropertyParam setCornerRadius(float cornerRadius) {
            this.cornerRadius = cornerRadius;
            return this;
        }

        public PropertyParam setWidth(int width) {
            this.width = width;
            return this;
        }

        public PropertyParam setHeight(int height) {
            this.height = height;
            return this;
        }

        public PropertyParam setStrokeWidth(int strokeWidth) {
            this.strokeWidth = strokeWidth;
            return this;
        }

        public PropertyParam setColor(int color) {
            this.color = color;
            return this;
        }

        public PropertyParam text(String text) {
            this.text = text;
            return this;
        }
    }
}
