/*
 * Draws 27 index labels stacked evenly down the view and maps touches to them. A touch or move
 * onto a new letter records it as chosen, tells both listeners and shows the letter in the dialog
 * view. Lifting or cancelling clears the choice and hides that view. onDraw colours the chosen
 * letter, so each change calls invalidate.
 */
package com.belvaza.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Letter index bar (A-Z and #) at the side of a sorted list. Touching a letter tells the
 * listener and shows the letter in the given dialog text view while the finger is down.
 */
public class SideBar extends View {

    public interface OnLetterChangedListener {
        void onLetterChanged(String letter);
    }

    public interface OnLetterSelectedListener {
        void onLetterSelected(String letter);
    }

    static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Index into LETTERS, or -1 when no finger is down.
     */
    private int chosen = -1;
    private TextView dialogView;
    private OnLetterChangedListener changedListener;
    private OnLetterSelectedListener selectedListener;

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setTextView(TextView view) {
        dialogView = view;
    }

    public void setDialogView(TextView view) {
        dialogView = view;
    }

    public void setOnLetterChangedListener(OnLetterChangedListener listener) {
        changedListener = listener;
    }

    /**
     * This overload fills the selected listener, the same field that
     * setOnTouchingLetterChangedListener sets.
     */
    public void setOnLetterChangedListener(OnLetterSelectedListener listener) {
        selectedListener = listener;
    }

    public void setOnTouchingLetterChangedListener(OnLetterSelectedListener listener) {
        selectedListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        if (height == 0) {
            return;
        }
        // Each letter gets height / 27 pixels, and its baseline sits at the bottom of its cell,
        // e.g. a cell of 20 puts "B" at y 40.
        float cell = height / (float) LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == chosen ? Color.BLUE : Color.DKGRAY);
            canvas.drawText(LETTERS[i], getWidth() / 2f, cell * i + cell, paint);
        }
    }

    /** Index of the letter at height y, or -1 outside the bar. */
    int letterAt(float y) {
        if (getHeight() == 0) {
            return -1;
        }
        // Scales y to a cell index: with height 540, y 100 gives 100 / 540 × 27 = 5, which is "F".
        // A y at or past the bottom gives 27 or more, hence -1.
        int index = (int) (y / getHeight() * LETTERS.length);
        return index >= 0 && index < LETTERS.length ? index : -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            chosen = -1;
            if (dialogView != null) {
                dialogView.setVisibility(GONE);
            }
            invalidate();
            // Returning true here and below keeps the view receiving the rest of the gesture.
            return true;
        }
        int index = letterAt(event.getY());
        // Only a change of letter notifies, so moving inside one cell sends nothing more. An index
        // of -1 keeps the last letter.
        if (index != -1 && index != chosen) {
            chosen = index;
            String letter = LETTERS[index];
            if (changedListener != null) changedListener.onLetterChanged(letter);
            if (selectedListener != null) selectedListener.onLetterSelected(letter);
            if (dialogView != null) {
                dialogView.setText(letter);
                dialogView.setVisibility(VISIBLE);
            }
            invalidate();
        }
        return true;
    }
}
