/*
 * A search screen: the key listener on the input field calls search, which reveals the result
 * area, passes the keyword to the pager adapter and reloads only the page currently shown. The tab
 * indicator follows the pager, and SearchAllAdapter's index callback switches pages through
 * onIndexSelected.
 */
package com.belvaza.basebusiness.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.drarara.qhus.R;
import com.belvaza.basebusiness.adapter.SearchAllAdapter;
import com.belvaza.basebusiness.adapter.SearchViewPagerAdapter;
import com.belvaza.ui.activity.BaseActivity;
import com.belvaza.ui.widget.SearchView;
import com.belvaza.ui.widget.UnderLineAndTabIndicator;

/**
 * 搜索界面
 */
public class SearchActivity extends BaseActivity implements SearchAllAdapter.SearchAllIndexListener {

    SearchView searchView;
    private UnderLineAndTabIndicator tabIndicator;
    ViewPager viewPager;
    SearchViewPagerAdapter pagerAdapter;
    private LinearLayout contentLayout;
    private ProgressBar progressBar;
    private TextView cancelView;

    private void initViews(){
        searchView = findView(R.id.searchView);
        searchView.setHint(getString(R.string.search_hint));
        cancelView = findView(R.id.tv_cancel);

        progressBar = findView(R.id.search_progress_bar);
        contentLayout = findView(R.id.layout_content);

        tabIndicator = findView(R.id.search_tab_indicator);

        viewPager = findView(R.id.search_viewPager);
        viewPager.addOnPageChangeListener(new SearchPageChangeListener(this));

        searchView.getInputView().setOnKeyListener(new SearchKeyListener(this));
        cancelView.setOnClickListener(new SearchBackClickListener(this));

        pagerAdapter = new SearchViewPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);


        tabIndicator.setViewPager(viewPager);
    }

    public static void start(Context context){
        context.startActivity(new Intent(context, SearchActivity.class));
    }

    @Override
    public void onIndexSelected(int position) {
        // Guards against the callback arriving before initViews has created the pager.
        if(viewPager != null)
            viewPager.setCurrentItem(position);
    }

    /**
     * A null or empty keyword is ignored, so the content area stays hidden until the first real
     * search. Only the page at the current index is reloaded with the new keyword.
     */
    public void search(String keyword){
        if(!TextUtils.isEmpty(keyword)){
            contentLayout.setVisibility(View.VISIBLE);
            pagerAdapter.setKeyword(keyword);
            int currentItemIndex = viewPager.getCurrentItem();
            pagerAdapter.reloadPage(currentItemIndex);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.basebusiness_activity_search);
        initViews();
        // Swipe-back is turned off, so this screen closes only through the cancel view or the
        // system back action.
        setSwipeBackEnable(false);
    }

    /**
     * super is not called, so neither view nor fragment state is saved for this screen.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // 不保存实例状态
    }
}
