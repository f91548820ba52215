package com.belvaza.basebusiness.adapter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.beldatix.app.support.ApplicationPreference;
import com.belvaza.basebusiness.model.ChoiceForYouResult.ChoiceForYouItemModel;
import com.belvaza.basebusiness.widget.HomeBannerWidget;
import com.belvaza.basebusiness.widget.HomeNoEcardWidget;
import com.belvaza.basebusiness.widget.HomeSchoolCoverWidget;
import com.belvaza.basebusiness.widget.HomeSubAppWidget2;
import com.belvaza.basebusiness.widget.LoopViewPager;
import com.belvaza.qhzx.model.PayorderInfo;
import com.belvaza.qhzx.model.QhgxHotRecommend;
import com.belvaza.qhzx.widget.HomeHotRecommendWidget;
import com.belvaza.qhzx.widget.HomeTopEcardWidget;
import com.belvaza.rest.entities.ecard.LoginEcardInfoResult;
import com.belvaza.rest.entities.index.SchoolInfo;
import com.belvaza.rest.entities.index.SubApp;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.ui.appwidget.BaseAppWidget;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import net.drarara.pay.R;

/**
 * Adds different views depending on the type of item
 */
public class HomeCardAdapter extends ArrayAdapter {
    private HomeHotRecommendWidget hotRecommendWidget;
    private LoginEcardInfoResult ecardInfo;
    private PayorderInfo payorderInfo;
    private static final int VIEW_TYPE_ECARD = 0;
    private static final int VIEW_TYPE_SUBAPP = 1;
    private static final int VIEW_TYPE_BANNER = 2;
    private static final int VIEW_TYPE_HOT = 3;
    //view type count
    private static final int TYPE_COUNT = 4;
    private HomeTopEcardWidget topEcardWidget; // view for the ecard card
    private HomeBannerWidget bannerWidget;// view for the banner
    private HomeSubAppWidget2 subAppWidget;
    View.OnClickListener topClickListener;
    View.OnClickListener bannerClickListener;
    View.OnClickListener subAppClickListener;
    View.OnClickListener ecardClickListener;
    //Click listeners that pass clicks to the listener saved in this adapter
    private View.OnClickListener topForwarder = new TopClickForwarder(this);
    private View.OnClickListener ecardForwarder = new EcardClickForwarder(this);
    private View.OnClickListener subAppForwarder = new SubAppClickForwarder(this);
    private View.OnClickListener bannerForwarder = new BannerClickForwarder(this);
    private HomeSchoolCoverWidget schoolCoverWidget;
    private SchoolInfo schoolInfo;
    private List<SubApp> subApps;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private List<View> bannerViews;
    /**
     * Starts as an empty list so binding works before any data is set; a null passed later
     * replaces it.
     */
    private List<QhgxHotRecommend.HotRecommendBean> hotRecommendList = new ArrayList();

    public HomeCardAdapter(Context context) {
        super(context, 0);
    }

    /**
     * checks if the item is already added to the list
     */
    private boolean containsItem(ChoiceForYouItemModel item) {
        boolean exists = false;
        // Linear scan over the raw data, so addAll costs items times existing count; items count
        // as equal when their recommend ids match.
        for (int i = 0, len = getRawCount(); i < len; i++) {
            // Ids are compared with ==, so this only matches values when getRecommendId returns a
            // primitive.
            if (item.getRecommendId() == getRawItem(i).getRecommendId()) {
                exists = true;
                break;
            }
        }
        return exists;
    }

    /**
     * Gets the item at the specific position
     */
    public ChoiceForYouItemModel getItemAt(int position) {
        // Header positions map to negative data positions and return null, not a data item.
        position = toDataPosition(position);
        return position < 0 ? null : (ChoiceForYouItemModel) super.getItem(position);
    }

    public PayorderInfo getPayorderInfo() {
        return payorderInfo;
    }

    /**
     * Passes the scroll offset to the top widget
     */
    public void setScrollOffset(float offset) {
        // Only one of the widgets gets the offset, and the ecard widget takes priority.
        if (topEcardWidget != null) {
            topEcardWidget.setBillAlpha(offset);
        } else if (this.schoolCoverWidget != null) {
            this.schoolCoverWidget.setNameAlpha(offset);
        }
    }

    /**
     * Sets the banner viewpager listener
     */
    public void setPageChangeListener(ViewPager.OnPageChangeListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
    }

    /**
     * Sets the top click listener
     */
    public void setTopClickListener(View.OnClickListener topClickListener) {
        this.topClickListener = topClickListener;
    }

    /**
     * adds the item if it doesn't exist yet
     */
    public void addIfAbsent(ChoiceForYouItemModel item) {
        if (!containsItem(item)) {
            super.add(item);
        }
    }

    public void setPayorderInfo(PayorderInfo payorderInfo) {
        this.payorderInfo = payorderInfo;
    }

    public void setEcardInfo(LoginEcardInfoResult ecardInfo) {
        this.ecardInfo = ecardInfo;
        // Widgets are notified before the list refreshes.
        BaseAppWidget.notifyStateChanged();
        notifyDataSetChanged();
    }

    public void setSchoolInfo(SchoolInfo schoolInfo) {
        this.schoolInfo = schoolInfo;
        notifyDataSetChanged();
    }

    /**
     * Assigns the sub apps to this adapter
     */
    public void setSubApps(List<SubApp> subApps) {
        this.subApps = subApps;
        refreshSubApps();
    }

    /**
     * Adds the item if it doesn't exist yet
     */
    @Override
    public void add(Object object) {
        addIfAbsent((ChoiceForYouItemModel) object);
    }

    /**
     * Adds just the new items to itself and prevents repeats
     */
    @Override
    public void addAll(Collection collection) {
        // Duplicates are checked only against items already stored, not against others in the same
        // collection, so the collection can add a repeat.
        List targets = new ArrayList();
        Iterator iterator = collection.iterator();
        while (iterator.hasNext()) {
            ChoiceForYouItemModel item = (ChoiceForYouItemModel) iterator.next();
            if (!containsItem(item)) {
                targets.add(item);
            }
        }
        super.addAll(targets);
    }

    /**
     * converts the list position to the data position by subtracting the header count
     */
    public int toDataPosition(int position) {
        return position - getHeaderCount();
    }

    /**
     * Updates the top ecard view with the pay order info
     */
    public void updateTopEcard() {
        if (topEcardWidget != null) {
            topEcardWidget.bindPayInfo(payorderInfo);
        }
    }

    /**
     * Sets the click listener of the ecard view
     */
    public void setEcardClickListener(View.OnClickListener ecardClickListener) {
        this.ecardClickListener = ecardClickListener;
    }

    public void setHotRecommendList(List<QhgxHotRecommend.HotRecommendBean> hotRecommendList) {
        this.hotRecommendList = hotRecommendList;
    }

    /**
     * gets the raw item at the position
     */
    public ChoiceForYouItemModel getRawItem(int position) {
        return (ChoiceForYouItemModel) super.getItem(position);
    }

    /**
     * Click listener passed to the forwarder
     */
    public void setSubAppClickListener(View.OnClickListener subAppClickListener) {
        this.subAppClickListener = subAppClickListener;
    }

    /**
     * determines if there are subapps
     */
    public boolean hasSubApps() {
        return subApps != null && subApps.size() > 0;
    }

    /**
     * Sets the pager banner views
     */
    public void setBannerViews(List<View> bannerViews) {
        this.bannerViews = bannerViews;
        refreshBanner();
    }

    /**
     * Updates the subapp data
     */
    public void refreshSubApps() {
        if (subAppWidget != null) {
            subAppWidget.setSubApps(subApps);
        }
    }

    /**
     * Click listener passed to the forwarder
     */
    public void setBannerClickListener(View.OnClickListener bannerClickListener) {
        this.bannerClickListener = bannerClickListener;
    }

    public boolean isBannerViewsSet() {
        return bannerViews != null;
    }

    public List<QhgxHotRecommend.HotRecommendBean> getHotRecommendList() {
        return hotRecommendList;
    }

    public void refreshHotRecommend() {
        if (hotRecommendWidget != null) {
            hotRecommendWidget.bindRecommends(hotRecommendList);
        }
    }

    public boolean hasBannerViews() {
        return bannerViews != null && bannerViews.size() > 0;
    }

    /**
     * Updates the banner widget with the banner views
     */
    public void refreshBanner() {
        if (bannerWidget != null) {
            bannerWidget.setBanners(bannerViews);
            bannerWidget.requestLayout();
        }
    }

    /**
     * Returns the number of header views before the data items
     */
    public int getHeaderCount() {
        // Always at least one header for the ecard card; sub apps add one more.
        int count = 1;
        if (hasSubApps()) {
            count = 2;
        }
        // A non-empty banner list adds one, and any non-null banner list adds the hot card, so a
        // set but empty list gives the hot card without a banner.
        if (hasBannerViews()) {
            count++;
        }
        if (isBannerViewsSet()) {
            count++;
        }
        return count;
    }

    public int getRawCount() {
        return super.getCount();
    }

    /**
     * Returns the pager of the banner view
     */
    public LoopViewPager getBannerPager() {
        return bannerWidget != null ? bannerWidget.getViewPager() : null;
    }

    /**
     * Updates the padding of the subapp view
     */
    public void updateSubAppPadding() {
        if (subAppWidget == null) {
            return;
        }
        LoginUserResult user = ApplicationPreference.getInstance().getUserInfo();
        // Top padding is 0 only for line-card users who do not use the school photo; getUserInfo
        // and getIsLineCard must not be null.
        int paddingTop = (!user.isUseSchoolPhoto() && user.getIsLineCard().booleanValue()) ? 0 : getContext().getResources().getDimensionPixelSize(R.dimen.maign_25dp);
        // Bottom padding is added only when there is no banner below.
        int paddingBottom = (bannerViews == null || bannerViews.size() == 0) ? getContext().getResources().getDimensionPixelSize(R.dimen.maign_25dp) : 0;
        subAppWidget.setPadding(0, paddingTop, 0, paddingBottom);
    }

    public int getBannerPosition() {
        if (!hasBannerViews()) {
            return -1;
        }
        // The banner follows the ecard and the sub apps, if any: position 2 with sub apps, 1
        // without.
        return hasSubApps() ? 2 : 1;
    }

    /**
     * Returns the count
     */
    @Override
    public int getCount() {
        // The total includes the headers, so positions from getView and getItem are list
        // positions, not data positions.
        return getRawCount() + getHeaderCount();
    }

    /**
     * Returns the item at position
     */
    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    /**
     * Returns the view type for the position
     */
    @Override
    public int getItemViewType(int position) {
        // Position 0 is always the ecard card; this must match the order counted in
        // getHeaderCount.
        if (position == 0) {
            return VIEW_TYPE_ECARD;
        }
        if (position == 1) {
            if (hasSubApps()) {
                return VIEW_TYPE_SUBAPP;
            }
            if (hasBannerViews()) {
                return VIEW_TYPE_BANNER;
            }
            if (isBannerViewsSet()) {
                return VIEW_TYPE_HOT;
            }
        }
        if (position == 2 && hasSubApps() && hasBannerViews()) {
            return VIEW_TYPE_BANNER;
        }
        // Data items also get the hot type, so they render as the hot recommend widget.
        return VIEW_TYPE_HOT;
    }

    /**
     * Populates the views on the list
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        /**
         * Determine which view to populate based on the position
         */
        int itemViewType = getItemViewType(position);
        if (itemViewType == VIEW_TYPE_ECARD) {
            // Create the view for the top ecard
            LoginUserResult user = ApplicationPreference.getInstance().getUserInfo();
            // Line-card users get the top ecard widget, the others the no-ecard widget.
            if (user.getIsLineCard().booleanValue()) {
                if (convertView == null) {
                    topEcardWidget = new HomeTopEcardWidget(getContext());
                    // Bind-card clicks go to the banner forwarder and recharge clicks to the sub
                    // app forwarder.
                    topEcardWidget.setBindCardClickListener(bannerForwarder);
                    topEcardWidget.setRechargeClickListener(subAppForwarder);
                    convertView = topEcardWidget;
                }
                // Binds with the field widget even when a recycled view is reused; this only holds
                // while the field points at that view.
                topEcardWidget.bindPayInfo(payorderInfo);
            } else if (convertView == null) {
                convertView = new HomeNoEcardWidget(getContext());
            }
        } else if (itemViewType == VIEW_TYPE_SUBAPP) {
            if (convertView == null) {
                subAppWidget = new HomeSubAppWidget2(getContext());
                subAppWidget.setSubApps(subApps);
                convertView = subAppWidget;
            }
            updateSubAppPadding();
        } else if (itemViewType == VIEW_TYPE_BANNER) {
            if (convertView == null) {
                bannerWidget = new HomeBannerWidget(getContext());
                // The page listener is added only when the widget is created, so a later
                // setPageChangeListener does not reach an existing pager.
                bannerWidget.getViewPager().addOnPageChangeListener(pageChangeListener);
                bannerWidget.setBanners(bannerViews);
                convertView = bannerWidget;
            }
        } else if (convertView == null) {
            hotRecommendWidget = new HomeHotRecommendWidget(getContext());
            hotRecommendWidget.bindRecommends(hotRecommendList);
            convertView = hotRecommendWidget;
        }
        return convertView;
    }

    /**
     * There are four view types
     */
    @Override
    public int getViewTypeCount() {
        // Must cover every value getItemViewType can return, which is 0 to 3.
        return TYPE_COUNT;
    }

}
