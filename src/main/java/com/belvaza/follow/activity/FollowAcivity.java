/*
 * Shows two tabbed follow lists for a user. onCreate reads userId, choice and sex from the
 * launching intent, builds the tab titles, then passes titles, userId and sex to a pager adapter
 * linked to the tab indicator. The order matters: the extras and views must be set before the
 * titles are built, and the titles before the pager. The titles depend on whether userId is the
 * logged-in user and on sex. Two of the three public action strings are broadcast actions that
 * MyFollowListActivity registers for.
 */
package com.belvaza.follow.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.drarara.qhus.R;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.follow.adapter.FollowfollowViewPagerAdapter;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.ui.activity.BaseActivity;
import com.belvaza.ui.widget.UnderLineAndTabIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注页面
 */
public class FollowAcivity extends BaseActivity {

	public static final String myFollowAction ="attention_button_myfollow";
	public static final String noMyFollowAction ="attention_button_no_myfollow";
	public static final String followMyAction="attention_button_followmy";

	private UnderLineAndTabIndicator tabIndicator;
	private List<String> titles;
	private FollowfollowViewPagerAdapter adapter;
	private ViewPager viewPager;
	private long userId;
	private String sex;
	private LoginUserResult loginUser;
	/**
	 * Index of the tab shown first; it stays 0 unless the intent carries a choice extra.
	 */
	int choice = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_follow);
		setSwipeBackEnable(false);
		// The logged-in user comes from the shared bean factory; initTitles compares its id with
		// userId.
		loginUser = BeanFactoryHelper.getInstance().getBean(LoginUserResult.class);
		readIntentExtras();
		initViews();
		initTitles();
		initViewPager();
	}

	private void initTitles() {

		titles = new ArrayList<String>();
		// A userId equal to the logged-in id gets the own-profile titles; otherwise sex picks
		// them. If sex matches neither resource string, titles stays empty.
		if (loginUser.getId().longValue()==userId){
			titles.add(getResources().getString(R.string.my_follow));
			titles.add(getResources().getString(R.string.follow_my));
		}else{
			if(sex.equals(getResources().getString(R.string.follow_sex_man))){
				titles.add(getResources().getString(R.string.his_follow));
				titles.add(getResources().getString(R.string.follow_his));
			}else if(sex.equals(getResources().getString(R.string.follow_sex_woman))){
				titles.add(getResources().getString(R.string.her_follow));
				titles.add(getResources().getString(R.string.follow_her));
			}
		}

	};

	private void initViewPager() {
		adapter = new FollowfollowViewPagerAdapter(getSupportFragmentManager(),titles,userId,sex);
		viewPager.setAdapter(adapter);
		tabIndicator.setViewPager(viewPager);
		// The pager and the indicator are both moved to choice so the shown page and the
		// highlighted tab agree.
		viewPager.setCurrentItem(choice);
		tabIndicator.setSelectedTab(choice);

	};

	private void initViews() {
		findViewById(R.id.frament_head_image_back).setOnClickListener(new FollowBackClickListener(this));
        /*获取view*/
		tabIndicator = (UnderLineAndTabIndicator) findViewById(R.id.follow_tabview);
		viewPager = (ViewPager) findViewById(R.id.follow_viewPager);
		/*设置listener*/
		tabIndicator.setOnPageChangeListener(new FollowPageChangeListener(this));
	}

	public void readIntentExtras(){
		// Each extra is read only when present, so a missing one leaves its field default: userId
		// 0, choice 0, sex null.
		if(getIntent().getExtras()!=null&&getIntent().getExtras().containsKey("userId")){
			userId = getIntent().getExtras().getLong("userId");
		}
		if(getIntent().getExtras()!=null&&getIntent().getExtras().containsKey("choice")){
			choice = getIntent().getExtras().getInt("choice");
		}
		if(getIntent().getExtras()!=null&&getIntent().getExtras().containsKey("sex")){
			sex = getIntent().getExtras().getString("sex");
		}
	}


}
