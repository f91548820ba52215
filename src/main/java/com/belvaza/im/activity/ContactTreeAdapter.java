/*
 * Backs an expandable contact tree whose row 0 is a search box and whose other rows are contact
 * groups with their members. Typing in that box goes through SearchTextWatcher to ContactFilter.
 * The filter searches a snapshot of the groups on a worker thread and then rewrites groups, the
 * list that every getter and view method reads. The search row is inflated afresh on each redraw,
 * so searchText and focusedGroup, set by SearchTextWatcher and GroupTouchListener, carry the box's
 * text and focus across rebuilds. The lock object guards the snapshot between the UI thread and
 * the filter thread.
 */
package com.belvaza.im.activity;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarara.mobile.ncp.im.entities.GroupInfo;
import com.drarara.mobile.ncp.im.entities.UserInfo;
import com.drarara.qhus.R;
import com.pulltorefresh.IphoneTreeView;
import com.belvaza.im.connect.PhoneCallClickListener;
import com.belvaza.im.http.AvatarResources;
import com.belvaza.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 实现自定义的通讯录树形结构Adapter
 */
public class ContactTreeAdapter extends BaseExpandableListAdapter implements
        Filterable {
    private Activity activity;
    /**
     * The list the tree displays; index 0 is kept for the search row, and the filter replaces its
     * contents with each result.
     */
    private List<GroupInfo> groups;
    /**
     * Used by the filter and by SearchTextWatcher to expand and collapse groups.
     */
    IphoneTreeView treeView;
    // 过滤后的List
    private List<GroupInfo> filteredGroups;
    // 过滤器
    private ContactFilter filter;
    /**
     * One listener instance is shared by every dial button; each row's number and name travel on
     * the button's keyed tags.
     */
    private PhoneCallClickListener callListener=null;

    /**
     * Last text typed in the search box, put back whenever row 0 is rebuilt.
     */
    String searchText = "";
    /**
     * Index of the group whose search box was last touched; -1 means none.
     */
    int focusedGroup = -1;

    protected com.android.volley.toolbox.ImageLoader imageLoader;

    /**
     * The context is cast to Activity, so any other kind of Context throws ClassCastException
     * here.
     */
    public ContactTreeAdapter(Context context, IphoneTreeView treeView) {
        activity = (Activity) context;
        this.groups = new ArrayList<GroupInfo>();
        this.treeView = treeView;
        callListener = new PhoneCallClickListener(activity);
    }



    /**
     * Returns the live list, so callers such as CatalogUpdateReceiver can edit groups in place and
     * then notify.
     */
    public List<GroupInfo> getGroups() {
        return groups;
    }

    /**
     * 在Group中移除一个Child数据
     */
    public void removeChild(int idx, int cIdx) {
        // Once a filter has run, edits go to the snapshot under the lock instead of to the
        // displayed groups.
        if (filteredGroups != null) {
            synchronized (lock) {
                filteredGroups.get(idx).getChilds().remove(cIdx);
                if (notifyOnChange)
                    notifyDataSetChanged();

            }
        } else {
            groups.get(idx).getChilds().remove(cIdx);
            if (notifyOnChange)
                notifyDataSetChanged();

        }
    }

    /**
     * 添加一个组
     */
    public void addGroup(GroupInfo group) {
        if (filteredGroups != null) {
            synchronized (lock) {
                filteredGroups.add(group);
                if (notifyOnChange)
                    notifyDataSetChanged();
            }
        } else {
            // A null entry goes in ahead of the group; null entries render as headers with zero
            // children and the fallback name.
            groups.add(null);
            groups.add(group);
            if (notifyOnChange)
                notifyDataSetChanged();
        }
    }

    public void addGroups(List<GroupInfo> list) {
        // A null is prepended only when the first element is non-null, so row 0 stays reserved for
        // the search box: a filter result [A, B] becomes [null, A, B], while a list that already
        // starts with null is added as is.
        if (list != null && list.get(0) != null) {
            groups.add(null);
        }
        groups.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Empties the displayed list, including the search-row placeholder; the next addGroups puts
     * the placeholder back.
     */
    public void clearGroups(){
        groups.clear();
        notifyDataSetChanged();
    }

    /**
     * Gates the notify calls in removeChild and addGroup; only its initializer assigns it.
     */
    private boolean notifyOnChange = true;

    public boolean isNotifyOnChange() {
        return notifyOnChange;
    }



    /**
     * Reads groups, the displayed list, not the snapshot.
     */
    @Override
    public Object getChild(int idx, int cIdx) {
        return groups.get(idx).getChilds().get(cIdx);
    }

    @Override
    public long getChildId(int idx, int cIdx) {
        return 0;
    }

    /**
     * One ContactFilter is created lazily and reused for every search.
     */
    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new ContactFilter();
        }
        return filter;
    }

    /**
     * Guards filteredGroups, which performFiltering touches on the filter's worker thread while
     * addGroup and removeChild touch it on the caller's thread.
     */
    private final Object lock = new Object();

    /**
     * Searches member names and pinyin fields across all groups and publishes the matching groups
     * back into groups.
     */
    private class ContactFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();

            // The first search copies groups, placeholder included; every later search runs
            // against this copy, not against the rebuilt groups.
            if (filteredGroups == null) {
                synchronized (lock) {
                    filteredGroups = new ArrayList<GroupInfo>(groups);
                    System.out.println("搜索Group数量为----"
                            + filteredGroups.size());
                }
            }

            // An empty prefix restores the full copy; an empty copy gives null results, which
            // publishResults ignores.
            if (prefix == null || prefix.length() == 0) {
                synchronized (lock) {
                    if (filteredGroups.size() > 0) {
                        ArrayList<GroupInfo> list = new ArrayList<GroupInfo>(
                                filteredGroups);
                        results.values = list;
                        results.count = list.size();
                    } else {
                        results = null;
                    }
                }
            } else {
                System.out.println("执行搜索功能------------------");
                // Only the prefix is lowercased; the name is lowercased below, but the pinyin
                // fields are compared as stored.
                String prefixString = prefix.toString().toLowerCase();

                List<GroupInfo> gList = filteredGroups;
                int count = gList.size();

                List<GroupInfo> newGroups = new ArrayList<GroupInfo>(count);

                for (int i = 0; i < count; i++) {
                    GroupInfo gInfo = gList.get(i);
                    List<UserInfo> filteredUsers = new ArrayList<UserInfo>(count);
                    // Null groups, such as the search-row placeholder, are skipped, so results
                    // hold only real groups.
                    if (gInfo == null || gInfo.getChilds() == null)
                        continue;
                    // 遍历获取Group下的Child成员
                    List<UserInfo> uList = gInfo.getChilds();
                    for (UserInfo data : uList) {
                        // The tests run in order, and a member is added at most once: name prefix,
                        // then pinyin prefix, then any space-separated word of the name, the
                        // pinyin or pinyinJp that contains the prefix.
                        String nameValue = data.getName().toLowerCase();
                        String pinyinValue = data.getPinyin();
                        String pinyinJpValue = data.getPinyinJp();

                        if (nameValue.startsWith(prefixString)) {
                            filteredUsers.add(data);
                        } else {
                            boolean flag = false;

                            if (pinyinValue.startsWith(prefixString)) {
                                filteredUsers.add(data);
                                continue;
                            }

                            // Example: prefix "ab" against name "xy abc" fails the prefix test,
                            // but the word "abc" contains it, so the member is kept; "bc" would
                            // match too, since words are tested with indexOf.
                            final String[] nameWords = nameValue.split(" ");
                            final int namewordCount = nameWords.length;

                            for (int k = 0; k < namewordCount; k++) {
                                final String namewords = nameWords[k];

                                if (namewords.indexOf(prefixString) != -1) {
                                    filteredUsers.add(data);
                                    flag = true;
                                    break;
                                }
                            }
                            if (flag)
                                continue;

                            if (!flag) {
                                final String[] pinyinWords = pinyinValue
                                        .split(" ");
                                final int pinyinwordCount = pinyinWords.length;

                                for (int k = 0; k < pinyinwordCount; k++) {
                                    final String pinyinwords = pinyinWords[k];
                                    if (pinyinwords.indexOf(prefixString) != -1) {
                                        filteredUsers.add(data);
                                        flag = true;
                                        break;
                                    }
                                }
                            }
                            if (flag)
                                continue;
                            if (!flag) {
                                final String[] pinyinJpWords = pinyinJpValue
                                        .split(" ");
                                final int pinyinJpwordCount = pinyinJpWords.length;

                                for (int k = 0; k < pinyinJpwordCount; k++) {
                                    final String pinyinJpwords = pinyinJpWords[k];
                                    if (pinyinJpwords.indexOf(prefixString) != -1) {
                                        filteredUsers.add(data);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    // Matches go onto gInfo's clone, so setChilds is not called on gInfo itself.
                    GroupInfo filteredgroup = (GroupInfo) gInfo.clone();
                    filteredgroup.setChilds(filteredUsers);
                    // Every non-null group is kept, even one with no matching members.
                    newGroups.add(filteredgroup);
                }
                results.values = newGroups;
                results.count = newGroups.size();
            }
            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint,
                                      FilterResults results) {
            // Null results leave the tree unchanged.
            if (results == null)
                return;
            if (results.count > 0) {
                clearGroups();
                addGroups((ArrayList<GroupInfo>) results.values);
                // After a non-empty result, each group that has members is expanded so its matches
                // are visible.
                for(int i =0;i<getGroupCount();i++){
                    if(getChildrenCount(i)>0){
                        treeView.expandGroup(i);
                    }
                }
                notifyDataSetChanged();
            } else {
                // A zero count still rebuilds groups from the results before invalidating the
                // view.
                clearGroups();
                addGroups((ArrayList<GroupInfo>) results.values);
                notifyDataSetInvalidated();
            }
        }

    }

    /**
     * Caches one child row's views in its tag so that reused rows skip the lookups.
     */
    class ChildViewHolder {
        FrameLayout itemLayout;
        LinearLayout subItemLayout;
        TextView nameView;
        ImageView avatarView;
        ImageView sexView;
        ImageView arrowView;
        ImageButton dialButton;
    }



    @Override
    public Object getGroup(int idx) {
        // Out-of-range indexes give null instead of throwing.
        return groups.size() > idx ? groups.get(idx) : null;
    }

    @Override
    public int getGroupCount() {
        return groups == null ? 0 : groups.size();
    }

    @Override
    public long getGroupId(int idx) {
        return idx;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int arg0, int arg1) {
        return true;
    }

    /**
     * Row 0 and null groups report no children, so the search row and null headers never expand to
     * members.
     */
    @Override
    public int getChildrenCount(int idx) {
        return groups != null&&idx>=0&&idx!=0 ? (groups.get(idx) != null && groups.get(idx)
                .getChilds() != null ? groups.get(idx).getChilds().size() : 0)
                : 0;
    }

    @Override
    public View getGroupView(int idx, boolean isExpanded, View convertView,
                             ViewGroup arg3) {
        View view = null;
        // 树的顶层为搜索框
        if(idx == 0){
                // Row 0 is inflated fresh on every call, so its text, listeners and focus are set
                // up again each time.
                view = LayoutInflater.from(activity).inflate(
                        R.layout.item_im_tree_group0, null);
                view.setLayoutParams(new AbsListView.LayoutParams(
                        AbsListView.LayoutParams.FILL_PARENT,
                        AbsListView.LayoutParams.FILL_PARENT));
            // Tag 1 marks the search row and tag 0 a group row, which lets the branch below refuse
            // to reuse a search row.
            view.setTag(Integer.valueOf(1));

            EditText etSearch = (EditText)view.findViewById(R.id.etSearch);
            etSearch.setEnabled(true);

            // GroupTouchListener records this index in focusedGroup when the box is touched, and
            // the focus check below reads it after a rebuild.
            etSearch.setOnTouchListener(new GroupTouchListener(this, idx));

            // 重新设置输入框内容
            etSearch.setText(searchText);
            // 添加输入中关键字过滤方法
            etSearch.addTextChangedListener(new SearchTextWatcher(this));
            // 清除该输入框焦点
            etSearch.clearFocus();
            // 如果输入框之前获取过焦点，再次获取焦点
            if(focusedGroup != -1 && focusedGroup == idx){
                // Only the row that was last touched gets focus back; with focusedGroup at -1 the
                // box stays unfocused.
                etSearch.requestFocus();
            }

        }else {
            // A recycled view is reused only when it is tagged 0 as a group row.
            if(convertView==null||((Integer)convertView.getTag()).intValue() != 0 ){
                view = LayoutInflater.from(activity).inflate(R.layout.item_im_tree_group, null);
                view.setTag(Integer.valueOf(0));
            }else{
                view = convertView;
            }

            ImageView groupIndicator = (ImageView) view.findViewById(R.id.group_indicator);
            if (isExpanded) {
                groupIndicator.setImageResource(R.drawable.icon_arrow_down);
            } else {
                groupIndicator.setImageResource(R.drawable.icon_arrow_right);
            }

            TextView tvSectionHeader = (TextView) view.findViewById(R.id.tvSectionHeader);
            TextView onlineCount = (TextView) view.findViewById(R.id.online_count);
            LinearLayout sub_item = (LinearLayout)view.findViewById(R.id.groupSubItem);
            LinearLayout group_item = (LinearLayout)view.findViewById(R.id.group_item);
            onlineCount.setVisibility(View.VISIBLE);
            // Guards against an index past the end; in that case the row keeps whatever text and
            // backgrounds it had.
            if (idx < groups.size()) {
                GroupInfo group = groups.get(idx);

                tvSectionHeader.setText(group != null ? group.getName(): "未分组");
                onlineCount
                        .setText(String.format("(%d)", getChildrenCount(idx)));

                // Only the last group, when collapsed, uses shape_bg_line_gray for both layouts;
                // otherwise the header uses the no-line shape, and the sub-item is lined only when
                // the group is expanded with members.
                if (idx == groups.size() - 1 && !isExpanded) {
                    group_item.setBackgroundResource(com.belvaza.zbar.R.drawable.shape_bg_line_gray);
                    sub_item.setBackgroundResource(com.belvaza.zbar.R.drawable.shape_bg_line_gray);
                } else {
                    group_item.setBackgroundResource(R.drawable.shape_bg_bottom_noline_gray);
                    if (getChildrenCount(idx) > 0 && isExpanded) {
                        sub_item.setBackgroundResource(com.belvaza.zbar.R.drawable.shape_bg_line_gray);
                    } else {
                        sub_item.setBackgroundResource(R.drawable.shape_bg_bottom_noline_gray);
                    }
                }
            }

        }
        return view;
    }

    @Override
    public View getChildView(int idx, int cIdx, boolean isLastChild, View convertView,
                             ViewGroup arg4) {

        final ChildViewHolder holder;

        // A recycled view is reused only if its root has the list_item id; otherwise the child
        // layout is inflated and its views are cached in a new holder.
        if (convertView != null && convertView.getId()== com.belvaza.hce.R.id.list_item) {
            holder = (ChildViewHolder) convertView.getTag();
        } else {

            convertView = activity.getLayoutInflater().inflate(R.layout.item_im_tree_child, null);

            holder = new ChildViewHolder();

            holder.itemLayout = (FrameLayout) convertView.findViewById(com.belvaza.hce.R.id.list_item);
            holder.subItemLayout = (LinearLayout) convertView.findViewById(R.id.sub_Item);
            holder.nameView = (TextView) convertView.findViewById(R.id.userName);
            holder.avatarView = (ImageView) convertView.findViewById(R.id.imgUserHead);
            holder.sexView = (ImageView) convertView.findViewById(R.id.imgSex);
            holder.arrowView = (ImageView) convertView.findViewById(R.id.imgArrowRight);
            holder.dialButton = (ImageButton) convertView.findViewById(R.id.ibtnDial);

            convertView.setTag(holder);

        }

        // Reads from groups, the same list that getChildrenCount sizes.
        final UserInfo info = (UserInfo) groups.get(idx).getChilds().get(cIdx);
        holder.nameView.setText(info.getName());

        // Only that exact sex value picks the male icon; null or any other value picks the female
        // icon.
        if (info.getSex() != null && info.getSex().equals("男")) {
            holder.sexView.setImageResource(R.drawable.icon_male);
        } else {
            holder.sexView.setImageResource(R.drawable.icon_femal);
        }

        // Type 1 members hide the sex icon, take an avatar from AVATAR_RES at an index from
        // pickRandomIndices, and always show the dial button.
        if (info.getType() == 1) {
            holder.sexView.setVisibility(View.GONE);
            int[] rands = AvatarResources.pickRandomIndices(1, 7);
            int res = AvatarResources.AVATAR_RES[rands[0]];
            holder.avatarView.setImageResource(res);

            holder.dialButton.setVisibility(View.VISIBLE);
            holder.itemLayout.setBackgroundResource(com.belvaza.zbar.R.color.white);

            // The last child gets a plain background, and earlier ones get the top-line shape.
            if (cIdx == groups.get(idx).getChilds().size() - 1) {
                holder.subItemLayout.setBackgroundResource(com.belvaza.zbar.R.color.white);
            } else {
                holder.subItemLayout.setBackgroundResource(R.drawable.shape_bg_top_line_gray);
            }
        }else{
            holder.sexView.setVisibility(View.VISIBLE);

            // Unregistered members get the tree's background colour, the default avatar and no
            // dial button.
            if(!info.isRegedit()&&info.getType()!= 1){
                holder.itemLayout.setBackgroundResource(R.color.bg_catalog_tree);

                if (cIdx == groups.get(idx).getChilds().size() - 1) {
                    holder.subItemLayout.setBackgroundResource(R.color.bg_catalog_tree);
                } else {
                    holder.subItemLayout.setBackgroundResource(R.drawable.shape_bgdefault_top_line_gray);
                }

                holder.avatarView.setImageResource(R.drawable.icon_default_avathor);
                holder.dialButton.setVisibility(View.GONE);
            }else{
                // Registered members show the dial button only when they have a telephone number,
                // and load their icon as a circle with the default avatar as placeholder.
                if (!TextUtils.isEmpty(info.getTelNum())) {
                    holder.dialButton.setVisibility(View.VISIBLE);
                }else {
                    holder.dialButton.setVisibility(View.GONE);
                }
                String imgUrl = info.getIcon();
                ImageLoader.load(activity, imgUrl).placeholder(R.drawable.icon_default_avathor)
                        .circle(true).into(holder.avatarView);

                if (cIdx == groups.get(idx).getChilds().size() - 1) {
                    holder.subItemLayout.setBackgroundResource(com.belvaza.zbar.R.color.white);
                } else {
                    holder.subItemLayout.setBackgroundResource(R.drawable.shape_bg_top_line_gray);
                }
                holder.itemLayout.setBackgroundResource(com.belvaza.zbar.R.color.white);
            }
        }
        // Every row rewrites both tags, so a recycled button never keeps an earlier member's
        // number or name.
        holder.dialButton.setTag(PhoneCallClickListener.PHONE_TAG_KEY,info.getTelNum());
        holder.dialButton.setTag(PhoneCallClickListener.CALL_NAME_TAG_KEY,info.getName());

        holder.dialButton.setOnClickListener(callListener);

        return convertView;
    }

}
