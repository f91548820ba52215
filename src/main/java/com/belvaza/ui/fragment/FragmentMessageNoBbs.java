/*
 * Builds the message page without the circle by putting a chat list into the child content area
 * and keeping the notice menu's unread counts in step with a stored JSON body. A content observer
 * on the unread-count provider URI is handed a handler that reruns updateCounts, so changes under
 * that URI redraw the counts. onDestroy unregisters the observer.
 */
package com.belvaza.ui.fragment;

import android.content.ContentValues;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.drarara.qhus.R;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.db.provider.NoReadNumberContentProvider;
import com.belvaza.db.provider.UnreadCountObserver;
import com.belvaza.rest.entities.message.XXSY001Result;
import com.belvaza.ui.activity.message.MessageMenuView;
import com.belvaza.ui.common.BaseFragment;
import com.belvaza.support.UserPreferences;

/**
 * Message page without the circle: the notice menu (campus card, school, friends, apps, each
 * with its unread count) above the chat list.
 */
public class FragmentMessageNoBbs extends BaseFragment {

    MessageMenuView messageMenu;
    private UnreadCountObserver unreadObserver;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message_no_bbs;
    }

    @Override
    protected void initView() {
        messageMenu = findViewById(R.id.message_menu_view);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.message_chat_content, new FragmentChat());
        transaction.commitAllowingStateLoss();
        // The no-argument Handler binds to the looper of the thread running initView, so the
        // observer's messages run updateCounts on that thread.
        unreadObserver = new UnreadCountObserver(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                updateCounts();
            }
        });
        // Passing true also reports changes to URIs below CONTENT_URI, not only to CONTENT_URI
        // itself.
        getActivity().getContentResolver().registerContentObserver(NoReadNumberContentProvider.CONTENT_URI, true, unreadObserver);
        // Draws the counts once now, since the observer only reacts to later changes.
        updateCounts();
    }

    void updateCounts() {
        // The counts are read from the stored JSON body, not queried from the provider; with no
        // preferences bean or an empty body the menu keeps its current numbers.
        UserPreferences preferences = BeanFactoryHelper.getInstance().getBean(UserPreferences.class);
        String json = preferences == null ? null : preferences.getNoReadNumberBody();
        if (messageMenu == null || TextUtils.isEmpty(json)) {
            return;
        }
        XXSY001Result result = XXSY001Result.fromJson(json);
        // The third count, for the hidden circle, comes from UnreadCountObserver's static state
        // rather than from the JSON result.
        messageMenu.updateUnreadCounts(result.getEcardNumber(), result.getSchoolNumber(),
                UnreadCountObserver.getHiddenCircleCount(), result.getAppNoticeNum());
    }

    @Override
    public void onDestroy() {
        // After detach getActivity is null, so the content resolver cannot be reached and the
        // observer is not unregistered.
        if (unreadObserver != null && getActivity() != null) {
            getActivity().getContentResolver().unregisterContentObserver(unreadObserver);
        }
        super.onDestroy();
    }
}
