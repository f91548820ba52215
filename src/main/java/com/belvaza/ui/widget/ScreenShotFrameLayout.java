package com.belvaza.ui.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.belvaza.ui.screenshot.ScreenShotObserver;

/**
 * Frame that, while its window is visible, shows a thumbnail of each new screenshot at its right
 * edge for a few seconds; a tap on it opens the service chat with the image.
 */
public class ScreenShotFrameLayout extends FrameLayout {

    ImageView shotView;
    CountDownTimer timer;
    private final ScreenShotObserver observer;

    public ScreenShotFrameLayout(Context context) {
        this(context, null);
    }

    public ScreenShotFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        shotView = new ImageView(context);
        shotView.setAdjustViewBounds(true);
        int max = (int) (120 * getResources().getDisplayMetrics().density);
        shotView.setMaxWidth(max);
        shotView.setMaxHeight(max * 2);
        observer = ScreenShotObserver.newInstance(context);
        observer.setListener(new ShotListener(this, shotView));
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == VISIBLE) {
            observer.startListen();
        } else {
            observer.stopListen();
        }
    }
}
