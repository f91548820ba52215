/*
 * An ImageView that draws its content clipped to a rectangle with rounded corners of 12 pixels.
 * onLayout stores the current size, and onDraw uses that size to build the clip path before
 * ImageView draws the image.
 */
package com.belvaza.imnew.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.drarara.qhus.R;

public class GroupMemberView extends ImageView {
    private int margin = getResources().getDimensionPixelSize(R.dimen.maign_4dp);

    public GroupMemberView(Context context) {
        this(context, null);
    }

    public GroupMemberView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GroupMemberView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Hardware acceleration does not support clipPath before API 18, so older devices draw
        // this view in software.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2)
            setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //利用clipPath
        if(width > 12 && height > 12){
            // Views 12 pixels or smaller in either dimension skip clipping. On a 100 by 60 view,
            // the path runs along the top from (12,0) to (88,0), curves through the control point
            // (100,0) to (100,12), and does the same at each of the four corners.
            Path path = new Path();
            path.moveTo(12,0);
            path.lineTo(width - 12,0);
            path.quadTo(width,0,width,12);
            path.lineTo(width,height - 12);
            path.quadTo(width,height,width - 12,height);
            path.lineTo(12,height);
            path.quadTo(0,height,0,height - 12);
            path.lineTo(0,12);
            path.quadTo(0,0,12,0);
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }

    float width;
    float height;
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        width = getWidth();
        height = getHeight();
    }
}
