/*
 * Tab label TextView that draws an unread badge near its top edge after the normal text. A
 * positive badgeCount gets a filled circle with the count centered in white 8sp text. A badgeCount
 * of -1 gets a smaller dot.
 */
package com.belvaza.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.drarara.qhus.R;

public class HomeTabViewItemView extends TextView {
	
	public int index;
	
	public int badgeCount;
	
	private Paint badgePaint;
	
	private Paint textPaint;
	
	/**
	 * Badge radius: 7dp converted to pixels once, at construction.
	 */
	private float radius;

	public HomeTabViewItemView(Context context) {
		super(context);
		initPaints();
	}

	public HomeTabViewItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints();
	}

	public HomeTabViewItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaints();
	}
	
	private float textBaseline(float positionY){
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // Half the text height minus the bottom metric moves the baseline so the glyphs center on
        // positionY; for top -10 and bottom 3 the offset is 6.5 - 3 = 3.5.
        float offset = (metrics.bottom - metrics.top) / 2.0f;
        offset -= metrics.bottom;
        positionY += offset;
        return positionY;
	}
	
	private void drawBadgeText(Canvas canvas, float positionX, float positionY, String text){
        textPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(text, positionX, positionY, textPaint);
	}
	
	private void initPaints(){
		radius=TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7, getResources().getDisplayMetrics());
		int color=getContext().getResources().getColor(R.color.no_read_number_bg);
		badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);  
		badgePaint.setColor(color);
		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setColor(getResources().getColor(android.R.color.white));
		textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 8, getResources().getDisplayMetrics()));
	}

	public int getIndex() {
		return index;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The center sits right of the middle by radius plus 6 px; at density 2 with width 200,
		// radius is 14 and cx = 100 + 14 + 6 = 120, while cy = paddingTop + 14.
		float cx=getWidth()/2.0f+radius+6;
		float cy=getPaddingTop()+radius;
		if(badgeCount > 0){  
	          canvas.drawCircle(cx, cy, radius, badgePaint);  
	          // Counts above 99 are capped at the label 99.
	          String label = badgeCount>99 ? "99" : String.valueOf(badgeCount);
	          float baseline=textBaseline(cy);
	          drawBadgeText(canvas, cx, baseline, label);  
	        }  
	        else if(badgeCount == -1){  
	          // The dot is shifted 6dp right and 2dp up from the badge center, with radius 7dp -
	          // 2dp = 5dp.
	          float x=cx+TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
	          float y=cy-TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
	          float r=TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
	          canvas.drawCircle(x, y, radius-r, badgePaint);  
	        }  
	}
	
}
