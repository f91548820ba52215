/*
 * Grid adapter for a group's members, where each cell shows an avatar, a name and an optional
 * delete button. Cells are a fifth of the width given to the constructor, and the square avatar is
 * the cell size minus 20dp. Placeholder entries can sit after the real members, and the two
 * getMembersWithout methods drop them from the end of the list. The entry whose identify equals
 * ServerConfig's url has no delete button; its cell clicks go through GroupMemberClickListener to
 * itemClickListener.
 */
package com.belvaza.imnew.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarara.qhus.R;
import com.beldatix.mobile.app.ui.ListDataAdapter;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.imnew.model.WXGroupMemberWXProfile;
import com.belvaza.imnew.model.b.ServerConfig;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.utils.DensityUtil2;
import com.belvaza.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 群成员
 *
 */
public class GroupMemberAdapter extends ListDataAdapter<WXGroupMemberWXProfile> {

    private Context adapterContext;

    private LayoutInflater inflater;
    /**
     * 是否可编辑
     */
    private boolean editable;
    /**
     * Item的最大尺寸
     */
    private int itemSize = 0;

    /**
     * Item内部图片的宽
     */
    private int imageWidth = 0;

    /**
     * Item内部图片的高
     */
    private int imageHeight = 0;

    /**
     * Decides which button icon each row starts with in getView; it is read only when a row is
     * bound.
     */
    private boolean addMode;

    public GroupMemberAdapter(Context context, int width) {
        super(context);
        this.adapterContext= context;
        inflater = (LayoutInflater) adapterContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Example: a width of 1000px gives 200px cells, and at density 2 the avatar is 200 - 40 =
        // 160px square.
        this.itemSize = computeItemSize(width);
        imageWidth = itemSize - DensityUtil2.dip2px(adapterContext, 20f);
        imageHeight = imageWidth;
        // Fetched once, at construction; its custom picture path is used as the avatar of the
        // entry matching ServerConfig's url.
        loginUser = BeanFactoryHelper.getInstance().getBean(LoginUserResult.class);
    }

    private int computeItemSize(int totalWidth) {
        // Integer division, so up to 4px of the width is dropped.
        return totalWidth / 5;
    }

    /**
     * One listener is shared by every delete button; the button's string tag carries the position
     * of its row.
     */
    private View.OnClickListener deleteClickListener = null;

    /**
     * Package-visible so that GroupMemberClickListener can read it when a click happens.
     */
    View.OnClickListener itemClickListener;

    private LoginUserResult loginUser;

    public void refreshItem(int position) {
        // Refreshes the whole list, whatever position is given.
        notifyDataSetChanged();
    }

    public void refreshItemId(long id) {

        notifyDataSetChanged();
    }

    public void setDeleteClickListener(View.OnClickListener listener) {
        this.deleteClickListener = listener;

    }

    public void setAddMode(boolean addMode) {
        // Only stores the flag; rows change on their next getView. setEditable, by contrast,
        // refreshes the list at once.
        this.addMode = addMode;

    }

    public boolean isAddMode() {
        return addMode;

    }

    public void setItemClickListener(View.OnClickListener clickListener) {
        this.itemClickListener = clickListener;
    }

    /**
     * 设置是否可编辑
     * 
     * @param editable
     *            true－可编辑，false－不可编辑
     */
    public void setEditable(boolean editable) {
        this.editable = editable;

        notifyDataSetChanged();
    }

    /**
     * 是否可编辑
     * 
     * @return true－可编辑，false－不可编辑
     */
    public boolean isEditable() {
        return editable;
    }

    public List<WXGroupMemberWXProfile> getMembersWithoutPlaceholders() {
        List<WXGroupMemberWXProfile> userMembers = new ArrayList<WXGroupMemberWXProfile>();
        // Skips the last two entries and any entry whose name is null; for example, 5 items yield
        // at most the first 3. A list of fewer than two items gives an empty result.
        if (items.size() >= 2) {
            for (int i = 0; i < items.size() - 2; i++) {
                if (items.get(i).getName()!=null)
                userMembers.add(items.get(i));
            }
        }
        return userMembers;
    }

    public List<WXGroupMemberWXProfile> getMembersWithoutAddButton() {
        List<WXGroupMemberWXProfile> userMembers = new ArrayList<WXGroupMemberWXProfile>();
        // Same as above but drops only the last entry; an empty list gives an empty result.
        if (items.size() >= 1) {
            for (int i = 0; i < items.size() - 1; i++) {
                if (items.get(i).getName()!=null)
                userMembers.add(items.get(i));
            }
        }
        return userMembers;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        GroupMemberViewHolder holder = null;

        if (convertView != null) {
            holder = (GroupMemberViewHolder) convertView.getTag();

        } else {

            // Inflated with no parent, so the XML root's layout params are not applied; they are
            // set explicitly below.
            convertView = inflater.inflate(R.layout.item_im_gmember, null);
            holder = new GroupMemberViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.itemName);
            holder.avatarView = (ImageView) convertView.findViewById(R.id.itemImg);
            holder.deleteView = (ImageView) convertView.findViewById(R.id.imgMemDel);
            holder.rowView = (View) convertView.findViewById(com.belvaza.hce.R.id.list_item);

            holder.rowView.setBackgroundResource(com.belvaza.zbar.R.color.white);

            // 设置Item大小
            AbsListView.LayoutParams itemParam = new AbsListView.LayoutParams(itemSize - DensityUtil2.dip2px(adapterContext, 5f), itemSize + DensityUtil2.dip2px(adapterContext, 20f));
            // Example: with an itemSize of 200 at density 2, the cell is 190 by 240px.
            convertView.setLayoutParams(itemParam);
            // 设置照片大小
            RelativeLayout.LayoutParams imageParam = new RelativeLayout.LayoutParams(imageWidth, imageHeight);

            // RelativeLayout params require the avatar's parent in item_im_gmember to be a
            // RelativeLayout.
            holder.avatarView.setLayoutParams(imageParam);
            convertView.setTag(holder);
        }

        WXGroupMemberWXProfile member = (WXGroupMemberWXProfile) getItem(position);

        String name = member.getName();
        holder.nameView.setText(name);

        // Both branches hide the name and set a button icon. The avatar logic below replaces that
        // icon for entries that have an avatar resource or an ordinary name.
        if (addMode) {
            // 加入图片资源
            holder.nameView.setVisibility(View.INVISIBLE);
            holder.avatarView.setImageResource(R.drawable.icon_im_add);
        } else {
            holder.nameView.setVisibility(View.INVISIBLE);
            holder.avatarView.setImageResource(R.drawable.icon_im_del);
        }

        // A positive avatar resource is shown as the placeholder of a load with an empty URL, and
        // the name stays hidden.
        if (member.getAvatarRes() > 0) {
            holder.nameView.setVisibility(View.INVISIBLE);
            ImageLoader.load(context, "").circle(false).placeholder(member.getAvatarRes()).into(holder.avatarView);
        }

        else if (!member.getName().equals("添加群成员")) {
            // Entries named with either fixed button label keep the icon chosen above; every other
            // entry shows its name and a loaded avatar.
            if (!member.getName().equals("删除群成员")) {
                holder.nameView.setVisibility(View.VISIBLE);
                // The entry matching ServerConfig's url shows loginUser's custom picture; every
                // other entry shows its own avatar URL. Both loads use default_b as the
                // placeholder.
                if (member.getIdentify().equals(ServerConfig.getInstance().getUrl()))
                ImageLoader.load(context, loginUser.getCustomPicPath()).placeholder(R.drawable.default_b).circle(false).into(holder.avatarView);
                else
                    ImageLoader.load(context, member.getAvatarUrl()).placeholder(R.drawable.default_b).circle(false).into(holder.avatarView);

            }
        }

        // Stores the row's current position as a string; a recycled row is given its new position
        // here.
        convertView.setTag(R.id.tag_childindex, String.valueOf(position));

        // 如果是个人，移除身边的[删除]按钮
        if (!member.getIdentify().equals(ServerConfig.getInstance().getUrl())) {
            // Every entry except the ServerConfig-url one gets a visible delete button tagged with
            // its position, and its row click is cleared. The matching entry hides that button and
            // sends row clicks to itemClickListener.
            holder.deleteView.setTag(String.valueOf(position));
            holder.deleteView.setVisibility(View.VISIBLE);
            holder.deleteView.setOnClickListener(deleteClickListener);
            convertView.setOnClickListener(null);
        } else {
            holder.deleteView.setVisibility(View.GONE);
            holder.deleteView.setOnClickListener(null);
            convertView.setOnClickListener(new GroupMemberClickListener(this));
            // Clears any animation left on the recycled row or on its delete button.
            holder.rowView.setAnimation(null);
            holder.deleteView.setAnimation(null);
        }

        if (addMode) {
        }

        return convertView;
    }

    /**
     * Stored as the row tag, so findViewById runs only when a row is first inflated.
     */
    private class GroupMemberViewHolder {
        TextView nameView;
        ImageView avatarView;
        ImageView deleteView;
        ImageView extraView;

        View rowView;
    }
}
