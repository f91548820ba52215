/*
 * A LinearLayout that inflates an author header layout into itself and fills its parts through
 * setters: an avatar with an optional badge, the name, a custom name, the floor number, sex,
 * school and admin icons, a stretch icon and the post time. initViews runs in both constructors
 * and caches every child view, so each setter can be called at once and in any order. Each setter
 * changes only the child view it names. getRootView is overridden to hand out the inner author
 * container.
 */
package com.belvaza.bbswidget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarara.qhus.R;
import com.belvaza.ui.util.TimeFormatter;
import com.belvaza.ui.widget.MarkImageView;
import com.belvaza.utils.ImageLoader;

public class AuthorInfoView extends LinearLayout
{
    /**
     * Holds the author container found in the inflated layout. getRootView returns it.
     */
    private View avatarContainer;
    private MarkImageView avatarImage;// 头像
    private TextView authorName;// 笔记作者
    private TextView replyText;// 文字评论
    private TextView customNameText;// 自定义姓名
    private TextView timeText;// 笔记发表时间
    private ImageView stretchIcon;// 伸缩icon
    private TextView replyFloorNum;// 回复楼层数
    private ImageView sexIcon;// 性别icon
    private ImageView schoolIcon;
    private ImageView adminIcon;

    /**
     * 设置管理员标志是否可见
     */
    public void setAdminVisible(boolean visible)
    {
        if (visible)
        {
            adminIcon.setVisibility(VISIBLE);
        } else
        {
            adminIcon.setVisibility(GONE);
        }
    }

    /**
     * Only circleType 1 shows the school icon. Any other value, for example 0 or 2, sets GONE, so
     * the icon also gives up its space in the row.
     */
    public void setSchoolIconVisible(int circleType)
    {
        if (circleType == 1)
        {
            schoolIcon.setVisibility(VISIBLE);

        } else
        {
            schoolIcon.setVisibility(GONE);
        }
    }

    public AuthorInfoView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initViews();
    }

    public AuthorInfoView(Context context)
    {
        super(context);
        initViews();
    }

    private void initViews() {
        // Passing attachToRoot true adds the layout's views as children of this view, which lets
        // the plain findViewById calls below find them.
        LayoutInflater.from(getContext()).inflate(R.layout.bbs_note_profile_container, this, true);
        avatarContainer = findViewById(R.id.bbs_author_container);
        // The white background comes from another module's R class.
        avatarContainer.setBackgroundResource(com.belvaza.zbar.R.color.white);
        replyFloorNum = (TextView) findViewById(R.id.bbs_reply_floor_num);
        avatarImage = (MarkImageView) findViewById(R.id.bbs_author_img);

        authorName = (TextView) findViewById(R.id.bbs_note_author);
        replyText = (TextView) findViewById(R.id.act_bbs_note_reply);
        customNameText = (TextView) findViewById(R.id.bbs_note_author_customname);
        timeText = (TextView) findViewById(R.id.bbs_note_time_note);
        stretchIcon = (ImageView) findViewById(R.id.bbs_note_author_strech);
        sexIcon = (ImageView) findViewById(R.id.iv_sex);
        schoolIcon = (ImageView) findViewById(R.id.iv_choose_scope_school);
        adminIcon = (ImageView) findViewById(R.id.iv_interest_admin);
    }

    public void setAvatarClickListener(OnClickListener listener)
    {
        avatarImage.setOnClickListener(listener);
    }

    /**
     * 设置用户名
     */
    public void setAuthorName(String name)
    {
        authorName.setText(name);
    }

    public void setCustomName(String customName, long userId)
    {
        customNameText.setText(customName);
        // A new listener holding this view and userId replaces the previous one on each call.
        customNameText.setOnClickListener(new AuthorInfoClickListener(this, userId));
    }

    /**
     * 设置头像图片
     */
    public void setAvatar(String picPath, boolean adminFlag)
    {
        // A true adminFlag puts the big verification badge on the avatar. Otherwise -1 is passed
        // to setMarkResource in place of a drawable id.
        if (adminFlag)
        {
            avatarImage.setMarkResource(R.drawable.icon_real_v_bigger);
        } else
        {
            avatarImage.setMarkResource(-1);
        }

        // The image is cropped to a circle, and the default avatar drawable is shown until loading
        // finishes.
        ImageLoader.load(getContext(), picPath).circle(true).placeholder(R.drawable.icon_default_avathor).into(avatarImage);
    }

    /**
     * 设置楼层数控件是否可见
     */
    public void setFloorNumVisible(boolean visible)
    {
        if (visible) replyFloorNum.setVisibility(VISIBLE);
        else
            replyFloorNum.setVisibility(GONE);
    }

    /**
     * 设置楼层显示数
     */
    public void setFloorNum(String text)
    {
        replyFloorNum.setText(text);
    }

    /**
     * 姓名右端的性别图标
     */
    public void setSex(String sex)
    {
        // The literal is on the left, so a null sex reaches the else branch and is not
        // dereferenced. Any value other than "男", including null or empty, shows the female icon.
        if ("男".equals(sex))
        {
            sexIcon.setImageResource(R.drawable.icon_male);
        } else
        {
            sexIcon.setImageResource(R.drawable.icon_femal);
        }
    }

    /**
     * 设置伸缩图标是否可见
     */
    public void setStretchVisible(boolean visible)
    {
        if (visible) stretchIcon.setVisibility(VISIBLE);
        else
            stretchIcon.setVisibility(GONE);
    }

    public void setTimeText(String time)
    {
        timeText.setText(time);
    }

    public void setTimeFromMillis(String time)
    {
        // Null, empty or non-digit input such as "-5" or "12a" clears the text. "1500" passes, is
        // parsed to 1500 and is formatted by TimeFormatter. A digit string beyond the long range
        // makes Long.valueOf throw NumberFormatException.
        if (TextUtils.isEmpty(time) || TextUtils.isDigitsOnly(time) == false)
        {
            timeText.setText("");
        } else
        {
            timeText.setText(TimeFormatter.formatTime(Long.valueOf(time).longValue()));
        }

    }

    /**
     * This returns the author container, not the topmost view of the window hierarchy, so any
     * caller of getRootView on this view gets that container.
     */
    @Override
    public View getRootView()
    {
        return avatarContainer;
    }
}
