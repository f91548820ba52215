package com.belvaza.interest.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.drarara.qhus.R;
import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.bbswidget.BbsListItemView;
import com.belvaza.common.lib.pullrefresh.PullToRefreshListView;
import com.belvaza.interest.model.InterestDetail;
import com.belvaza.interest.widget.InterestHomeInfoWidget;
import com.belvaza.rest.entities.bbs.BbsInfoResult;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.ui.util.TimeFormatter;

import java.util.Iterator;
import java.util.List;

/**
 * 兴趣圈首页
 */
public class InterestHomeAdapter extends ArrayAdapter<BbsInfoResult> implements PullToRefreshListView.PullRefreshCallback {
    /**
     * Declared but never read in this class.
     */
    private static final int MIN_HEIGHT = 2;
    private InterestDetail detail;
    private List<BbsInfoResult> bbsList;
    private boolean hasMore;
    private int imageHeight;
    private boolean adminMode;
    /**
     * Used in getView to compare the current user with each post's author.
     */
    private ApplicationPreference appPreference = BeanFactoryHelper.getInstance().getBean(ApplicationPreference.class);
    private static final int VIEW_TYPE_INFO = 0;
    private static final int VIEW_TYPE_ITEM = 1;

    View headerView;
    OnBbsClickListener itemClickListener;
    private HeightChangeListener heightListener;

    /**
     * Pixel height at which the header counts as fully expanded. Set in the constructor as the
     * cover image height plus 180.
     */
    int expandedHeight;

    /**
     * Starts with an empty backing array. Posts shown in the list come from the ArrayAdapter's own
     * list, and bbsList is kept separately for the info row.
     */
    public InterestHomeAdapter(Context context) {
        super(context, 0);
        Resources resources = context.getResources();
        imageHeight = resources.getDimensionPixelSize(R.dimen.interest_home_image_height);
        expandedHeight = imageHeight + 180;
    }

    public List<BbsInfoResult> getBbsList() {
        return bbsList;
    }

    /**
     * Pull callback: grows or shrinks the cover image by moveY pixels from its current measured
     * height. A negative result is clamped to 0.
     */
    @Override
    public void onPullOffset(int moveY) {
        if (headerView != null && headerView.getLayoutParams() != null) {
            ViewGroup.LayoutParams layoutParams = headerView.getLayoutParams();
            layoutParams.height = moveY + headerView.getHeight();
            if (layoutParams.height < 0) layoutParams.height = 0;
            headerView.setLayoutParams(layoutParams);

            // Tells the listener whether the new height has reached expandedHeight.
            if (heightListener != null)
                heightListener.onExpandChanged(headerView.getHeight() >= expandedHeight);
        }
    }

    public void setItemClickListener(OnBbsClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setHeightListener(HeightChangeListener heightListener) {
        this.heightListener = heightListener;
    }

    public void setDetail(InterestDetail detail) {
        this.detail = detail;
    }

    public void setBbsList(List<BbsInfoResult> bbsList) {
        this.bbsList = bbsList;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public boolean containsBbs(long bbsId) {
        if (bbsList != null) {
            for (BbsInfoResult bean : bbsList) {
                if (bean.getId() == bbsId) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Removes the post from both bbsList and the adapter's own list. Notification is switched off
     * so each remove() does not refresh the list, and there is one refresh at the end.
     */
    public void removeBbs(long bbsId) {
        setNotifyOnChange(false);
        if (bbsList != null) {
            for (int i = 0; i < bbsList.size(); i++) {
                if (bbsList.get(i).getId() == bbsId) {
                    bbsList.remove(i);
                    // Only the first match in bbsList is removed.
                    break;
                }
            }
        }
        for (int i = 0; i < getCount() - 1; i++) {
            BbsInfoResult bean = (BbsInfoResult) getItem(i);
            if (bean.getId() == bbsId) {
                remove(bean);
                // Step back, because remove() shifts the later items down by one.
                i--;
            }
        }
        notifyDataSetChanged();
    }

    public void setAdminMode(boolean adminMode) {
        this.adminMode = adminMode;
    }

    /**
     * Expanded means taller than the resting cover image height.
     */
    @Override
    public boolean isHeaderExpanded() {
        if (headerView != null) {
            return headerView.getHeight() > imageHeight;
        }
        return false;
    }

    /**
     * If the header has reached full height, the listener hears onFullyExpanded first. The header
     * then shrinks step by step, on the main looper, back to imageHeight.
     */
    @Override
    public void onPullRelease() {
        if (headerView != null) {
            if (headerView.getLayoutParams().height >= expandedHeight && heightListener != null) {
                heightListener.onFullyExpanded();
            }
            final int mininumHeight = imageHeight;
            final Handler handler = new Handler();
            handler.post(new CollapseRunnable(this, mininumHeight, handler));
        }
    }

    /**
     * Same as removeBbs, but it drops every post by the given user, not just the first.
     */
    public void removeBbsByUser(long userId) {
        setNotifyOnChange(false);
        if (bbsList != null) {
            for (int i = 0; i < bbsList.size(); i++) {
                if (bbsList.get(i).getUserId() == userId) {
                    bbsList.remove(i);
                    // Step back so the item shifted into slot i is also checked.
                    i--;
                }
            }
        }
        for (int i = 0; i < getCount() - 1; i++) {
            BbsInfoResult bean = (BbsInfoResult) getItem(i);
            if (bean.getUserId() == userId) {
                remove(bean);
                i--;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Grows the header step by step until expandedHeight; ExpandRunnable then starts a collapse.
     */
    public void expandHeader() {
        final Handler handler = new Handler();
        handler.post(new ExpandRunnable(this, handler));
    }

    /**
     * Position 0 is the circle info row, so there is one more row than there are posts. Nothing is
     * shown until a detail is set.
     */
    @Override
    public int getCount() {
        return detail == null ? 0 : super.getCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? VIEW_TYPE_INFO : VIEW_TYPE_ITEM;
    }

    /**
     * Post rows are offset by one: list position p shows item p-1.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        if (type == VIEW_TYPE_INFO) {
            if (convertView == null) {
                convertView = new InterestHomeInfoWidget(getContext());
            }
            InterestHomeInfoWidget layout = (InterestHomeInfoWidget) convertView;
            layout.setTag("interest_info");
            layout.bindDetail(detail);
            layout.showTopBbsList(bbsList);
            layout.setNoOpenVisible(adminMode);
            if (adminMode) {
                layout.setNoBbsVisible(false);
            } else {
                layout.setNoBbsVisible(hasMore);
            }
            // The spacer shows only when there is an introduction and no posts.
            if (!TextUtils.isEmpty(detail.getIntroduce()) && (bbsList == null || bbsList.size() == 0)) {
                layout.setSpaceVisible(true);
            } else {
                layout.setSpaceVisible(false);
            }
            // Keeps the cover image, which the height and animation code later resize.
            headerView = layout.getCoverImage();
        } else if (type == VIEW_TYPE_ITEM) {
            if (convertView == null) {
                convertView = new BbsListItemView(getContext());
            }
            BbsListItemView layout = (BbsListItemView) convertView;
            BbsInfoResult bean = getItem(position - 1);
            layout.bind(bean, position);
            layout.setPosition(1);
            layout.setFollowVisible(false);
            layout.setOperationClickListener(new BbsItemClickListener(this, bean));
            layout.setClickable(true);
            layout.setOnClickListener(new BbsOpenListener(this, bean));

            LoginUserResult result = appPreference.getUserInfo();

            // The operation menu shows when detail.getUserType() is 1, or when the post is by
            // another user and getIsShieldWhite() is false.
            if (detail.getUserType() == 1 || (result.getId().longValue() != bean.getUserId() && !bean.getIsShieldWhite())) {
                layout.setOperationVisible(true);
            } else {
                layout.setOperationVisible(false);
            }
            layout.setTopVisible(false);
            layout.setAuthorIconVisible(bean.getIsAdmin());
            layout.setAuthorSubtitle(TimeFormatter.formatTime(Long.valueOf(bean.getUpdateTime()).longValue()) + "更新");
        }
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    public interface HeightChangeListener {
        void onFullyExpanded();

        void onExpandChanged(boolean fullyExpanded);
    }

    public interface OnBbsClickListener {
        void onBbsClick(BbsInfoResult bbs);
    }
}
