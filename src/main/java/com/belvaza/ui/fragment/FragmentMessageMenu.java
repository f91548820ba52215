package com.belvaza.ui.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.drarara.qhus.R;
import com.belvaza.ui.common.BaseFragment;
import com.belvaza.ui.widget.RemindLineaLayout;

/**
 * Message page with the circle: two tabs over one content area, chats (tab 0) and notices
 * (tab 2); the tab strip shows the unread counts.
 */
public class FragmentMessageMenu extends BaseFragment {

    RemindLineaLayout tabLayout;
    int selectedIndex = RemindLineaLayout.TAB_CHAT;
    private FragmentChat chatFragment;
    private FragmentMessage noticeFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message_menu;
    }

    @Override
    protected void initView() {
        tabLayout = findViewById(R.id.message_menu_tabs);
        tabLayout.setOnTabSelectedListener(new MenuRemindListener(this));
        tabLayout.getViewTreeObserver().addOnGlobalLayoutListener(new MenuGlobalLayoutListener(this));
    }

    /** Shows the content of tab index (0 chats, 2 notices). */
    final void selectTab(int index) {
        if (getActivity() == null || !isAdded()) {
            return;
        }
        Fragment target;
        if (index == RemindLineaLayout.TAB_NOTIFICATION) {
            if (noticeFragment == null) {
                noticeFragment = new FragmentMessage();
            }
            target = noticeFragment;
        } else {
            if (chatFragment == null) {
                chatFragment = new FragmentChat();
            }
            target = chatFragment;
        }
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.message_menu_content, target);
        transaction.commitAllowingStateLoss();
        tabLayout.markTabSelected(index);
    }

    /** Switches to tab index from outside (e.g. a notification), as a tap would. */
    public void refreshTab(int index) {
        selectedIndex = index;
        if (tabLayout != null) {
            tabLayout.selectTab(index);
        }
    }

    /** Reloads the notices, if that tab has been opened. */
    public void refresh() {
        if (noticeFragment != null && noticeFragment.noticeListView != null) {
            noticeFragment.noticeListView.startRefresh();
        }
    }
}
