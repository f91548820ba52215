/*
 * Friend picker for building a group or adding members. onCreate reads an optional group id and
 * takes the logged-in user from BeanFactoryHelper. It then sets up a searchable, selectable
 * FriendListAdapter, a letter side bar and a title bar whose confirm action goes to a listener
 * class. The side bar relies on findPositionByLetter for the row to jump to, and search text goes
 * to filterFriends. selectedFriends holds the picks that buildGroupName builds a name from.
 */
package com.belvaza.imnew.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import com.drarara.qhus.R;
import com.beldatix.common.view.XListView;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.mobile.core.util.StringUtils;
import com.belvaza.imnew.adapter.FriendListAdapter;
import com.belvaza.imnew.model.Contact2;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.ui.common.AppBaseActivity;
import com.belvaza.ui.widget.SearchView;
import com.belvaza.ui.widget.SideBar;
import com.belvaza.utils.Logger2;

import java.util.ArrayList;
import java.util.List;

/**
 * 建群和添加成员列表页
 */
 public class WXCgroupCreateyActivity extends AppBaseActivity  {
        /**
         * Absent when started through start(Context), in which case groupId is null.
         */
        private static final String EXTRA_GROUP_ID = "groupId";
        XListView listView;
        String groupId;
        FriendListAdapter adapter;
        private List<Contact2> friends = new ArrayList<>();
        /**
         * Order here decides the order of names appended in buildGroupName.
         */
        ArrayList<Contact2> selectedFriends = new ArrayList<>();
        private LoginUserResult loginUser;
        
        private void initTitleBar() {
			setTitleMessage("");
			setBackLineaVisiablity(true);
			setSetTextViewContent("");
			setBaseBackButtonShow(true);
			setBackSetVisiablity(true);
			setSetTextViewVisiablity(true);
			setSetImageViewVisiablity(false);
			setHeadTitleSetClickListener  (new WXCgroupCreateConfirmListener(this));
			 
 		}
        
    	/**
    	 * Two entry points: this one passes a group id and returns a result under the caller's
    	 * request code; the other starts without either.
    	 */
    	public static void start(Activity context, String groupId, int requestCode) {
    		Intent intent = new Intent(context, WXCgroupCreateyActivity.class);
    		intent.putExtra(EXTRA_GROUP_ID, groupId);
    		context.startActivityForResult(intent, requestCode);
    	}
        
        public static void start(Context context) {
    		Intent intent = new Intent(context, WXCgroupCreateyActivity.class);
    		context.startActivity(intent);
    	}
        @Override
        protected void onCreate() {
        	groupId = getIntent().getStringExtra(EXTRA_GROUP_ID);
            loginUser = BeanFactoryHelper.getInstance().getBean(LoginUserResult.class);
            initSearchView();
 			initTitleBar();
            initPlaceholder();
        }
        
        @Override
        protected int setContentViewId() {
            return R.layout.activity_im_friend_list;
        }
 
        private void initSearchView() {
            SearchView searchView = (SearchView)findViewById(R.id.searchView1);
            searchView.setHint("");
            searchView.setOnSearchListener( new  WXCgroupCreateSearchListener( this));
            
			SideBar sidebar=(SideBar)findViewById(R.id.sidebar);
			TextView dialog=(TextView)findViewById(R.id.dialog);
			sidebar.setTextView(dialog);	
			sidebar.setOnLetterChangedListener( new  WXCgroupCreateSideBarListener( this));
			
			listView=(XListView)findViewById(R.id.xListView1);
			listView.setOnItemClickListener(new WXCgroupCreateItemClickListener( this)); 
			// The list starts bound to the empty friends list; the third argument turns on friend
			// mode, in which the adapter hides the delete control for user "66".
			adapter=new FriendListAdapter(this, friends,true);
			adapter.setSelectable(true);
         	listView.setAdapter(adapter);
         	/**禁止下拉和下方加载*/
         	listView.setPullRefreshEnable(false);
         	listView.setPullLoadEnable(false);
			 
        }
        
		
        /**
         * Rebuilds a selectable adapter on each query; a blank query shows the friends list
         * itself. Matching uses display name, nickname pinyin and remark pinyin, as in the share
         * search.
         */
        final void filterFriends(String name) {
        	List<Contact2> show = new ArrayList<>(); 
        	if(friends != null) {
        		if(StringUtils.isValidString(name)) {
        			for(Contact2 f : friends) {
        				String n = f.getShowName();
        				if(n.contains(name) || f.getNickNamePinyin().contains(name) || f.getRemarkPinyin() .contains(name)) {
        					show.add(f);
        				}
        			}
        		}else {
        			show = friends;
        		}
            	
            	// Each query swaps in a new adapter, so findPositionByLetter then searches only
            	// the filtered rows currently shown.
            	adapter = new FriendListAdapter(this, show,true);
            	adapter.setSelectable(true);
            	listView.setAdapter(adapter);
        	}
        	
        }
      
        private void  initPlaceholder() {
        }

	 	 final void collectFriendIds() {
	 		List<String> memberIds = new ArrayList<>();
         	for (Contact2 contact : selectedFriends) {
         		memberIds.add(contact.getUserName());
	        }
	 	}
	 	 
	 /**
	  * Starts from the login user's name and appends each selected friend's display name while the
	  * total stays within 30 bytes in the platform default charset. The first name that would
	  * overflow stops the loop, so later shorter names are not tried. E.g. a 20-byte base plus a
	  * 9-byte name gives 29 bytes and is kept; a further 6-byte name would make 35 and ends it.
	  */
	 final void buildGroupName() {
		StringBuilder name = new StringBuilder();
		name.append(loginUser.getName());
		String sp = "";
		for(Contact2 c : selectedFriends) {
			String next = name.toString() + sp +c.getShowName();
			if(next.getBytes().length > 30) {
				break;
			}
			name.append(sp);
			name.append(c.getShowName());
		}
        List<String> memberIds = new ArrayList<>();
         for (Contact2 contact : selectedFriends) {
            memberIds.add(contact.getUserName());

         }
	}
	 
	 /**通过letter查找相应的联系人的index*/
	 public int findPositionByLetter(String letter){
			// Returns the index of the first shown contact whose sort key equals the letter,
			// ignoring case, or -1 for an empty letter, an empty list or no match; e.g. "b" finds
			// a contact keyed "B" at row 4 and returns 4.
			int position=-1;
			Logger2.writeFileAsync("滑动字母到："+letter);
			if(!TextUtils.isEmpty(letter)){
			       if(adapter.getItems().size()>0){
						List<Contact2> contacts=adapter.getItems();
						for (int i = 0; i < contacts.size(); i++) {
								if( letter.equalsIgnoreCase(contacts.get(i).getSortKey()) ){
									position=i;
									break;
								}
							}
			        }
				}
			return position;
			}
	 
	}
