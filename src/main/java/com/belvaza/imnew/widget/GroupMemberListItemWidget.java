/*
 * Row for one group member with an avatar, a name and a delete button. initView takes the three
 * views from im_new_list_item_group_member and hides the delete button, so callers show it only
 * through setDeleteVisible(true) and give it a handler through setDeleteClickListener.
 */
package com.belvaza.imnew.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarara.qhus.R;
import com.belvaza.ui.widget.AbsLinearLayout;
import com.belvaza.utils.ImageLoader;

public class GroupMemberListItemWidget extends AbsLinearLayout{

    public GroupMemberListItemWidget(Context context) {
        super(context);
    }

    public GroupMemberListItemWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAvatarResId(int avatar){
        // The resource is passed only as the placeholder of an ImageLoader request, not as the
        // image source.
        ImageLoader.load(getContext(),"").placeholder(avatar).into(avatarView);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.im_new_list_item_group_member;
    }

    public void setDeleteClickListener(View.OnClickListener listener){
        deleteView.setOnClickListener(listener);
    }

    public void setAvatarUrl(String url){
      // icon_default_avathor stays as the placeholder while the url loads.
      ImageLoader.load(getContext(),url).placeholder(R.drawable.icon_default_avathor).
              into(avatarView);
    }

    public void setDeleteVisible(boolean visible){
        if(visible){
            deleteView.setVisibility(VISIBLE);
        }else{
            // GONE rather than INVISIBLE, so the hidden button takes no room in the row.
            deleteView.setVisibility(GONE);
        }
    }

    @Override
    protected void initView() {
        avatarView = (ImageView) getViewById(R.id.itemImg);
        deleteView = (ImageView) getViewById(R.id.imgMemDel);
        nameView = (TextView) getViewById(R.id.itemName);
        deleteView.setVisibility(GONE);
    }

    public void setName(String name){
        nameView.setText(name);
    }

    private ImageView avatarView;
    private ImageView deleteView;
    private TextView nameView;
}
