/*
 * Page listener for the home banner pager that logs every selection and reports an exposure
 * through home.reportBannerExposure, but only for inner pages.
 */
package com.belvaza.ui.fragment;

import android.support.v4.view.ViewPager;

import com.belvaza.basebusiness.widget.LoopViewPager;
import com.belvaza.utils.Logger2;

class BannerPageChangeListener implements ViewPager.OnPageChangeListener {
    final FragmentHomeNew home;
    BannerPageChangeListener(FragmentHomeNew fhn) {
        home = fhn;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        String wxlog = "------资源位曝光日志：" + position;
        Logger2.writeFileAsync(wxlog);
        // Nothing is reported until banners have loaded.
        if (home.banners == null || home.banners.size() == 0) {
            return;
        }
        LoopViewPager viewPager = home.homeAdapter.getBannerPager();
        // Skips position 0 and the last page index; with 5 page views, only positions 1 to 3 reach
        // the report.
        if (viewPager == null || viewPager.getPageViews() == null ||
                viewPager.getPageViews().size() - 1 == position || position == 0) {
            return;
        }
        // For positions inside the page list the modulo leaves them unchanged, e.g. 3 % 5 = 3.
        int realPosition = position % viewPager.getPageViews().size();
        home.reportBannerExposure(viewPager, realPosition);
    }
}
