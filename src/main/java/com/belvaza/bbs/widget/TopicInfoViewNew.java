/*
 * Shows a topic's header: title, image, description, heat and share counts, author avatar and
 * nickname, and creation time. getLayoutResId and initViews override AbsLinearLayout. The child
 * views that initViews finds must be set before bindTopic runs, because bindTopic uses them
 * without null checks. bindTopic fills them from one TopicDetailResult, sets the nickname and time
 * spacing from which author parts are present, and hooks the author row to open that author's
 * page.
 */
package com.belvaza.bbs.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarara.qhus.R;
import com.belvaza.common.lib.widget.AbsLinearLayout;
import com.belvaza.rest.entities.bbs.TopicDetailResult;
import com.belvaza.ui.util.TimeFormatter;
import com.belvaza.ui.widget.ellipsizeTextView;
import com.belvaza.utils.ImageLoader;
import com.belvaza.utils.NumberFormatUtil;

public class TopicInfoViewNew extends AbsLinearLayout {

    private ImageView topicImage;

    private ellipsizeTextView topicTitle;

    private TextView description;

    private TextView shareNumber;

    private TextView heatCount;

    private ImageView userAvatar;

    private TextView userNickname;

    private TextView createTime;

    private LinearLayout container;

    public TopicInfoViewNew(Context context) {
        super(context);
    }

    public TopicInfoViewNew(Context context,
            AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.widget_topic_info;
    }

    /**
     * Can be called again for a new topic. Description, avatar, nickname and time are set in both
     * branches, but the topic image is set only when a URL exists, so the previous image stays
     * when the new topic has none.
     */
    public void bindTopic(TopicDetailResult topic) {
        topicTitle.setText(topic.getTitle());

        if(!TextUtils.isEmpty(topic.getTopicImage())){
            ImageLoader.load(getContext(), topic.getTopicImage())
                .into(topicImage);
        }

        // An empty description hides the view entirely, so it takes no space in the layout.
        if(TextUtils.isEmpty(topic.getDescription())){
            description.setText("");
            description.setVisibility(GONE);
        }else {
            description.setText(topic.getDescription());
            description.setVisibility(VISIBLE);
        }
        // Both counts are wrapped as Long and shown through NumberFormatUtil.formatCount.
        heatCount.setText(NumberFormatUtil.formatCount(Long.valueOf(topic.getHeat())));
        shareNumber.setText(NumberFormatUtil.formatCount(Long.valueOf(topic.getShareNum())));

        // The avatar is loaded as a circle and hidden when there is no photo URL; the nickname and
        // time padding below depend on this same check.
        if(!TextUtils.isEmpty(topic.getUserPhoto())){
            userAvatar.setVisibility(VISIBLE);
            ImageLoader.load(getContext(), topic.getUserPhoto())
                    .circle(true)
                    .into(userAvatar);
        }else {
            userAvatar.setVisibility(GONE);
        }

        if(!TextUtils.isEmpty(topic.getUserNickname())){
            userNickname.setVisibility(VISIBLE);
            // With no avatar the nickname sits flush left. With an avatar it gets the maign_4dp
            // dimension as left padding to keep a gap from the image.
            if(TextUtils.isEmpty(topic.getUserPhoto())){
                userNickname.setPadding(0,0,0,0);
                userNickname.setText(topic.getUserNickname());
            }else {
                int padding = getResources().getDimensionPixelSize(R.dimen.maign_4dp);
                userNickname.setPadding(padding,0,0,0);
                userNickname.setText(topic.getUserNickname());
            }

        }else {
            userNickname.setVisibility(GONE);
        }

        // When neither avatar nor nickname is shown, the time starts at the row's left edge.
        // Otherwise it gets maign_16dp left padding to sit after them. Example: a nickname but no
        // photo gives the nickname padding 0 and the time padding 16dp. Both branches format the
        // same "found" string with the formatted create stamp.
        if(TextUtils.isEmpty(topic.getUserPhoto())&&TextUtils.isEmpty(topic.getUserNickname())){
            createTime.setText(String.format(getResources().getString(R.string.bbs_topic_time_found),TimeFormatter.formatTime(topic.getCreateStamp())));
            createTime.setPadding(0,0,0,0);
        }else {
            int padding = getResources().getDimensionPixelSize(R.dimen.maign_16dp);
            createTime.setPadding(padding,0,0,0);
            createTime.setText(String.format(getResources().getString(R.string.bbs_topic_time_found),TimeFormatter.formatTime(topic.getCreateStamp())));
        }

        // Each bind sets a new listener, replacing the earlier one, so a tap uses the latest
        // topic's user id.
        container.setOnClickListener(new TopicInfoUserClickListener(this,topic));

    }

    @Override protected void initViews() {
        topicImage = (ImageView) findViewById(R.id.iv_topic);
        topicTitle = (ellipsizeTextView) findViewById(R.id.tv_topic);
        // Truncated titles end with "...#" instead of a plain ellipsis.
        topicTitle.setEllipsisText("...#");
        description = (TextView) findViewById(R.id.tv_description);
        shareNumber = (TextView) findViewById(R.id.tv_bbs_number);
        heatCount = (TextView) findViewById(R.id.tv_hot);

        userAvatar = (ImageView) findViewById(R.id.iv_bbs_topic_avator);
        userNickname = (TextView) findViewById(R.id.tv_bbs_topic_name);
        createTime = (TextView) findViewById(R.id.tv_bbs_topic_time);
        container = (LinearLayout) findViewById(R.id.ll_bbs_topic);
    }
}
