/*
 * Lays out group members as tiles in a five-column grid, sizing each tile and its square avatar
 * from the width given to the constructor. Each bind takes a display name from the student store
 * first, then from a friend nickname, then from the member's own name, and draws either a control
 * icon or an avatar. setDeleteMode redraws the tiles with a position-tagged delete badge on each
 * one except the current user's and turns off tile clicks. Outside delete mode, taps go through
 * MemberClickListener to the listener set with setMemberClickListener. The member-list helpers
 * treat the final items as add and delete control tiles.
 */
package com.belvaza.im.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarara.mobile.ncp.im.entities.CgroupRltUserInfo;
import com.drarara.mobile.ncp.im.entities.UserInfo;
import com.drarara.qhus.R;
import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.mobile.app.ui.ListDataAdapter;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.db.FriendDao;
import com.belvaza.db.StudentDao;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.utils.DensityUtil2;
import com.belvaza.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class GroupMemberAdapter extends ListDataAdapter<CgroupRltUserInfo>
{
    
    /**
     * Tile width, set to one fifth of the constructor width.
     */
    private int columnWidth = 0;
    
    private int imageWidth = 0;
    
    private int imageHeight = 0;
    
    private Context context5;
    
    private LayoutInflater inflater;
    
    private boolean deleteMode;
    
    private View.OnClickListener deleteClickListener;
    
    private long currentUserId;
    
    private StudentDao store;
    
    private FriendDao friendStore;
    
    final Handler handler = new Handler();
    
    @SuppressWarnings("unused")
    private ApplicationPreference preference;
    
    private LoginUserResult loginUser;
    
    public GroupMemberAdapter(Context context5, int width)
    {
        super(context5);
        this.context5 = context5;
        preference = BeanFactoryHelper.getInstance().getBean(ApplicationPreference.class);
        inflater = (LayoutInflater) this.context5.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // For example, a width of 1000 px gives 200 px columns, and the avatar is 200 px minus 20
        // dp in pixels, kept square.
        columnWidth = computeColumnWidth(width);
        imageWidth = columnWidth - DensityUtil2.dip2px(this.context5, 20);
        imageHeight = imageWidth;
        loginUser = BeanFactoryHelper.getInstance().getBean(LoginUserResult.class);
        store = new StudentDao();
        friendStore = new FriendDao();
    }
    
    private int computeColumnWidth(int contentWidth)
    {
        return contentWidth / 5;
    }
    
    /**
     * Ignores the position and redraws every tile.
     */
    public void refresh(int deletePosition)
    {
        notifyDataSetChanged();
    }
    
    /**
     * In delete mode the member with this id gets no delete badge; the field starts at 0 until
     * set.
     */
    public void setCurrentUserId(long currentUserId)
    {
        this.currentUserId = currentUserId;
        notifyDataSetChanged();
    }
    
    public void setDeleteClickListener(View.OnClickListener deleteClickListener)
    {
        this.deleteClickListener = deleteClickListener;
    }
    
    /**
     * Redraws every tile so that the badges and click handlers switch together.
     */
    public void setDeleteMode(boolean deleteMode)
    {
        this.deleteMode = deleteMode;
        notifyDataSetChanged();
    }
    
    public boolean isDeleteMode()
    {
        return deleteMode;
    }
    
    /**
     * 获取群成员信息 不包括添加和删除
     */
    public List<CgroupRltUserInfo> getMembersWithoutControls()
    {
        List<CgroupRltUserInfo> users = new ArrayList<CgroupRltUserInfo>();
        // Treats the final two items as the add and delete tiles and skips them, along with any
        // null-named entry: with 7 items only indices 0 to 4 are checked, and fewer than two items
        // give an empty list.
        if (items.size() >= 2)
        {
            for (int i = 0; i < items.size() - 2; i++)
            {
                if (items.get(i).getName() != null)
                {
                    users.add(items.get(i));
                }
            }
        }
        return users;
    }
    
    View.OnClickListener memberClickListener;
    
    public void setMemberClickListener(View.OnClickListener listener)
    {
        this.memberClickListener = listener;
    }
    
    public List<CgroupRltUserInfo> getMembersWithoutAdd()
    {
        List<CgroupRltUserInfo> users = new ArrayList<CgroupRltUserInfo>();
        if (items.size() >= 1)
        {
            // Like the method above, but only the final item, the add tile, is skipped.
            for (int i = 0; i < items.size() - 1; i++)
            {
                if (items.get(i).getName() != null)
                {
                    users.add(items.get(i));
                }
            }
        }
        return users;
    }
    
    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        
        GroupMemberHolder curHolder = null;
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.item_im_gmember, null);
            curHolder = new GroupMemberHolder();
            curHolder.nameView = (TextView) convertView.findViewById(R.id.itemName);
            curHolder.avatar = (ImageView) convertView.findViewById(R.id.itemImg);
            curHolder.deleteView = (ImageView) convertView.findViewById(R.id.imgMemDel);
            curHolder.itemView = convertView.findViewById(com.belvaza.hce.R.id.list_item);
            curHolder.itemView.setBackgroundResource(com.belvaza.zbar.R.color.white);
            // New tiles are sized column minus 5 dp wide and column plus 20 dp high; recycled
            // tiles keep that size.
            convertView.setLayoutParams(new AbsListView.LayoutParams(columnWidth - DensityUtil2.dip2px(context5, 5),
                    columnWidth + DensityUtil2.dip2px(context5, 20)));
            curHolder.avatar.setLayoutParams(new RelativeLayout.LayoutParams(imageWidth, imageHeight));
            convertView.setTag(curHolder);
        }
        else
        {
            curHolder = (GroupMemberHolder) convertView.getTag();
        }
        
        CgroupRltUserInfo info = (CgroupRltUserInfo) getItem(position);
        
        String name = info.getName();
        // Name priority: a non-empty name from the student store, then the friend nickname, then
        // the member's own name; the friend lookup runs twice when it finds a match.
        UserInfo sutdent = store.getUserInfoById(info.getUserId(), loginUser.getId());
        String username = name;
        if (sutdent == null || TextUtils.isEmpty(sutdent.getName()))
        {
            if (friendStore.findFriend(info.getUserId(), loginUser.getId()) != null)
            {
                username = friendStore.findFriend(info.getUserId(), loginUser.getId()).getFriendNickName();
            }
            else
            {
                username = name;
            }
        }
        else
        {
            username = sutdent.getName();
        }
        curHolder.nameView.setText(username);
        
        // A positive resource id marks a control tile: its name is hidden and the icon is drawn as
        // the placeholder of an empty path.
        if (info.getIconResId() > 0)
        {
            curHolder.nameView.setVisibility(View.INVISIBLE);
            ImageLoader.load(context, "").circle(false).placeholder(info.getIconResId()).into(curHolder.avatar);
        }
        else if (info.getName().equals("添加群成员") || info.getName().equals("删除群成员"))
        {
            
        }
        else
        {
            curHolder.nameView.setVisibility(View.VISIBLE);
            // The current user's tile shows the login profile picture instead of the member
            // record's icon.
            if (info.getUserId() == loginUser.getId() && loginUser != null)
            {
                ImageLoader.load(context, loginUser.getCustomPicPath()).placeholder(R.drawable.default_b).circle(false)
                        .into(curHolder.avatar);
            }
            else
            {
                ImageLoader.load(context, info.getIcon()).placeholder(R.drawable.default_b).circle(false)
                        .into(curHolder.avatar);
            }
        }
        
        // Stored as a string so that a click listener, which gets only the view, can find the
        // item's position.
        convertView.setTag(R.id.tag_childindex, String.valueOf(position));
        
        // The badge carries the position for deleteClickListener, and tile clicks are removed so a
        // tap cannot also open the member.
        if (deleteMode && currentUserId != info.getUserId())
        {
            curHolder.deleteView.setTag(String.valueOf(position));
            curHolder.deleteView.setVisibility(View.VISIBLE);
            curHolder.deleteView.setOnClickListener(deleteClickListener);
            convertView.setOnClickListener(null);
        }
        else
        {
            curHolder.deleteView.setVisibility(View.GONE);
            curHolder.deleteView.setOnClickListener(null);
            convertView.setOnClickListener(new MemberClickListener(this));
            // Animations are cleared on both views outside delete mode so a recycled tile does not
            // keep them.
            curHolder.itemView.setAnimation(null);
            curHolder.deleteView.setAnimation(null);
        }
        return convertView;
    }
    
    private class GroupMemberHolder
    {
        
        View itemView;
        
        ImageView deleteView;
        
        ImageView avatar;
        
        ImageView badgeView;
        
        TextView nameView;
    }
    
}
