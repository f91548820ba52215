/*
 * Replaces the EditText's own drawing with a white rounded box split into six equal cells, plus a
 * filled dot in one cell per character typed. onTextChanged stores the character count and
 * requests a redraw, and onDraw uses only that count, so the typed text is never drawn. Stroke
 * width, corner radius and dot radius scale with the screen density.
 */
package cn.drarara.hce.supwisdom.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * A six-cell code field: draws a bordered box split into cells and one dot per typed character
 * instead of the text.
 */
public class PasswordInputView extends EditText {
    private static final int PASSWORD_LENGTH = 6;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    /**
     * Written in onTextChanged and read in onDraw; it holds the full text length, which may exceed
     * six.
     */
    private int filledCount;

    public PasswordInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(density);
        borderPaint.setColor(Color.parseColor("#CCCCCC"));
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setColor(Color.parseColor("#333333"));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        float corner = 2 * density;
        canvas.drawColor(Color.WHITE);
        canvas.drawRoundRect(new RectF(0, 0, width, height), corner, corner, borderPaint);
        for (int i = 1; i < PASSWORD_LENGTH; i++) {
            // Draws five separators at i/6 of the width. On a 300px-wide view they fall at 50,
            // 100, 150, 200 and 250.
            float x = (float) width * i / PASSWORD_LENGTH;
            canvas.drawLine(x, 0, x, height, borderPaint);
        }
        float cell = (float) width / PASSWORD_LENGTH;
        // Dots sit at the centres of their cells, for example 25, 75 and 125 for three characters
        // in 50px cells. The min caps the drawing at six dots for longer text.
        for (int i = 0; i < Math.min(filledCount, PASSWORD_LENGTH); i++) {
            canvas.drawCircle(cell * i + cell / 2, height / 2f, 5 * density, dotPaint);
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        filledCount = text.length();
        invalidate();
    }
}
