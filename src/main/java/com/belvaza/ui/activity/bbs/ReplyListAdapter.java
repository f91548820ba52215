/*
 * Feeds a ListView with a topic header row followed by its replies. setTopicInfo and setReplyList
 * store the data; rebuildItems flattens the reply result into replyItems with hot replies first,
 * and getCount, getItem and getView map list positions onto that list. hotReplyCount, authorOnly
 * and hasMore are shared state that decide where the hot label, the all-replies label and the
 * empty placeholder row appear. The header view is captured when it is inflated and later driven
 * by updateFooter and the follow-button animations, so those depend on getView having built the
 * header first.
 */
package com.belvaza.ui.activity.bbs;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.DimenRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.drarara.qhus.R;
import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.bbswidget.BbsListItemView;
import com.belvaza.bbswidget.BbsReplyInfoView;
import com.belvaza.emoji.KeyedSpanCache;
import com.belvaza.follow.widget.DynamicButton;
import com.belvaza.rest.entities.bbs.BbsActionListener;
import com.belvaza.rest.entities.bbs.BbsInfoResult;
import com.belvaza.rest.entities.bbs.BbsReplayItemInfo;
import com.belvaza.rest.entities.bbs.BbsReplayListResult;
import com.belvaza.rest.entities.login.LoginUserResult;

import java.util.ArrayList;
import java.util.List;

public class ReplyListAdapter extends BaseAdapter {

    /**
     * Row 0 is always the header and every other position is a reply or the placeholder row, so
     * two view types suffice.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_REPLY = 1;
    private static final int TYPE_COUNT = 2;
    Context context;
    /**
     * While null, getCount returns 0 and the whole list is empty; rebuildItems reads its user id
     * when authorOnly is set.
     */
    BbsInfoResult topicInfo;
    BbsActionListener replyCallback;
    /** 头部区域点击监听器 */
    View.OnClickListener headerClickListener;
    /**
     * Raw reply result. addReply and appendReplies change its row list and then rebuild replyItems
     * from it, so it must be set before either is called.
     */
    private BbsReplayListResult replyListResult;
    /**
     * Flattened rows with hot replies first, then the normal (possibly author-filtered) replies;
     * list position p maps to index p - 1.
     */
    private List<BbsReplayItemInfo> replyItems = new ArrayList<>();
    /** 排序列表是否选中 */
    boolean hasMore = true;
    /**
     * When true, rebuildItems keeps only normal replies by the topic author (hot replies are kept
     * regardless), and updateFooter hides the no-comment hint.
     */
    boolean authorOnly = false;
    /** 热门回复数量 */
    private int hotReplyCount = 0;
    /**
     * Only the value 1 lets the admin author icon show on the header.
     */
    private int userType;
    /**
     * Set when a header row is inflated. updateFooter skips its work while this is null, but the
     * follow-button methods dereference it directly.
     */
    BbsListItemView headerView;
    /**
     * One listener shared by the only-author and sort labels on whichever row carries them.
     */
    private View.OnClickListener footerClickListener = new BbsHeaderClickListener(
            this);
    /**
     * Builds reply content spans, looked up by reply id.
     */
    private KeyedSpanCache<Long> emojiHelper;

    /**
     * Looked up once at construction; getView compares its id with the topic author's to hide the
     * follow button on the viewer's own topic.
     */
    private LoginUserResult loginUser;
    /**
     * Receives the attention state string each time the header binds a topic.
     */
    private ApplicationPreference preference;

    public ReplyListAdapter(Context context) {
        this.context = context;
        emojiHelper = new KeyedSpanCache<Long>(context);
        loginUser = BeanFactoryHelper.getInstance().getBean(LoginUserResult.class);
        preference = BeanFactoryHelper.getInstance().getBean(ApplicationPreference.class);
    }

    /**
     * Animates the follow button over 300 ms to a 28dp square with a 28dp corner radius, hides the
     * mark and shows the header's progress indicator; headerView must already exist.
     */
    void updateFollowButton(DynamicButton button) {
        headerView.setProgressVisible(true);
        headerView.setMarkVisible(false);
        button.startChange(
                DynamicButton.PropertyParam.build()
                        .duration(300)
                        .setCornerRadius(dimenToPixels(R.dimen.maign_28dp))
                        .setWidth(dimenToPixels(R.dimen.maign_28dp))
                        .setHeight(dimenToPixels(R.dimen.maign_28dp))
                        .setStrokeWidth(0)
                        .setColor(
                                context.getResources().getColor(R.color.follow_btn)));
    }

    /**
     * Returns the follow button to a 57x28dp shape with 2dp corners and hides progress and mark.
     * getView calls it with duration 0, so each bind resets the button at once without animating.
     */
    final void animateFollowButton(DynamicButton button, long duration) {
        headerView.setProgressVisible(false);
        headerView.setMarkVisible(false);
        button.startChange(
                DynamicButton.PropertyParam
                        .build()
                        .duration(duration)
                        .setCornerRadius(
                                dimenToPixels(net.drarara.pay.R.dimen.maign_2dp))
                        .setWidth(dimenToPixels(R.dimen.maign_57dp))
                        .setHeight(dimenToPixels(R.dimen.maign_28dp))
                        .setStrokeWidth(0)
                        .setColor(
                                context.getResources().getColor(R.color.follow_btn))
                        .text(""));
    }

    /**
     * Recomputes replyItems and hotReplyCount from replyListResult; with a null result it does
     * nothing and the old items stay. Example: a hot section with total count 2 and two rows, plus
     * 5 normal rows, gives 7 items and hotReplyCount 2.
     */
    final void rebuildItems() {
        if (replyListResult != null) {
            hotReplyCount = 0;
            replyItems.clear();
            if (replyListResult.getHotReplyRows() != null
                    && replyListResult.getHotReplyRows().getTotalCount() > 0) {
                // hotReplyCount comes from the hot section's total count and is used as the offset
                // where normal replies start and where the all-replies label goes.
                hotReplyCount = replyListResult.getHotReplyRows().getTotalCount();
                replyItems.addAll(replyListResult.getHotReplyRows().getRows());
            }
            // Author filtering compares each row's user id with topicInfo, so topicInfo must be
            // set whenever authorOnly is true; only the normal rows are filtered.
            if (authorOnly) {
                for (BbsReplayItemInfo info : replyListResult.getRows()) {
                    // 只保留楼主的回复
                    if (info.getUserId() == topicInfo.getUserId()) {
                        replyItems.add(info);
                    }
                }
            } else {
                replyItems.addAll(replyListResult.getRows());
            }
        }
    }

    /**
     * Sends a broadcast that carries only the action ATTENTION_BUTTON and no extras.
     */
    final void sendAttentionBroadcast() {
        Intent intent = new Intent();
        intent.setAction("ATTENTION_BUTTON");
        context.sendBroadcast(intent);
    }

    /** 清空回复 */
    public void clearReplies() {
        // No notifyDataSetChanged is called here, so the caller must refresh; after that, getCount
        // reports the header row alone.
        replyListResult = null;
        replyItems.clear();
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public void setHeaderClickListener(
            View.OnClickListener headerClickListener) {
        this.headerClickListener = headerClickListener;
    }

    /** 设置帖子信息 */
    public void setTopicInfo(BbsInfoResult topicInfo) {
        this.topicInfo = topicInfo;
        notifyDataSetChanged();
    }

    /**
     * Appends to the stored result's rows, so setReplyList must already have supplied a non-null
     * result. The whole list is then rebuilt and redrawn.
     */
    public void addReply(BbsReplayItemInfo reply) {
        replyListResult.getRows().add(reply);
        rebuildItems();
        notifyDataSetChanged();
    }

    /** 设置回复列表 */
    public void setReplyList(BbsReplayListResult replyListResult) {
        // May be null; rebuildItems then keeps the old items, and getCount shows only the header.
        this.replyListResult = replyListResult;
        rebuildItems();
        notifyDataSetChanged();
    }

    /** 设置回复操作回调 */
    public void setReplyCallback(BbsActionListener replyCallback) {
        this.replyCallback = replyCallback;
    }

    /**
     * The resource dimension is truncated to whole pixels, so 28.75 px becomes 28.
     */
    public int dimenToPixels(@DimenRes int dimenRes) {
        return (int) context.getResources().getDimension(dimenRes);
    }

    /**
     * 更新无回复提示的显示状态
     */
    public void updateFooter() {
        // 如果没回复了，那么显示沙发图案
        if (headerView != null) {
            // The no-comment hint shows only when there are zero normal replies and author-only
            // mode is off; hot replies do not count.
            if (getNormalReplyCount() == 0) {
                if (!isAuthorOnly()) {
                    headerView.setNoCommentVisible(true);
                } else {
                    headerView.setNoCommentVisible(false);
                }
            } else {
                headerView.setNoCommentVisible(false);
            }
        }
    }

    /** 分页 */
    public void appendReplies(BbsReplayListResult replyListResult) {
        // Only the new page's normal rows are appended. Its hot section is ignored, because
        // rebuildItems rereads the hot rows from the stored result.
        this.replyListResult.getRows().addAll(replyListResult.getRows());
        rebuildItems();
        notifyDataSetChanged();
    }

    public BbsReplayListResult getReplyList() {
        return replyListResult;
    }

    /** 获取热门回复数 */
    public int getHotReplyCount() {
        return hotReplyCount;
    }

    /** 获取除了热门回复的回复总数 */
    public int getNormalReplyCount() {
        // Hot rows lead replyItems, so the rest are normal. Example: 8 items with hotReplyCount 3
        // gives 5.
        return replyItems.size() - hotReplyCount;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    /** 获取是否只看楼主，如果是则返回true */
    public boolean isAuthorOnly() {
        return authorOnly;
    }

    @Override
    public int getCount() {
        // With no topic the list is empty; with a topic but no reply result, only the header row
        // shows.
        if (topicInfo == null)
            return 0;

        if (replyListResult == null) {
            return 1;
        }

        // With no normal replies the rows are the header, the hot rows and one placeholder row.
        // Example: 3 hot and 0 normal gives 5 rows, with the placeholder at position 4.
        if (replyItems.size() - hotReplyCount == 0) {
            return hotReplyCount + 2;
        }

        // Otherwise the count is the header plus every item: 3 hot and 5 normal give 9 rows.
        return replyItems.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Position 0 is the topic, positions 1 to size map to replyItems[position - 1], and
        // anything beyond that (the placeholder row) yields null.
        return position == 0 ? topicInfo
                : position <= replyItems.size() ? replyItems.get(position - 1)
                : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Values must stay in the range 0 to TYPE_COUNT - 1 for the ListView's view recycling.
        return position == 0 ? TYPE_HEADER : TYPE_REPLY;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View headerConvertView = null;
        TopicViewHolder headerHolder = null;
        if (getItemViewType(position) == TYPE_HEADER) {
            // The holder stored in the tag lets a recycled header skip inflation and findViewById.
            if (convertView == null) {
                headerHolder = new TopicViewHolder();
                headerConvertView = LayoutInflater.from(context).inflate(
                        R.layout.item_bbs_note_floor_topic, null);
                headerHolder.headerView = (BbsListItemView) headerConvertView
                        .findViewById(R.id.bbs_note_detail_headContent);
                // The field is updated whenever a header is inflated, not when one is recycled.
                headerView = headerHolder.headerView;
                headerHolder.headerView
                        .setReplyClickListener(new HeaderClickForwarder(this));
                headerConvertView.setTag(headerHolder);
            } else {
                headerConvertView = convertView;
                headerHolder = (TopicViewHolder) convertView.getTag();
            }

            // Without a topic the header is returned unbound.
            if (topicInfo != null) {
                headerHolder.headerView.setCompactMode(true);
                headerHolder.headerView.bind(topicInfo, position);
                headerHolder.headerView.setContextName("");
                headerHolder.headerView.setOperationVisible(false);
                headerHolder.headerView.setTopVisible(false);
                // The author icon shows only for userType 1 on a topic whose author is an admin.
                headerHolder.headerView
                        .setAuthorIconVisible(userType == 1 && topicInfo.getIsAdmin());
                headerHolder.headerView.resetTopBackground();
                if (topicInfo.isReward()) {
                    headerHolder.headerView.getAdmireWidget().setVisibility(View.VISIBLE);
                    headerHolder.headerView.getAdmireWidget().bindReward(topicInfo);
                } else {
                    headerHolder.headerView.getAdmireWidget().setVisibility(View.GONE);
                }

                // Concern 0 stores "add" and shows the follow button unless the viewer is the
                // author; 1 or 2 stores "cancel" and hides it; any other value leaves both
                // unchanged, including on a recycled header.
                if (topicInfo.getConcern() == 0) {
                    preference.setAttentionState("add");
                    if (loginUser.getId() == topicInfo.getUserId()) {
                        headerHolder.headerView.setFollowVisible(false);
                    } else {
                        headerHolder.headerView.setFollowVisible(true);
                    }
                } else if (topicInfo.getConcern() == 1 || topicInfo.getConcern() == 2) {
                    preference.setAttentionState("cancel");
                    headerHolder.headerView.setFollowVisible(false);
                }

                // A new FollowClickListener holding this adapter and the holder is attached on
                // each bind.
                headerHolder.headerView.getFollowButton()
                        .setOnClickListener(new FollowClickListener(this, headerHolder));
                animateFollowButton(headerHolder.headerView.getFollowButton(), 0);

            }
            return headerConvertView;
        } else {

            BbsReplyInfoView localView = null;
            if (convertView == null) {
                localView = new BbsReplyInfoView(context);
            } else {
                localView = (BbsReplyInfoView) convertView;
            }

            // This is null for the placeholder position, so it must not be bound before the check
            // below.
            BbsReplayItemInfo item = (BbsReplayItemInfo) getItem(position);
            // 回复数量为0，显示沙发
            if (position == (getCount() - 1)
                    && replyItems.size() - hotReplyCount == 0) {
                // 隐藏热门
                localView.setHotReplyVisible(false);
                // 全部回复
                localView.setAllReplyVisible(false);
                // 隐藏回复内容
                localView.setContentVisible(false);

                // The placeholder row still receives the only-author state, the sort state
                // (hasMore), the shared footer listener and the topic's reply count.
                localView.setOnlyAuthorState(authorOnly);
                localView.setOnlyAuthorClickListener(footerClickListener);
                localView.setSortState(hasMore);
                localView.setSortClickListener(footerClickListener);

                localView.setAllReplyCount(topicInfo.getReply());
                return localView;
            }
            // Recycled rows are fully rebound: content, sub-replies, click and touch listeners and
            // labels are all set again below.
            localView.bind(item, topicInfo);
            localView.setContent(emojiHelper.getOrCreate(item.getId(), item.getContent()));

            if (item.getReplySub() != null
                    && item.getReplySub().getTotalCount() > 0) {
                localView.getCommentList().setVisibility(View.VISIBLE);
                // A fresh SubReplyAdapter is built on each bind. selectedPosition 2 caps the
                // nested list at two replies plus a view-more row when the total exceeds 2, and
                // disabling clicks routes content and view-more taps to ReplyItemCallback.
                SubReplyAdapter adapter = new SubReplyAdapter(context);
                adapter.setSelectedPosition(2);
                adapter.setTotalReplyCount(item.getReplySub().getTotalCount());
                adapter.setBbsCallback(replyCallback);
                adapter.setItems(item.getReplySub().getRows());
                // 设置二级回复不可点击
                adapter.setClickEnabled(false);
                adapter.setMoreListener(new ReplyItemCallback(this, item));

                localView.getCommentList().setAdapter(adapter);
            } else {
                // Clearing the adapter keeps a recycled row from showing another reply's
                // sub-replies.
                localView.getCommentList().setAdapter(null);
                localView.getCommentList().setVisibility(View.GONE);
            }

            // position - 1 is the reply's index in replyItems.
            localView.setOnClickListener(new ReplyItemClickListener(this,
                    item, position - 1));

            localView.getCommentList().setOnTouchListener(
                    new ReplyItemTouchListener(this, item));

            // 如果是热门回复，那么显示热门
            if (position == 1 && hotReplyCount > 0) {
                // 设置热门默认
                localView.setAllReplyVisible(false);
                // Only position 1 gets the hot label, heading the hot block.
                localView.setHotReplyVisible(true);
                // 热门之后的第一条回复，显示全部回复标签
            } else if (position == (hotReplyCount + 1)) {
                // 显示全部
                localView.setAllReplyVisible(true);
                // Example: with 3 hot replies, position 4 (the first normal reply) carries the
                // all-replies label with the sort and only-author controls; with no hot replies,
                // position 1 does.
                localView.setHotReplyVisible(false);
                // 设置只看楼主，标签
                localView.setOnlyAuthorState(authorOnly);
                localView.setOnlyAuthorClickListener(footerClickListener);
                // 设置排序，标签
                localView.setSortState(hasMore);
                localView.setSortClickListener(footerClickListener);

                localView.setAllReplyCount(topicInfo.getReply());
            } else {
                localView.setAllReplyVisible(false);
                localView.setHotReplyVisible(false);
            }
            // This restores content visibility, which the placeholder path hides on a view that
            // may be recycled here.
            localView.setContentVisible(true);

            return localView;
        }
    }

    @Override
    public int getViewTypeCount() {
        return TYPE_COUNT;
    }

    /**
     * Keeps the header's BbsListItemView in the inflated view's tag.
     */
    class TopicViewHolder {

        BbsListItemView headerView;

        private TopicViewHolder() {}
    }
}
