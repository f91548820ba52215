/*
 * ImageView that paints an extra mark drawable over its image after the normal draw, at one of
 * five placements chosen by an integer position. Position, mark resource, scale and enabled state
 * come from styled attributes, and setters that invalidate can change them. The right-top
 * placement calls computeOffset first, so the mark sits at the corner of the displayed image
 * rather than the view when the image is letterboxed.
 */
package com.belvaza.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.drarara.mobile.ncp.R;

/**
 * 继承自ImageView,并对原有的ImageView进行角标扩展。
 */
public class MarkImageView extends ImageView {

	// 相对于ImageView的角标放置位置,默认放置在右下角.
	private int position;
	// 是否显示标签
	private boolean enabled;
	// 角标图片资源引用
	private int markResId;
	// 图片相对于ImageView的偏移量（用于图片居中显示或者自适应的时候ImageView显示的区域小于，其View本身占用的区域）
	private int offsetX;
	private int offsetY;
	// 角标图片的缩放比例.
	private float scale = 0.35f;

	public MarkImageView(Context context) {
		this(context, null);
	}

	public MarkImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MarkImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		enabled = true;
		position = 3;
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.markImageView);
		// With no attributes the mark is disabled (index 3 defaults to false), placed at 3 (right
		// bottom), has no resource (-1) and scale 0.35; these replace the assignments just above.
		enabled = typedArray.getBoolean(3,
				false);
		position = typedArray.getInteger(
				0, 3);
		markResId = typedArray.getResourceId(
				1, -1);
		scale = typedArray.getFloat(2, 0.35f);
		typedArray.recycle();
	}

	/**
	 * 计算图片显示的宽度在绘制原图像来源图片区域小于ImageView控件区域时计算偏移量
	 */
	private void computeOffset() {
		offsetX = 0;
		offsetY = 0;
		// Expects an image to be set, since getDrawable() is dereferenced directly.
		int dw = getDrawable().getBounds().width();
		int dh = getDrawable().getBounds().height();
		int intrinsincDrawableWidth = getDrawable().getIntrinsicWidth();
		int intrinsincDrawableHeight = getDrawable().getIntrinsicHeight();
		// Get the available size of this view for the content
		final int availableWidth = getWidth() - getPaddingLeft()
				- getPaddingRight();
		final int availableHeight = getHeight() - getPaddingTop()
				- getPaddingBottom();
		// Drawables without an intrinsic size report a negative height, which selects centering by
		// the intrinsic width instead of by the image matrix.
		boolean fit = intrinsincDrawableHeight < 0;
		if (intrinsincDrawableWidth <= 0) {
			offsetX = 0;
			offsetY = 0;
		}
		if (intrinsincDrawableHeight <= 0) {
			offsetX = 0;
			offsetY = 0;
		}
		if (ImageView.ScaleType.FIT_XY == getScaleType()) {
			offsetX = 0;
			offsetY = 0;
		}
		if (fit) {
			if (intrinsincDrawableWidth < getWidth()) {
				offsetX = (int) ((availableWidth - intrinsincDrawableWidth) / 2f)
						+ getPaddingLeft();
			}
			if (intrinsincDrawableHeight < getHeight()) {
				offsetY = (int) ((availableHeight - intrinsincDrawableHeight) / 2f + getPaddingTop());
			}
		} else {
			Matrix matrix = getImageMatrix();
			float[] values = new float[10];
			matrix.getValues(values);
			float x = values[Matrix.MSCALE_X];
			float y = values[Matrix.MSCALE_Y];
			// Displayed width is the bounds width times the matrix x scale. With view width 300,
			// no padding, bounds 100 and scale 2, the image covers 200 px, so offsetX = (300 -
			// 200) / 2 = 50.
			if (dw * x < getWidth()) {
				offsetX = (int) ((availableWidth - dw * x) / 2f)
						+ getPaddingLeft();
			}
			if (!(dh * y >= getHeight())) {
				offsetY = (int) ((availableHeight - dh * y) / 2f+ getPaddingTop());
			}
		}
	}

	/**
	 * 重新设置角标图片
	 * 
	 * @param resourceId
	 */
	public void setMarkResource(int resourceId) {
		// Ids of zero or below are stored as -1, the value onDraw treats as no mark.
		if (resourceId > 0) {
			this.markResId = resourceId;
			invalidate();
		} else {
			this.markResId = -1;
			invalidate();
		}
	}
	
	/**
	 * 设置为是否压缩紧凑显示，主要用于控制图片角标的紧凑度
	 * @param compact
	 */
	public void setCompact(boolean compact) {
		// Passing false keeps the current scale rather than restoring 0.35.
		if(compact) {
			this.scale = 0.25f;
		}
		invalidate();
	}

	/**
	 * 启用或者禁用角标显示
	 * 
	 * @param enabled
	 *            true:显示角标；false:隐藏角标
	 */
	public void setMarkEnabled(boolean enabled) {
		if (this.enabled != enabled) {
			this.enabled = enabled;
			invalidate();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (!enabled || markResId == -1) {
			return;
		}
		int width = canvas.getWidth();
		int height = canvas.getHeight();

		// The mark drawable is loaded from resources on every draw.
		Drawable drawable = getContext().getResources().getDrawable(markResId);
		switch (position) {
		// Left top and the two bottom placements size the mark as a fraction of the canvas, not of
		// the mark's own size.
		case 0:// LEFT_TOP
			drawable.setBounds(0, 0,
					(int) (width * this.scale),
					(int) (height * this.scale));
			break;
		case 1:// RIGHT_TOP

			computeOffset();
			drawable.setBounds((width - offsetX)
					- (int) (drawable.getIntrinsicWidth() * this.scale),
					0 + offsetY,
					(width - offsetX),
					(int) (drawable.getIntrinsicHeight() * this.scale)
							+ offsetY);
			break;
		case 2:// LEFT_BOTTOM
			drawable.setBounds(0, 0 + (int) (height * (1.0f - this.scale)),
					(int) (width * this.scale), height);
			break;
		case 3:// RIGHT_BOTTOM
			// With a 200 x 200 canvas and scale 0.35 the mark spans 130..200 on both axes.
			drawable.setBounds(0 + (int) (width * (1.0f - this.scale)),
					0 + (int) ((1.0f - this.scale) * height), width, height);
			break;
		case 4:// CENTER
			
			// Center placement uses the mark's intrinsic size times scale and centers it on the
			// canvas.
			int dw = (int) (drawable.getIntrinsicWidth() * this.scale);
			int dh = (int) (drawable.getIntrinsicHeight() * this.scale);
			int left = (int) ((width - dw) / 2.0f);
			int top = (int) ((height - dh) / 2.0f);
			int right = dw + left;
			int bottom = dh + top;
			drawable.setBounds(left, top, right, bottom);
			break;
		default:
			drawable.setBounds(0 + (int) (width * (1.0f - this.scale)),
					0 + (int) ((1.0f - this.scale) * height), width, height);
			break;
		}
		drawable.draw(canvas);
	}
}
