/*
 * Friend list screen that shows contacts from FriendManager in a list with a side bar letter index
 * and a text search, and opens a chat on tap. A share flag and a share payload from the launching
 * intent hide the search box and the right title button, and the flag is passed to the adapter.
 * The list data lives in friends and is shown through friendAdapter. Searching and refreshing
 * replace the adapter rather than changing it, and the side bar and item click listeners read
 * whichever adapter is current.
 */
package com.belvaza.imnew.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.drarara.qhus.R;
import com.beldatix.mobile.core.util.StringUtils;
import com.belvaza.imnew.adapter.FriendListAdapter;
import com.belvaza.imnew.dao.ImUserInfoDao;
import com.belvaza.imnew.model.ChatItem;
import com.belvaza.imnew.model.Contact2;
import com.belvaza.imnew.model.FriendManager;
import com.belvaza.imnew.model.ShareIMNewInfo;
import com.belvaza.ui.activity.BaseActivity;
import com.belvaza.ui.widget.SearchView;
import com.belvaza.ui.widget.SideBar;
import com.belvaza.ui.widget.TitleView;
import com.belvaza.utils.Logger2;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class WXFriendListActivity extends BaseActivity implements Observer {

    private TitleView titleView;
    private SearchView searchView;
    ListView friendList;
    FriendListAdapter friendAdapter;
    private TextView dialogText;
    private SideBar sideBar;
    private TextView emptyText;

    private ImUserInfoDao friendStore;
    /**
     * The full, unfiltered list; refreshFriends replaces it with FriendManager's list, and
     * filterFriends builds sublists from it.
     */
    private List<Contact2> friends=new ArrayList<Contact2>();
    private ChatItem pendingMessage;

    private ShareIMNewInfo shareInfo;
    /**
     * Set from the intent before initViews, which reads it to hide the search box; the item click
     * listener opens no chat while it is true.
     */
    boolean shareMode=false;

    /**
     * Empties friends and asks FriendManager to load, passing a listener that receives the
     * results.
     */
    private void loadFriends(){
        friends.clear();
        FriendManager.getInstance().loadFriends(new WXFriendListLoadListener(this));
    }

    /**
     * Starts the screen for a result with request code 1, carrying the share flag and payload
     * under ShareMembersActvity's extra keys.
     */
    public static void startFriendList(Activity activity, boolean isShare, ShareIMNewInfo info){
        Intent intent = new Intent(activity,WXFriendListActivity.class);
        intent.putExtra(ShareMembersActvity.EXTRA_IS_SHARE, isShare);
        intent.putExtra(ShareMembersActvity.EXTRA_SHARE_BEAN, info);
        activity.startActivityForResult(intent,1);
    }
    private void initViews(){
        titleView=(TitleView)findViewById(R.id.tv_titleView);
        titleView.setTitle("");
        titleView.getBackView().setVisibility(View.VISIBLE);
        titleView.getBackView().setOnClickListener(new WXFriendListBackClickListener(this));
        titleView.getRightLayout().setVisibility(View.VISIBLE);
        titleView.getRightImageView().setVisibility(View.GONE);
        TextView createGroupView=titleView.getRightTextView();
        createGroupView.setText("");

        searchView=(SearchView)findViewById(R.id.searchView1);
        searchView.setHint("");
        if(shareMode) {
            searchView.setVisibility(View.GONE);
            createGroupView.setVisibility(View.GONE);
        } else{
            searchView.setVisibility(View.VISIBLE);
            createGroupView.setVisibility(View.VISIBLE);
        }
        searchView.setOnSearchListener(new WXFriendListSearchListener(this));
        createGroupView.setOnClickListener(new WXFriendListSearchOpenListener(this));

        emptyText=findView(R.id.myText);
        emptyText.setCompoundDrawablePadding(55);
        emptyText.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.icon_content_null,0,0);

        dialogText=(TextView)findViewById(R.id.dialog);
        sideBar=(SideBar)findViewById(R.id.sidebar);
        sideBar.setTextView(dialogText);
        sideBar.setOnLetterChangedListener(new SideBarSelectListener(this));

        friendList=findView(R.id.xListView1);
        friendList.setOnItemClickListener(new FriendItemClickListener(this));
        friendAdapter=new FriendListAdapter(this,friends,shareMode);
        friendList.setAdapter(friendAdapter);
    }

    /**
     * Keeps contacts where the selector is a case-sensitive substring of the display name,
     * nickname pinyin or remark pinyin, so "zh" keeps a contact whose nickname pinyin is
     * "zhangsan". A selector that StringUtils.isValidString rejects restores the full list. Each
     * call sets a new adapter.
     */
    final void filterFriends(String selector){
        if(friends!=null){
            List<Contact2> subList;
            if(StringUtils.isValidString(selector)){
                subList=new ArrayList<Contact2>();
                for (Contact2 contact : friends) {
                    if(contact.getShowName().contains(selector)
                            || contact.getNickNamePinyin().contains(selector)
                            || contact.getRemarkPinyin().contains(selector)){
                        subList.add(contact);
                    }
                }
            }else{
                subList=friends;
            }

            friendAdapter=new FriendListAdapter(this,subList,shareMode);
            friendList.setAdapter(friendAdapter);
        }
    }

    private void refreshFriends(){
        // Clears the search box first so the search text matches what is shown, then shows
        // FriendManager's current friends in a new adapter.
        searchView.reset();
        friends=FriendManager.getInstance().getFriends();
        friendAdapter=new FriendListAdapter(this,friends,shareMode);
        friendList.setAdapter(friendAdapter);
        friendAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imnew_friend_list);
        // Extras are read before initViews, which depends on shareMode.
        if (getIntent().hasExtra(ShareMembersActvity.EXTRA_IS_SHARE)){
            shareMode=getIntent().getBooleanExtra(ShareMembersActvity.EXTRA_IS_SHARE,false);
        }
        if (getIntent().hasExtra(ShareMembersActvity.EXTRA_SHARE_BEAN)){
            shareInfo = (ShareIMNewInfo)getIntent().getSerializableExtra(ShareMembersActvity.EXTRA_SHARE_BEAN);
        }
        friendStore=new ImUserInfoDao();
        initViews();
        refreshFriends();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void update(Observable observable, Object data) {
    }

    /**
     * Returns the index, in the current adapter's items, of the first contact whose sort key
     * equals the letter ignoring case, skipping contacts with an empty user name. It returns -1
     * for an empty letter, an empty list or no match; the letter "b" with sort keys A, B, B
     * returns 1.
     */
    public int findPosition(String item){
        Logger2.debug(""+item);
        if(!TextUtils.isEmpty(item)){
            if(friendAdapter.getItems().size()>0){
                List<Contact2> list=friendAdapter.getItems();
                for (int i = 0; i < list.size(); i++) {
                    Contact2 contact=list.get(i);
                    if ("".equals(contact.getUserName())) {
                        continue;
                    }
                    if(item.equalsIgnoreCase(contact.getSortKey())){
                        return i;
                    }
                }
            }
        }
        return -1;
    }
}
