/*
 * List row for a group that shows its name, its member count in parentheses and a composite avatar
 * built from three icons. initView looks up the views in item_im_cgroup, and bindGroup fills them
 * for one DefaultGroupItem, so bindGroup must come after the views exist.
 */
package com.belvaza.imnew.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.drarara.qhus.R;
import com.belvaza.im.http.AvatarResources;
import com.belvaza.imnew.model.DefaultGroupItem;
import com.belvaza.ui.widget.AbsLinearLayout;
import com.belvaza.utils.chat.MultiHeadImageView;

public class GroupListItemWidget extends AbsLinearLayout {

    public GroupListItemWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GroupListItemWidget(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.item_im_cgroup;
    }

    public void bindGroup(DefaultGroupItem group){
        nameView.setText(group.getName());
        // For example, a group number of 12 shows as "(12)".
        countView.setText(String.format("(%s)", group.getNumber()));

        avatarView.setImageResource(R.drawable.icon_default_cgroup);

        // The loop reads exactly index[0] to index[2], so the call must return at least three
        // indices, each a valid position in ICON_FRUIT_RES.
        int[] index = AvatarResources.pickRandomIndices(3, 23);
        int[] drawables = new int[3];

        for (int i=0; i<3;i++){
            drawables[i] = AvatarResources.ICON_FRUIT_RES[index[i]];
        }

        avatarView.composeResources(drawables);
        avatarView.setOnClickListener(new GroupItemClickListener(this));

    }

    @Override
    protected void initView() {
        avatarView = (MultiHeadImageView) getViewById(R.id.itemImg);
        nameView = (TextView) getViewById(R.id.itemName);
        countView = (TextView) getViewById(R.id.itemCount);
    }

    private MultiHeadImageView avatarView;
    private TextView nameView;
    private TextView countView;
}
