/*
 * Shows all interest circles in tabs, one per circle category, with a ViewPager page behind each
 * tab. onCreate first tries the category data passed in the intent; if it is missing or has no
 * rows, it requests the categories from the server and CircleTypeCallback receives the reply. The
 * page-change, tab-selected and back listeners are each given this activity.
 */
package com.belvaza.interest.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.drarara.qhus.R;
import com.belvaza.bbs.business.SchoolCircleRequest;
import com.belvaza.interest.adapter.InterestListFragmentPagerAdapter;
import com.belvaza.interest.model.GetInterestCircleTypeReqData;
import com.belvaza.interest.model.InterestCircleTypeModle;
import com.belvaza.ui.activity.BaseActivity;
import com.belvaza.ui.widget.TitleView;

import java.util.ArrayList;
import java.util.List;

public class InterestListActivity extends BaseActivity {
    TabLayout tabLayout;
    ViewPager viewPager;
    InterestListFragmentPagerAdapter MyAdpter;
    InterestListActivity activityInstance;

    /**
     * 圈子id
     */
    public static long currentCircleId;
    /**
     * 圈子分类数据
     */
    private InterestCircleTypeModle circleTypeInfo;
    private TitleView titleView;

    /**
     * 圈子分类列表
     */
    List<InterestCircleTypeModle.DataEntity.CircleTypeinfo> circleTypes = new ArrayList<>();

    private void initViews() {
        titleView = (TitleView) findViewById(R.id.tv_titleView);
        titleView.setTitle("全部兴趣圈");
        titleView.getRightView().setVisibility(View.GONE);
        titleView.getContainer().setBackgroundColor(getResources().getColor(com.belvaza.zbar.R.color.white));

        tabLayout = (TabLayout) findView(R.id.tabview);
        viewPager = (ViewPager) findView(R.id.viewPager);

        viewPager.addOnPageChangeListener(new PageChangeListener(this));
    }

    /**
     * 请求圈子类型分类
     */
    private void requestCircleTypes() {
        // Sent only when no usable category data came with the intent; no parameters are set on
        // the request here.
        GetInterestCircleTypeReqData reqData = new GetInterestCircleTypeReqData();
        new SchoolCircleRequest().requestAsync(reqData.getRequestMethod(), reqData.toJsonString(),
                new CircleTypeCallback(this));
    }

    private void bindListeners(){
        titleView.getBackView().setOnClickListener(new BackClickListener(this));
        tabLayout.addOnTabSelectedListener(new TabSelectedListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityInstance = this;
        setContentView(R.layout.activity_list_interest);

        /*取传入的圈子分类数据*/
        circleTypeInfo = (InterestCircleTypeModle) getIntent().getSerializableExtra("interestCircleListInfo");

        initViews();

        // getData() must be non-null whenever circleTypeInfo is; with zero rows the categories are
        // fetched instead of built from the intent.
        if (circleTypeInfo != null && circleTypeInfo.getData().getRows().size() > 0) {
            /*添加layout*/
            circleTypes = circleTypeInfo.getData().getRows();
            /*给viewPager添加布局*/
            MyAdpter = new InterestListFragmentPagerAdapter(getSupportFragmentManager(), circleTypes);

            viewPager.setAdapter(MyAdpter);
            /*添加到tablayout中*/
            tabLayout.setupWithViewPager(viewPager);
            // Index 0 exists here because the rows list was checked to be non-empty above.
            tabLayout.getTabAt(0).select();
            tabLayout.setTabsFromPagerAdapter(MyAdpter);
        } else {
            /*请求圈子类型*/
            requestCircleTypes();
        }
        // Runs on both paths after the pager setup, so the first tab selection above happens
        // before TabSelectedListener is attached.
        bindListeners();
    }

}
