/*
 * Search-result row in the share picker that shows either a friend (Contact2) or a group
 * (ContactItem), plus a link that opens the full friend or group list with the same share info.
 * initView looks up the views in im_new_list_item_serach, bindItem fills them according to the
 * object's class, and setCompactMode switches between showing the divider and showing the link.
 */
package com.belvaza.imnew.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarara.qhus.R;
import com.belvaza.im.http.AvatarResources;
import com.belvaza.imnew.conversation.ContactItem;
import com.belvaza.imnew.model.Contact2;
import com.belvaza.imnew.model.ShareIMNewInfo;
import com.belvaza.ui.widget.AbsLinearLayout;
import com.belvaza.utils.ImageLoader;
import com.belvaza.utils.chat.MultiHeadImageView;

public class ShareSerchListWidget extends AbsLinearLayout {

    public ShareSerchListWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShareSerchListWidget(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.im_new_list_item_serach;
    }

    @Override
    protected void initView() {
        avatarView = (MultiHeadImageView) getViewById(R.id.iv_avator);
        nameView = (TextView) getViewById(net.drarara.pay.R.id.tv_name);
        sexView = (ImageView) getViewById(R.id.iv_sex);
        splitView = getViewById(R.id.view_split);
        lookAllView = (TextView) getViewById(R.id.tv_look);
    }

    /**
     * An object of any other class leaves the views and the link's click handler unchanged.
     */
    public void bindItem(Object conv, ShareIMNewInfo info) {
        if (conv instanceof Contact2) {
            nameView.setText(((Contact2) conv).getShowName());
            // The avatar URL comes from getPhone(), and the sex icon comes from comparing
            // getAvatarUrl() with two fixed strings; any other value hides the icon.
            ImageLoader.load(getContext(), ((Contact2) conv).getPhone())
                    .circle(true).into(avatarView);

            sexView.setVisibility(VISIBLE);
            if ("\u7537".equals(((Contact2) conv).getAvatarUrl())) {
                sexView.setImageResource(R.drawable.icon_male);
            } else if ("\u5973".equals(((Contact2) conv).getAvatarUrl())) {
                sexView.setImageResource(R.drawable.icon_femal);
            } else {
                sexView.setVisibility(GONE);
            }
            lookAllView.setText("查看全部好友");
            // Friend rows link to the friend list, while the group branch below links to the group
            // list instead.
            lookAllView.setOnClickListener(new OpenFriendListClickListener(this, info));
        } else if (conv instanceof ContactItem) {
            sexView.setVisibility(GONE);
            // The default group icon is set first, and composeResources then receives the three
            // icons picked below.
            avatarView.setImageResource(R.drawable.icon_default_cgroup);

            // Each of the three indices must be a valid position in ICON_FRUIT_RES.
            int[] index = AvatarResources.pickRandomIndices(3, 23);
            int[] drawables = new int[3];

            for (int i=0; i<3;i++){
                drawables[i] = AvatarResources.ICON_FRUIT_RES[index[i]];
            }
            avatarView.composeResources(drawables);
            nameView.setText(((ContactItem) conv).getName());
            lookAllView.setText("查看全部群组");
            lookAllView.setOnClickListener(new OpenGroupListClickListener(this, info));
        }
    }

    public void setCompactMode(boolean compact) {
        // Compact rows show the divider and hide the link; otherwise the link shows and the
        // divider is removed.
        if (compact) {
            splitView.setVisibility(VISIBLE);
            lookAllView.setVisibility(GONE);
        } else {
            splitView.setVisibility(GONE);
            lookAllView.setVisibility(VISIBLE);
        }
    }

    private MultiHeadImageView avatarView;
    private TextView nameView;
    private ImageView sexView;
    private View splitView;
    private TextView lookAllView;
}
