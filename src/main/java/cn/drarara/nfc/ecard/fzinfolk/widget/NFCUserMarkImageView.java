/*
 * Draws an optional overlay mark on top of an ImageView's image, after the normal image drawing.
 * XML attributes set whether the mark shows, where it goes, which drawable it uses and its scale.
 * onDraw computes the mark's bounds from the position code; position 1 first calls getImageGop to
 * find where the displayed image sits inside the view, so the mark lands on the image's top-right
 * corner. The setters change this state and invalidate so the next draw uses it.
 */
package cn.drarara.nfc.ecard.fzinfolk.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import cn.drarara.nfc.ecard.fzinfolk.R;

public class NFCUserMarkImageView extends ImageView {

	/**
	 * Fraction of the canvas size for positions 0, 2 and 3, but a fraction of the mark's intrinsic
	 * size for positions 1 and 4.
	 */
	private float markScale = 0.35f;
	private boolean showMark = true;
	/**
	 * Position code: 0 top-left, 1 top-right of the displayed image, 2 bottom-left, 3 or any
	 * unknown value bottom-right, 4 centered.
	 */
	private int markPosition = 3;
	/**
	 * The value -1 means no mark, and onDraw then draws nothing extra.
	 */
	private int markResourceId;
	private int imageOffsetX;
	private int imageOffsetY;

	public NFCUserMarkImageView(Context context) {
		this(context, null);
	}

	public NFCUserMarkImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public NFCUserMarkImageView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		final TypedArray styledAttributes = context.obtainStyledAttributes(
				attrs, R.styleable.nfcmarkImageView);

		// Every constructor chains here, so without the attribute the mark is hidden, replacing
		// the field's initial true.
		showMark = styledAttributes.getBoolean(
				R.styleable.nfcmarkImageView_nfcshowMark, false);
		markPosition = styledAttributes.getInteger(
				R.styleable.nfcmarkImageView_nfcmarkPosition, 3);
		markResourceId = styledAttributes.getResourceId(
				R.styleable.nfcmarkImageView_nfcmarkResource, -1);
		markScale = styledAttributes.getFloat(
				R.styleable.nfcmarkImageView_nfcmarkScale, 0.35f);

		styledAttributes.recycle();
	}

	/**
	 * Finds the gap between the view edge and the drawn image. Example: a view 200 wide with
	 * padding 10 on each side, bounds 100 wide and a matrix x scale of 1.2 gives an image 120
	 * wide, so imageOffsetX = (180 - 120) / 2 + 10 = 40.
	 */
	private void getImageGop() {
		imageOffsetX = 0;
		imageOffsetY = 0;
		// Requires a drawable to be set on the view.
		final int originalWidth = this.getDrawable().getBounds().width();
		final int originalHeight = this.getDrawable().getBounds().height();
		final int actualWidth = this.getDrawable().getIntrinsicWidth();
		final int actualHeight = this.getDrawable().getIntrinsicHeight();
		final int calculatedWidth = this.getWidth() - this.getPaddingLeft()
				- this.getPaddingRight();
		final int calculatedHeight = this.getHeight() - this.getPaddingTop()
				- this.getPaddingBottom();
		final boolean shouldCenterImageX = actualHeight < 0;
		if (actualWidth <= 0) {
			imageOffsetX = 0;
			imageOffsetY = 0;
		}
		if (actualHeight <= 0) {
			imageOffsetX = 0;
			imageOffsetY = 0;
		}
		if (ScaleType.FIT_XY == this.getScaleType()) {
			imageOffsetX = 0;
			imageOffsetY = 0;
		}
		if (shouldCenterImageX) {
			if (actualWidth < this.getWidth()) {
				imageOffsetX = (int) ((calculatedWidth - actualWidth) / 2.0f)
						+ this.getPaddingLeft();
			}
			if (actualHeight < this.getHeight()) {
				imageOffsetY = (int) ((calculatedHeight - actualHeight) / 2.0f + this
						.getPaddingTop());
			}
		} else {
			// Only the matrix scale entries are read, so the offset is computed as if the image
			// were centered.
			final Matrix mat = this.getImageMatrix();
			final float[] mValues = new float[10];
			mat.getValues(mValues);
			final float srcWidth = originalWidth * mValues[Matrix.MSCALE_X];
			final float srcHeight = originalHeight * mValues[Matrix.MSCALE_Y];
			if (srcWidth < this.getWidth()) {
				imageOffsetX = (int) ((calculatedWidth - srcWidth) / 2.0f)
						+ this.getPaddingLeft();
			}
			if (srcHeight >= this.getHeight()) {
			} else {
				imageOffsetY = (int) ((calculatedHeight - srcHeight) / 2.0f + this
						.getPaddingTop());
			}
		}
	}

	/**
	 * Only true changes the scale, to 0.25; false leaves the current scale as it is.
	 */
	public void isShowSmall(boolean mIsShowSmall) {
		if (mIsShowSmall) {
			markScale = 0.25f;
		}
		invalidate();
	}

	@Override
	protected void onDraw(final Canvas canvas) {
		super.onDraw(canvas);
		// Drawing after super.onDraw puts the mark over the image.
		if (!showMark || markResourceId == -1) {
			return;
		}

		int canvasHeight = canvas.getHeight();
		int canvasWidth = canvas.getWidth();

		final Drawable markDrawable = this.getContext().getResources()
				.getDrawable(markResourceId);

		switch (markPosition) {
		case 0:
			markDrawable.setBounds(0, 0, (int) (canvasWidth * markScale),
					(int) (canvasHeight * markScale));
			break;
		case 1:
			getImageGop();
			markDrawable
					.setBounds(
							canvasWidth
									- imageOffsetX
									- (int) (markDrawable.getIntrinsicWidth() * markScale),
							imageOffsetY,
							canvasWidth - imageOffsetX,
							(int) (markDrawable.getIntrinsicHeight() * markScale)
									+ imageOffsetY);
			break;
		case 2:
			markDrawable.setBounds(0,
					(int) (canvasHeight * (1 - markScale)),
					(int) (canvasWidth * markScale), canvasHeight);
			break;
		case 3:
			// Example: a 200x100 canvas with scale 0.35 gives bounds from (130, 65) to (200, 100).
			markDrawable.setBounds((int) (canvasWidth * (1 - markScale)),
					(int) (canvasHeight * (1 - markScale)), canvasWidth,
					canvasHeight);
			break;
		case 4:
			// Example: a 40x40 mark at scale 0.35 is 14x14, so on a 200x100 canvas it starts at dx
			// 93, dy 43.
			int markWidth = (int) (markDrawable.getIntrinsicWidth() * markScale), markHeight = (int) (markDrawable
					.getIntrinsicHeight() * markScale);
			int dx = (int) ((canvasWidth - markWidth) / 2.0f);
			int dy = (int) ((canvasHeight - markHeight) / 2.0f);
			markDrawable.setBounds(dx, dy, markWidth + dx, markHeight + dy);
			break;
		default:
			markDrawable.setBounds((int) (canvasWidth * (1 - markScale)),
					(int) (canvasHeight * (1 - markScale)), canvasWidth,
					canvasHeight);
			break;
		}
		markDrawable.draw(canvas);
	}

	public void setMarkResource(int resourceId) {
		// A zero or negative id is stored as -1, which turns the mark off.
		if (resourceId > 0) {
			markResourceId = resourceId;
			invalidate();
		} else {
			markResourceId = -1;
			invalidate();
		}
	}

	public void setShowMark(boolean isShow) {
		// Redraws only when the value actually changes.
		if (showMark != isShow) {
			showMark = isShow;
			invalidate();
		}
	}
}
