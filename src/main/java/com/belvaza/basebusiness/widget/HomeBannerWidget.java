/*
 * Banner strip holding a LoopViewPager and a page indicator. initViews finds both views, sets the
 * pager's scroll duration and sizes its height from the screen width. setBanners must come after
 * initViews, since it uses both views.
 */
package com.belvaza.basebusiness.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.drarara.qhus.R;
import com.belvaza.common.lib.widget.AbsLinearLayout;
import com.belvaza.ui.widget.ViewPagerIndicator;
import com.belvaza.utils.DeviceUtils;

import java.util.List;

public class HomeBannerWidget extends AbsLinearLayout{
    private LoopViewPager viewPager;
    private ViewPagerIndicator indicator;

    public HomeBannerWidget(Context context) {
        super(context);
    }

    public HomeBannerWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.basebusiness_widget_home_banner;
    }

    public void setBanners(List<View> banners){
        // A null list leaves the pager and indicator as they were. An empty list still sets a
        // count of 0 and hides the indicator.
        if (banners != null){
            indicator.setCount(banners.size());
            viewPager.initPages(banners, getContext());
            indicator.setViewPager(viewPager);
            indicator.setVisibility(banners.size()>1? View.VISIBLE: View.GONE);
        }
    }

    @Override
    protected void initViews() {
        viewPager = (LoopViewPager) findChildView(R.id.loop_view_pager);
        indicator = (ViewPagerIndicator) findChildView(R.id.vp_banners_indicator);

        viewPager.setScrollDuration(300);

        int screenW = DeviceUtils.getScreenWidth(getContext()) ;
        int padding = getContext().getResources().getDimensionPixelSize(R.dimen.maign_16dp);

        // banner height is a quarter of the width left after the side margins
        ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
        // Example: a 1080 px screen with a 48 px margin gives (1080 - 96) / 4 = 246 px; integer
        // division drops any fraction.
        layoutParams.height = (screenW - padding - padding)/4;
        viewPager.setLayoutParams(layoutParams);
    }

    public void stopLoop() {
        // Null until initViews has run, so calling this earlier does nothing.
        if (viewPager != null) {
            viewPager.stopAutoScroll();
        }
    }

    public LoopViewPager getViewPager() {
        return viewPager;
    }
}
