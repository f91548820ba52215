/*
 * Row in the share picker's recent list that fills the avatar, name and sex icon for one
 * conversation and makes the info area open the share dialog for it. initView looks up the views
 * in im_new_list_item_recent, and bindItem must follow it. LinkedConversation and
 * HelpDeskConversation get the same treatment: type 0 shows a single circular avatar with a sex
 * icon, and type 1 shows a composite of three icons with no sex icon.
 */
package com.belvaza.imnew.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.drarara.qhus.R;
import com.belvaza.im.http.AvatarResources;
import com.belvaza.imnew.model.ConversationEntry;
import com.belvaza.imnew.model.ShareIMNewInfo;
import com.belvaza.imnew.model.a.HelpDeskConversation;
import com.belvaza.imnew.model.b.LinkedConversation;
import com.belvaza.ui.widget.AbsLinearLayout;
import com.belvaza.utils.ImageLoader;
import com.belvaza.utils.chat.MultiHeadImageView;

public class ShareRecentListItemWidget extends AbsLinearLayout {

    public ShareRecentListItemWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShareRecentListItemWidget(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.im_new_list_item_recent;
    }

    @Override
    protected void initView() {
        avatarView = (MultiHeadImageView) getViewById(R.id.iv_avator);
        nameView = (TextView) getViewById(net.drarara.pay.R.id.tv_name);
        sexView = (ImageView) getViewById(R.id.iv_sex);
        splitView = getViewById(R.id.view_split);
        infoLayout = (LinearLayout) getViewById(R.id.layout_info);
    }

    public void bindItem(ConversationEntry cv, ShareIMNewInfo info) {
        if (cv instanceof LinkedConversation) {
            if(cv.getType() == 0) {
                // The avatar URL is read from getDescription(), while getAvatarUrl() below is
                // compared with two fixed strings to pick the sex icon.
                ImageLoader.load(getContext(), cv.getDescription()).circle(true).into(avatarView);
                sexView.setVisibility(VISIBLE);
                if ("\u7537".equals(cv.getAvatarUrl())) {
                    sexView.setImageResource(R.drawable.icon_male);
                } else if ("\u5973".equals(cv.getAvatarUrl())) {
                    sexView.setImageResource(R.drawable.icon_femal);
                } else {
                    // Any other value hides the icon completely.
                    sexView.setVisibility(GONE);
                }
            }else if(cv.getType() == 1){
                sexView.setVisibility(GONE);

                // The three indices must each be a valid position in ICON_FRUIT_RES, because the
                // loop reads exactly three of them.
                int[] index = AvatarResources.pickRandomIndices(3, 23);
                int[] drawables = new int[3];

                for (int i=0; i<3;i++){
                    drawables[i] = AvatarResources.ICON_FRUIT_RES[index[i]];
                }
                // The result of composeResources is wrapped in a BitmapDrawable and used as the
                // placeholder of a Glide request into the avatar view.
                Glide.with(getContext()).load("").placeholder(new BitmapDrawable(avatarView.composeResources(drawables))).into(avatarView);
            }
            nameView.setText(cv.getDisplayName());
        } else if (cv instanceof HelpDeskConversation) {
            if(cv.getType() == 0) {
                // Same rules as the LinkedConversation branch: getDescription supplies the avatar,
                // and getAvatarUrl selects the sex icon.
                ImageLoader.load(getContext(), cv.getDescription())
                        .circle(true).into(avatarView);

                sexView.setVisibility(VISIBLE);
                if ("\u7537".equals(cv.getAvatarUrl())) {
                    sexView.setImageResource(R.drawable.icon_male);
                } else if ("\u5973".equals(cv.getAvatarUrl())) {
                    sexView.setImageResource(R.drawable.icon_femal);
                } else {
                    sexView.setVisibility(GONE);
                }
            } else if(cv.getType() == 1){
                sexView.setVisibility(GONE);

                int[] index = AvatarResources.pickRandomIndices(3, 23);
                int[] drawables = new int[3];

                for (int i=0; i<3;i++){
                    drawables[i] = AvatarResources.ICON_FRUIT_RES[index[i]];
                }
                Glide.with(getContext()).load("").placeholder(new BitmapDrawable(avatarView.composeResources(drawables))).into(avatarView);
            }
            nameView.setText(cv.getDisplayName());
        }
        // Attached for every cv. An object of neither class keeps whatever the views showed
        // before, and types other than 0 and 1 still get their name set.
        infoLayout.setOnClickListener(new ShareRecentClickListener(this, info, cv));
    }

    private MultiHeadImageView avatarView;
    private TextView nameView;
    private ImageView sexView;
    private View splitView;
    private LinearLayout infoLayout;

    /**
     * true shows the divider, and false removes it with GONE.
     */
    public void setSplitVisible(boolean isGone) {
        if (isGone) {
            splitView.setVisibility(VISIBLE);
        } else
            splitView.setVisibility(GONE);
    }
}
