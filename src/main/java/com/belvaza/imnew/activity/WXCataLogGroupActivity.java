/*
 * Group-chat list screen that also serves as a share-target picker. onCreate reads the share flag
 * and payload from the Intent and configures the title bar and search box, both trimmed in share
 * mode. It then loads private conversations from ConversationManager into a GroupListAdapter.
 * Search input reaches filterResults through a listener class, and each query rebuilds the
 * adapter; removeGroup edits the loaded list in place.
 */
package com.belvaza.imnew.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.drarara.qhus.R;
import com.beldatix.mobile.core.util.StringUtils;
import com.belvaza.imnew.adapter.GroupListAdapter;
import com.belvaza.imnew.model.ConversationManager;
import com.belvaza.imnew.model.DefaultGroupItem;
import com.belvaza.imnew.model.ShareIMNewInfo;
import com.belvaza.ui.common.AppBaseActivity;
import com.belvaza.ui.widget.SearchView;
import com.belvaza.utils.Logger2;
import com.belvaza.utils.PinyinUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 群聊列表页
 */
public class WXCataLogGroupActivity extends AppBaseActivity implements Observer{
	 private SearchView searchView;
	 GroupListAdapter adapter ;
	 ListView listView;
	 /**
	  * Read from the Intent; when true, the search box and the title-bar text action are hidden.
	  */
	 boolean isShare;
	 private ShareIMNewInfo shareInfo;
	 private List<DefaultGroupItem> groups= new ArrayList<>();
	 private void initViews() {
		 searchView = (SearchView)findViewById(R.id.searchView1);
			searchView.setHint("");
			if(isShare) {
				searchView.setVisibility(View.GONE);
			}else {
				searchView.setVisibility(View.VISIBLE);
			}
			searchView.setOnSearchListener( new WXCataLogGroupSearchListener( this ));
			
		 listView =(ListView) findViewById(R.id.listView);
		 listView.setOnItemClickListener(new WXCataLogGroupItemClickListener( this)); 
	}
	
	 /**
	  * Started for a result with request code 1, matching what ShareMembersActvity checks when a
	  * child returns.
	  */
	 public static void start(Activity context,boolean isShare,ShareIMNewInfo shareInfo ) {
		Intent intent=new Intent(context,WXCataLogGroupActivity.class);
		intent.putExtra(ShareMembersActvity.EXTRA_IS_SHARE, isShare);
		intent.putExtra(ShareMembersActvity.EXTRA_SHARE_BEAN, shareInfo);
		context.startActivityForResult(intent, 1);
	}
	 
	 /**
	  * Each query builds a fresh list and adapter; a blank query shows the full loaded list itself
	  * rather than a copy.
	  */
	 final void filterResults(String str) {
			 List<DefaultGroupItem> show = new ArrayList<>();
		 if(StringUtils.isValidString(str)) {
			 for(DefaultGroupItem g  : groups) {
				 // Same match rule as the share search: full pinyin, pinyin initials or raw name
				 // containing the query.
				 if (PinyinUtils.toPinyin(g.getName()).contains(str) ||
						 PinyinUtils.toPinyinInitials(g.getName()).contains(str) ||
						 g.getName().contains(str) ) {
					 show.add(g);
				 }
			 }
		}else {
			 show = groups;
		}
		 
		adapter= new GroupListAdapter(this, show); 
		 
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}
	 
	 private void loadData() {
			 // Clearing the search box first keeps its text consistent with the unfiltered list
			 // set just below.
			 searchView.reset();
			 groups = ConversationManager.getInstance().copyConversations("Private");
			  Logger2.writeFileAsync(groups.size() +"");
			 adapter= new GroupListAdapter(this, groups); 
			listView.setAdapter(adapter);
	 }
	 
	 /**
	  * Removes the group whose identifier equals groupId and refreshes the adapter. The adapter
	  * must still hold this same list, which holds after loadData or a blank query but not after a
	  * filtered search.
	  */
	 private void removeGroup(String groupId) {
		 Iterator<DefaultGroupItem> iterator = groups.iterator();
		 while(iterator.hasNext()) {
			 DefaultGroupItem g = iterator.next();
			 if(g.getIdentify().equals(groupId)) {
				 iterator.remove();
				 adapter.notifyDataSetChanged();
				 // Stops at the first hit, so any later entries with the same identifier stay in
				 // the list.
				 break;
			 }
		 }
	 }

	 
	private void initTitleBar() {
    	setTitleMessage("");
    	setBaseBackButtonShow(true);
    	setBackSetVisiablity(true);
    	setSetTextViewContent("");
    	if(isShare) {
    		setSetTextViewVisiablity(false);
    	}else {
    		setSetTextViewVisiablity(true);
    	}
    	setSetImageViewVisiablity(false);
    	// The title-bar action is handled by a separate listener class that receives this
    	// activity.
    	setHeadTitleSetClickListener (new WXCataLogGroupCreateClickListener ( this));
 	}

	@Override
	protected void onCreate() {
		// Extras are read before initTitleBar and initViews because both branch on isShare.
		if(getIntent().hasExtra(ShareMembersActvity.EXTRA_IS_SHARE)) {
			isShare=getIntent().getBooleanExtra(ShareMembersActvity.EXTRA_IS_SHARE, false);
		}
		if(getIntent().hasExtra(ShareMembersActvity.EXTRA_SHARE_BEAN)) {
			shareInfo =(ShareIMNewInfo) getIntent().getSerializableExtra(ShareMembersActvity.EXTRA_SHARE_BEAN);
		}
		
		initTitleBar();
		initViews();
		loadData();
	}
	  
    @Override
    protected int setContentViewId() {
        return R.layout.im_new_activity_group_list;
    }
   
    private void registerObserver() {
    	  ConversationManager.getInstance().loadConversations(new WXCataLogGroupLoadListener(this));
	}
	 
    @Override
	protected void onDestroy() {
		super.onDestroy();
	 
	}
	
    @Override
   protected void onResume() {
    	super.onResume();
   }
    
    @Override
    public void update(Observable o, Object arg) {
    }
    
}
