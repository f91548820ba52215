/*
 * Drives the home list's scroll effects. When the banner row scrolls back into view, it refreshes
 * the banner pager and reports the current banner. While the first row is at the top, it fades the
 * title bar, school name and card view by how far that row has scrolled. atTop holds whether the
 * banner row was in view on the previous callback.
 */
package com.belvaza.ui.fragment;

import android.view.View;
import android.widget.AbsListView;

import com.belvaza.basebusiness.widget.LoopViewPager;
import com.belvaza.utils.Logger2;

class HomeScrollListener implements android.widget.AbsListView.OnScrollListener {
    final FragmentHomeNew home;
    /**
     * Starts true, so the first callback with the banner in view does not refresh the pager.
     */
    boolean atTop;

    HomeScrollListener(FragmentHomeNew fhn) {
        home = fhn;
        atTop = true;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        int headerPos = home.homeAdapter.getBannerPosition();
        // The range is inclusive at both ends, so a banner row just past the last visible item
        // also counts as in view.
        if (headerPos >= firstVisibleItem && headerPos <= firstVisibleItem
                + visibleItemCount) {
            // Refreshes only on the change from hidden to visible, not on every scroll frame.
            if (!atTop) {
                LoopViewPager viewPager = home.homeAdapter.getBannerPager();
                if (viewPager != null) {
                    Logger2.writeFileAsync(FragmentHomeNew.TAG2 + " LoopViewPager refresh()");
                    viewPager.refresh();
                    home.reportCurrentBanner();
                }
            }
            atTop = true;
        } else {
            atTop = false;
        }
        int firstIndex = home.homeListView.getFirstVisiblePosition();
        Logger2.writeFileAsync(FragmentHomeNew.TAG2 + " OnScrollListener onScroll firstIndex = " + firstIndex);
        // Effects apply only while the list's first row is on screen; further down, the views keep
        // the values set last.
        if (firstIndex <= 0) {
            View firstView = home.homeListView.getChildAt(0);
            if (firstView != null) {
                // firstTop is how many pixels the first row has moved above the list top.
                float firstTop = (float) Math.abs(firstView.getTop());
                Logger2.writeFileAsync(FragmentHomeNew.TAG2 + " OnScrollListener onScroll firstTop = " + firstTop);
                if (firstTop <= home.titleBarHeight) {
                    // Alpha runs from 0 at rest to 1 after scrolling titleBarHeight; e.g. height
                    // 100 and offset 40 give 0.4. At exactly 0 the title layout is hidden.
                    float alpha = firstTop / (float) home.titleBarHeight;
                    //设置头部颜色和透明度变化
                    home.titleBgView.setAlpha(alpha);
                    home.statusBarView.setAlpha(alpha);
                    home.titleLayout.setVisibility(alpha == 0 ? View.GONE : View.VISIBLE);
                    home.transparentView.setAlpha(alpha);
                } else {
                    home.titleBgView.setAlpha(1);
                    home.statusBarView.setAlpha(1);
                    home.titleLayout.setVisibility(View.VISIBLE);
                    home.transparentView.setAlpha(1);
                }

                // 设置名字和二维码显示隐藏
                if (firstTop < home.homeSpacing) {
                    home.schoolName.setAlpha(0);
                    home.virtualCardView.setAlpha(0);
                } else if (firstTop > home.titleBarHeight) {
                    home.schoolName.setAlpha(1);
                    home.virtualCardView.setAlpha(1);
                } else {
                    float nameAlpha = (firstTop - home.homeSpacing) / (home.titleBarHeight - home.homeSpacing);
                    home.schoolName.setAlpha(nameAlpha);
                    home.virtualCardView.setAlpha(nameAlpha);
                }

                if (firstTop <= home.titleBarHeight) {
                    float alpha = firstTop / (float) home.titleBarHeight;
                    // The adapter gets the inverse of the title alpha: 1 at rest and 0 once
                    // titleBarHeight is passed.
                    home.homeAdapter.setScrollOffset(1 - alpha);
                } else {
                    home.homeAdapter.setScrollOffset(0);
                }
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
