/*
 * Settings screen with a title bar and one row that opens the list of banned users. The title's
 * back button finishes the activity. onCreate sets the layout before initViews because the view
 * lookups need the inflated layout.
 */
package com.belvaza.ui.activity.mysetting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.drarara.qhus.R;
import com.belvaza.ui.activity.BaseActivity;
import com.belvaza.ui.activity.mysetting.secret.activity.BannedUserActivity;
import com.belvaza.ui.widget.TitleView;
import com.belvaza.utils.BehaviorAnalysisUtil;

/**
 * @ClassName SecretActivity.java
 * @Description 隐私选项设置
 */
public class SecretActivity extends BaseActivity implements View.OnClickListener {

    private TitleView titleView;

    private LinearLayout bannedLayout;

    private void initViews() {
        titleView = findView(R.id.tv_titleView);
        // Empty title, back button forced visible.
        titleView.setTitle("");
        titleView.getBackView().setVisibility(View.VISIBLE);
        titleView.getBackView().setOnClickListener(new BackClickListener(this));

        //屏蔽 按钮点击事件
        bannedLayout = findView(R.id.llmy_bannered);
        bannedLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llmy_bannered:

                // Logs the tap for behavior analysis before opening BannedUserActivity; other view
                // ids do nothing.
                BehaviorAnalysisUtil.trackMySettingPage(this,"我屏蔽的用户");

                startActivity(new Intent(this, BannedUserActivity.class));
                break;
        }
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_secret);
        initViews();
    }

}
