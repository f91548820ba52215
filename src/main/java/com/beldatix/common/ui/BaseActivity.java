/*
 * Base screen that locks portrait orientation, applies an optional theme passed in the launching
 * intent, and replaces the support action bar with a custom title view that starts hidden.
 * Subclasses change the title through setTitle, which writes into that view, and toggle its back
 * button with setBaseBackButtonShow. Resume and pause bracket a behaviour-analysis timing call.
 * Preference objects are fetched from the shared bean factory on every call.
 */
package com.beldatix.common.ui;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.ant.liao.R;
import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.mobile.app.support.RemoteSupportActivity;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.mobile.core.util.LogUtils;
import com.beldatix.mobile.core.util.StringUtils;
import com.belvaza.support.UserPreferences;
import com.belvaza.utils.BehaviorAnalysisUtil;

public abstract class BaseActivity extends RemoteSupportActivity {

    public final String TAG = this.getClass().getSimpleName();
    private TextView titleView;
    private View upView;

    private void doInitActionBar() {
        ActionBar ab = this.getSupportActionBar();
        // The custom view inflated below takes over the bar, and the system title and home icon
        // are switched off so only the custom view shows.
        ab.setDisplayShowCustomEnabled(true);

        LayoutInflater inflator = LayoutInflater.from(this);
        View v = inflator.inflate(R.layout.actionbar_title, null);
        ab.setCustomView(v);
        ab.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon));
        ab.setDisplayShowHomeEnabled(false);
        // 1).设置标题
        ab.setDisplayShowTitleEnabled(false);
        // 2).设置向上回退
        ab.setHomeButtonEnabled(false);

        // The lookup runs after setCustomView so that the title and up views can be found. If the
        // activity title is not a valid string, the layout's own text stays.
        titleView = (TextView) findViewById(com.belvaza.hce.R.id.action_bar_title);
        String title = getTitle().toString();

        if (StringUtils.isValidString(title)) {
            titleView.setText(title);
        }
        upView = findViewById(com.belvaza.hce.R.id.up);
        upView.setOnClickListener(new FinishClickListener(this));
        // 初始化后先将标题栏隐藏
        ab.hide();

    }


    /**
     * 隐藏ActionBar
     */
    protected final void doHideActionBar() {

        ActionBar ab = this.getSupportActionBar();
        if (ab != null) {
            ab.hide();
        }
    }


    public ApplicationPreference getApplicationPreference() {
        return BeanFactoryHelper.getInstance().getBean(ApplicationPreference.class);
    }


    public UserPreferences getUserPreference() {
        return BeanFactoryHelper.getInstance().getBean(UserPreferences.class);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        int theme = getIntent().getIntExtra("theme", 0);
        // Zero means the intent carries no theme. setTheme must come before super.onCreate so the
        // theme applies before any view is created.
        if (theme != 0) {
            setTheme(theme);
        }

        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Without an action bar, titleView and upView stay null, so setTitle and
        // setBaseBackButtonShow do nothing.
        if (getSupportActionBar() != null) {
            doInitActionBar();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        LogUtils.debug("点击了菜单按钮：" + item.getItemId());

        boolean result = false;
        // The home item finishes the screen and consumes the event. All other items go to the
        // parent class.
        if (item.getItemId() == android.R.id.home) {
            finish();

            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    @Override
    protected void onPause() {
        super.onPause();
        BehaviorAnalysisUtil.endActivityTiming(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        BehaviorAnalysisUtil.startActivityTiming(this);
    }

    protected void setBaseBackButtonShow(boolean show) {
        if (upView != null) {
            upView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setTitle(CharSequence title) {

        // The superclass is not called, so only the custom title view changes. Calls made before
        // the action bar is set up are ignored.
        if (titleView != null) {
            titleView.setText(title);

        }
    }

}
