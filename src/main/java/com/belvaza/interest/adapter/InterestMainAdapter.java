/*
 * Drives the interest home list as one flat sequence of sections. Position 0 is the search row.
 * Then come the my-interest rows, or a single empty row when that list exists but is empty. Next
 * is one featured row when featured items exist, then the hot circles packed three per row.
 * Counts, view types and bind offsets are all derived from the same helper counts, so the section
 * order must stay in step across getCount, getItemViewType and getView. Red-dot flags are fetched
 * through MyInterestRedDotManager and looked up per circle id while binding. Clicks on the
 * load-more footer and on "see all" go to the listeners stored here, through small forwarder
 * objects.
 */
package com.belvaza.interest.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.belvaza.interest.business.MyInterestRedDotManager;
import com.belvaza.interest.model.ChoiceInterestItem;
import com.belvaza.interest.model.InterestInfo;
import com.belvaza.interest.model.MyInterestRedDotResult;
import com.belvaza.interest.widget.HotInterestListItemWidget;
import com.belvaza.interest.widget.InterestChoiceListItemWidget;
import com.belvaza.interest.widget.MyInterestEmptyWidget;
import com.belvaza.interest.widget.MyInterestItemWidget;
import com.belvaza.interest.widget.SerachInterestWidget;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Description : 兴趣圈主界面的兴趣圈列表的适配器
 */
public class InterestMainAdapter extends ArrayAdapter {

    private static final int TYPE_INTEREST_ROW = 1;
    // 兴趣圈主界面View的ViewType
    private static final int TYPE_SEARCH = 0;
    private static final int TYPE_MY_INTEREST = 1;
    private static final int TYPE_EMPTY = 2;
    // 热门子项的布局(每3个兴趣圈为一条数据)
    private static final int TYPE_HOT = 3;
    // 精选子项
    private static final int TYPE_CHOICE = 4;

    /**
     * Must cover the view types 0 to 4 returned by getItemViewType.
     */
    private static final int VIEW_TYPE_COUNT = 5;
    /**********************
     * 缓存数据
     **********************/
    // 我的兴趣的缓存
    private List<InterestInfo> myInterests;
    // 热门缓存
    private List<InterestInfo> hotInterests = new ArrayList();
    // 精选列表
    private List<ChoiceInterestItem> choiceItems = new ArrayList<>();

    // 红点的缓存
    private MyInterestRedDotResult redDotResult;
    private MyInterestRedDotManager repository = new MyInterestRedDotManager();

    // 是否显示加载更多的足部
    private boolean showLoadMore = true;
    // 加载更多处是否显示加载状态
    private boolean showMoreDot;
    // 热门兴趣圈模式
    private boolean hotMode = false;

    View.OnClickListener moreClickListener;
    OnMoreClickListener onMoreListener;

    public InterestMainAdapter(Context context) {
        super(context, 0);
        // Red dots are fetched once here; call loadRedDots again to refresh them.
        loadRedDots();

    }

    /**
     * The first entry with a matching circle id decides the result; no data or no match gives
     * false.
     */
    private boolean hasRedDot(long id) {
        if (redDotResult != null && redDotResult.getData() != null) {
            for (MyInterestRedDotResult.MyInterestRedDotItem item : redDotResult.getData()) {
                if (item.getCircleId() == id) {
                    return item.getRedDot();
                }
            }
        }
        return false;
    }

    public int getHotRowCount() {
        if (hotInterests.size() == 0) {
            return 0;
        }
        // Rounds up to whole rows of three: 7 hot circles give 2 full rows plus 1 partial row, so
        // 3 rows.
        int count = hotInterests.size() / 3;

        if (hotInterests.size() % 3 > 0) {
            count++;
        }

        return count;
    }

    public int getMyInterestCount() {
        // Null gives 0 rows, an empty list gives 1 row for the empty placeholder, and otherwise
        // one row per interest.
        return myInterests == null ? 0 : myInterests.size() == 0 ? 1 : myInterests.size();
    }

    public int getChoiceItemCount() {
        // The featured section always takes one row, however many featured items it holds.
        return choiceItems == null || choiceItems.size() == 0 ? 0 : 1;
    }

    public InterestInfo findMyInterest(long circleId) {
        if (myInterests != null) {
            for (InterestInfo interestInfo : myInterests) {
                if (interestInfo.getId() == circleId) {
                    return interestInfo;
                }
            }
        }
        return null;
    }

    public InterestInfo findHotInterest(long id) {
        for (InterestInfo info : hotInterests) {
            if (info.getId() == id) {
                return info;
            }
        }
        return null;
    }

    public void setMoreClickListener(View.OnClickListener listener) {
        this.moreClickListener = listener;
    }

    public void setOnMoreListener(OnMoreClickListener onMoreListener) {
        this.onMoreListener = onMoreListener;
    }

    public void setChoiceItems(List<ChoiceInterestItem> choiceItems) {
        this.choiceItems = choiceItems;
    }

    /**
     * Creates the list on first use, so even adding an empty list turns the section on and shows
     * the empty row.
     */
    public void addMyInterests(List<InterestInfo> list) {
        if (myInterests == null) {
            myInterests = new ArrayList<>();
        }
        myInterests.addAll(list);
    }

    public void setShowMoreDot(boolean flag) {
        this.showMoreDot = flag;
    }

    public void addHotInterests(List<InterestInfo> list) {
        this.hotInterests.addAll(list);
    }

    public void removeMyInterest(long interestId) {
        if (myInterests != null) {
            for (int index = 0; index < myInterests.size(); index++) {
                if (myInterests.get(index).getId() == interestId) {
                    // Removes only the first entry with that id, then stops scanning.
                    myInterests.remove(index);
                    return;
                }
            }
        }
    }

    public void setShowLoadMore(boolean showLoadMore) {
        this.showLoadMore = showLoadMore;
    }

    /**
     * Keeps the list non-null, so after clearing, the section shows its single empty row.
     */
    public void clearMyInterests() {
        if (myInterests != null) {
            myInterests.clear();
        }


    }

    public void setHotMode(boolean hotMode) {
        this.hotMode = hotMode;
    }

    public void clearHotInterests() {
        this.hotInterests.clear();
    }

    public void loadRedDots() {
        redDotResult = repository.loadRedDotResult();
    }

    @Override
    public int getCount() {
        // The extra 1 is the search row. Example: 2 my interests, 3 featured items and 7 hot
        // circles give 2 + 1 + 3 + 1 = 7 rows.
        return getMyInterestCount() + getChoiceItemCount() + getHotRowCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_SEARCH;    // 搜索框的布局
        } else if (position > 0 && position <= getMyInterestCount()) {
            // 如果集合的圈子数量为0返回空布局
            if (myInterests.size() == 0) {
                // The list cannot be null here, because reaching this branch needs
                // getMyInterestCount to be at least 1.
                return TYPE_EMPTY;
            }
            return TYPE_MY_INTEREST;  // 我的兴趣圈的布局
        } else if (getChoiceItemCount() > 0 && position == getMyInterestCount() + getChoiceItemCount()) {
            return TYPE_CHOICE;
        } else {
            // Everything after the featured row is a hot row; in the example, these are positions
            // 4 to 6.
            return TYPE_HOT;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);

        // 搜索界面
        if (viewType == TYPE_SEARCH) {
            if (convertView == null) {
                convertView = new SerachInterestWidget(getContext());
            }
            // 我的兴趣圈为空的布局
        } else if (TYPE_EMPTY == viewType) {
            if (convertView == null) {
                convertView = new MyInterestEmptyWidget(getContext());
            }
            // 我的兴趣的布局
        } else if (TYPE_MY_INTEREST == viewType) {
            if (convertView == null) {
                convertView = new MyInterestItemWidget(getContext());
            }
            MyInterestItemWidget widget = (MyInterestItemWidget) convertView;
            // Position 1 is the first interest, so the offset of 1 skips the search row.
            InterestInfo item = myInterests.get(position - 1);

            // The first interest row carries the section header and no split line. A list with a
            // single interest therefore never shows the load-more footer, since that row is both
            // first and last.
            if (position == 1) {
                widget.setHeaderVisible(true);
                widget.setFooterVisible(false);
                widget.setSplitLineVisible(false);
            } else {
                widget.setSplitLineVisible(true);  // 分割线
                widget.setHeaderVisible(false);
                // The footer appears only on the last interest row, and only while showLoadMore is
                // true; its spinner follows showMoreDot.
                if (position == getMyInterestCount() && showLoadMore) {  // 加载更多
                    widget.setFooterVisible(true);
                    widget.setLoadingVisible(showMoreDot);
                    widget.setFooterClickListener(new MainAdapterClickForwarder(this));
                } else {
                    widget.setFooterVisible(false);
                }
            }
            widget.bindInfo(item);
            widget.setReadPointVisible(hasRedDot(item.getId()));
            // Returns early; the other branches fall through to the shared return below. The
            // search and empty rows get no binding at all.
            return convertView;
            // 精选布局
        } else if (TYPE_CHOICE == viewType) {
            if (convertView == null) {
                convertView = new InterestChoiceListItemWidget(getContext());
            }
            InterestChoiceListItemWidget widget = (InterestChoiceListItemWidget) convertView;
            // The whole featured list is bound into this one row.
            widget.bindChoices(choiceItems);
            // 热门布局
        } else if (TYPE_HOT == viewType) {
            if (convertView == null) {
                convertView = new HotInterestListItemWidget(getContext());
            }
            HotInterestListItemWidget widget = (HotInterestListItemWidget) convertView;

            // showhead
            if (position == getMyInterestCount() + getChoiceItemCount() + 1) {
                widget.setHeaderVisible(true);
            } else {
                widget.setHeaderVisible(false);
            }

            widget.getSeeAllView().setOnClickListener(new HotMoreClickForwarder(this));
            // In the 7-row example, position 4 starts at hot index 0 and position 6 starts at
            // index 6.
            int startIndex = (position - (getMyInterestCount() + getChoiceItemCount() + 1)) * 3;

            // Slots past the end of the list become -1 and are bound as null. At start index 6
            // with 7 circles, both later slots are null.
            int nextIndex = startIndex + 1 < hotInterests.size() ? startIndex + 1 : -1;
            int next2Index = startIndex + 2 < hotInterests.size() ? startIndex + 2 : -1;

            widget.bindItems(hotInterests.get(startIndex),
                    nextIndex == -1 ? null : hotInterests.get(nextIndex),
                    next2Index == -1 ? null : hotInterests.get(next2Index));
            // The no-more marker goes on the row holding the last hot circle: either the row is
            // short (next2Index is -1) or its third slot is the last index. With 6 circles, the
            // row starting at 3 has next2Index 5, which qualifies.
            if (hotMode && (next2Index == -1 || next2Index == hotInterests.size() - 1)) {
                widget.setNoMoreVisible(true);
            } else {
                widget.setNoMoreVisible(false);
            }
        }
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    /**
     * 点击事件的暴露
     */
    public interface OnMoreClickListener {
        /**
         * Fired when the hot section's "see all" view is tapped.
         */
        void onMoreClick();
    }
}
