/*
 * Shows one shielded user as a row inflated from setting_list_shield. initView looks up the child
 * views, bindUser fills the avatar, name, sex icon and school and wires the avatar, and
 * setDeleteListener wires the unshield button. The other methods use views found in initView, so
 * they only work after it has run.
 */
package com.belvaza.ui.activity.mysetting.secret.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvaza.basebusiness.image.glide.ImageLoaderBuilder;
import com.belvaza.ui.activity.mysetting.secret.adapter.ShieldUserAdapter;
import com.belvaza.ui.activity.mysetting.secret.model.ShieldUser;
import com.belvaza.ui.widget.AbsLinearLayout;

import java.util.List;

import net.drarara.pay.R;

public class ShieldUserMemberWidget extends AbsLinearLayout {

    /**
     * DeleteShieldUserClickListener writes this on each click and then passes it to the delete
     * request.
     */
    List<Long> selectedIds;
    private LinearLayout shieldContainer;
    private ImageView avatarView;
    private TextView nameView;
    private TextView schoolView;
    private TextView hintView;
    private Button shieldButton;
    private TextView countView;
    private View dividerView;

    public ShieldUserMemberWidget(Context context) {
        super(context);
    }

    public ShieldUserMemberWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void applyTopPadding() {
        // Only the top edge gets the dimension's pixel value, and the other three edges are reset
        // to 0.
        int padding = getResources().getDimensionPixelSize(R.dimen.maign_14dp);
        shieldContainer.setPadding(0, padding, 0, 0);
    }

    public void showShieldCount(long count, boolean showCount) {

        // The text is written in both branches, so the count stays current while hidden and is
        // correct when shown again.
        if (showCount) {
            countView.setVisibility(View.VISIBLE);
            countView.setText("已屏蔽" + count + "个用户");
        } else {
            countView.setVisibility(View.GONE);
            countView.setText("已屏蔽" + count + "个用户");
        }

    }

    public void bindUser(final ShieldUser user) {

        ImageLoaderBuilder
                .create(getContext())
                .centerCrop()
                .placeholder(com.drarara.qhus.R.drawable.icon_default_avathor)
                .load(user.getIcon())
                .into(avatarView);

        nameView.setText(user.getName());

        // Only an exact match on the literal selects the male icon; every other value gets the
        // other icon.
        if (user.getSex().equals("男")) {
            nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    com.drarara.qhus.R.drawable.icon_male, 0);
        } else {
            nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    com.drarara.qhus.R.drawable.icon_femal, 0);
        }

        schoolView.setText(user.getSchoolName());

        // Each bind replaces the listener, so a tap opens the user bound most recently.
        avatarView.setOnClickListener(new OpenHomePageListener(this, user));
    }

    public void setDeleteListener(ShieldUser user, final ShieldUserAdapter.OnUserSelectListener callback) {
        // Each call replaces the button's listener, so the delete targets the user passed most
        // recently.
        shieldButton.setOnClickListener(new DeleteShieldUserClickListener(this,
                user, callback));

    }

    public void setDividerVisible(boolean visible) {
        if (visible) {
            dividerView.setVisibility(View.VISIBLE);
        } else {
            dividerView.setVisibility(View.GONE);
        }
    }

    /**
     * Counterpart of applyTopPadding: all four edges end at 0.
     */
    public void clearTopPadding() {
        shieldContainer.setPadding(0, 0, 0, 0);
    }

    @Override
    protected int getLayoutResId() {
        return com.drarara.qhus.R.layout.setting_list_shield;
    }

    @Override
    protected void initView() {
        avatarView = (ImageView) getViewById(com.drarara.qhus.R.id.iv_portrait);
        shieldContainer = (LinearLayout) getViewById(com.drarara.qhus.R.id.ll_shield_hight);
        nameView = (TextView) getViewById(com.drarara.qhus.R.id.tv_itemName);
        schoolView = (TextView) getViewById(com.drarara.qhus.R.id.tv_school_name);
        shieldButton = (Button) getViewById(com.drarara.qhus.R.id.bt_shield);
        dividerView = getViewById(com.drarara.qhus.R.id.view_split);
        countView = (TextView) getViewById(com.drarara.qhus.R.id.tv_allCount);
    }

}
