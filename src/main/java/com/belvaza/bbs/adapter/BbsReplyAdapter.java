/*
 * Binds reply items to rows of a post-detail list. Each row shows the avatar with an optional VIP
 * mark, a sex icon, the school name, the author and time, and a styled line reading "回复", the
 * addressee's name, "： " and the emoji-parsed content. Rows are recycled through a ViewHolder kept
 * as the view's main tag. A second tag under R.id.tv_tag records which reply the row last showed,
 * so text and listeners are rebuilt only when that reply changes. Clicks go to small listener
 * classes that read this adapter's context and callback fields at click time.
 */
package com.belvaza.bbs.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarara.qhus.R;
import com.beldatix.mobile.app.ui.ListDataAdapter;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.emoji.KeyedSpanCache;
import com.belvaza.rest.entities.bbs.BbsReplaySubItemInfo;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.ui.util.TimeFormatter;
import com.belvaza.ui.activity.bbs.SpanLinkMovementMethod;
import com.belvaza.ui.widget.MarkImageView;
import com.belvaza.utils.ImageLoader;

import java.util.List;

public class BbsReplyAdapter extends ListDataAdapter<BbsReplaySubItemInfo> {

    /**
     * Read by ReplyToNameSpan and the two reply-to-user listeners when they fire; while it is null
     * those clicks do nothing.
     */
    public ReplyActionCallback actionCallback;
    /**
     * Package-visible so the own-reply listeners can read it when clicked; null means clicks are
     * ignored.
     */
    ReplyItemCallback itemCallback;
    //登录用户id
    private long currentUserId;
    /**
     * Caches parsed emoji text per reply id, so each reply's content is parsed once.
     */
    private KeyedSpanCache<Long> emojiParser;

    /**
     * 帖子详情列表，回复显示适配器
     */
    public BbsReplyAdapter(Context context) {
        super(context);
        this.context = context;
        // A LoginUserResult must already be registered with the bean factory; the id is read once,
        // so a later login change is not seen by this adapter.
        LoginUserResult loginUserInfo = BeanFactoryHelper.getInstance().getBean(LoginUserResult.class);
        currentUserId = loginUserInfo.getId();
        emojiParser = new KeyedSpanCache<>(context);
    }

    public void setActionCallback(ReplyActionCallback callback) {
        // A null argument is ignored, so this setter cannot clear a callback once one is set.
        if (callback != null) {
            this.actionCallback = callback;
        }
    }

    public void setItemCallback(ReplyItemCallback callback) {
        if (callback != null) {
            this.itemCallback = callback;
        }
    }

    /**
     * 替换数据并刷新列表
     *
     * @param items 回复列表
     */
    public void setData(List<BbsReplaySubItemInfo> items) {
        // The list is kept by reference, and getCount calls size() on it, so it must not be null.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_bbs_reply_discuss_new, null);
            holder.replyText = (TextView) convertView.findViewById(R.id.bbs_reply_container);
            holder.floorNumText = (TextView) convertView.findViewById(R.id.bbs_reply_floor_num);
            holder.authorText = (TextView) convertView.findViewById(R.id.bbs_note_author);
            holder.timeText = (TextView) convertView.findViewById(R.id.bbs_note_time_note);
            holder.customNameText = (TextView) convertView.findViewById(R.id.bbs_note_author_customname);
            holder.avatarView = (MarkImageView) convertView.findViewById(R.id.bbs_author_img);
            holder.sexIcon = (ImageView) convertView.findViewById(R.id.iv_sex);
            // The sex icon and floor number visibility are set only once, when the row is first
            // inflated.
            holder.sexIcon.setVisibility(View.VISIBLE);
            holder.titleText = (TextView) convertView.findViewById(R.id.bbs_all_reply_title);

            holder.floorNumText.setVisibility(View.GONE);
            convertView.setTag(holder);
        }
        if (items.size() > 0) {
            // 隐藏标题 | 显示标题
            if (position == 0) {
                holder.titleText.setVisibility(View.VISIBLE);
            } else {
                holder.titleText.setVisibility(View.GONE);
            }


            SpannableStringBuilder ssb = new SpannableStringBuilder();
            final BbsReplaySubItemInfo replyInfo = items.get(position);
            // Any value other than "男", including null, gets the female icon.
            if ("男".equals(replyInfo.getSex())) {
                holder.sexIcon.setImageResource(R.drawable.icon_male);
            } else {
                holder.sexIcon.setImageResource(R.drawable.icon_femal);
            }
            if (replyInfo.isVip()) {
                holder.avatarView.setMarkResource(R.drawable.icon_real_v_bigger);
            } else {
                holder.avatarView.setMarkResource(-1);
            }

            // Avatar and school name are bound on every call, outside the same-reply check below.
            ImageLoader.load(context, replyInfo.getIcon())
                    .circle(true)
                    .placeholder(R.drawable.icon_default_avathor)
                    .into(holder.avatarView);
            holder.customNameText.setText(replyInfo.getSchoolName());
            // The check relies on BbsReplaySubItemInfo.equals. A recycled row still tagged with
            // the same reply skips the text, time and listener rebuild.
            if (!replyInfo.equals(convertView.getTag(R.id.tv_tag))) {
                convertView.setTag(R.id.tv_tag, replyInfo);

                holder.authorText.setText(replyInfo.getName());

                // 回复xxx
                int s = ssb.length();
                ssb.append("回复");
                ssb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.text_22)),
                        s, s + "回复".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                //xxx
                int s2 = ssb.length();
                ssb.append(replyInfo.getToName());
                // The name becomes a clickable span that reports the addressee's user id through
                // actionCallback.
                ssb.setSpan(new ReplyToNameSpan(this, context.getResources().getColor(R.color.main_color), context
                                .getResources().getColor(com.belvaza.zbar.R.color.transparent), replyInfo), s2,
                        s2 + replyInfo.getToName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // ：[空格]
                int s3 = ssb.length();
                ssb.append("： ");
                ssb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.text_22)),
                        s3, s3 + "： ".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                //replyContent
                int s4 = ssb.length();
                // The emoji cache is keyed by the reply id, so the id must identify the content.
                // The colour span below uses the raw content length.
                ssb.append(emojiParser.getOrCreate(replyInfo.getId(), replyInfo.getContent()));
                ssb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.text_22)),
                        s4, s4 + replyInfo.getContent().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                String time = TimeFormatter.format(Long.valueOf(replyInfo.getTime()));
                holder.timeText.setText(time);

                // 判断是否是登录用户id
                if (currentUserId == replyInfo.getUserId()) {
                    convertView.setOnClickListener(new ReplyItemClickListener(this, replyInfo));
                    holder.replyText.setOnClickListener(new ReplyContentClickListener(this, replyInfo));
                } else {
                    convertView.setOnClickListener(new ReplyToUserClickListener(this, replyInfo));
                    holder.replyText.setOnClickListener(new ReplyToUserGuardedClickListener(this, replyInfo));
                }
                holder.avatarView.setOnClickListener(new ReplyAuthorClickListener(this, replyInfo));

                holder.replyText.setText(ssb);
                // A link movement method is needed for the ReplyToNameSpan in the text to receive
                // clicks.
                holder.replyText.setMovementMethod(new SpanLinkMovementMethod());
            }
        }
        return convertView;
    }

    private class ViewHolder {
        private MarkImageView avatarView;// 作者头像
        private TextView authorText;// 作者
        private TextView customNameText;// 作者的学校名称
        private TextView timeText;// 时间
        private TextView replyText;// 回复内容
        private TextView floorNumText;// 回复楼层
        private ImageView sexIcon;

        private TextView titleText;// 标题
    }

    /**
     * onReply carries the reply id, author name and author id. onToUserClick carries the
     * addressee's id from the name span.
     */
    public interface ReplyActionCallback {
        public void onReply(long replyId, String userName, long userId);

        public void onToUserClick(long userId);

        public void onCancel();

        void onItemAction(BbsReplaySubItemInfo replyInfo);
    }

    public interface ReplyItemCallback {
        public void onItemClick(BbsReplaySubItemInfo replyInfo);
    }


}
