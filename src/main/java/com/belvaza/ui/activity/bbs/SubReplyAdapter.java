/*
 * Lists a reply's nested replies as single styled TextViews. Each row is built from clickable name
 * spans, the content and the time, plus a menu span on the viewer's own reply, with an optional
 * trailing view-more row. selectedPosition and totalReplyCount decide how many rows getCount
 * reports and which position becomes the view-more text. The span and click classes read listener,
 * moreListener, bbsCallback and clickEnabled from this adapter and coordinate through the row
 * view's tag: a span sets the tag so ReplyContentClickListener skips the same tap.
 * TouchSpanMovementMethod tracks which span is pressed.
 */
package com.belvaza.ui.activity.bbs;

import android.content.Context;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drarara.qhus.R;
import com.beldatix.mobile.app.ui.ListDataAdapter;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.emoji.KeyedSpanCache;
import com.belvaza.rest.entities.bbs.BbsActionListener;
import com.belvaza.rest.entities.bbs.BbsReplaySubItemInfo;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.ui.util.TimeFormatter;
import com.belvaza.ui.widget.ColorClickableSpan;

public class SubReplyAdapter extends ListDataAdapter<BbsReplaySubItemInfo> {

    /**
     * Receives view-more and content taps while clicks are disabled.
     */
    public static interface OnMoreClickListener {

        void onMoreClick();
    }

    /**
     * Used while clicks are enabled, and by the name spans in either mode; the span classes and
     * ReplyContentClickListener call it.
     */
    public static interface ReplyActionListener {

        /**
         * 回复用户的评论.
         */
        void onReplyClick(long id, String name, long userId);

        /**
         * 点击用户名字.
         */
        void onUserClick(long userId);

        void onReplyMenuClick(BbsReplaySubItemInfo info);

        void onLoadMore();
    }

    /**
     * One TextView carries the whole row as a single spannable.
     */
    private class SubReplyViewHolder {

        TextView textView;
    }

    /**
     * Total count of nested replies, compared with the loaded items to size the list and the
     * number in the view-more text.
     */
    private int totalReplyCount;
    /**
     * Read once at construction; a reply whose user id equals it gets the menu span.
     */
    private long loginUserId;
    BbsActionListener bbsCallback;
    public ReplyActionListener listener;
    OnMoreClickListener moreListener;
    /** 最多显示的回复条数，-1为不限制 */
    private int selectedPosition = -1;
    /** 是否显示回复菜单 */
    boolean clickEnabled = true;
    private KeyedSpanCache<Long> emojiHelper;

    public SubReplyAdapter(Context context) {
        super(context);
        this.context = context;
        // A LoginUserResult bean must exist when the adapter is constructed.
        loginUserId = BeanFactoryHelper.getInstance().getBean(LoginUserResult.class)
                .getId();
        emojiHelper = new KeyedSpanCache<Long>(context);
    }

    /**
     * 根据点击的坐标获取点击的Span文本
     */
    private ColorClickableSpan findClickableSpan(TextView widget,
                                                 Spannable buffer, MotionEvent event) {
        // Converts the touch point from view coordinates to text-layout coordinates by removing
        // the total padding and adding the scroll offset, then maps it to a line and a character
        // offset.
        int x = (int) event.getX();
        int y = (int) event.getY();

        x -= widget.getTotalPaddingLeft();
        y -= widget.getTotalPaddingTop();

        x += widget.getScrollX();
        y += widget.getScrollY();

        Layout layout = widget.getLayout();
        int line = layout.getLineForVertical(y);
        int off = layout.getOffsetForHorizontal(line, x);

        // Only the first ColorClickableSpan covering that offset is returned; if there is none,
        // the result is null.
        ColorClickableSpan[] link = buffer.getSpans(off, off,
                ColorClickableSpan.class);
        if (link.length > 0) {
            return link[0];
        }

        return null;
    }

    /**
     * 查看更多文本
     */
    public SpannableStringBuilder createViewMoreText() {
        // The remaining count is the total minus the loaded items, floored at 0, and the number is
        // left out of the text when it is zero. Example: a total of 7 with 2 loaded puts 5 in the
        // text.
        SpannableStringBuilder ss = new SpannableStringBuilder();
        // 计算剩余回复的个数
        int total = totalReplyCount - items.size() > 0 ? totalReplyCount
                - items.size() : 0;
        total = total > 0 ? total : 0;
        String text = String.format("查看更多%s回复", total > 0 ? total + "" : "");
        ss.append(text);
        // The ViewMoreSpan covers the whole text, so a tap anywhere on it triggers load-more or
        // the more listener.
        ss.setSpan(new ViewMoreSpan(this, context.getResources().getColor(
                R.color.main_color), context.getResources().getColor(
                R.color.text_99), false), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    @Override
    public int getCount() {
        // With no item list there are no rows at all, not even view-more.
        if (items == null) {
            return 0;
        }

        int count;
        // 点击更多回复，而且回复的总数量大于当前获取到的列表数量时
        if (totalReplyCount > selectedPosition && selectedPosition > 0) {
            // Capped case: selectedPosition replies plus a view-more row. Example: a cap of 2 with
            // a total of 5 gives 3 rows, with position 2 as view-more; a total of 2 falls through
            // and shows the 2 items.
            count = selectedPosition + 1;
        } else {
            // Uncapped: one extra view-more row appears only while the total exceeds what is
            // loaded. Example: 3 loaded of 10 gives 4 rows; a selectedPosition of 0 or below other
            // than -1 adds no extra row.
            if (selectedPosition == -1 && totalReplyCount > items.size()) {
                count = items.size() + 1;
            } else {
                count = items.size();
            }
        }
        return count;
    }

    public void setTotalReplyCount(int totalReplyCount) {
        this.totalReplyCount = totalReplyCount;
    }

    public void setBbsCallback(BbsActionListener bbsCallback) {
        this.bbsCallback = bbsCallback;
    }

    /**
     * A null argument is ignored, so a listener once set cannot be cleared through this method.
     */
    public void setListener(ReplyActionListener listener) {
        if (listener != null) {
            this.listener = listener;
        }
    }

    /**
     * A null argument is ignored, so a more listener once set cannot be cleared through this
     * method.
     */
    public void setMoreListener(OnMoreClickListener listener) {
        if (listener != null) {
            this.moreListener = listener;
        }
    }

    /**
     * When false, content and view-more taps go to moreListener instead of listener, and no menu
     * span is added.
     */
    public void setClickEnabled(boolean clickEnabled) {
        this.clickEnabled = clickEnabled;
    }

    /**
     * A positive value N caps the list at N replies and turns position N into the view-more row.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SubReplyViewHolder holder = null;
        // Recycled rows reuse the holder kept in the tag.
        if (convertView != null) {
            holder = (SubReplyViewHolder) convertView.getTag();
        } else {
            holder = new SubReplyViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_bbs_reply_discuss, null);
            holder.textView = (TextView) convertView
                    .findViewById(R.id.bbs_reply_container);
            convertView.setTag(holder);
        }

        // With no items, the row is returned without new text.
        if (items.size() > 0) {
            SpannableStringBuilder name = new SpannableStringBuilder();
            // A position equal to the cap, or one past the loaded items, shows the view-more text
            // instead of a reply, matching getCount's extra row.
            if (selectedPosition > 0 && position == selectedPosition) {
                name = createViewMoreText();
            } else if (totalReplyCount > 0 && position == items.size()) {
                // 当position等于集合长度时，显示查看更多文本
                name = createViewMoreText();
            } else {
                BbsReplaySubItemInfo info = items.get(position);
                // 添加回复者名字
                name.append(info.getName());
                // The author name span covers exactly the name's characters, starting at 0.
                name.setSpan(new UserNameSpan(this, context.getResources()
                                .getColor(R.color.main_color), context.getResources()
                                .getColor(com.belvaza.zbar.R.color.transparent), info), 0,
                        info.getName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // 当前namelength
                int offset = name.length();
                // 添加的回复样式
                if (info.getUserId() != info.getToUserId()) {
                    // Only a reply addressed to a different user gets the connector and a
                    // clickable target name; offset is moved past each piece as it is appended.
                    String reply = "";
                    name.append(reply);
                    name.setSpan(new ForegroundColorSpan(context.getResources()
                                    .getColor(net.drarara.pay.R.color.text_66)), offset, offset
                                    + reply.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    offset = name.length();
                    // 被回复的名字
                    name.append(info.getToName());
                    name.setSpan(new ToUserNameSpan(this, context.getResources()
                                    .getColor(R.color.main_color), context.getResources()
                                    .getColor(com.belvaza.zbar.R.color.transparent), info), offset,
                            offset + info.getToName().length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                // The grey span starts at the colon and runs for the colon plus the raw content
                // length.
                offset = name.length();
                String colon = ":";
                name.append(colon);
                //添加评论文本内容
                name.append(emojiHelper.getOrCreate(info.getId(), info.getContent()));
                name.setSpan(new ForegroundColorSpan(context.getResources()
                                .getColor(net.drarara.pay.R.color.text_66)), offset, offset
                                + info.getContent().length() + colon.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                // 评论时间.
                offset = name.length();
                // Three spaces separate the formatted time from the content.
                String time = "   " + TimeFormatter.format(Long.valueOf(info.getTime()));
                name.append(time);
                name.setSpan(new ForegroundColorSpan(context.getResources()
                                .getColor(R.color.text_99)), offset,
                        offset + time.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // 当前登录用户是回复者时，才显示回复菜单
                if (loginUserId == info.getUserId() && clickEnabled) {
                    // The menu span is added only to the viewer's own reply, and only while clicks
                    // are enabled.
                    String reply = "   ";
                    name.append(reply);
                    offset = name.length();
                    name.append("");
                    name.setSpan(new ReplyActionSpan(this, context.getResources()
                                    .getColor(R.color.text_99), context.getResources()
                                    .getColor(R.color.text_99), info), offset, offset
                            + "".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                // Row taps go through ReplyContentClickListener, which skips taps a span has
                // already handled.
                holder.textView.setOnClickListener(new ReplyContentClickListener(this, info));
            }

            // 设置内容样式
            holder.textView.setText(name);
            // A fresh movement method on each bind makes the spans clickable and gives them
            // pressed feedback.
            holder.textView.setMovementMethod(new TouchSpanMovementMethod());
        }

        return convertView;
    }

    /**
     * Keeps a span pressed while the finger stays on it, and lets the click happen only if the
     * finger is still on it when the gesture ends.
     */
    private class TouchSpanMovementMethod extends LinkMovementMethod {

        /**
         * The span under the finger since ACTION_DOWN; null once the finger leaves it.
         */
        private ColorClickableSpan activeSpan;

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer,
                                    MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // Pressing marks the span and selects its text range as visual feedback.
                activeSpan = findClickableSpan(widget, buffer, event);
                if (activeSpan != null) {
                    activeSpan.setPressed(true);
                    Selection.setSelection(buffer,
                            buffer.getSpanStart(activeSpan),
                            buffer.getSpanEnd(activeSpan));
                }
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                ColorClickableSpan span = findClickableSpan(widget, buffer,
                        event);
                // Moving onto another span or onto plain text cancels the press for the rest of
                // this gesture.
                if (activeSpan != null && span != activeSpan) {
                    activeSpan.setPressed(false);
                    activeSpan = null;
                    Selection.removeSelection(buffer);
                }
            } else {
                // For up, cancel and any other action the span is released; only a still-active
                // span passes the event to LinkMovementMethod so the click can be performed.
                if (activeSpan != null) {
                    activeSpan.setPressed(false);
                    super.onTouchEvent(widget, buffer, event);
                }
                activeSpan = null;
                Selection.removeSelection(buffer);
            }
            // The event is always consumed, even when no span is under the finger.
            return true;
        }
    }
}
