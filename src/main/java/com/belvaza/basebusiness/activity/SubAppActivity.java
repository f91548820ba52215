/*
 * Full-screen list of all sub-apps that closes without a transition animation. onCreate builds the
 * views hidden and reads the cached home JSON. It sorts the sub-apps and flattens them into a list
 * of group-title strings and SubApp items for a four-column grid, then runs SubAppRefreshRunnable
 * after 200 ms. The title bar and list slide in and out with 300 ms translate animations. Back
 * starts the hide animation, and SubAppAnimationListener receives the list's hide animation
 * events.
 */
package com.belvaza.basebusiness.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.drarara.qhus.R;
import com.belvaza.basebusiness.adapter.SubAppAdapter;
import com.belvaza.common.lib.statusbar.StatusBarUtils;
import com.belvaza.db.CacheStore;
import com.belvaza.rest.entities.index.IndexInfoResult;
import com.belvaza.rest.entities.index.SubApp;
import com.belvaza.ui.activity.BaseActivity;
import com.belvaza.ui.widget.TitleView;
import com.belvaza.utils.Logger2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class SubAppActivity extends BaseActivity {
    /**
     * Milliseconds used by both slide animations and by the Back press debounce in onBackPressed.
     */
    private static final int ANIMATION_DURATION = 300;
    private LinearLayout titleLayout;
    private RecyclerView recyclerView;
    SubAppAdapter adapter;
    /**
     * Time of the last accepted Back press in milliseconds. The initial 0 makes the first press
     * always pass the debounce.
     */
    private long lastBackPressTime = 0;

    public static void start(Context context) {
        Intent intent = new Intent(context, SubAppActivity.class);
        context.startActivity(intent);
    }

    private void initViews() {
        titleLayout = findView(R.id.layout_title);
        // Title and list start GONE; showWithAnimation makes them visible.
        titleLayout.setVisibility(View.GONE);
        View status = findView(R.id.status);
        // From Lollipop on, the spacer is sized to the system status bar height; on older versions
        // it is removed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            status.getLayoutParams().height = getStatusBarHeight();
        } else {
            status.setVisibility(View.GONE);
        }
        status.setBackgroundColor(StatusBarUtils.getDefaultStatusBarColor());
        TitleView titleView = findView(R.id.titleView);
        titleView.setTitle("全部应用");
        titleView.getBackImage().setImageResource(R.drawable.common_icon_close_black);
        titleView.getBackLayout().setOnClickListener(new SubAppBackClickListener(this));
        recyclerView = findView(R.id.recyclerView);
        recyclerView.setVisibility(View.GONE);
        adapter = new SubAppAdapter(this);
        recyclerView.setAdapter(adapter);
        adapter.setListener(new SubAppLongClickListener(this));


        // Four-column grid; SubAppSpanSizeLookup supplies each item's span.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        layoutManager.setSpanSizeLookup(new SubAppSpanSizeLookup(this));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpacingItemDecoration(this, adapter));
    }

    /**
     * Adds top spacing only above group-title rows: maign_16dp above a title at position 0 and
     * maign_36dp above any later title. App cells get no offset.
     */
    public static class SpacingItemDecoration extends RecyclerView.ItemDecoration {
        private float firstTopMargin;
        private float topMargin;
        private SubAppAdapter adapter;

        public SpacingItemDecoration(Context context, SubAppAdapter adapter) {
            // getDimension returns pixels as a float, and the casts in getItemOffsets truncate it,
            // e.g. 16dp at density 1.5 gives 24px.
            firstTopMargin = context.getResources().getDimension(R.dimen.maign_16dp);
            topMargin = context.getResources().getDimension(R.dimen.maign_36dp);
            this.adapter = adapter;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);

            int pos = parent.getChildAdapterPosition(view);

            if (adapter.isGroupPosition(pos)) {
                //是标题头
                if (pos == 0) {
                    outRect.set(0, (int) firstTopMargin, 0, 0);
                } else {
                    outRect.set(0, (int) topMargin, 0, 0);
                }
            }
        }
    }

    /**
     * Builds the adapter rows from the cached home JSON. After an in-place sort, a title string is
     * inserted before an app whenever its classify id differs from the current group and its
     * classify name is not empty. For example, ids [1,1,2] named A,A,B yield [A, app, app, B,
     * app]. An app with an empty name leaves currentId unchanged, so the next same-id app with a
     * name still gets a title.
     */
    private void loadSubApps() {
        String indexInfo = CacheStore.getInstance().getHomeUrl();
        Logger2.debug("----获取首页数据json：" + indexInfo);
        IndexInfoResult result = JSON.parseObject(indexInfo, IndexInfoResult.class);
        List<SubApp> subapps = result.getSubApps();
        Collections.sort(subapps, new SubAppOrderComparator(this));

        List<Object> data = new ArrayList<>();

        int size = subapps.size();
        long currentId = -9999;
        for (int i = 0; i < size; i++) {
            SubApp subApp = subapps.get(i);
            if (subApp.getClassifyId() != currentId && !TextUtils.isEmpty(subApp.getClassifyName())) {
                data.add(subApp.getClassifyName());
                currentId = subApp.getClassifyId();
            }
            data.add(subApp);
        }
        adapter.setItems(data);
    }

    /**
     * Slides the title bar down from one own-height above and the list up from one own-height
     * below into place over 300 ms, and marks both visible.
     */
    final void showWithAnimation() {
        TranslateAnimation animation = new TranslateAnimation
                (Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                        Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(ANIMATION_DURATION);
        titleLayout.startAnimation(animation);

        TranslateAnimation listAnimation = new TranslateAnimation
                (Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                        Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0f);
        listAnimation.setDuration(ANIMATION_DURATION);
        recyclerView.startAnimation(listAnimation);

        titleLayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Looks up the platform's "status_bar_height" dimension by name. When the resource is not
     * found, getIdentifier gives 0 and the method returns 0.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Slides the title up and the list down out of view over 300 ms. setFillAfter holds each view
     * at its end offset once its animation ends.
     */
    public void hideWithAnimation() {
        TranslateAnimation animation = new TranslateAnimation
                (Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                        Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1.0f);
        animation.setDuration(ANIMATION_DURATION);
        animation.setFillAfter(true);
        titleLayout.startAnimation(animation);

        TranslateAnimation listAnimation = new TranslateAnimation
                (Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                        Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1.0f);

        listAnimation.setDuration(ANIMATION_DURATION);
        listAnimation.setFillAfter(true);
        recyclerView.startAnimation(listAnimation);

        listAnimation.setAnimationListener(new SubAppAnimationListener(this));

        titleLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish() to replace the close transition with the no-animation
        // resources.
        overridePendingTransition(R.anim.no_anim_enter, R.anim.no_anim_exit);
    }

    /**
     * super is not called, so Back never closes the screen directly. The check accepts a press
     * only if more than 300 ms have passed since the last accepted one. For example, after an
     * accepted press at 1000, a press at 1250 is ignored and one at 1350 is accepted.
     */
    @Override
    public void onBackPressed() {
        // Ignore presses that arrive while the hide animation is still running
        long currentTime = Calendar.getInstance().getTimeInMillis();
        if (currentTime - lastBackPressTime > ANIMATION_DURATION) {
            hideWithAnimation();
            lastBackPressTime = Calendar.getInstance().getTimeInMillis();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Color 0 makes the window background fully transparent.
        getWindow().getDecorView().setBackgroundColor(0);
        StatusBarUtils.setSystemBarStyle(this, 0, true, 0xFFFFFFFF, true);
        setContentView(R.layout.basebusiness_activity_sub_app);
        initViews();
        loadSubApps();

        // The Handler is bound to the main thread's looper because onCreate runs there; the
        // runnable fires 200 ms later.
        new Handler().postDelayed(new SubAppRefreshRunnable(this), 200);


        setSwipeBackEnable(false);
    }
}
