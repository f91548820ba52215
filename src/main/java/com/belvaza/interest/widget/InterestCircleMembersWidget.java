/*
 * Member row for a circle. bindUser renders an InterestCircleUser into a round avatar, a name with
 * a gender icon, the school name and a formatted creation time, and setDividerVisible shows or
 * hides the separator below. Both use views cached by initView. Only the Context constructor
 * exists, so the row cannot be inflated from XML.
 */
package com.belvaza.interest.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarara.qhus.R;
import com.belvaza.interest.model.InterestCircleUser;
import com.belvaza.ui.util.TimeFormatter;
import com.belvaza.ui.widget.AbsLinearLayout;
import com.belvaza.utils.ImageLoader;

/**
 * 圈子成员Item
 */
public class InterestCircleMembersWidget extends AbsLinearLayout {
    private ImageView avatarView;
    private ImageView badgeView;
    private TextView nameView;
    private TextView schoolView;
    private TextView timeView;
    private View dividerView;

    public InterestCircleMembersWidget(Context context) {
        super(context);
    }

    public void bindUser(InterestCircleUser user) {
        // circle(true) crops the avatar round, and the default avatar drawable shows until the
        // icon has loaded.
        ImageLoader.load(getContext(), user.getIcon()).circle(true).placeholder(R.drawable.icon_default_avathor).
                into(avatarView);
        nameView.setText(user.getName());

        // Only the exact string 男 selects the male icon; any other value, including null, shows
        // the female icon.
        if ("男".equals(user.getSex())) {
            nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    R.drawable.icon_male, 0);
        } else {
            nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    R.drawable.icon_femal, 0);
        }
        schoolView.setText(user.getSchoolName());

        timeView.setText(TimeFormatter.format(user.getCreateTime()));
        // Each bind attaches a new listener that carries this user and replaces the one from any
        // earlier bind of a reused row.
        avatarView.setOnClickListener(new FriendHomePageClickListener(this, user));
    }
    
    public void setDividerVisible(boolean visible){
        if(visible){
            dividerView.setVisibility(VISIBLE);
        }else{
            dividerView.setVisibility(GONE);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.interest_list_memeber_item;
    }

    @Override
    protected void initView() {
        avatarView = getViewById(R.id.iv_portrait);
        nameView = getViewById(R.id.tv_itemName);
        schoolView = getViewById(R.id.tv_school_name);
        timeView = getViewById(com.belvaza.zbar.R.id.tv_time);
        dividerView = getViewById(R.id.view_split);
    }
}
