/*
 * A ListView that measures itself tall enough to show every row at once, so it can sit inside a
 * scrolling parent and rely on that parent for scrolling.
 */
package com.drarara.mobile.virtualcard.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
* @ClassName: ScrollviewListView 
* @Description: 解决ListVIew嵌套ScrollView问题
*/
public class ScrollviewListView extends ListView{
      
      public ScrollviewListView(Context context) {
          super(context);
      }
      
      public ScrollviewListView(Context context, AttributeSet attrs) {
          super(context, attrs);
      }
      
      public ScrollviewListView(Context context, AttributeSet attrs, int defStyle) {
          super(context, attrs, defStyle);
      }
      
      @Override
      protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
          // MeasureSpec keeps the mode in the top two bits, so the size is shifted right by two to
          // fit the remaining 30 bits. With AT_MOST and this huge bound, ListView measures every
          // child and takes the sum of their heights.
          int expandSpec = View.MeasureSpec.makeMeasureSpec(  
                  Integer.MAX_VALUE>>2, MeasureSpec.AT_MOST);  
          super.onMeasure(widthMeasureSpec, expandSpec);  
      }
}
