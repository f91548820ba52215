/*
 * Lists circle notices a page at a time through SchoolCircleRequest and lets a reply be answered
 * in place. onCreate sets up the list and adapter with helper listeners, registers an
 * UnreadCountObserver on the unread-count provider, and starts a refresh; onDestroy unregisters
 * the observer. requestNotices asks for page currentPage, and applyNoticeList and finishLoading
 * act according to refreshMode. showReplyDialog opens one shared ReplyPopupDialog for a notice.
 * sendReply posts the typed text against that notice's share, comment and reply ids.
 */
package com.belvaza.ui.activity.notice;

import android.content.ContentValues;
import android.os.Handler;
import android.view.View;

import com.drarara.qhus.R;
import com.beldatix.common.view.XListView;
import com.belvaza.bbs.business.SchoolCircleRequest;
import com.belvaza.db.provider.NoReadNumberContentProvider;
import com.belvaza.db.provider.UnreadCountObserver;
import com.belvaza.rest.callback.UnreadPollThread;
import com.belvaza.rest.entities.bbs.ReplyBbsReqData;
import com.belvaza.rest.entities.notice.BbsNoticeInfo;
import com.belvaza.ui.activity.bbs.ReplyPopupDialog;
import com.belvaza.ui.activity.message.MessageNoticeAdapter;
import com.belvaza.ui.common.AppBaseActivity;
import com.belvaza.ui.widget.ToastUtils;

import java.util.List;

/**
 * The circle notices (replies, likes, follows) under the notice menu, a page at a time. Tapping
 * a reply notice opens a reply box that answers it in place.
 */
public class NoticeMenuActivity extends AppBaseActivity {

    XListView listView;
    MessageNoticeAdapter adapter;
    ReplyPopupDialog replyDialog;
    /** 1 while refreshing from the top, 2 while loading the next page. */
    int refreshMode = 1;
    /**
     * Sent as pageIndex and counted from 1, matching the default in BbsNoticeListReqData.
     */
    int currentPage = 1;
    private final Handler unreadHandler = new NoticeMenuHandler(this);
    private UnreadCountObserver unreadObserver;

    @Override
    protected int setContentViewId() {
        return R.layout.layout_comman_xlistview;
    }

    @Override
    protected void onCreate() {
        setTitleMessage("消息");
        setHeadBackClickListener(new BackClickListener(this));
        listView = getViewById(R.id.xflash_list);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(false);
        adapter = new MessageNoticeAdapter(this);
        adapter.setNoticeClickListener(new NoticeItemClickListener(this));
        listView.setAdapter(adapter);
        listView.setXListViewListener(new NoticeMenuRefreshListener(this));
        unreadObserver = new UnreadCountObserver(unreadHandler);
        // The true flag makes the observer also hear changes to paths under CONTENT_URI.
        getContentResolver().registerContentObserver(NoReadNumberContentProvider.CONTENT_URI, true, unreadObserver);
        listView.startRefresh();
    }

    @Override
    protected void onDestroy() {
        // Matches the registration in onCreate, so the observer and its handler stop receiving
        // changes once the activity is destroyed.
        if (unreadObserver != null) {
            getContentResolver().unregisterContentObserver(unreadObserver);
        }
        super.onDestroy();
    }

    final void requestNotices() {
        BbsNoticeListReqData reqData = new BbsNoticeListReqData();
        reqData.setPageIndex(currentPage);
        // Sent through SchoolCircleRequest with the request's method and JSON body, not through
        // requestRemoteText like the campus card and friend lists.
        new SchoolCircleRequest().sendRequest(reqData.getRequestMethod(), reqData.toJsonString(), new BbsNoticeCallback(this));
    }

    final void applyNoticeList(List<BbsNoticeInfo> rows) {
        // A refresh replaces the notices; any other mode appends them.
        if (refreshMode == 1) {
            adapter.setNotices(rows);
        } else {
            adapter.addNotices(rows);
        }
    }

    final void finishLoading() {
        if (refreshMode == 1) {
            listView.stopRefresh();
        } else {
            listView.stopLoadMore();
        }
    }

    /**
     * Resets the circle unread count to 0.
     */
    final void clearUnread() {
        ContentValues values = new ContentValues();
        values.put("circle", 0);
        UnreadPollThread.updateProvider(values);
    }

    final void showReplyDialog(BbsNoticeInfo info, int position) {
        // A notice with no share has nothing to reply under, so no dialog opens.
        if (info.getShare() == null) {
            return;
        }
        // The dialog is created once and reused. Each call replaces its callback, so the most
        // recently tapped notice is the one that gets answered.
        if (replyDialog == null) {
            replyDialog = new ReplyPopupDialog(this);
        }
        replyDialog.setCallback(new DeleteConfirmListener(this, info));
        if (info.getReply() != null) {
            // The hint naming the person being answered is set only when the notice has a reply.
            replyDialog.setHint("回复" + info.getReply().getName());
        }
        replyDialog.showAt(listView);
        // ScrollToItemRunnable runs 300 ms later with the tapped position, after the dialog has
        // been shown.
        new Handler().postDelayed(new ScrollToItemRunnable(this, position), 300);
    }

    final void sendReply(BbsNoticeInfo info) {
        String content = replyDialog.getInputText();
        // Empty or all-space text only shows a toast, and nothing is sent.
        if (content == null || content.trim().length() == 0) {
            ToastUtils.showToastText(this, "不能发布空消息");
            return;
        }
        ReplyBbsReqData reqData = new ReplyBbsReqData();
        reqData.setShareId(info.getShare().getId());
        // The comment and reply ids are added only when present. A reply to a post therefore sends
        // one id, to a comment two, and to a sub-reply three.
        if (info.getComment() != null) {
            reqData.setReplyId(info.getComment().getId());
        }
        if (info.getReply() != null) {
            reqData.setReplySubId(info.getReply().getId());
        }
        reqData.setContent(content);
        // The text is sent as typed; trimming is used only for the empty check above.
        new SchoolCircleRequest().sendRequest(reqData.getRequestMethod(), reqData.toJsonString(), new ReplyCallback(this));
    }
}
