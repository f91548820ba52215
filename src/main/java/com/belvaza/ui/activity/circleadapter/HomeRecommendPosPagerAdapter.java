/*
 * Feeds a ViewPager with recommendation cards built from RecommendPosiInfo entries, creating one
 * new HomeRecommendPosItemView per page. Each card is filled by bindInfo and wired to a
 * RecommendClickListener, which calls back into openRecommend to open the entry's URL in
 * WXWebViewActivity and log the click through ClickLogReporter. Pages are keyed by the view
 * itself: instantiateItem adds and returns it, isViewFromObject compares by identity, and
 * destroyItem removes it. With more than one entry each page takes 65% of the pager width, so part
 * of the next card shows at the edge.
 */
package com.belvaza.ui.activity.circleadapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarara.qhus.R;
import com.belvaza.rest.entities.index.RecommendPosiInfo;
import com.belvaza.service.ClickLogReporter;
import com.belvaza.ui.widget.AbsLinearLayout;
import com.belvaza.utils.ImageLoader;
import com.belvaza.utils.Logger2;
import com.belvaza.webview.activity.WXWebViewActivity;

import java.util.ArrayList;
import java.util.List;

public class HomeRecommendPosPagerAdapter extends PagerAdapter {

    private Context context;
    /**
     * The constructor replaces this empty list with the caller's list reference, so the pager
     * counts and reads that same list.
     */
    private List<RecommendPosiInfo> items = new ArrayList<>();

    public HomeRecommendPosPagerAdapter(Context context, List<RecommendPosiInfo> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public float getPageWidth(int position) {
        // A single card fills the pager; with two or more each takes 0.65 of the width, so in a
        // 1000-pixel pager a card spans 650 pixels, leaving 350 for the following card.
        if (getCount() == 1){
            return 1f;
        }
        return 0.65f;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Logger2.verbose("----创建页面：" + position);
        HomeRecommendPosItemView itemView = new HomeRecommendPosItemView(context);
        RecommendPosiInfo info = items.get(position);
        itemView.bindInfo(info);
        itemView.setOnClickListener(new RecommendClickListener(this, info));
        // Only the first page hides its divider, so dividers sit between cards but not before the
        // first one.
        if (position == 0) {
            itemView.setSplitVisible(false);
        } else {
            itemView.setSplitVisible(true);
        }
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        // The cast assumes the container is a ViewPager.
        ViewPager pager = (ViewPager) container;
        pager.removeView(view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

     final void openRecommend(RecommendPosiInfo target) {
        // A failure to open the page is printed and swallowed; the finally block logs the
        // recommendation id as a click either way.
        try {
            WXWebViewActivity.openUrl(context, target.getName(), target.getToUrl());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ClickLogReporter logReporter = new ClickLogReporter(context);
            logReporter.logHomeRecommendClick(String.valueOf(target.getRecommendId()));
        }
    }

    public static class HomeRecommendPosItemView extends AbsLinearLayout {

        private ImageView iconView;
        private View splitView;
        private TextView titleView;
        private TextView tagView;
        private TextView descView;

        public HomeRecommendPosItemView(Context context) {
            super(context);
        }

        public HomeRecommendPosItemView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        protected int getLayoutResId() {
            return R.layout.item_home_recommend_pos_view;
        }

        @Override
        protected void initView() {
            // Caches the child views of item_home_recommend_pos_view for later use by bindInfo and
            // setSplitVisible.
            iconView = (ImageView) getViewById(R.id.iv_icon);
            // The title id comes from the net.drarara.pay R class, unlike the other ids here.
            titleView = (TextView) getViewById(net.drarara.pay.R.id.tv_title);
            descView = (TextView) getViewById(R.id.tv_des);
            tagView = (TextView) getViewById(R.id.tv_tag);
            splitView = getViewById(R.id.view_split);
        }

        public void bindInfo(RecommendPosiInfo target) {
            ImageLoader.load(getContext(), target.getImagePath()).into(iconView);
            titleView.setText(target.getName());
            descView.setText(target.getDescription());
            // TextUtils.isEmpty treats null and an empty string alike, so a missing tag hides the
            // label and frees its space through GONE.
            if (TextUtils.isEmpty(target.getTagName())){
                tagView.setVisibility(GONE);
            } else {
                tagView.setVisibility(VISIBLE);
                tagView.setText(target.getTagName());
            }
        }

        public void setSplitVisible(boolean visible) {
            splitView.setVisibility(visible ? VISIBLE : GONE);
        }
    }
}
