/*
 * Overlay shown on a long press of a sub-app. start records the pressed view's screen position and
 * size in the Intent. onCreate reads them back along with the SubApp. On the first resume, a
 * transparent placeholder of that size is placed at that spot and the background fades in over 100
 * ms. Tapping the background or pressing Back runs a 100 ms fade-out, and FadeOutAnimationListener
 * handles its end.
 */
package com.belvaza.basebusiness.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarara.qhus.R;
import com.belvaza.common.lib.statusbar.StatusBarUtils;
import com.belvaza.rest.entities.index.SubApp;
import com.belvaza.ui.activity.BaseActivity;
import com.belvaza.utils.Logger2;

public class SubAppOnLongCllickPopwindowActivity extends BaseActivity {
    private static final int ANIMATION_DURATION = 100;
    private FrameLayout rootLayout;
    private LinearLayout container;
    /**
     * Set to `this` in onCreate.
     */
    SubAppOnLongCllickPopwindowActivity activity;
    /**
     * Screen coordinates of the pressed view, used as the placeholder's left and top margins. They
     * line up with the pressed view only if the container starts at the screen's top-left corner.
     */
    private int viewX, viewY;
    private int viewHeight, viewWidth;
    TextView placeholderView;
    SubApp subApp;

    private void initViews() {
        rootLayout = findView(R.id.framlayout);
        container = findView(R.id.layout);
        rootLayout.setOnClickListener(new PopwindowCloseClickListener(this));
    }

    /**
     * Nothing happens when v is null. subApp must be Serializable, because onCreate reads it back
     * with getSerializableExtra.
     */
    public static void start(Context context, SubApp subApp, View v) {
        if (v != null) {
            int[] location = new int[2];
            v.getLocationOnScreen(location);
            Intent intent = new Intent(context, SubAppOnLongCllickPopwindowActivity.class);
            intent.putExtra("subapp", subApp);
            intent.putExtra("viewX", location[0]);
            intent.putExtra("viewY", location[1]);
            intent.putExtra("viewHeight", v.getHeight());
            intent.putExtra("viewWidth", v.getWidth());
            context.startActivity(intent);
        }
    }

    private void fadeInBackground() {
        // Fades rootLayout from alpha 0 to 0.2 over 100 ms. There is no fill-after, so the view
        // returns to its normal alpha when the animation ends.
        AlphaAnimation animation = new AlphaAnimation(0f, 0.2f);
        animation.setAnimationListener(new FadeInAnimationListener(this));
        animation.setDuration(ANIMATION_DURATION);
        rootLayout.startAnimation(animation);
    }

    final void fadeOutAndExit() {
        AlphaAnimation animation = new AlphaAnimation(0.6f, 0f);
        animation.setAnimationListener(new FadeOutAnimationListener(this));
        animation.setDuration(ANIMATION_DURATION);
        // Fill-after keeps alpha at 0 once the fade-out ends, so the overlay stays invisible until
        // FadeOutAnimationListener acts.
        animation.setFillAfter(true);
        rootLayout.startAnimation(animation);
    }

    private void addPlaceholderView() {
        placeholderView = new TextView(this);
        // The placeholder copies the pressed view's size, and its margins put its top-left corner
        // at viewX, viewY.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(viewWidth, viewHeight);
        params.setMargins(viewX, viewY, 0, 0);
        placeholderView.setBackgroundColor(getResources().getColor(R.color.trans));
        placeholderView.setLayoutParams(params);
        container.addView(placeholderView, params);
    }

    /**
     * Back plays the fade-out instead of finishing at once; super is not called.
     */
    @Override
    public void onBackPressed() {
        fadeOutAndExit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        getWindow().getDecorView().setBackgroundColor(0);
        setContentView(R.layout.activty_home_subapp_popwindow);
        setSwipeBackEnable(false);
        StatusBarUtils.setSystemBarStyle(this, 0, false, 0xFFFFFFFF, true);
        // Missing extras default to 0, which gives a zero-size placeholder at the top-left.
        viewX = getIntent().getIntExtra("viewX", 0);
        viewY = getIntent().getIntExtra("viewY", 0);
        viewHeight = getIntent().getIntExtra("viewHeight", 0);
        viewWidth = getIntent().getIntExtra("viewWidth", 0);
        subApp = (SubApp) getIntent().getSerializableExtra("subapp");
        Logger2.debug("--11--- textview 宽 = " + viewWidth + " 高 = " + viewHeight + " viewX = " + viewX + " viewY = " + viewY);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The null check limits this to one run per instance, so later resumes neither add a
        // second placeholder nor replay the fade-in.
        if (placeholderView == null) {
            addPlaceholderView();
            fadeInBackground();
        }
    }


}
