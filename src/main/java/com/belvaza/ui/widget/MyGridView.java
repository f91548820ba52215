/*
 * GridView with two switchable behaviours. In unlimited-height mode, the default for the XML
 * constructors, it asks for its full content height so it can sit inside a scrolling parent; the
 * context-only constructor measures normally. Touches take one of two paths. With an empty-area
 * listener set, a release over no item goes to the listener. Without one, small moves are withheld
 * from the superclass.
 */
package com.belvaza.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.GridView;

public class MyGridView extends android.widget.GridView {
	
	public final int unsetValue=-1;
	
	public OnEmptyAreaTouchListener emptyAreaListener;
	
	private ViewConfiguration viewConfig;
	
	private float downX; 
	
	private float downY;
	
	//是否按照正常的方式来测量GridView
	private boolean measureNormally=false;

	public MyGridView(Context context) {
		this(context,true);
	}

	public MyGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * 是否按照正常的方式来测量GridView
	 * @param context
	 * @param measureNormally true:不限制高度；false：限定高度
	 */
	public MyGridView(Context context,boolean measureNormally) {
		super(context);
		this.measureNormally=measureNormally;
	}

	/**
	 * 设置空白区域点击监听器
	 * @param listener 返回true阻断进一步传递；为false时调用super.onTouchEvent()；
	 */
	public void setOnEmptyAreaTouchListener(OnEmptyAreaTouchListener listener) {
		this.emptyAreaListener = listener;
	}
	
	/**
	 * 设置按照正常的方式来测量GridView
	 * @param measureNormally 传递true，不限制高度；传递false限制高度
	 */
	public void setMeasureNormally(boolean measureNormally){
		this.measureNormally=measureNormally;
	}
	
	
	/**
	 * 是否按照正常的方式来测量GridView
	 * @return
	 */
	public boolean isMeasureNormally(){
		return measureNormally;
	}
	
	
	/** 
	* 重写该方法，达到使GridView适应ScrollView的效果 
	*/
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if(measureNormally){
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
		else{
			// Integer.MAX_VALUE >> 2 fits in the 30 bits MeasureSpec leaves for size, so the
			// AT_MOST mode bits stay intact and the grid measures all its rows.
			int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE>>2, MeasureSpec.AT_MOST);
			super.onMeasure(widthMeasureSpec, expandSpec);
		}
		
	}
	
	
	/**
	 * 空白区域点击事件监听器接口，不重写空位区域监听则按照原有逻辑处理
	 */
	public static interface OnEmptyAreaTouchListener {
		/**
		 * 当空白区域点击时触发
		 * @return true:降低有效点击区域，不调用super.onTouchEvent()；false：调用super.onTouchEvent()弹跳列表
		 */
		boolean onEmptyAreaTouch();
	}
	
	
	@Override
	@SuppressLint("ClickableViewAccessibility")
	public boolean onTouchEvent(MotionEvent event) {
		if(emptyAreaListener!=null) {
			if (!isEnabled()) {
	            // A disabled view that is clickable still consumes the touch
	            // events, it just doesn't respond to them.
	            return isClickable() || isLongClickable();
	        }
			if (event.getActionMasked() == MotionEvent.ACTION_UP) {
	            int x = (int) event.getX();
	            int y = (int) event.getY();
	            // pointToPosition returns INVALID_POSITION when the release point hits no item,
	            // such as the gap after the last cell; the listener's result is then returned
	            // without calling super.
	            int motionPosition = pointToPosition(x, y);
	            if(motionPosition==AdapterView.INVALID_POSITION) {
	            	return emptyAreaListener.onEmptyAreaTouch();
	            }
	        }
		} else {
			// 移动距离未超过触摸阈值时不消费事件
			int action=event.getAction()&MotionEvent.ACTION_MASK; 
			// ViewConfiguration is fetched once and then reused.
			if(viewConfig==null) {viewConfig=ViewConfiguration.get(getContext());}
			float eventX=event.getX();
			float eventY=event.getY();
			switch (action) {
			case MotionEvent.ACTION_DOWN:
				downX=eventX;
				downY=eventY;
				break;
			case MotionEvent.ACTION_UP:
				// A release resets the reference point to where the finger lifted.
				downX=eventX;
				downY=eventY;
				break;
			case MotionEvent.ACTION_MOVE:
				// With a slop of 16 px, a move of dx 30 and dy 5 returns false because dy is under
				// the slop; only moves past the slop on both axes reach super.
				float xDiff=downX-eventX;
				float yDiff=downY-eventY;
				//在点击区域有效范围内阻断传递，
				if(Math.abs(xDiff)<viewConfig.getScaledTouchSlop() || Math.abs(yDiff)<viewConfig.getScaledTouchSlop()) {
					return false;
				}
				break;
			default:
				break;
			}
		}
		return super.onTouchEvent(event);
	}
	
}
