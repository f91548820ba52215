/*
 * Row for a user banned in a circle. bindBanned renders an InterestCircleBanned into avatar, name
 * with gender icon, school, a line with the ban length and automatic unban time, and the reason.
 * It also wires the unban button to a GagUserUnbanClickListener that holds the banned record. All
 * of these write to views cached by initView, and setDividerVisible toggles the separator.
 */
package com.belvaza.interest.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarara.qhus.R;
import com.belvaza.interest.model.InterestCircleBanned;
import com.belvaza.ui.widget.AbsLinearLayout;
import com.belvaza.utils.ImageLoader;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 圈子禁言用户Item
 */
public class InterestGagUserItemWidget extends AbsLinearLayout {
    private ImageView avatarView;
    private TextView nameView;
    private TextView schoolView;
    private TextView bannedTimeView;
    private TextView reasonView;
    private View dividerView;

    /**
     * Unlike the other views this one is package-private; initView assigns it, and every bind
     * gives it a new click listener.
     */
    Button unbanButton;

    /**
     * One formatter per row instance, with a China locale. The pattern ends in a space, which
     * separates the time from the text appended after it.
     */
    private DateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss ", Locale.CHINA);

    public InterestGagUserItemWidget(Context context) {
        super(context);
    }

    public InterestGagUserItemWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindBanned(InterestCircleBanned banned) {
        ImageLoader.load(getContext(), banned.getIcon()).circle(true).placeholder(R.drawable.icon_default_avathor).
                into(avatarView);
        nameView.setText(banned.getName());

        // Only the exact string 男 selects the male icon; any other value, including null, gets the
        // female icon.
        if ("男".equals(banned.getSex())) {
            nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_male, 0);
        } else {
            nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_femal, 0);
        }
        schoolView.setText(banned.getSchoolName());
        // The text takes the form '<days>天(<end time> 自动解禁)'. For example, a bannedDay of 3 gives
        // 3天( followed by the formatted end stamp, a space, 自动解禁 and a closing bracket.
        // DateFormat.format(Object) accepts a Date or a Number of epoch milliseconds and throws
        // IllegalArgumentException for anything else.
        bannedTimeView.setText(String.format("%s(%s)", banned.getBannedDay() + "天", dateFormat.format(banned.getEndStamp()) +
                "自动解禁"));
        reasonView.setText(banned.getBannedReason());
        unbanButton.setOnClickListener(new GagUserUnbanClickListener(this, banned));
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
        return R.layout.interest_list_gag_user_item;
    }

    @Override
    protected void initView() {
        avatarView = getViewById(R.id.iv_avator);
        nameView = getViewById(R.id.tv_itemName);
        schoolView = getViewById(R.id.tv_school_name);
        bannedTimeView = getViewById(R.id.tv_BannedTime);
        reasonView = getViewById(R.id.tv_BannedReason);
        unbanButton = getViewById(R.id.bt_ban);
        dividerView = getViewById(R.id.view_split);
    }
}
