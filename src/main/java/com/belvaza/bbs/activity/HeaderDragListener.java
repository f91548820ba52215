/*
 * Turns drags reported by the touch tracker into height changes of the reply details activity's
 * spacer view. Each change is passed on through updateHeaderHeight so the header stays in step. A
 * downward drag grows the spacer by the scaled offset. The drag-left callback applies the scaled
 * vertical offset with a clamp. Lifting the finger hides the panel once the spacer is taller than
 * the 100dp dimension.
 */
package com.belvaza.bbs.activity;

import android.view.ViewGroup;

import com.belvaza.bbs.widget.TouchPointTracker;
import com.belvaza.utils.Logger2;

import net.drarara.pay.R;

class HeaderDragListener implements TouchPointTracker.TouchMoveListener {
    final BBsReplyDetailsNewActivity activity;
    
    HeaderDragListener(BBsReplyDetailsNewActivity bbsReplyDetailsNewActivity) {
        activity = bbsReplyDetailsNewActivity;
    }
    
    @Override
    public void onTouchDown(float offsetX, float offsetY) {
    
    }
    
    @Override
    public void onDragDown(float offsetX, float offsetY) {
        ViewGroup.LayoutParams params = activity.spaceView.getLayoutParams();
        // The offset is scaled by 2.5, so a 10px drag adds 25px, and the height is floored at 0.
        params.height = (int) (params.height + offsetY * 2.5f);
        if (params.height < 0) {
            params.height = 0;
        }
        activity.spaceView.setLayoutParams(params);
        activity.updateHeaderHeight(params.height);
    }
    
    @Override
    public void onDragUp(float offsetX, float offsetY) {
    
    }
    
    @Override
    public void onDragLeft(float offsetX, float offsetY) {
        float v = offsetY * 2.5f;
        Logger2.debug("offsetY=" + v + "，Top=" + activity.spaceView.getHeight());
        // Caps the change at the current height. With height 200 and offsetY -100, v is -250,
        // which is replaced by -200, so the spacer ends at 0.
        if (Math.abs(v) > activity.spaceView.getHeight()) {
            v = -activity.spaceView.getHeight();
        }
        
        ViewGroup.LayoutParams params = activity.spaceView.getLayoutParams();
        params.height = (int) (params.height + v);
        if (params.height < 0) {
            params.height = 0;
        }
        activity.spaceView.setLayoutParams(params);
        Logger2.debug("view_spance：height_pre = " + activity.spaceView.getHeight());
        activity.updateHeaderHeight(params.height);
    }
    
    @Override
    public void onDragRight(float offsetX, float offsetY) {
        
    }
    
    @Override
    public void onTouchUp(float offsetX, float offsetY) {
        // Compares the rendered height in pixels against the dimension resource, which is also in
        // pixels.
        if (activity.spaceView.getHeight() > activity.getResources().getDimension(R.dimen.maign_maign_100dp)) {
            activity.hidePanel();
        }
    }
    
}
