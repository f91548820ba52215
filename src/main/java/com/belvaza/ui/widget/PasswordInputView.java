/*
 * Password box drawn over an EditText. onDraw does not call super, so the typed characters are
 * never painted; instead dividers split the width into passwordLength equal cells, and a filled
 * dot is drawn in each of the first filledCount cells. filledCount follows the text length on
 * every change. Colors, sizes and the cell count come from styled attributes with resource
 * defaults. The setters store the value, update the matching paint where there is one, and redraw.
 */
package com.belvaza.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.EditText;

import com.drarara.qhus.R;

public class PasswordInputView extends EditText {
	private Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int borderColor;
    private float borderWidth;
    private float cornerRadius;
    private int passwordLength;
	private Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int filledCount;
	private final int innerInset = 2;
	private final int dividerWidth = 2;
    private float dotRadius;
    private float dotSize;
    private int dotColor;

	public PasswordInputView(Context context, AttributeSet attrs) {
		super(context, attrs);
		Resources resources = getResources();
		int defaultborderColor = resources.getColor(R.color.regist_edittext_textcolor);
		float defaultborderWidth = resources.getDimension(R.dimen.maign_1dp);
		float defaultcornerRadius = resources.getDimension(R.dimen.maign_1dp);
		int defaultpasswordLength = resources.getInteger(R.integer.default_ev_password_length);
		int defaultdotColor = resources.getColor(R.color.regist_edittext_textcolor);
		float defaultdotRadius = resources.getDimension(net.drarara.pay.R.dimen.maign_3dp);
		float defaultdotSize = resources.getDimension(net.drarara.pay.R.dimen.maign_3dp);
		// Attributes are read by index: 0 border width, 1 border color, 2 corner radius, 3 length,
		// 4 dot radius, 5 dot color, 6 dot size.
		TypedArray a = context.getTheme().obtainStyledAttributes(attrs,
                com.drarara.mobile.ncp.R.styleable.PasswordInputView, 0, 0);
        try {
            borderColor = a.getColor(1,
            		defaultborderColor);
            borderWidth = a.getDimension(0,
            		defaultborderWidth);
            cornerRadius = a.getDimension(2, defaultcornerRadius);
            passwordLength = a.getInt(3,
            		defaultpasswordLength);
            dotColor = a.getColor(5,
            		defaultdotColor);
            dotRadius = a.getDimension(4, defaultdotRadius);
            dotSize = a.getDimension(6, defaultdotSize);
        } finally {
            a.recycle();
        }
        strokePaint.setStrokeWidth(borderWidth);
        strokePaint.setColor(borderColor);
        fillPaint.setStrokeWidth(dotRadius);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(dotColor);
	}

    public int getBorderColor() {
        return borderColor;
    }

    public void setBorderWidth(float width) {
        this.borderWidth = width;
        strokePaint.setStrokeWidth(width);
        invalidate();
    }

	public void setBorderColor(int color) {
		this.borderColor = color;
		strokePaint.setColor(borderColor);
		invalidate();
	}

    public float getBorderWidth() {
        return borderWidth;
    }

    public void setCornerRadius(float radius) {
        this.cornerRadius = radius;
        invalidate();

    }

	public void setPasswordLength(int length) {
		this.passwordLength = length;
		invalidate();

	}

    public float getCornerRadius() {
        return cornerRadius;
    }

    public void setDotRadius(float radius) {
        this.dotRadius = radius;
        fillPaint.setStrokeWidth(dotRadius);
        invalidate();

    }

    public void setDotColor(int color) {
        this.dotColor = color;
        fillPaint.setColor(dotColor);
        invalidate();

    }

    public int getPasswordLength() {
        return this.passwordLength;
    }

    public void setDotSize(float size) {
        this.dotSize = size;
        invalidate();

    }

    public int getDotColor() {
        return dotColor;
    }

    public float getDotRadius() {
        return dotRadius;
    }

    public float getDotSize() {
        return dotSize;
    }


    @Override
	protected void onDraw(Canvas canvas) {
		int width = getWidth();
		int height = getHeight();
		RectF outRect = new RectF(0, 0, width, height);
		// strokePaint is shared with the white inner rect and the dividers, so its color and width
		// are reset here on every draw.
		strokePaint.setColor(borderColor);
		strokePaint.setStrokeWidth(borderWidth);
       // The paint keeps its default FILL style, so this fills the whole box with the border
       // color; the white rect inset by innerInset then covers it, leaving a 2 px frame.
       canvas.drawRoundRect(outRect, cornerRadius, cornerRadius, strokePaint);
		RectF inRect = new RectF(outRect.left + innerInset, outRect.top + innerInset,
				outRect.right - innerInset, outRect.bottom - innerInset);
		strokePaint.setColor(Color.WHITE);
       canvas.drawRoundRect(inRect, cornerRadius, cornerRadius, strokePaint);
		strokePaint.setColor(borderColor);
		strokePaint.setStrokeWidth(dividerWidth);
		// Integer arithmetic: width 600 and length 6 put dividers at x = 100, 200, 300, 400, 500.
		for (int i = 1; i < passwordLength; i++) {
			float lineX = width * i / passwordLength;
			canvas.drawLine(lineX, 0f, lineX, height, strokePaint);
		}
		float dotCenterY = height / 2;
		// passwordLength must be positive, because zero makes this integer division throw
		// ArithmeticException; with width 600 and length 6 the first dot center is 50, and later
		// ones are 150, 250 and so on.
		float dotCenterX0 = width / passwordLength / 2;
        for (int i = 0; i < filledCount; i++) {
            float dotCenterX = width * i / passwordLength + dotCenterX0;
            canvas.drawCircle(dotCenterX, dotCenterY, dotRadius, fillPaint);
        }
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		// Runs on every edit, deletes included, so the dots track the current text length.
		filledCount = text.toString().length();
		invalidate();
	}
}
