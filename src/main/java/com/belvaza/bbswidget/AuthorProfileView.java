/*
 * A LinearLayout that carries the same author header layout as AuthorInfoView, but inflates it
 * detached into profileRoot rather than as a child of this view. initViews caches the header's
 * child views and gives the container a profile background. bindAuthor then fills them from a
 * BbsAuthorInfo and wires the avatar click. The chainable setters return this, so calls can be
 * written as bindAuthor(item).setStretchVisible(false).setFloorNum(true, "2"). The child view
 * fields are assigned only in initViews, so it must have run before any other method is used.
 */
package com.belvaza.bbswidget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarara.qhus.R;
import com.belvaza.rest.entities.bbs.BbsAuthorInfo;
import com.belvaza.ui.util.TimeFormatter;
import com.belvaza.ui.widget.MarkImageView;
import com.belvaza.utils.ImageLoader;

public class AuthorProfileView extends LinearLayout
{

    Context context;
    private View profileRoot;
    private LayoutInflater inflater;
    private View container;// 内容容器
    private MarkImageView avatarImage;// 头像
    private TextView nameText;// 姓名
    private TextView replyText;// 回复对象(回复  user)
    private TextView schoolNameText;// 学校名称
    private TextView timeText;// 时间
    private TextView floorNumText;// 楼层数
    private ImageView stretchIcon;// 伸缩图标

    public AuthorProfileView(Context context)
    {
        super(context);
    }

    private void initViews(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        // With a null parent and attachToRoot false, the tree lives only in profileRoot and is not
        // one of this view's children. The root's XML layout params are also not applied.
        profileRoot = inflater.inflate(R.layout.bbs_note_profile_container, null, false);
        container = profileRoot.findViewById(R.id.bbs_author_container);
        // This replaces the layout's own background with the profile color. setContainerBackground
        // can override it later.
        container.setBackgroundResource(R.color.bg_bbs_profile);
        floorNumText = (TextView) profileRoot.findViewById(R.id.bbs_reply_floor_num);
        avatarImage = (MarkImageView) profileRoot.findViewById(R.id.bbs_author_img);
        nameText = (TextView) profileRoot.findViewById(R.id.bbs_note_author);
        replyText = (TextView) profileRoot.findViewById(R.id.act_bbs_note_reply);
        // This is the same view id that AuthorInfoView uses for its custom name. Here it shows the
        // school name with a sex icon to its left.
        schoolNameText = (TextView) profileRoot.findViewById(R.id.bbs_note_author_customname);
        // This id differs from AuthorInfoView's time view, which uses bbs_note_time_note.
        timeText = (TextView) profileRoot.findViewById(R.id.bbs_note_time);
        stretchIcon = (ImageView) profileRoot.findViewById(R.id.bbs_note_author_strech);
    }

    /**
     * 设置头像容器的背景色,使用资源ID
     */
    public AuthorProfileView setContainerBackground(int resId)
    {
        container.setBackgroundResource(resId);
        return this;
    }

    /**
     * 绑定网络数据,并设置相关监听
     */
    public AuthorProfileView bindAuthor(BbsAuthorInfo item)
    {
        // getVip returns a Boolean. Checking for null first makes a missing value count as not VIP
        // instead of throwing on unboxing.
        boolean adminFlag = item.getVip() != null && item.getVip();
        if (adminFlag)
        {
            avatarImage.setMarkResource(R.drawable.icon_real_v_bigger);
        } else
        {
            avatarImage.setMarkResource(-1);
        }
        ImageLoader.load(context, item.getIcon()).circle(true).placeholder(R.drawable.icon_default_avathor).into(avatarImage);

        // Null or empty names are replaced with "", so the field is always cleared when there is
        // no name.
        nameText.setText(TextUtils.isEmpty(item.getName()) ? "" : item.getName());

        // 性别显示
        String sex = item.getSex();
        // Only exactly "男" picks the male icon. Null, empty or any other value draws the female
        // icon at the left edge of the school name text.
        boolean isMale = !TextUtils.isEmpty(sex) && sex.equals("男");
        if (isMale)
        {
            schoolNameText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_male, 0, 0, 0);
        } else
        {
            schoolNameText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_femal, 0, 0, 0);
        }
        schoolNameText.setText(TextUtils.isEmpty(item.getSchoolName()) ? "" : item.getSchoolName());

        // 时间显示
        timeText.setText(TimeFormatter.formatTime(Long.valueOf(item.getTime()).longValue()));

        // The listener receives this view together with the whole item, not just an id.
        avatarImage.setOnClickListener(new AuthorProfileClickListener(this, item));
        return this;
    }

    /**
     * 装饰：是否显示伸缩图标
     */
    public AuthorProfileView setStretchVisible(boolean visible)
    {
        if (visible)
        {
            stretchIcon.setVisibility(View.VISIBLE);
        } else
        {
            stretchIcon.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * 装饰，是否显示第几楼
     */
    public AuthorProfileView setFloorNum(boolean visible, String floorNum)
    {
        // The text is written only when visible is true. Hiding the view leaves the previous floor
        // text in place.
        if (visible)
        {
            floorNumText.setVisibility(View.VISIBLE);
            floorNumText.setText(floorNum);
        } else
        {
            floorNumText.setVisibility(View.GONE);
        }
        return this;
    }

}
