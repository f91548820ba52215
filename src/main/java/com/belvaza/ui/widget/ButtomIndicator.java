/*
 * Bottom tab bar of equally weighted items, each an IndicatorItem TextView with a title and an
 * optional top icon. setData, or the titles-and-icons constructor, rebuilds the items and selects
 * the first. Tapping an unselected item selects it and notifies the selected listener, while
 * tapping the selected one notifies the click listener. Each item draws its own badge with the
 * bar's shared paints and radius, and onMeasure sets a width cap that the items read when they
 * measure.
 */
package com.belvaza.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarara.qhus.R;
import com.beldatix.mobile.core.util.LogUtils;

/**
 * 底部 填充布局指示器实现
 */
 public class ButtomIndicator extends LinearLayout
{
	
	/**显示内容*/
	private String [] titles;
	/**显示图标*/
	private int [] iconResIds;
	/**标识*/
	private static final String TAG = ButtomIndicator.class.getSimpleName();
	/***角标颜色*/
	private int badgeColor;
	
	/**条目点击监听*/
	private OnItemClickListener onItemClickListener;
	/**选中条目监听*/
	private OnItemSelectedListener onItemSelectedListener;
	/**选中的标识*/
	private int selectedIndex = -1;
	/**条目个数*/
	private int itemCount;
	/**条目最大宽度*/
	private int itemMaxWidth;
	/**角标paint*/
	private Paint badgePaint;
	/**角标文本paint*/
	private Paint badgeTextPaint;
	/**角标半径*/
	private float dotRadius = -1;
	
	/**点击监听器*/
	private final View.OnClickListener clickListener = new View.OnClickListener()
	{
		// A tap on the current item reports a click; a tap on any other item selects it, which
		// reports a selection instead.
		@Override
		public void onClick(View v) {
			int selectedIndex = ((IndicatorItem) v).getIndex();
			if (ButtomIndicator.this.selectedIndex == selectedIndex) {
				if (onItemClickListener != null) {
					onItemClickListener.onItemClick(selectedIndex);
				}
			} else {
				//选定条目
				selectItem(selectedIndex);
			}
		}
	};
	
	/**
	 * The XML constructors create no items; setData must supply titles and icons.
	 */
	public ButtomIndicator (Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initPaints();
	}
	
	public ButtomIndicator (Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initPaints();
	}
	
	public ButtomIndicator (Context context, String [] titles, int [] iconResIds)
	{
		// Takes its default look from the buttom_Indicator_Linea_attr theme attribute.
		super(context, null, R.attr.buttom_Indicator_Linea_attr);
		this.titles = titles;
		this.iconResIds = iconResIds;
		initPaints();
		refreshItems();
	}
	
	/**
	 * Fills only values still unset. At construction badgeColor is always 0, so the badge paint
	 * takes the no_read_number_bg color.
	 */
	private void initPaints()
	{
		if(badgeColor == 0)
		{
			this.badgeColor = getContext().getResources().getColor(R.color.no_read_number_bg);
		}
		if(badgePaint == null)
		{
			badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			badgePaint.setColor(badgeColor);
		}
		if(dotRadius < 0)
		{
			// Default badge radius of 7 dp in pixels, e.g. 14 px at density 2.
			dotRadius = TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 7, getResources().getDisplayMetrics());
		}

		if(badgeTextPaint == null)
		{
			badgeTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			badgeTextPaint.setColor(getResources().getColor(android.R.color.white));
			// Badge numbers are drawn white at 11 sp.
			badgeTextPaint.setTextSize(TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
		}
	}
	
	/**
	 * Each item gets zero width and weight 1, so the bar's width is shared equally. An icon id of
	 * 0 leaves the item without a top icon.
	 */
	private void addItem (int position, int contentPos, int iconResId)
	{
		IndicatorItem item = new IndicatorItem(getContext());
		item.index = position;
		item.setFocusable(true);
		item.setOnClickListener(clickListener);
		item.setText(titles[contentPos]);
		if (iconResId != 0) {
			item.setCompoundDrawablesWithIntrinsicBounds(0, iconResId, 0, 0);
		}
		addView(item, new LayoutParams(0,
				LayoutParams.MATCH_PARENT, 1.0f));
	}

	
	/**
     * Draw text
     * @param canvas
     * @param x center x position of text string
     * @param y baseline y position of text string
     * @param text text string
     */
    private void drawBadgeText(Canvas canvas, float x, float y, String text) {
    	badgeTextPaint.setTextAlign(Paint.Align.CENTER);
    	canvas.drawText(text, x, y, badgeTextPaint);
    }
    
    private float getTextBaselineOffset(float y){
    	Paint.FontMetrics fontMetrics = badgeTextPaint.getFontMetrics();
    	// Baseline that centers the text's font box on y. With top -12 and bottom 3, (3 + 12) / 2
    	// - 3 = 4.5, so the baseline sits at y + 4.5 and the box spans y - 7.5 to y + 7.5.
    	float baseline = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;
    	baseline += y;
    	return baseline;
    }
	
	
	/*
	 * 初始化 所有条目数据
	 */
	private void refreshItems(){
		removeAllViews();
		// Mismatched lengths leave the bar empty, since the old items were already removed, and
		// keep the previous itemCount and selectedIndex.
		if(titles.length != iconResIds.length){
			LogUtils.error(TAG, "data is no current", null);
			return;
		}
		itemCount = titles.length;
		for(int i = 0; i < itemCount; i++){
			addItem(i, i, iconResIds[i]);
		}
		// Starts on the first item, which notifies the selected listener if one is set.
		selectItem(0);
		requestLayout();
	}
	
	private void selectItem (int index)
	{
		if(getChildCount() == 0) {
			return;
		}
		for (int i = 0; i < getChildCount(); i++) {
			IndicatorItem item = (IndicatorItem) getChildAt(i);
			// An index outside the items deselects every item and keeps the old selectedIndex.
			if (index == i) {
				item.setSelected(true);
				if (onItemSelectedListener != null) {
					onItemSelectedListener.onItemSelected(index);
				}
				selectedIndex = index;
			}else{
				item.setSelected(false);
			}
		}
 	}
	

	 public void setDotRadius(float dotRadius){
	    	// Non-positive values are ignored.
	    	if(dotRadius > 0){
	    		this.dotRadius = dotRadius;
	    		invalidate();
	    	}
	    }
	    
	 public void setBadgeColor(int color){
	    	if(color > 0){
	    		this.badgeColor = color;
	    		invalidate();
	    	}
	    }

	
	/**
	 * 设置 条目角标
	 */
	public void setBadgeCount(int positon, int count){
		// Positions past the last item are ignored. A count above 0 draws the number, -1 draws a
		// plain dot, and any other value draws nothing.
		if(positon <= getChildCount() - 1)
		{
			IndicatorItem item = (IndicatorItem) getChildAt(positon);
			item.badgeCount = count;
			item.invalidate();
		}
	}
	
	/*
	 * 设置 条目点击接口监听
	 */
	public void setOnItemClickListener (OnItemClickListener listener)
	{
		// null is ignored, so a listener cannot be removed this way.
		if (listener != null) {
			this.onItemClickListener = listener;
		}
	}
	
	/*
	 * 设置 选中条目监听接口
	 */
	public void setOnItemSelectedListener (OnItemSelectedListener listener)
	{
		if (listener != null) {
			this.onItemSelectedListener = listener;
			// A new listener is told the current selection at once.
			if (selectedIndex != -1) {
				onItemSelectedListener.onItemSelected(selectedIndex);
			}
		}
	}

	/**
	 * 设置数据并刷新所有条目
	 */
	public void setData (String[] contentStrs, int[] contentViews)
	{
		// null or empty arrays are ignored and the current items stay.
		if(contentStrs == null || contentStrs.length <= 0 ){
			return;
		}
		if(contentViews == null || contentViews.length <= 0 ){
			return;
		}
		
		this.titles = contentStrs;
		this.iconResIds = contentViews;
		refreshItems();
	}
	
	/**
	 * Same effect as tapping the item at positon, for calls from code.
	 */
	public void performItemClick (int positon)
	{
		
		if (selectedIndex == positon) {
			if (onItemClickListener != null) {
				onItemClickListener.onItemClick(positon);
			}
		} else {
			// 点击的是其他条目
			LogUtils.info(TAG, "choose---select---listener" + positon);
			selectItem(positon);
		}
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		super.onLayout(changed, l, t, r, b);
	}

	/**
	 * 重新测量 横向条目测量
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
		int childCount = getChildCount();
		// Width caps apply only with two or more items and a bounded width: 40 percent of the
		// width for three or more items, and half for two. Example: 1080 px with four items caps
		// each at 432 px, above the 270 px equal share.
		final boolean measureWithLargestChild =
				childCount > 1 && (widthSpecMode == MeasureSpec.EXACTLY || widthSpecMode == MeasureSpec.AT_MOST);
		if (measureWithLargestChild) {
			if (childCount > 2) {
				itemMaxWidth = (int) (MeasureSpec.getSize(widthMeasureSpec) * 0.4f);
			} else {
				itemMaxWidth = MeasureSpec.getSize(widthMeasureSpec) / 2;
			}
		} else {
			itemMaxWidth = -1;
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}


	/**
	 * Tab view that knows its position and its badge count, which it draws right of its horizontal
	 * center near the top.
	 */
	class IndicatorItem extends TextView
	{
		private int index;
		private int badgeCount;
		
		public IndicatorItem (Context context)
		{
			super(context, null, R.attr.buttom_Indicator_text_attr);
		}

		
		public int getIndex(){
			return index;
		}
		
		@Override
		protected void onDraw (Canvas canvas)
		{
			super.onDraw(canvas);
			// Badge center sits dotRadius below the top padding and dotRadius + 6 px right of the
			// middle. With width 200 and radius 14 this is x 120, y paddingTop + 14.
			float y = getPaddingTop() + dotRadius;
			float x = getWidth()/2.0f + dotRadius + 6;
			if(badgeCount > 0){
				/** 绘制角标 */
				canvas.drawCircle(x, y, dotRadius, badgePaint);
				drawBadgeText(canvas, x, getTextBaselineOffset(y), String.valueOf(badgeCount));
			}else if(badgeCount == -1){
				// The -1 dot moves 6 dp right and 2 dp up and shrinks by 2 dp, so the default 7 dp
				// radius becomes 5 dp.
				x += TypedValue.applyDimension(
						TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
				y -= TypedValue.applyDimension(
						TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
				
				float radius = dotRadius - TypedValue.applyDimension(
						TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
				canvas.drawCircle(x, y, radius, badgePaint);
			}
		
		}

		@Override
		public void onMeasure (int widthMeasureSpec, int heightMeasureSpec)
		{
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			// An item measured wider than the bar's cap is measured again at exactly the cap.
			if (itemMaxWidth > 0 && getMeasuredWidth() > itemMaxWidth) {
				widthMeasureSpec = MeasureSpec.makeMeasureSpec(itemMaxWidth, MeasureSpec.EXACTLY);
				super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			}
		}

	}
	
	/**
	 * 选中条目通知监听
	 */
	public interface OnItemSelectedListener
	{
		/**
		 * 
		 * @param position 选中条目位置
		 */
		public void onItemSelected (int position);
	}

	/**
	 * 条目点击通知监听
	 */
	public interface OnItemClickListener
	{
		/**
		 * 
		 * @param position 点击条目位置
		 */
		public void onItemClick (int position);
	}


}
