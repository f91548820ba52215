package com.belvaza.ui.activity.guide;

import android.content.Intent;
import android.graphics.Color;

import com.drarara.qhus.R;
import com.beldatix.common.utils.AppUtils;
import com.belvaza.basebusiness.activity.LoginAndRegistActivity;
import com.belvaza.common.lib.statusbar.StatusBarUtils;
import com.belvaza.ui.activity.IndexActivity;
import com.belvaza.ui.activity.LandPageActivity;
import com.belvaza.ui.common.AppBaseActivity;
import com.belvaza.ui.widget.ViewFlow;
import com.belvaza.ui.widget.ViewFlowIndicator;
import com.belvaza.utils.BehaviorAnalysisUtil;

public class SplashGuideActivity extends com.belvaza.ui.common.AppBaseActivity {

    public static final String GOTO_EXTRA = "arg_goto";
    public static final int TARGET_LOGIN = 0;
    public static final int TARGET_LAND_PAGE = 1;
    public static final int TARGET_INDEX = 2;
    private ViewFlow viewFlow;
    private GuideAdapter guideAdapter;

    private void initViews() {

        viewFlow = (ViewFlow) findViewById(R.id.viewflow);

        guideAdapter = new GuideAdapter(this);
        guideAdapter.setFinishClickListener(new GuideNavigateListener(this));

        viewFlow.setAdapter(guideAdapter, 0);

        guideAdapter.addItem(R.drawable.splash_guide1);
        guideAdapter.addItem(R.drawable.splash_guide2);

        ViewFlowIndicator indic = (ViewFlowIndicator) findViewById(R.id.viewflowindic);
        viewFlow.setFlowIndicator(indic);
    }

    final void navigateToTarget() {
        Intent intent = null;
        switch (getIntent().getIntExtra(GOTO_EXTRA, -1)) {
            case TARGET_LOGIN:
                intent = new Intent(getApplicationContext(), LoginAndRegistActivity.class);
                break;
            case TARGET_LAND_PAGE:
                intent = new Intent(getApplicationContext(), LandPageActivity.class);
                break;
            case TARGET_INDEX:
                intent = new Intent(getApplicationContext(), IndexActivity.class);
                break;
            default:
                intent = new Intent(getApplicationContext(), LandPageActivity.class);
                break;
        } 
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate() {
        StatusBarUtils.setSystemBarStyle(this, 0, false, Color.BLACK, false);
        BehaviorAnalysisUtil.trackSplashGuide(this);

        initViews();

        toggleHeadTitle(false);
        setSwipeBackEnable(false);

        GuideInfo info = new GuideInfo();
        info.setShowed(true);
        info.setVersionCode(AppUtils.getAppId(this));
        getApplicationPreference().setUserGuide(info);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int setContentViewId() {
        return R.layout.splash_guide;
    }

}
