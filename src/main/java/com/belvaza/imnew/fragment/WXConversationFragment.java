/*
 * Shows the chat conversation list and keeps it in step with a SessionManager. initView starts a
 * login-check thread, builds a ConversationAdapter over the conversations list and starts the
 * SessionManager, which calls back through the ConversationView methods. Each change edits
 * conversations, sorts it newest sort time first through ConversationEntry.compareTo, and asks
 * ChatFriendLoader to load friend data for the listed identifiers; SyncResultHandler then redraws
 * the adapter. The helper handlers in this package handle clicks and call back into
 * openCatalogOrBind and removeConversation. onDestroy stops the session loader.
 */
package com.belvaza.imnew.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.drarara.qhus.R;
import com.beldatix.common.utils.AppUtils;
import com.beldatix.mobile.core.context.BeanFactory;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.im.activity.CataLogTreeActivity;
import com.belvaza.imnew.ChatFriendLoader;
import com.belvaza.imnew.ChatNotifier;
import com.belvaza.imnew.adapter.ConversationAdapter;
import com.belvaza.imnew.chat.SessionController;
import com.belvaza.imnew.chat.session.SessionManager;
import com.belvaza.imnew.conversation.ConversationView;
import com.belvaza.imnew.model.ChatItem;
import com.belvaza.imnew.model.ConversationEntry;
import com.belvaza.imnew.model.b.LinkedConversation;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.ui.activity.ecard.StudentBindActivity;
import com.belvaza.ui.common.BaseFragment;
import com.belvaza.utils.Logger2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 聊天会话列表页面
 */
public class WXConversationFragment extends BaseFragment implements ConversationView {
    private static int REQUEST_MAIN = 1;

    /**
     * REQUEST_BIND_STUDENT is the code openCatalogOrBind starts the bind screen with; both codes
     * are matched in onActivityResult.
     */
    private static int REQUEST_BIND_STUDENT = 2;


    @Override
    protected int getLayoutId() {
        return R.layout.im_new_fragment_conversation;
    }

    /**
     * The rows the adapter shows; it is handed to the adapter at creation and is never reassigned,
     * only edited, so every edit must be followed by a sort and a redraw or refreshList.
     */
    private List<ConversationEntry> conversations = new LinkedList<>();
    /**
     * Read in initView and read again after a successful bind result; openCatalogOrBind checks its
     * bind flag and type.
     */
    private LoginUserResult loginUser;

    private ListView listView;
    ConversationAdapter adapter;
    private SessionController conversationLoader;

    /**
     * A non-null item moves its conversation to the list. The item is attached to a
     * LinkedConversation entry, the first equal entry (same class, identifier and type) is
     * removed, the new entry is appended, and refreshList re-sorts and reloads. A null item only
     * re-sorts and redraws, with no friend load.
     */
    @Override
    public void updateMessage(ChatItem item) {
        if (item != null) {
            ConversationEntry entry = item.getConversation2();
            if (entry instanceof LinkedConversation) {
                LinkedConversation linkedConversation = (LinkedConversation) entry;
                linkedConversation.setChatItem(item);
            }
            for (int i = 0; i < conversations.size(); i++) {
                ConversationEntry linkedConversation = conversations.get(i);
                // Removing the old equal entry before adding keeps one row per conversation; the
                // loop breaks right after the removal, so later indices never shift under it.
                if (entry.equals(linkedConversation)) {
                    conversations.remove(i);
                    break;
                }
            }
            conversations.add(entry);
            refreshList();
        } else {
            Collections.sort(conversations);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Sorts newest first, then collects the identifiers in that order and asks ChatFriendLoader to
     * load them with the false flag. The adapter is notified later, in
     * SyncResultHandler.onFinished.
     */
    @Override
    public void refreshList() {
        Collections.sort(conversations);
        List<String> ids = new ArrayList<>();
        for (ConversationEntry linkedConversation : conversations) {
            ids.add(linkedConversation.getIdentify());
        }
        ChatFriendLoader chatFriendLoader = new ChatFriendLoader();
        chatFriendLoader.loadChatFriends(ids, false, new SyncResultHandler(this));
    }

    /**
     * Removes the first entry whose identifier equals identify through removeConversation,
     * skipping entries with a null identifier. The break right after the removal is needed:
     * removing from the list during the for-each would make the next iteration throw
     * ConcurrentModificationException.
     */
    @Override
    public void removeItem(String identify) {
        for (ConversationEntry linkedConversation : conversations) {
            if (linkedConversation.getIdentify() != null && linkedConversation.getIdentify().equals(identify)) {
                removeConversation(linkedConversation);
                break;
            }
        }
    }

    /**
     * Replaces the whole list and keeps only entries of type 0 or 1, dropping any other type. For
     * example, entries of types 0, 2 and 1 leave two entries. refreshList then sorts and reloads.
     */
    @Override
    public void setItems(List<ConversationEntry> entries) {
        conversations.clear();
        for (ConversationEntry entry : entries) {
            switch (entry.getType()) {
                case 0:
                case 1:
                    conversations.add(entry);
                    break;
            }
        }
        refreshList();
    }

    /**
     * Deletes through ConversationAdapter.deleteConversation by type and identifier first. The
     * local entry is removed and the adapter redrawn only when that call returns true, so a failed
     * delete leaves the row in place. List removal matches by equals, that is, by identifier and
     * type.
     */
    void removeConversation(ConversationEntry conversation) {
        if (ConversationAdapter.deleteConversation(conversation.getType(), conversation.getIdentify())) {
            conversations.remove(conversation);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoadStart() {
    }

    /**
     * The adapter is created and attached before the SessionManager starts, because the view
     * callbacks that loader can invoke read adapter. The login thread runs alongside this method
     * and is not awaited.
     */
    @Override
    protected void initView() {
        new ConversationRefreshThread(this).start();
        loginUser = BeanFactoryHelper.getInstance().getBean(LoginUserResult.class);
        listView = (ListView) findViewById(R.id.lv_conversation);
        listView.setOnItemClickListener(new ItemClickHandler(this));
        adapter = new ConversationAdapter(getContext(), conversations);
        adapter.setHeaderListener(new HeaderActionHandler(this));
        adapter.setItemListener(new ItemActionHandler(this));
        listView.setAdapter(adapter);
        conversationLoader = new SessionManager(getContext(), this);
        conversationLoader.start();
    }

    /**
     * Binding is forced only when both checks hold: the user is not bound and getPerfertType is
     * non-zero. In that case StudentBindActivity opens for a result under REQUEST_BIND_STUDENT,
     * with the flag extra set to a resource id. A bound user, or a type of 0, goes straight to
     * CataLogTreeActivity.
     */
    final void openCatalogOrBind(){
        if (!loginUser.getBindStu()&&  loginUser.getPerfertType() != 0 ) {

            Bundle bundle = new Bundle();
            bundle.putInt("flag", R.id.Activity_index_main_content);
            Intent intent = new Intent();
            intent.setClass(getActivity(), StudentBindActivity.class);
            intent.putExtras(bundle);
            startActivityForResult(intent, REQUEST_BIND_STUDENT);

        } else {
            AppUtils.startActivityOfClass(getContext(), CataLogTreeActivity.class);
        }
    }
    /**
     * resultCode -1 is Activity.RESULT_OK. On success for either request code, the login user is
     * fetched again from the BeanFactory, so the next openCatalogOrBind reads the bean's current
     * state.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_MAIN
                || requestCode == REQUEST_BIND_STUDENT) {
            if (resultCode == -1) {
                BeanFactory beanFactoryHelper = BeanFactoryHelper.getInstance();
                loginUser = beanFactoryHelper.getBean(LoginUserResult.class);
            }
        }
    }

    /**
     * Stops the session loader before the fragment is torn down; the null check covers a destroy
     * that happens before initView assigned it.
     */
    @Override
    public void onDestroy() {
        Logger2.debug("----onDestroy-------");
        if (conversationLoader != null) {
            conversationLoader.stop();
        }
        super.onDestroy();
    }

    /**
     * Calls ChatNotifier.cancelNotification on every resume, so each return to the list runs it
     * again.
     */
    @Override
    public void onResume() {
        super.onResume();
        ChatNotifier.getInstance().cancelNotification();
    }
}
