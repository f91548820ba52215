/*
 * Hosts the forum's tabbed pager. initView builds a ViewPager whose page count comes from the
 * bbs_top_menu string array, wires the tab indicator's listeners and shows currentTab. Index 0 is
 * an interest feed and indexes 1–3 are post lists (hot, all, school); the adapter creates and
 * caches them for refreshCurrentTab and refreshCurrentList. Other code switches tabs by calling
 * setCurrentTab or by sending the ACTION_CHANGE_CURRENT_ITEM broadcast, whose receiver is
 * registered when the view is built.
 */
package com.belvaza.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.DataSetObserver;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.drarara.qhus.R;
import com.belvaza.basebusiness.business.StatisticsTracker;
import com.belvaza.basebusiness.fragment.HomeBaseFragment;
import com.belvaza.interest.fragment.FragmentInterest;
import com.belvaza.service.ClickLogReporter;
import com.belvaza.ui.activity.IndexActivity;
import com.belvaza.ui.common.BaseFragment;
import com.belvaza.ui.widget.UnderLineAndTabIndicator;
import com.belvaza.utils.Logger2;

@SuppressLint("ValidFragment")
public class FragmentBbs extends HomeBaseFragment {
    /**
     * Page indexes in the pager; getItem maps each index to its fragment.
     */
    public static final int TAB_INTEREST = 0;
    public static final int TAB_HOT = 1;
    public static final int TAB_ALL = 2;
    public static final int TAB_SCHOOL = 3;
    public static final String ACTION_CHANGE_CURRENT_ITEM = "ACTION_CHANGE_CURRENT_ITEM";
    public static final String KEY_CURRENT_ITEM = "BUNDLE_KEY_CURRENT_ITEM";

    String[] menuTitles;
    BbsPagerAdapter pagerAdapter;
    ViewPager viewPager;

    private ImageView postButton;
    /**
     * setCurrentTab may set this before the view exists, and initView then applies it.
     */
    int currentTab = TAB_HOT;
    BbsRefreshCallback callback;
    private boolean schoolTabCreated;
    private BroadcastReceiver changeItemReceiver = new BbsTabSwitchReceiver(this);
    boolean homeMode;

    public FragmentBbs(boolean homeMode) {
        this.homeMode = homeMode;
    }

    /**
     * Runs from initView, so each build of the view registers the receiver on the host activity
     * again. The receiver is also passed to IndexActivity.addReceiverForCleanup.
     */
    private void registerChangeReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_CHANGE_CURRENT_ITEM);
        getActivity().registerReceiver(changeItemReceiver, filter);
        IndexActivity.addReceiverForCleanup(changeItemReceiver);
    }

    private void loadMenuTitles(){
        menuTitles = getResources().getStringArray(R.array.bbs_top_menu);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bbs;
    }

	@Override
	protected void initView() {
        // This page-start tracking pairs with the page-end call in onHiddenChanged.
        StatisticsTracker.trackPageStart(this.getContext(),"");
        loadMenuTitles();

        viewPager = (ViewPager) findView(R.id.fragment_bbs_viewPager);
        pagerAdapter = new BbsPagerAdapter(getFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        UnderLineAndTabIndicator indicator = (UnderLineAndTabIndicator) findView(R.id.fragment_bbs_underLine);
        indicator.setViewPager(viewPager);
        postButton = (ImageView)findView(R.id.Fragment_bbs_postBBs);

        indicator.setOnPageChangeListener(new BbsPageChangeListener(this));
        indicator.setOnTabClickListener(new BbsTabClickLogListener(this));
        indicator.setOnPageSelectListener(new BbsPageSelectListener(this));
		viewPager.setCurrentItem(currentTab);
        postButton.setOnClickListener(new BbsRefreshClickListener(this));
		registerChangeReceiver();
	}

    //记录论坛4个频道的点击量
    public void recordBrowse(){
        // Logs the title of the page the pager is showing now, together with the current time.
        int curTab = viewPager.getCurrentItem();
        new ClickLogReporter(getContext()).logBbsTabClick(String.valueOf(viewPager.getAdapter().getPageTitle(curTab)), System.currentTimeMillis(), "");
    }


	class BbsPagerAdapter extends FragmentPagerAdapter {
        /**
         * Filled by getItem so that callers can reach live pages by index. A slot stays null until
         * the adapter creates that page. The four slots match the four tab indexes, so the title
         * array must hold at most four entries.
         */
        private BaseFragment[] fragments = new BaseFragment[4];
		
		public BbsPagerAdapter(FragmentManager fm) {
			super(fm);
		}
		
		public BaseFragment getFragmentAt(int index){
            return fragments[index];
        }

		@Override
		public int getCount() {
			return menuTitles.length;
		}

		@Override
		public Fragment getItem(int position) {
			BaseFragment fragment = null;

			switch (position) {
				case TAB_INTEREST:
					fragment = new FragmentInterest();
					break;
				case TAB_HOT:
					// Each list page gets the pager itself together with its list type.
					fragment = new FragmentBbsListItem(FragmentBbsListItem.Bbs_Type.HOT,viewPager);
					break;
				case TAB_ALL:
					fragment = new FragmentBbsListItem(FragmentBbsListItem.Bbs_Type.ALL,viewPager);
					break;
				case TAB_SCHOOL:
					fragment = new FragmentBbsListItem(FragmentBbsListItem.Bbs_Type.SCHOOL,viewPager);
                    // Set once the school list has been created, and reported by
                    // isSchoolTabCreated.
                    schoolTabCreated=true;
					break;
                default:
                    break;
			}

            fragments[position] = fragment;
			return fragment;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// For any position inside the title array the modulo leaves it unchanged; for example,
			// 2 with four titles gives 2.
			return menuTitles[position % menuTitles.length];
		}
		
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
		 Object obj = super.instantiateItem(container, position);
		 return obj;
		}
		
		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			if (observer != null) {
				super.unregisterDataSetObserver(observer);
			}
		}
	}

    //外部调用设置当前tab页
    public void setCurrentTab(int currentTab){
        // Before initView the value is only stored; once the pager exists it moves to that tab at
        // once.
        if(viewPager==null)
            this.currentTab=currentTab;
        else{
            this.currentTab=currentTab;
            viewPager.setCurrentItem(this.currentTab);
        }
    }

    //外部调用判断tab是否创建
    public boolean isSchoolTabCreated(){
        return schoolTabCreated;
    }

    //刷新当前页
    public void refreshCurrentTab(){
        if(pagerAdapter!=null) {
            // Looks up the page by the stored currentTab, not by the pager's current item. Nothing
            // happens until the page at that index has been created.
            BaseFragment currentFragment = pagerAdapter.getFragmentAt(currentTab);
            if (currentFragment != null) {
                //如果是兴趣的话
                if (currentFragment instanceof FragmentInterest) {
                    ((FragmentInterest) currentFragment).refreshFeed();
                } else if (currentFragment instanceof FragmentBbsListItem) {
                    // getItem builds a new list fragment and overwrites the cache slot, but only
                    // its list type is read. That type is sent in the
                    // ACTION_PUBLISH_BBS_UPDATE_FEED broadcast.
                    FragmentBbsListItem fragmentBbsListItem = (FragmentBbsListItem) pagerAdapter.getItem(currentTab);
                    Intent intent = new Intent();
                    intent.setAction("ACTION_PUBLISH_BBS_UPDATE_FEED");
                    intent.putExtra("", fragmentBbsListItem.getBbsType());
                    getContext().sendBroadcast(intent);
                }
                //记录页面点击量
                new ClickLogReporter(getContext()).logBbsTabClick(String.valueOf(viewPager.getAdapter().getPageTitle(viewPager.getCurrentItem())), System.currentTimeMillis(), "");
            }
        }
    }

    //返回顶部
    public void refreshCurrentList(){
        // Assumes the shown page is a created list tab (1–3). On the interest tab the cast throws
        // ClassCastException.
        FragmentBbsListItem fragmentBbsListItem = (FragmentBbsListItem) ((BbsPagerAdapter)viewPager.getAdapter()).getFragmentAt(viewPager.getCurrentItem());
        fragmentBbsListItem.scrollToTop();
    }

    public interface  BbsRefreshCallback{
        void onBbsRefresh();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // If the activity does not implement BbsRefreshCallback, the error is logged and callback
        // stays null.
        try {
            callback = (BbsRefreshCallback) activity;
        }catch (ClassCastException e){
            Logger2.errorMessage(e.getMessage());
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs on both hiding and showing, so a page end is recorded on every change.
        StatisticsTracker.trackPageEnd(this.getContext(), "");// 跳转页面时的埋点记录
    }
}
