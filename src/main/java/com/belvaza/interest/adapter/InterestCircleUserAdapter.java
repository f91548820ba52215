/*
 * Shows circle members as avatar tiles, optionally capped at maxCount. A cap of -1 means no cap.
 * With a cap, the count is the smaller of the stored size and the cap, and the last visible slot
 * always shows a "more" icon instead of a user. The inner InterestCircleUserItemWidget builds from
 * intererst_member_item and binds only the avatar image.
 */
package com.belvaza.interest.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarara.qhus.R;
import com.belvaza.interest.model.InterestCircleUser;
import com.belvaza.ui.widget.AbsLinearLayout;
import com.belvaza.utils.ImageLoader;

public class InterestCircleUserAdapter extends ArrayAdapter<InterestCircleUser> {

    /**
     * Holds -1 for no cap; any other value caps the number of visible tiles.
     */
    private int maxCount = -1;

    public InterestCircleUserAdapter(Context context) {
        super(context, 0);
    }

    public int getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    @Override
    public int getCount() {
        if (maxCount == -1) {
            return super.getCount();
        } else {
            // With 10 users and a cap of 5, the count is 5; with 3 users and a cap of 5, it is 3.
            return super.getCount() < maxCount ? super.getCount() : maxCount;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = new InterestCircleUserItemWidget(getContext());
        }
        InterestCircleUserItemWidget widget = (InterestCircleUserItemWidget) convertView;

        InterestCircleUser item = getItem(position);
        // With a cap set, the last visible slot becomes the "more" tile whether or not more users
        // exist: with 3 users and a cap of 5, position 2 shows the icon instead of the third user.
        if (maxCount != -1 && position == getCount() - 1) {
            widget.showMoreAvatar();
        } else {
            // Loading a user icon replaces any "more" icon a recycled tile was showing.
            widget.bindUser(item);
        }
        return convertView;
    }

    public class InterestCircleUserItemWidget extends AbsLinearLayout {

        private ImageView avatarView;

        private TextView nameView;

        public InterestCircleUserItemWidget(Context context) {
            super(context);
        }

        public InterestCircleUserItemWidget(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public void showMoreAvatar() {
            avatarView.setImageResource(R.drawable.icon_schoolmates_avatar_more);
        }

        public void bindUser(InterestCircleUser item) {
            // The icon is loaded cropped to a circle, with a default avatar shown until it
            // arrives.
            ImageLoader
                    .load(getContext(),item.getIcon())
                    .circle(true)
                    .placeholder(R.drawable.icon_default_avathor)
                    .into(avatarView);
        }

        @Override
        protected int getLayoutResId() {
            return R.layout.intererst_member_item;
        }

        @Override
        protected void initView() {
            // initView runs from the AbsLinearLayout setup and must set avatarView before
            // showMoreAvatar or bindUser is called.
            avatarView = (ImageView) getViewById(R.id.menuImage);
        }
    }
}
