/*
 * Bottom tab bar with five item views whose list order gives the tab indexes. setCurrentTab marks
 * one item selected, clears the rest and reports the change to one listener, or reports a reselect
 * when the index is already current. Badge counts are written straight into an item's field, and
 * then that item is redrawn. Items are only collected outside edit mode, so tabItems stays null in
 * the layout editor.
 */
package com.belvaza.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.drarara.qhus.R;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.utils.Logger2;

import java.util.ArrayList;
import java.util.List;

public class HomeTabView extends AbsLinearLayout {

	/**
	 * tab对象容器
	 */
	private List<HomeTabViewItemView> tabItems;
	/* tab切换监听引用 */
	private OnTabChangeListener tabChangeListener;
	/* 当前tab */
	private int currentTab = -1;

	public HomeTabView(Context context) {
		super(context);
	}

	public HomeTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 选择tab项，该方法会主动触发监听器回调，
	 * 非当前选中tab触发onClick回调，当前tab触发onReselect回调
	 * @param index
	 */
	public void setCurrentTab(int index) {
		Logger2.debug("设置当前tab项："+index);
		// currentTab starts at -1, so the first call with any index takes the change branch and
		// fires onClick.
		if(currentTab==index) {
			if(tabChangeListener != null) {
				tabChangeListener.onReselect(index);
			}
		} else {
			currentTab = index;
			// An index outside the list leaves every item unselected, but it is still stored and
			// passed to onClick.
			for(int i=0;i<tabItems.size();i++) {
				if(i == index) {
					tabItems.get(i).setSelected(true);
				} else {
					tabItems.get(i).setSelected(false);
				}
			}
			if(tabChangeListener!=null) {
				tabChangeListener.onClick(index);
			}
		}
	}

	/**
	 * 设置tab项标签，如消息未读数量
	 * @param index tab索引
	 * @param badgeCount 未读消息数量
	 */
	public void setBadgeCount(int  index, int badgeCount) {
		if(index < tabItems.size()) {
			// A badgeCount of -1 makes the item draw a plain dot, and 0 draws nothing.
			tabItems.get(index).badgeCount = badgeCount;
			tabItems.get(index).invalidate();
		}

	}

	/**
	 * 设置Tab切换监听器
	 * @param listener
	 */
	public void setOnTabChangeListener(OnTabChangeListener listener) {
		this.tabChangeListener = listener;
	}

	/**
	 * 设置tab栏标题下方的小标题，未使用
	 * @param subtitle
	 */
	public void setSubtitle(String subtitle) {
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.widget_home_tab;
	}

	@Override
	protected void initView() {
		if(!isInEditMode()) {
			tabItems = new ArrayList<>();
			// The add order fixes the indexes: home 0, bbs 1, job 2, msg 3, my 4. The hidden bbs
			// item stays in the list, so the later indexes do not shift.
			tabItems.add((HomeTabViewItemView) findViewById(R.id.tv_home));
			HomeTabViewItemView tvbbs= (HomeTabViewItemView) findViewById(R.id.tv_bbs);
			LoginUserResult userResult = BeanFactoryHelper.getInstance().getBean(LoginUserResult.class);
			if(userResult!=null&&!userResult.isStuCircleShow()){
				tvbbs.setVisibility(GONE);
			}
			tabItems.add(tvbbs);
			tabItems.add((HomeTabViewItemView) findViewById(R.id.tv_job));
			tabItems.add((HomeTabViewItemView) findViewById(com.belvaza.zbar.R.id.tv_msg));
			tabItems.add((HomeTabViewItemView) findViewById(R.id.tv_my));
			for(HomeTabViewItemView te : tabItems) {
				te.setOnClickListener(new HomeTabClickListener(this, te));
			}
		}

	}

	/**
	 * tab栏切换监听器
	 */
	public static interface OnTabChangeListener {
		/**
		 * 当选择了其他Tab
		 * @param tabIndex
		 */
		void onClick(int tabIndex);

		/**
		 * 当重新点击了选中Tab
		 * @param tabIndex
		 */
		void onReselect(int tabIndex);
	}

}
