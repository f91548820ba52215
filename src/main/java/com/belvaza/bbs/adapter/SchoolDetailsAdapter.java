/*
 * Backs a list whose row 0 is the school head widget and whose later rows are posts, so position p
 * shows item p - 1. It is also the pull-to-refresh callback: onPullOffset stretches the head's
 * cover image by each drag delta, and onPullRelease posts a HeaderShrinkRunnable that settles it
 * back to the base height. getView keeps the last bound cover image in headView, which is the view
 * these callbacks resize.
 */
package com.belvaza.bbs.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.drarara.qhus.R;
import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.bbs.model.SchoolDetailsResult;
import com.belvaza.bbs.widget.SchoolDetailsHeadWidget;
import com.belvaza.bbswidget.BbsListItemView;
import com.belvaza.common.lib.pullrefresh.PullToRefreshListView;
import com.belvaza.rest.entities.bbs.BbsInfoResult;
import com.belvaza.ui.util.TimeFormatter;

/**
 * 学校详情列表适配器，第一项为学校头部，其余为帖子
 */
public class SchoolDetailsAdapter extends ArrayAdapter<BbsInfoResult> implements
        PullToRefreshListView.PullRefreshCallback {

    private static final int TYPE_HEAD = 0;
    private static final int TYPE_ITEM = 1;
    private static final int VIEW_TYPE_COUNT = 2;
    private SchoolDetailsResult.SchoolInfo schoolInfo;
    /**
     * Null until row 0 is built. While it is null, the pull callbacks do nothing and
     * isHeaderExpanded returns false.
     */
    View headView;
    int headImageHeight;
    /**
     * Base height plus 180 pixels: with a 300 px base, the head counts as tall above 480 px.
     */
    private int headTallThreshold;
    /**
     * Applied to the head widget as its no-posts visibility each time row 0 is bound.
     */
    private boolean headExpanded;
    OnItemClickListener itemClickListener;
    private HeaderListener headerListener;
    private ApplicationPreference preference = BeanFactoryHelper.getInstance()
            .getBean(ApplicationPreference.class);

    public SchoolDetailsAdapter(Context context) {
        super(context, 0);
        headImageHeight = context.getResources().getDimensionPixelSize(
                R.dimen.school_home_image_height);
        headTallThreshold = headImageHeight + 180;
    }

    /**
     * 头部的高度发生变化时的回调
     */
    public static interface HeaderListener {
        /**
         * 展开超过一定的高度时
         */
        public void onHeaderTall();

        /**
         * 头部高度变化
         * 
         * @param isTall
         *            头部是否展开很高的状态
         */
        public void onHeaderHeightChanged(boolean isTall);

    }

    public static interface OnItemClickListener {

        public void onItemClick(BbsInfoResult infoResult);
    }

    public SchoolDetailsResult.SchoolInfo getSchoolInfo() {
        return schoolInfo;
    }

    @Override
    public void onPullOffset(int deltaY) {
        if (headView != null && headView.getLayoutParams() != null) {
            ViewGroup.LayoutParams params = headView.getLayoutParams();
            // The new height is the drawn height plus the drag delta, floored at 0, so a negative
            // delta shrinks the image.
            params.height = headView.getHeight() + deltaY;
            if (params.height < 0) {
                params.height = 0;
            }
            headView.setLayoutParams(params);
            if (headerListener != null) {
                // getHeight() still returns the size from the last layout, before this change is
                // applied.
                headerListener.onHeaderHeightChanged(headView.getHeight() > headTallThreshold);
            }
        }
    }

    public void removeByBbsId(long bbsId) {
        // getCount() counts the head, so this bound equals the number of posts, and it is below 1
        // when there is no school info. After a removal, i-- rechecks the slot the next post
        // shifts into, so adjacent matches are all removed.
        for (int i = 0; i < getCount() - 1; i++) {
            Object object = getItem(i);
            if (object instanceof BbsInfoResult) {
                BbsInfoResult result = (BbsInfoResult) object;
                if (result.getId() == bbsId) {
                    remove(result);
                    i--;
                }
            }
        }
        notifyDataSetChanged();
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setHeaderListener(HeaderListener headerListener) {
        this.headerListener = headerListener;
    }

    public void setSchoolInfo(SchoolDetailsResult.SchoolInfo schoolInfo) {
        this.schoolInfo = schoolInfo;
    }

    public void setHeadExpanded(boolean headExpanded) {
        this.headExpanded = headExpanded;
    }

    public void removeByUserId(long userId) {
        // Same walk as removeByBbsId, matching posts by their author's user id.
        for (int i = 0; i < getCount() - 1; i++) {
            Object object = getItem(i);
            if (object instanceof BbsInfoResult) {
                BbsInfoResult result = (BbsInfoResult) object;
                if (result.getUserId() == userId) {
                    remove(result);
                    i--;
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 头像图片是否是展开的很高状态的
     */
    @Override
    public boolean isHeaderExpanded() {
        return headView != null && (headView.getHeight() > headImageHeight);
    }

    /**
     * 头像图片可以收缩了
     */
    @Override
    public void onPullRelease() {
        if (headView != null) {
            // 执行收缩操作
            if (headView.getHeight() > headTallThreshold && headerListener != null) {
                headerListener.onHeaderTall();
            }
            // new Handler() binds to the calling thread's looper, so the release must arrive on a
            // looper thread such as the UI thread.
            Handler handler = new Handler();
            handler.post(new HeaderShrinkRunnable(this, handler));
        }
    }

    @Override
    public int getCount() {
        // Plus one for the head row. The list has zero rows, posts included, until setSchoolInfo
        // is given non-null info.
        return schoolInfo == null ? 0 : super.getCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        int rcd;
        // With two view types, the list recycles head rows and post rows separately, and the casts
        // in getView rely on that.
        if (position == 0) {
            rcd = TYPE_HEAD;
        } else {
            rcd = TYPE_ITEM;
        }
        return rcd;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View result = convertView;
        int type = getItemViewType(position);
        if (type == TYPE_HEAD) {
            if (result == null) {
                result = new SchoolDetailsHeadWidget(getContext());
            }
            SchoolDetailsHeadWidget widget = (SchoolDetailsHeadWidget) result;
            widget.setTag("scholl_head");
            widget.bindSchool(schoolInfo);
            widget.setNoBbsVisible(headExpanded);
            // Each bind of row 0 repoints headView at this widget's cover image.
            headView = widget.getCoverImage();
        } else if (type == TYPE_ITEM) {
            if (result == null) {
                result = new BbsListItemView(getContext());
            }

            final BbsListItemView widget = (BbsListItemView) result;
            // Offset by one for the head row.
            final BbsInfoResult bbsInfoResult = getItem(position - 1);
            widget.bind(bbsInfoResult, position);
            widget.setPosition(1);
            widget.setOperationClickListener(new ItemClickListener(this, bbsInfoResult));

            widget.setClickable(true);
            widget.setOnClickListener(new NoteOpenListener(this, bbsInfoResult));

            // The operation area is hidden on the current user's own posts and when
            // getIsShieldWhite() is true, and shown otherwise.
            if (preference.getUserInfo().getId() == bbsInfoResult.getUserId()
                    || bbsInfoResult.getIsShieldWhite()) {
                widget.setOperationVisible(false);
            } else {
                widget.setOperationVisible(true);
            }
            widget.setTopVisible(false);
            widget.setAuthorIconVisible(bbsInfoResult.getIsAdmin());
            widget.setAuthorSubtitle(TimeFormatter.formatTime(Long.valueOf(bbsInfoResult.getTime())));
        }

        return result;
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

}
