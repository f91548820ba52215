/*
 * Shows the message menu above a list of circle notices fetched a page at a time through
 * SchoolCircleRequest. initView sets up the list with helper listeners, registers an
 * UnreadCountObserver on the unread-count provider, and starts a refresh; onDestroy unregisters
 * the observer. loadNotices asks for page pageIndex. disposeDataList and stopLoading act according
 * to loadMode, and each page received clears the circle unread count. gotoDetail either opens the
 * shared reply box or the post's detail screen, and sendBbsReplyReq posts the reply.
 */
package com.belvaza.ui.fragment;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.drarara.qhus.R;
import com.beldatix.common.view.XListView;
import com.belvaza.bbs.business.SchoolCircleRequest;
import com.belvaza.db.provider.NoReadNumberContentProvider;
import com.belvaza.db.provider.UnreadCountObserver;
import com.belvaza.rest.callback.UnreadPollThread;
import com.belvaza.rest.entities.bbs.ReplyBbsReqData;
import com.belvaza.rest.entities.notice.BbsNoticeInfo;
import com.belvaza.ui.activity.bbs.BbsNoteDetailActivity;
import com.belvaza.ui.activity.bbs.ReplyPopupDialog;
import com.belvaza.ui.activity.message.MessageMenuView;
import com.belvaza.ui.activity.message.MessageNoticeAdapter;
import com.belvaza.ui.activity.notice.BbsNoticeListReqData;
import com.belvaza.ui.common.BaseFragment;
import com.belvaza.ui.widget.ToastUtils;

import java.util.List;

/**
 * The "notices" tab of the message page: the notice menu (campus card, school, friends, apps)
 * over the circle notices, a page at a time. A notice opens its post; a reply can be answered in
 * place.
 */
public class FragmentMessage extends BaseFragment {

    MessageMenuView messageMenu;
    XListView noticeListView;
    MessageNoticeAdapter adapter;
    ReplyPopupDialog replyPopup;
    TextView emptyView;
    /** 1 while refreshing from the top, 2 while loading the next page. */
    int loadMode = 1;
    int pageIndex = 1;
    private UnreadCountObserver unreadObserver;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message;
    }

    @Override
    protected void initView() {
        messageMenu = findViewById(R.id.message_menu_view);
        emptyView = findViewById(R.id.myText);
        noticeListView = findViewById(R.id.xflash_list);
        // Loading more starts off; pull-to-refresh is left at the list's own setting.
        noticeListView.setPullLoadEnable(false);
        adapter = new MessageNoticeAdapter(getActivity());
        adapter.setNoticeClickListener(new NoticeItemClickListener(this));
        noticeListView.setAdapter(adapter);
        noticeListView.setXListViewListener(new NoticeListRefreshListener(this));
        unreadObserver = new UnreadCountObserver(new NoticeMessageHandler(this));
        // Registered on the activity's content resolver, with true so that changes under
        // CONTENT_URI's sub-paths are heard too.
        getActivity().getContentResolver().registerContentObserver(NoReadNumberContentProvider.CONTENT_URI, true, unreadObserver);
        noticeListView.startRefresh();
    }

    @Override
    public void onDestroy() {
        // The content resolver is reached through the activity, so unregistering is skipped when
        // the fragment no longer has one.
        if (unreadObserver != null && getActivity() != null) {
            getActivity().getContentResolver().unregisterContentObserver(unreadObserver);
        }
        super.onDestroy();
    }

    final void loadNotices() {
        BbsNoticeListReqData reqData = new BbsNoticeListReqData();
        reqData.setPageIndex(pageIndex);
        new SchoolCircleRequest().sendRequest(reqData.getRequestMethod(), reqData.toJsonString(), new BbsNoticeCallback(this));
    }

    /**
     * A refresh replaces the list; any other mode appends.
     */
    final void disposeDataList(List<BbsNoticeInfo> rows) {
        if (loadMode == 1) {
            adapter.setNotices(rows);
        } else {
            adapter.addNotices(rows);
        }
        // Every page received, first or later, resets the circle unread count to 0, so seeing the
        // notices marks them read.
        ContentValues values = new ContentValues();
        values.put("circle", 0);
        UnreadPollThread.updateProvider(values);
    }

    final void stopLoading() {
        if (loadMode == 1) {
            noticeListView.stopRefresh();
        } else {
            noticeListView.stopLoadMore();
        }
    }

    final void updateEmptyView() {
        // Only toggles visibility; unlike the notice activities, it sets no text.
        emptyView.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
    }

    /** A reply notice opens the reply box; any other notice opens its post. */
    final void gotoDetail(BbsNoticeInfo info, int position) {
        // Without a share there is neither a post to open nor one to reply under.
        if (info.getShare() == null) {
            return;
        }
        // Reply notices take the reply-box path and return early, so they never open the post.
        if (info.getReply() != null) {
            if (replyPopup == null) {
                replyPopup = new ReplyPopupDialog(getActivity());
            }
            // The popup is created on first use and then reused, and its callback is switched to
            // the current notice each time.
            replyPopup.setCallback(new BbsNoticeActionListener(this, info));
            replyPopup.setHint("回复" + info.getReply().getName());
            replyPopup.showAt(noticeListView);
            // SelectPositionRunnable runs 300 ms later with the tapped position, after the popup
            // has been shown.
            new Handler().postDelayed(new SelectPositionRunnable(this, position), 300);
            return;
        }
        Intent intent = new Intent(getActivity(), BbsNoteDetailActivity.class);
        // Cast to long so the extra is stored as a long, whatever type getId returns.
        intent.putExtra(BbsNoteDetailActivity.EXTRA_BBS_ID, (long) info.getShare().getId());
        startActivity(intent);
    }

    final void sendBbsReplyReq(BbsNoticeInfo info) {
        String content = replyPopup.getInputText();
        // Blank input gets a toast and no request is sent.
        if (content == null || content.trim().length() == 0) {
            ToastUtils.showToastText(getActivity(), "不能发布空消息");
            return;
        }
        ReplyBbsReqData reqData = new ReplyBbsReqData();
        reqData.setShareId(info.getShare().getId());
        // The comment and sub-reply ids are set only when present, and the text goes as typed,
        // untrimmed.
        if (info.getComment() != null) {
            reqData.setReplyId(info.getComment().getId());
        }
        if (info.getReply() != null) {
            reqData.setReplySubId(info.getReply().getId());
        }
        reqData.setContent(content);
        // The server's answer is handled by a ReplyBbsCallback holding this fragment.
        new SchoolCircleRequest().sendRequest(reqData.getRequestMethod(), reqData.toJsonString(), new ReplyBbsCallback(this));
    }
}
