/*
 * Feeds a pull-to-refresh list whose row 0 is a user header (HomePageInfoWidget) and whose other
 * rows are diary items grouped by day. While dragging, the pull list calls onPullOffset to stretch
 * the header's cover image. On release it calls onPullRelease, which may fire onRefresh and then
 * posts CollapseRunnable to shrink the image back. getView derives each row's date label, per-day
 * diary count and end-of-list text from neighbouring items and today's date. The listener classes
 * in this package read the package-private fields here (infoWidget, userId, preference,
 * confirmDialog and the forwarded listeners), so those fields are shared state.
 */
package com.belvaza.bbs.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.drarara.qhus.R;
import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.bbs.business.BbsDateUtil;
import com.belvaza.bbs.widget.HomePageInfoWidget;
import com.belvaza.bbswidget.HomePageListView;
import com.belvaza.common.lib.pullrefresh.PullToRefreshListView;
import com.belvaza.follow.model.AttentionResult;
import com.belvaza.rest.entities.bbs.BbsInfoResult;
import com.belvaza.rest.entities.bbs.BbsUserInfoResult;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.ui.widget.MarkImageView;
import com.belvaza.ui.widget.MyDialog;

/**
 * 主页日记adapter
 */
public class HomePageAdapter extends ArrayAdapter<BbsInfoResult> implements PullToRefreshListView.PullRefreshCallback {
    /**
     * Row 0 uses the header type and every other row the diary type. getViewTypeCount reports
     * both, so convertView is only reused within one type.
     */
    private static final int TYPE_INFO = 0;
    private static final int TYPE_LIST = 1;

    private static final int VIEW_TYPE_COUNT = 2;

    /**
     * Same codes as the attentionState values tested in AttentionButtonClickListener: self,
     * following, not following.
     */
    private static final int STATE_SELF = 1;
    private static final int STATE_FOLLOWING = 2;
    private static final int STATE_NOT_FOLLOWING = 3;

    /**
     * Set by setSelf. When true, the header and end-of-list texts use first-person wording even if
     * loginUser's id differs from userId.
     */
    private boolean isSelf = false;

    /**
     * 是否显示默认文字
     */
    private boolean attentionVisible;

    /**
     * Passed to setSchoolNotesVisible each time the header is bound.
     */
    private boolean statsVisible;

    /**
     * 每天的第一条和最后一条日记索引
     */
    private int dayStartIndex = 0;
    private int dayEndIndex = 0;

    /**
     * Last count written by updateRecordCount, shown as "N条日记" on the closing row of a day.
     */
    private int dayRecordCount;

    /**
     * Header height in pixels above which a release fires HeightListener.onRefresh; the
     * constructor sets it to imageHeight + 180.
     */
    private int collapseThreshold;

    private BbsUserInfoResult userInfo;

    /**
     * Header widget from the latest bind of row 0. It stays null until that row is first built, so
     * getMarkImage and getCoverImage require the header to have been shown.
     */
    HomePageInfoWidget infoWidget;

    private HeightListener heightListener;

    private DayClickListener dayClickListener;

    /**
     * Id of the profile owner. It is compared with loginUser's id to choose first-person wording,
     * and it is sent in follow requests.
     */
    long userId;

    ActionListener actionListener;

    /**
     * Last diary row bound by getView. The update*Header and updateRecordCount helpers write to
     * this view, so they only make sense during a getView call.
     */
    private HomePageListView dayListView;

    private LoginUserResult loginUser;

    ApplicationPreference preference;

    private AttentionResult attentionResult;

    /**
     * Today's year, month and day are re-read from the clock on every diary-row bind and compared
     * with each item's date.
     */
    private int currentYear;

    private int currentMonth;

    private int currentDay;

    private int lastIndex;

    /**
     * Resting cover height in pixels from R.dimen.homepage_image_height. Pulls stretch the cover
     * above it, and CollapseRunnable returns the cover to it.
     */
    int imageHeight;

    /**
     * The header's cover image, whose layout height onPullOffset, isHeaderExpanded, onPullRelease
     * and CollapseRunnable read or change.
     */
    View infoView;

    private String currentTimeText;

    /**
     * Set through setItemCount. When it is below 20, the last row is treated as the end of the
     * data and shows the day count and the end text.
     */
    private int itemCount;

    View.OnClickListener headerClickListener;

    View.OnClickListener extraClickListener;

    View.OnClickListener thirdClickListener;

    AttentionClickListener attentionClickListener;

    /**
     * 个人/他人主页日记列表适配器
     *
     * @param userId
     *            用户id(有可能是自己,有可能是别人)
     */
    public HomePageAdapter(Context context,long userId) {
        // Resource id 0 is passed because getView builds every row itself.
        super(context, 0);
        this.userId = userId;
        this.loginUser = BeanFactoryHelper.getInstance().getBean(
                LoginUserResult.class);
        preference = BeanFactoryHelper.getInstance().getBean(
                ApplicationPreference.class);
        this.imageHeight = context.getResources().getDimensionPixelSize(R.dimen.homepage_image_height);
        // For example, an imageHeight of 300 px gives a refresh threshold of 480 px.
        collapseThreshold = imageHeight + 180;
    }

    /**
     * The dialog is created once and reused, but its buttons get new listeners on every call. The
     * "取消" button only dismisses the dialog, and the "确认" button sends the follow request through
     * ConfirmUnfollowListener.
     */
    final void showCancelAttentionDialog() {
        if (confirmDialog == null) {
            confirmDialog = new MyDialog(getContext());
        }

        confirmDialog.setCancelable(true);
        confirmDialog.setDividerLineVisible(true);
        confirmDialog.setContent("「相识满天下，知心能几人」，确认取消关注吗？");
        confirmDialog.setTitleCentered(true);

        confirmDialog.setPositiveButton("取消", new DismissDialogListener(this));

        confirmDialog.setNegativeButton("确认", new ConfirmUnfollowListener(this));

        confirmDialog.show();
    }

    MyDialog confirmDialog;

    /**
     * Both attention callbacks send this after a successful request, alongside their own
     * ATTENTION_BUTTON_DETAIL broadcast.
     */
    final void sendAttentionBroadcast() {
        Intent intent = new Intent();
        intent.setAction("ATTENTION_BUTTON");
        getContext().sendBroadcast(intent);
    }

    public BbsUserInfoResult getUserInfo() {
        return userInfo;
    }

    /**
     * 接收下拉偏移量
     * 
     * @param offset
     */
    @Override
    public void onPullOffset(int offset) {
        // Offsets that arrive before the header has layout params are ignored.
        if (infoView == null || infoView.getLayoutParams() == null) {
            return;
        }

        ViewGroup.LayoutParams params = infoView.getLayoutParams();
        // The new height is the last laid-out height plus the offset, floored at 0. For example,
        // 300 px with an offset of -400 becomes 0.
        params.height = infoView.getHeight() + offset;
        if (params.height < 0) {
            params.height = 0;
        }
        infoView.setLayoutParams(params);

        if (heightListener != null) {
            // This reads getHeight from the last layout pass, not the height just requested, so
            // the threshold flag lags the pull by one layout.
            boolean overThreshold = infoView.getHeight() > collapseThreshold;
            heightListener.onOverThreshold(overThreshold);
        }
    }

    public void setHeaderClickListener(View.OnClickListener l) {
        headerClickListener = l;
    }

    public void setDayClickListener(DayClickListener dayClickListener) {
        this.dayClickListener = dayClickListener;
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setHeightListener(HeightListener heightCallback) {
        this.heightListener = heightCallback;
    }

    public void setAttentionClickListener(AttentionClickListener l) {
        this.attentionClickListener = l;
    }

    public void setAttentionResult(AttentionResult result) {
        // Stored and handed to bindUserInfo on the next header bind, which notifyDataSetChanged
        // triggers.
        this.attentionResult = result;
        notifyDataSetChanged();
    }

    /**
     * onRefresh fires on a release past collapseThreshold. onOverThreshold reports on every pull
     * offset whether the header is past it.
     */
    public interface HeightListener {

        void onRefresh();

        void onOverThreshold(boolean overThreshold);

    }

    public interface DayClickListener {

        void onClick(int position);

    }

    public interface ActionListener {

        void onClick();
    }

    public interface AttentionClickListener {
        void onClick();
    }

    public void setUserInfo(BbsUserInfoResult userInfo) {
        // getCount stays 0 until this is set, so nothing is shown, not even the header, before
        // user info arrives.
        this.userInfo = userInfo;
        notifyDataSetChanged();
    }

    public void setSelf(boolean isSelf) {
        this.isSelf = isSelf;
    }

    /**
     * Takes list indices, not adapter positions, and returns true when the two items differ in
     * year, month or date.
     */
    public boolean isDifferentDay(int indexOne, int indexTwo) {
        boolean b = !(getItem(indexOne).getYear() == getItem(indexTwo)
                .getYear()
                && getItem(indexOne).getMonth() == getItem(indexTwo)
                .getMonth() && getItem(indexOne).getDate() == getItem(
                indexTwo).getDate());
        return b;
    }

    public void updateDateHeader(int position) {
        // Compares only month and date with the previous item. A new month or day shows the date
        // label; otherwise the row hides it and shows the dot and top line that join it to the
        // same day. position must be at least 1.
        if (getItem(position).getMonth() != getItem(position - 1).getMonth()) {
            dayListView.setDateVisible(true);
            dayListView.setBbsPointVisible(false);
            dayListView.setTopLineVisible(false);
            dayListView.setDate(getItem(position).getMonth() + "",
                    getItem(position).getDate() + "");
        } else {
            if (getItem(position).getDate() != getItem(position - 1).getDate()) {
                dayListView.setDateVisible(true);
                dayListView.setBbsPointVisible(false);
                dayListView.setTopLineVisible(false);
                dayListView.setDate(getItem(position).getMonth() + "",
                        getItem(position).getDate() + "");
            } else {
                dayListView.setDateVisible(false);
                dayListView.setBbsPointVisible(true);
                dayListView.setTopLineVisible(true);
            }
        }
    }

    public void setExtraClickListener(View.OnClickListener l) {
        extraClickListener = l;
    }

    public void setAttentionVisible(boolean attentionVisible) {
        this.attentionVisible = attentionVisible;
    }

    @Override
    public boolean isHeaderExpanded() {
        // The header counts as expanded while the cover is taller than its resting imageHeight.
        return infoView != null && infoView.getHeight() > imageHeight;
    }

    /**
     * 处理下拉释放逻辑<br/>
     * 包含 执行收缩效果和 处理特殊逻辑.<br/>
     * 调用本方法 是在 ListView 处于下拉释放状态时
     */
    @Override
    public void onPullRelease() {
        if (infoView != null) {
            // onRefresh fires only past the threshold, but the collapse is posted on every
            // release.
            if (infoView.getHeight() > collapseThreshold
                    && heightListener != null) {
                heightListener.onRefresh();
            }
            // A Handler built without a Looper argument uses the calling thread's looper, so
            // CollapseRunnable's reposts run on this thread.
            final Handler handler = new Handler();
            handler.post(new CollapseRunnable(this, handler));
        }
    }

    /**
     * Same branching as updateDateHeader, but a day's first row gets the today text instead of
     * month and date.
     */
    public void updateTodayHeader(int position) {
        if (getItem(position).getMonth() != getItem(position - 1).getMonth()) {
            dayListView.setDateVisible(true);
            dayListView.setBbsPointVisible(false);
            dayListView.setTopLineVisible(false);
            dayListView.setDateText("今天");
        } else {
            if (getItem(position).getDate() != getItem(position - 1).getDate()) {
                dayListView.setDateVisible(true);
                dayListView.setBbsPointVisible(false);
                dayListView.setTopLineVisible(false);
                dayListView.setDateText("今天");
            } else {
                dayListView.setDateVisible(false);
                dayListView.setBbsPointVisible(true);
                dayListView.setTopLineVisible(true);
            }
        }
    }

    public void setThirdClickListener(View.OnClickListener l) {
        thirdClickListener = l;
    }

    public void setStatsVisible(boolean visible) {
        statsVisible = visible;
    }

    public MarkImageView getMarkImage() {
        // Requires row 0 to have been bound so that infoWidget is set.
        return infoWidget.getAvatarView();
    }

    /**
     * Same as updateTodayHeader, with the yesterday text.
     */
    public void updateYesterdayHeader(int position) {
        if (getItem(position).getMonth() != getItem(position - 1).getMonth()) {
            dayListView.setDateVisible(true);
            dayListView.setBbsPointVisible(false);
            dayListView.setTopLineVisible(false);
            dayListView.setDateText("昨天");
        } else {
            if (getItem(position).getDate() != getItem(position - 1).getDate()) {
                dayListView.setDateVisible(true);
                dayListView.setBbsPointVisible(false);
                dayListView.setTopLineVisible(false);
                dayListView.setDateText("昨天");
            } else {
                dayListView.setDateVisible(false);
                dayListView.setBbsPointVisible(true);
                dayListView.setTopLineVisible(true);
            }
        }
    }

    public ImageView getCoverImage() {
        return infoWidget.getCoverImage();
    }

    /**
     * Picks the label for item i: today or yesterday within the current month, and month and date
     * otherwise. An item from another year that differs in year from the previous item also shows
     * the year. For example, if today is the 1st, an item on the 31st of the previous month in the
     * same year takes the month branch and shows its date, not yesterday. i must be at least 1.
     */
    public void updateDayHeader(int i) {
        if (getItem(i).getYear() == currentYear) {
            if (getItem(i).getMonth() == currentMonth) {
                if (getItem(i).getDate() == currentDay) {
                    updateTodayHeader(i);
                    dayListView.setYearVisible(false);
                } else if (getItem(i).getDate() + 1 == currentDay) {
                    updateYesterdayHeader(i);
                    dayListView.setYearVisible(false);
                } else if (getItem(i).getDate() != currentDay
                        && getItem(i).getDate() + 1 != currentDay) {
                    updateDateHeader(i);
                    dayListView.setYearVisible(false);
                }
            } else {
                updateDateHeader(i);
                dayListView.setYearVisible(false);
            }
        } else if (getItem(i).getYear() != currentYear
                && getItem(i).getYear() != getItem(i - 1).getYear()) {
            dayListView.setYearVisible(true);
            dayListView.setDateVisible(true);
            dayListView.setDate(getItem(i).getMonth() + "", getItem(i).getDate()
                    + "");
            dayListView.setTopLineVisible(false);
            dayListView.setBbsPointVisible(false);
        } else {
            // This branch covers a past-year item in the same year as the previous item: it gets
            // an ordinary date header with the year hidden.
            updateDateHeader(i);
            dayListView.setYearVisible(false);
        }
    }

    /**
     * Walks back from list index position to the first index whose previous item is another day,
     * then writes that day's count. For days A,A,B,B,B and position 4, the loop stops at j = 2,
     * giving 4 - 2 + 1 = 3. If no change appears down to j = 1, the day began at index 0 and the
     * count is position + 1. Position 0 writes nothing.
     */
    public void updateRecordCount(int position) {
        for (int j = position; j > 0; j--) {
            if (isDifferentDay(j, j - 1)) {
                dayStartIndex = j;
                dayEndIndex = position;
                dayRecordCount = dayEndIndex - dayStartIndex + 1;
                dayListView.setDiary(dayRecordCount + "条日记");
                break;
            } else {
                if (j == 1) {
                    dayRecordCount = position + 1;
                    dayListView.setDiary(dayRecordCount + "条日记");
                    break;
                }
            }
        }
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }
    @Override
    public int getCount() {
        // With user info present, one extra row is added for the header at position 0, so diary
        // item k sits at position k + 1.
        if (userInfo == null) {
            return 0;
        }

        return super.getCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return (position == 0) ? TYPE_INFO : TYPE_LIST;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        int type = getItemViewType(position);

        if (type == TYPE_INFO) {
            view = convertView == null ? new HomePageInfoWidget(getContext())
                    : convertView;

            // Every header bind replaces infoWidget and, below, infoView, which are the fields the
            // pull handlers and attention callbacks act on.
            infoWidget = (HomePageInfoWidget) view;
            infoWidget.setTag("homepage_info");
            infoWidget.bindUserInfo(userInfo,attentionResult,userId, isSelf);
            // The click listeners are rebuilt on each bind, and each one reads its target listener
            // from the adapter at tap time, so setters called later still take effect.
            infoWidget.getAvatarView().setOnClickListener(new HomePageInfoClickListener(this));
            infoWidget.getCoverImage().setOnClickListener(new HeaderActionClickListener(this));
            // attentionVisible goes straight to setNoBbsVisible, and statsVisible goes to
            // setSchoolNotesVisible.
            if(attentionVisible){
                infoWidget.setNoBbsVisible(attentionVisible);
            }else{
                infoWidget.setNoBbsVisible(attentionVisible);
            }
            if(statsVisible){
                infoWidget.setSchoolNotesVisible(statsVisible);
            }else{
                infoWidget.setSchoolNotesVisible(statsVisible);
            }
            // The owner's own profile (matching login id, or isSelf) gets the first-person empty
            // text. Other profiles get the "他" text unless getSex returns "女".
            if (loginUser.getId() == userId || isSelf) {
                infoWidget.setNoBbsText("我从未在这里留下痕迹");
            } else {
                if (userInfo.getSex().equals("男")) {
                    infoWidget.setNoBbsText("他从未在这里留下痕迹");
                } else if (userInfo.getSex().equals("女")) {
                    infoWidget.setNoBbsText("她从未在这里留下痕迹");
                }else {
                    infoWidget.setNoBbsText("他从未在这里留下痕迹");
                }
            }

            infoWidget.getAttentionButton().setOnClickListener(new AttentionButtonClickListener(this));
            infoWidget.getFansLayout().setOnClickListener(new HeaderClickListener(this));
            infoWidget.getAttentionLayout().setOnClickListener(new ExtraClickListener(this));
            infoWidget.getInterestLayout().setOnClickListener(new ThirdClickListener(this));
            // Pulling stretches the cover image, not the whole header.
            infoView = infoWidget.getCoverImage();
        } else if (type == TYPE_LIST) {
            view = convertView == null ? new HomePageListView(getContext())
                    : convertView;
            dayListView = ((HomePageListView) view);
            // Position 0 is the header, so the diary item for position p is p - 1.
            final BbsInfoResult item = getItem(position - 1);

            // 更新数据
            dayListView.bind(item, position);
            // 不能点赞收藏
            dayListView.setOperationVisible(false);
            // 设置隐藏置顶
            dayListView.setPosition(2);
            dayListView.setTopVisible(false);

            // The date is re-read from the millisecond clock for each row, so a bind after
            // midnight compares against the new day.
            currentTimeText = String.valueOf(System.currentTimeMillis());
            currentYear = BbsDateUtil.parseYear(currentTimeText);
            currentMonth = BbsDateUtil.parseMonth(currentTimeText);
            currentDay = BbsDateUtil.parseDay(currentTimeText);

            // For the first item, the count is "1条日记" when it is the only item or the next item
            // falls on another day. Otherwise the count is left to a later row of that day.
            if (position - 1 == 0) {
                dayStartIndex = 0;
                if (position == getCount() - 1) {
                    dayListView.setDiary("1条日记");
                } else {
                    if (isDifferentDay(position - 1, position)) {
                        dayListView.setDiary("1条日记");
                    } else {
                        dayStartIndex = 0;
                    }
                }
            } else {
                // Counts go on the last row of each day. A middle row qualifies when the next item
                // is another day, and the final row only when itemCount is under 20.
                if (position < getCount() - 1 && isDifferentDay(position - 1, position)) {
                    updateRecordCount(position - 1);
                } else if (position == getCount() - 1 && itemCount < 20) {
                    updateRecordCount(position - 1);
                }
            }

            // 日期处理
            if (position - 1 == 0) {
                // The first item gets no top spacing, shows the year only for a past year, and
                // always shows a date label: today, yesterday, or month and date.
                dayListView.setTopSpaceVisible(false);
                if (getItem(position - 1).getYear() != currentYear) {
                    dayListView.setYearVisible(true);
                    dayListView.setBbsPointVisible(false);
                    dayListView.setTopLineVisible(false);
                } else {
                    dayListView.setYearVisible(false);
                }

                if (getItem(position - 1).getYear() == currentYear) {
                    if (getItem(position - 1).getMonth() == currentMonth) {
                        if (getItem(position - 1).getDate() == currentDay) {
                            dayListView.setTopLineVisible(false);
                            dayListView.setDateVisible(true);
                            dayListView.setBbsPointVisible(false);
                            dayListView.setDateText("今天");
                        } else if (getItem(position - 1).getDate() + 1 == currentDay) {
                            dayListView.setTopLineVisible(false);
                            dayListView.setDateVisible(true);
                            dayListView.setBbsPointVisible(false);
                            dayListView.setDateText("昨天");

                        } else if (getItem(position - 1).getDate() != currentDay
                                && getItem(position - 1).getDate() + 1 != currentDay) {
                            dayListView.setTopLineVisible(false);
                            dayListView.setDateVisible(true);
                            dayListView.setBbsPointVisible(false);
                            dayListView.setDate(getItem(position - 1).getMonth()
                                    + "", getItem(position - 1).getDate() + "");
                        }
                    } else {
                        dayListView.setTopLineVisible(false);
                        dayListView.setDateVisible(true);
                        dayListView.setBbsPointVisible(false);
                        dayListView.setDate(getItem(position - 1).getMonth() + "",
                                getItem(position - 1).getDate() + "");
                    }
                } else {
                    dayListView.setTopLineVisible(false);
                    dayListView.setDateVisible(true);
                    dayListView.setBbsPointVisible(false);
                    dayListView.setDate(getItem(position - 1).getMonth() + "",
                            getItem(position - 1).getDate() + "");
                }
            } else {
                if (position == getCount() - 1) {
                    // Top spacing appears above a past-year item that starts a new year compared
                    // with the item before it.
                    if (getItem(position - 1).getYear() != currentYear&& getItem(position - 1).getYear() != getItem(position - 2).getYear()) {
                        dayListView.setTopSpaceVisible(true);
                    } else {
                        dayListView.setTopSpaceVisible(false);
                    }
                    updateDayHeader(position - 1);
                    // With itemCount under 20, the last row also shows the bottom layout.
                    if (itemCount < 20) {
                        dayListView.setBottomLayoutVisible(true);
                        dayListView.setBottomSpaceVisible(true);
                    } else {
                        dayListView.setBottomLayoutVisible(false);
                        dayListView.setBottomSpaceVisible(true);
                    }
                } else {
                    Log.i("getcount", getCount() + "");

                    if (getItem(position - 1).getYear() != currentYear&& getItem(position - 1).getYear() != getItem(position - 2).getYear()) {
                        dayListView.setTopSpaceVisible(true);
                    } else {
                        dayListView.setTopSpaceVisible(false);
                    }

                    updateDayHeader(position - 1);
                    // A middle row closes its day, with bottom layout and spacing, only when the
                    // next item is another day.
                    dayListView.setBottomLayoutVisible(isDifferentDay(
                            position - 1, position));
                    dayListView.setBottomSpaceVisible(isDifferentDay(
                            position - 1, position));
                }
            }

            // These lines override the bottom flags for the first item: both are shown when it is
            // the only item, and otherwise only when the next item is another day.
            if (position - 1 == 0 && position == getCount() - 1) {
                dayListView.setBottomSpaceVisible(true);
                dayListView.setBottomLayoutVisible(true);
            } else if (position - 1 == 0 && position < getCount() - 1) {
                dayListView.setBottomLayoutVisible(isDifferentDay(position - 1,
                        position));
                dayListView.setBottomSpaceVisible(isDifferentDay(position - 1,
                        position));
            }

            // When itemCount is under 20, the final row shows the end text. The item's
            // getTimeStamp string is inserted as the day count, or 1 when it is empty, with
            // separate wording for self and visitor.
            if (position == getCount() - 1 && itemCount < 20) {
                String day=getItem(position - 1).getTimeStamp();

                if (day.equals("")) {
                    if (loginUser.getId() == userId || isSelf) {
                        dayListView.setNoDataText("回忆结束，已浏览1天的日记");
                    } else {
                        dayListView.setNoDataText("探索结束，已浏览1天的日记");
                    }
                }else{
                    if (loginUser.getId() == userId || isSelf) {
                        dayListView.setNoDataText("回忆结束，已浏览" +day+ "天的日记");
                    } else {
                        dayListView.setNoDataText("探索结束，已浏览" +day + "天的日记");
                    }
                }
                dayListView.setNoDataVisible(true);
                dayListView.setBottomSpaceVisible(true);
            } else {
                dayListView.setNoDataVisible(false);
            }

            dayListView.setClickable(true);
            // Each row gets a fresh listener holding its own item, so a recycled view opens the
            // item it was last bound to.
            view.setOnClickListener(new NoteItemClickListener(this,item));
        } else {
            // Not reached, since getItemViewType returns only the two handled types.
            view = convertView;
        }

        return view;
    }
    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

}
