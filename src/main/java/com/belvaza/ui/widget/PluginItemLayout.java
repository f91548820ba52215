/*
 * RelativeLayout that always lays itself out as a square whose side is the width it is given.
 */
package com.belvaza.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class PluginItemLayout extends RelativeLayout {
    public PluginItemLayout(Context context) {
        super(context);
    }

    public PluginItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PluginItemLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 具体的参考View的onMeasure 方法
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        // 宽高都按测量宽度精确测量，使布局呈正方形
        int squareSpec = View.MeasureSpec.makeMeasureSpec(getMeasuredWidth(), View.MeasureSpec.EXACTLY);
        // For example, an exact width spec of 300 with a wrap-content height gives 300 x 300, and
        // children are measured inside that square.
        super.onMeasure(squareSpec, squareSpec);
    }
}
