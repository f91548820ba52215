/*
 * Entry screen for choosing where to send a ShareIMNewInfo. It reads the share payload from the
 * launching Intent, wires the close, search, friend-list and group-list controls, and passes the
 * same payload on to whichever screen the user picks. The search and group screens are started for
 * a result, and a result code of 1 returned here closes this screen too, so finishing a share
 * unwinds the chain.
 */
package com.belvaza.imnew.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.drarara.qhus.R;
import com.belvaza.imnew.adapter.ShareRecentAdapter;
import com.belvaza.imnew.model.ConversationEntry;
import com.belvaza.imnew.model.ShareIMNewInfo;
import com.belvaza.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 新分享成员页
 */
public class ShareMembersActvity extends BaseActivity implements OnClickListener {
	private ImageView closeButton;
	private ImageView searchButton;
	private LinearLayout myFriendLayout;
	private LinearLayout myGroupLayout;
	private LinearLayout recentLayout;
	private ListView recentList;
	private ShareRecentAdapter shareAdapter;
	private ShareIMNewInfo shareInfo;
	private boolean shareToggled = false;
	/**
	 * Shared Intent keys: the search and group screens read these same names, so a rename must
	 * stay consistent across all of them.
	 */
	public static String EXTRA_SHARE_BEAN="shareBean";
	public static String EXTRA_IS_SHARE="isShare";
	private void initViews() {
		closeButton = (ImageView) findViewById(R.id.iv_closed);
		closeButton.setOnClickListener(this);
		searchButton = (ImageView) findViewById(R.id.iv_search);
		searchButton.setOnClickListener(this);
		myFriendLayout = (LinearLayout) findViewById(R.id.ll_my_friend);
		myFriendLayout.setOnClickListener(this);
		myGroupLayout = (LinearLayout) findViewById(R.id.ll_my_group);
		myGroupLayout.setOnClickListener(this);
		recentLayout = (LinearLayout) findViewById(R.id.ll_recent);
		recentList = (ListView) findViewById(R.id.lv_recent);
	}
	
	/**
	 * Uses startActivity rather than startActivityForResult, so the launching screen gets no
	 * result back from this one.
	 */
	public static void start(Context context,ShareIMNewInfo shareInfo ) {
		Intent intent = new Intent(context, ShareMembersActvity.class);
		intent.putExtra(EXTRA_SHARE_BEAN, shareInfo);
		context.startActivity(intent);
	}
	
	private void initRecentList() {
		List<ConversationEntry> recentMe=new ArrayList<ConversationEntry>();
	 
		ConversationEntry entry=null;
		if(entry == null) {
			recentLayout.setVisibility(View.GONE);
		}else {
			shareAdapter=new ShareRecentAdapter(ShareMembersActvity.this, recentMe,shareInfo);
			recentList.setAdapter(shareAdapter);
		}
	}
 
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 1 closes this screen; any other code, such as RESULT_CANCELED (0),
		// leaves it open so the user can pick another target.
		if(resultCode == 1) {
			finish();
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_closed:
			finish();
			break;
		case R.id.iv_search:
			ShareSerchActivity.start(this,shareInfo);
			break;
		case R.id.ll_my_group:
			// The flag passed on tells the group screen it is in share mode, where it hides its
			// search box and title-bar text action.
			shareToggled = true;
			WXCataLogGroupActivity.start(this,shareToggled,shareInfo);
			break;
		case R.id.ll_my_friend:
			shareToggled = true;
			WXFriendListActivity.startFriendList(this,shareToggled,shareInfo);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.im_new_actvity_share);
		// shareInfo stays null when the extra is absent, and that null is handed on to every
		// screen launched from here.
		if(getIntent().hasExtra(EXTRA_SHARE_BEAN)) {
			shareInfo=(ShareIMNewInfo) getIntent().getSerializableExtra(EXTRA_SHARE_BEAN);
		}
		// Views must exist before initRecentList touches recentLayout, so this order matters.
		initViews();
		initRecentList();
	}
}
