/*
 * Search screen for share targets. onCreate takes the share payload from the Intent, builds the
 * views and loads the full friend and private-conversation lists once; filterResults is then
 * called with the query text and matches it against names and pinyin. Matches fill two sections,
 * friends and groups, each showing at most three rows through its own adapter. Each adapter is
 * handed the share payload so a picked row can act on it. An empty-state label appears when
 * neither match list holds anything.
 */
package com.belvaza.imnew.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.drarara.qhus.R;
import com.beldatix.mobile.core.util.StringUtils;
import com.belvaza.imnew.adapter.ShareSearchAdapter;
import com.belvaza.imnew.adapter.ShareSearchGroupAdapter;
import com.belvaza.imnew.conversation.ContactItem;
import com.belvaza.imnew.model.Contact2;
import com.belvaza.imnew.model.ConversationManager;
import com.belvaza.imnew.model.DefaultGroupItem;
import com.belvaza.imnew.model.FriendManager;
import com.belvaza.imnew.model.ShareIMNewInfo;
import com.belvaza.ui.activity.BaseActivity;
import com.belvaza.ui.widget.SearchView;
import com.belvaza.utils.PinyinUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享搜索页
 */
public class ShareSerchActivity extends BaseActivity implements OnClickListener{
	SearchView searchView;
	private TextView cancelView;
	TextView  emptyView;
	LinearLayout friendContainer,groupContainer;
	ShareIMNewInfo shareInfo;
	ShareSearchGroupAdapter friendAdapter;
	ShareSearchAdapter  groupAdapter;
	private ListView friendList,groupList;
	private List<Contact2> friends;
	private List<DefaultGroupItem  > groups;
	/**
	 * filterResults appends matches to these lists, and their sizes decide which sections and
	 * whether the empty label show.
	 */
	private ArrayList<Contact2> matchedFriends = new ArrayList<>();
	private ArrayList<ContactItem> matchedGroups = new ArrayList<>();
	private void initViews() { 
		searchView = (SearchView)findViewById(R.id.searchView_all);
		searchView.setHint("");
		// Key presses in the edit box and search events are handled by separate listener classes
		// that hold this activity.
		searchView.getEditText().setOnKeyListener(new SearchEnterListener(this));
		searchView.setOnSearchListener( new  ShareSearchCollapseListener( this) );
		
		cancelView = (TextView) findViewById(R.id.tv_cancel);
		cancelView.setOnClickListener(this);
		friendContainer = (LinearLayout) findViewById(R.id.ll_serach_my_friend);
		friendList = (ListView) findViewById(R.id.lv__serach_my_friend); 
		
		groupContainer = (LinearLayout) findViewById(R.id.ll__serach_my_group);
		groupList = (ListView) findViewById(R.id.lv_serach_group); 
		emptyView = (TextView) findViewById(R.id.tv_empty);
	}
	
	/**
	 * Started for a result with request code 1; ShareMembersActvity closes itself when this screen
	 * returns result code 1.
	 */
	public static void start(Activity context,ShareIMNewInfo shareInfo ) {
		Intent intent = new Intent(context, ShareSerchActivity.class);
		intent.putExtra(ShareMembersActvity.EXTRA_SHARE_BEAN, shareInfo);
		context.startActivityForResult(intent, 1);
	}
	
	 /**
	  * Needs loadData to have run first: friends and groups are read here without null checks.
	  */
	 final void filterResults(String str) {
		if(friends.size() == 0) {
			friendContainer.setVisibility(View.GONE);
		}else {
			// A blank query skips matching, so the friend section keeps whatever state it already
			// had.
			if(StringUtils.isValidString(str)) {
				for(Contact2 friend  : friends) {
					String name = friend.getShowName();
					// The contact whose user name is "66" is never offered as a match.
					if(friend.getUserName().equals("66")) {
						continue;
					}
					// A friend matches if the query is a substring of the display name, nickname
					// pinyin or remark pinyin; e.g. query "li" matches nickname pinyin "lilei".
					if(name.contains(str) || friend.getNickNamePinyin().contains(str)
							|| friend.getRemarkPinyin().contains(str)) {
						matchedFriends.add(friend);
					}
				}
				List<Contact2  > showFriends = new ArrayList<>();
				if(matchedFriends.size() > 0) {
					// At most three rows are shown: with five matches only entries 0, 1 and 2
					// reach the adapter; with three or fewer, the match list itself is handed
					// over.
					if(matchedFriends.size() <= 3) {
						showFriends = matchedFriends;
					}else {
					 	showFriends.add(matchedFriends.get(0));
						showFriends.add(matchedFriends.get(1));
						showFriends.add(matchedFriends.get(2));
					}
					friendAdapter   = new ShareSearchGroupAdapter(this, showFriends,shareInfo);
					friendList.setAdapter(friendAdapter);
					friendList.setOnItemClickListener(new ShareSearchItemClickListener( this ) );
					friendContainer.setVisibility(View.VISIBLE);
					friendAdapter.notifyDataSetChanged();
				}else {
					friendContainer.setVisibility(View.GONE);
				}
			}
		}
		 
		if(groups.size() == 0) {
			groupContainer.setVisibility(View.GONE);
		}else {
			
			if(StringUtils.isValidString(str)) {
				// Groups match on full pinyin, pinyin initials or the raw name, so a query like
				// "zs" hits a group whose name has the initials "zs".
				for(ContactItem  g  : groups) {
					if (PinyinUtils.toPinyin(g.getName()).contains(str) ||
							PinyinUtils.toPinyinInitials(g.getName()).contains(str) ||
							g.getName().contains(str) ) {
						matchedGroups.add(g);
					}
				 
				}
				List<ContactItem  > showGroups = new ArrayList<>();
				if(matchedGroups.size() > 0) {
					if(matchedGroups.size() <= 3) {
						showGroups = matchedGroups;
					}else {
					 
						showGroups.add(matchedGroups.get(0));
						showGroups.add(matchedGroups.get(1));
						showGroups.add(matchedGroups.get(2));
					}
					
					groupAdapter = new ShareSearchAdapter(this, showGroups,shareInfo);
					groupList.setAdapter(groupAdapter);
					groupList.setOnItemClickListener(new ShareSearchContactClickListener(this) );
					groupContainer.setVisibility(View.VISIBLE);
					groupAdapter.notifyDataSetChanged();
				}
			}else {
				groupContainer.setVisibility(View.GONE);
			}
		}
		
		// The empty label looks at both match lists together, so it shows only when neither
		// section found anything.
		if(matchedFriends.size() == 0 && matchedGroups.size() == 0 ) {
			emptyView.setVisibility(View.VISIBLE);
		}else {
			emptyView.setVisibility(View.GONE);
		}
		
	}
	
	 private void loadData() {
       
         // Both lists come from manager singletons; conversations are requested with the "Private"
         // type string.
         groups = ConversationManager.getInstance().copyConversations("Private");
         friends = FriendManager.getInstance().getFriends();
     }
	
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
	 
		case R.id.tv_cancel:
			finish();
			break;

		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.im_new_activity_share_serach);
		if(getIntent().hasExtra(ShareMembersActvity.EXTRA_SHARE_BEAN)) {
			shareInfo=(ShareIMNewInfo) getIntent().getSerializableExtra(ShareMembersActvity.EXTRA_SHARE_BEAN);
		}
		initViews();
		loadData();
	}
	
}
