/*
 * ListView measured with an effectively unbounded AT_MOST height, so it takes the full height of
 * all its rows instead of scrolling on its own.
 */
package com.belvaza.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class NoScrollListView extends ListView {
 public NoScrollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
  /** 
  * 重写该方法，达到使ListView适应ScrollView的效果 
  */
 @Override  
     public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) { 
           int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE>>2, View.MeasureSpec.AT_MOST);
         super.onMeasure(widthMeasureSpec, expandSpec);   
     }  
}
