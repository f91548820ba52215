/*
 * Shows the sub-replies of one comment under a post as a paged list. It reads the post id, the
 * comment id and the comment author from the extras, and takes the sender's data from the
 * logged-in user. Helper listener classes get the activity and use its package fields and methods:
 * they close the panel, drag it, load more, pick a reply and send. requestSubReplies pages through
 * the server with currentPage, requestMode and lastSubId; the results go through
 * onSubRepliesLoaded into the one list that the adapter shows. submitReply and deleteSubReply send
 * their requests with callbacks that also get the activity.
 */
package com.belvaza.bbs.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.beldatix.common.view.XListView;
import com.belvaza.bbs.adapter.BbsReplyAdapter;
import com.belvaza.bbs.business.SchoolCircleRequest;
import com.belvaza.bbs.widget.TouchEventViewGroup;
import com.belvaza.emoji.EmojiEditText;
import com.belvaza.emoji.FaceRelativeLayout;
import com.belvaza.net.ResponseCallback;
import com.belvaza.rest.entities.bbs.BbsReplayItemInfo;
import com.belvaza.rest.entities.bbs.BbsReplaySubItemInfo;
import com.belvaza.rest.entities.bbs.BbsSubReplayListRequest;
import com.belvaza.rest.entities.bbs.BbsSubReplayListResponse;
import com.belvaza.rest.entities.bbs.BbsSubReplayListResult;
import com.belvaza.rest.entities.bbs.DeleteBbsReqData;
import com.belvaza.rest.entities.bbs.ReplyBbsReqData;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.ui.activity.BaseActivity;
import com.beldatix.mobile.client.ResponseData;
import com.drarara.qhus.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The replies to one comment of a post, in a panel over the post: pull the panel down (or tap
 * outside it) to close it; write a reply to the comment or to one of its replies below.
 * Extras: "BUNDLE_KEY_SHAREID" (post), "BUNDLE_KEY_REPLAYID" (comment), "BUNDLE_KEY_DATA" (the
 * comment as BbsReplayItemInfo).
 */
public class BBsReplyDetailsNewActivity extends BaseActivity {

    /**
     * A page that comes back with this many rows is taken to mean that more may follow; with 19
     * rows, loading more is turned off.
     */
    static final int PAGE_SIZE = 20;

    View rootLayout;
    View spaceView;
    XListView listView;
    EmojiEditText replyEditText;
    FaceRelativeLayout faceLayout;
    BbsReplyAdapter replyAdapter;
    /**
     * This single list is handed to the adapter; a first page clears it and each further page is
     * appended.
     */
    List<BbsReplaySubItemInfo> subReplyList = new ArrayList<BbsReplaySubItemInfo>();

    long shareId;
    long replyId;
    /** The reply being answered (0 when answering the comment itself), its author and the id sent. */
    long replySubId;
    long replyTargetId;
    /**
     * Set to the comment id when a reply answers the comment itself (replySubId 0).
     */
    long tempId;
    /** Name of the user being answered (kept under this name by the reply listeners). */
    String userIconPath;
    /**
     * The comment's author and name, taken from the BUNDLE_KEY_DATA extra; left at 0 and null
     * without it.
     */
    long replyAuthorId;
    String replyAuthorName;

    /**
     * The logged-in user's data; left at 0 and null when getLoginUser returns null.
     */
    long userId;
    String userNickname;
    String userCustomName;
    String userPicPath;

    /**
     * Cleared whenever a page arrives or fails.
     */
    boolean isLoading;
    boolean hasMore = true;
    /** 1 first page, 2 next page. */
    int requestMode = 1;
    int currentPage = 1;
    /**
     * Id of the last row loaded so far, sent as lastId when the next page is requested.
     */
    long lastSubId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bbs_reply_details_new);

        Bundle extras = getIntent().getExtras();
        // Without extras, shareId and replyId stay 0 and the requests go out with those values.
        if (extras != null) {
            shareId = extras.getLong("BUNDLE_KEY_SHAREID");
            replyId = extras.getLong("BUNDLE_KEY_REPLAYID");
            BbsReplayItemInfo reply = (BbsReplayItemInfo) extras.getSerializable("BUNDLE_KEY_DATA");
            if (reply != null) {
                replyAuthorId = reply.getUserId();
                replyAuthorName = reply.getName();
            }
        }
        LoginUserResult user = getLoginUser();
        if (user != null) {
            userId = user.getId();
            userNickname = user.getNickname();
            userCustomName = user.getCustomName_();
            userPicPath = user.getCustomPicPath();
        }

        rootLayout = findViewById(R.id.layout_reply_root);
        spaceView = findViewById(R.id.view_reply_space);
        // The empty space above the panel is clickable, so a tap outside the panel can reach
        // ReplyDetailsClickListener.
        spaceView.setOnClickListener(new ReplyDetailsClickListener(this));
        TouchEventViewGroup touchGroup = (TouchEventViewGroup) findViewById(R.id.layout_reply_panel);
        touchGroup.setDecider(new PullStateChecker(this));
        touchGroup.setMoveListener(new HeaderDragListener(this));

        listView = (XListView) findViewById(R.id.list_reply_details);
        // Pull-to-refresh is off and load-more is on; onSubRepliesLoaded turns load-more off once
        // a page comes back short.
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(new ReplyLoadMoreListener(this));
        listView.setOnScrollListener(new ReplyScrollListener(this));
        replyAdapter = new BbsReplyAdapter(this);
        replyAdapter.setActionCallback(new ReplyItemListener(this));
        replyAdapter.setItemCallback(new ReplyLongClickListener(this));
        listView.setAdapter(replyAdapter);

        replyEditText = (EmojiEditText) findViewById(R.id.et_reply_content);
        replyEditText.setOnEditorActionListener(new ReplyEditorActionListener(this));
        faceLayout = (FaceRelativeLayout) findViewById(R.id.layout_reply_face);
        faceLayout.bindInputEdit(replyEditText);
        faceLayout.bindSendView(findViewById(R.id.iv_reply_emoji));
        // The emoji panel starts hidden so the list and the input get the room; faceLayout shows
        // it from the emoji button it is bound to.
        faceLayout.setVisibility(View.GONE);
        findViewById(R.id.tv_reply_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitReply();
            }
        });
        // KeyboardHeightListener runs on every layout pass of the root view, which is how the
        // screen notices the keyboard opening and closing.
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardHeightListener(this, rootLayout));

        // The first page (requestMode 1, currentPage 1) loads as soon as the screen is created.
        requestSubReplies();
    }

    int getScreenHeight() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    /** Keeps the panel below the space that the user pulled open. */
    void updateHeaderHeight(int height) {
        // The result is 1 minus the pulled height as a share of the screen height, with a floor of
        // 0.3: on a 2000px screen, 600px gives 0.7 and 1600px gives 0.3. The max of 1 guards
        // against division by zero.
        rootLayout.setAlpha(Math.max(0.3f, 1f - height / (float) Math.max(getScreenHeight(), 1)));
    }

    /** Closes the panel (and the screen). */
    void hidePanel() {
        // The keyboard is hidden first, while the input still has its window token;
        // overridePendingTransition(0, 0) removes the closing animation.
        hideKeyboard();
        finish();
        overridePendingTransition(0, 0);
    }

    void showMessage(String message) {
        showToastMessage(message);
    }

    void showKeyboard() {
        // The emoji panel is hidden so that it and the keyboard do not show at the same time.
        faceLayout.setVisibility(View.GONE);
        replyEditText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(replyEditText, InputMethodManager.SHOW_IMPLICIT);
    }

    void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(replyEditText.getWindowToken(), 0);
    }

    /** Loads the first page (requestMode 1) or the next one (2). */
    void requestSubReplies() {
        BbsSubReplayListRequest req = new BbsSubReplayListRequest();
        req.setShareId(shareId);
        req.setReplayId(replyId);
        req.setCurrPage(currentPage);
        req.setPageSize(PAGE_SIZE);
        // Only a next-page request sends the last id, so the server can continue after the rows
        // already shown.
        if (requestMode == 2) {
            req.setLastId(lastSubId);
        }
        new SchoolCircleRequest().sendRequest(req.getRequestMethod(), req.toJsonString(), new ResponseCallback() {
            @Override
            public ResponseData<BbsSubReplayListResult> createResponseData() {
                return new BbsSubReplayListResponse();
            }

            @Override
            public void onSuccess(Object result) {
                onSubRepliesLoaded((BbsSubReplayListResult) result);
            }

            @Override
            public void onFailure(String message) {
                isLoading = false;
                listView.stopLoadMore();
                showMessage(message);
            }

            @Override
            public void onError(Exception e) {
                // An exception is handled like a failure, with its message shown as the toast.
                onFailure(e.getMessage());
            }
        });
    }

    final void onSubRepliesLoaded(BbsSubReplayListResult result) {
        isLoading = false;
        listView.stopLoadMore();
        // Rows are null when the result or its replySub is missing; then nothing is appended and
        // hasMore turns false.
        List<BbsReplaySubItemInfo> rows = result == null || result.getReplySub() == null ? null
                : result.getReplySub().getRows();
        // A first-page response clears the list even when it brings no rows, so the list then
        // shows empty.
        if (requestMode == 1) {
            subReplyList.clear();
        }
        if (rows != null && rows.size() > 0) {
            subReplyList.addAll(rows);
            // With an empty or null page, lastSubId keeps its earlier value.
            lastSubId = rows.get(rows.size() - 1).getId();
        }
        hasMore = rows != null && rows.size() >= PAGE_SIZE;
        listView.setPullLoadEnable(hasMore);
        replyAdapter.setData(subReplyList);
        replyAdapter.notifyDataSetChanged();
    }

    /** Sends the reply in the input, to the comment or to the chosen reply. */
    void submitReply() {
        String content = replyEditText.getText().toString();
        // Only whitespace counts as empty: "  " shows the message, but a non-blank text is sent
        // untrimmed.
        if (TextUtils.isEmpty(content.trim())) {
            showMessage("不能发布空消息");
            return;
        }
        ReplyBbsReqData req = new ReplyBbsReqData();
        req.setShareId(shareId);
        req.setReplyId(replyId);
        req.setReplySubId(replySubId);
        req.setContent(content);
        if (replySubId == 0) {
            tempId = replyId;
        }
        // The result of the post is handled by ReplyPostCallback, which gets the activity.
        new SchoolCircleRequest().sendRequest(req.getRequestMethod(), req.toJsonString(), new ReplyPostCallback(this));
    }

    void deleteSubReply(BbsReplaySubItemInfo reply) {
        DeleteBbsReqData req = new DeleteBbsReqData();
        req.setType(DeleteBbsReqData.DeleteType.reply);
        req.setShareId(shareId);
        req.setId(reply.getId());
        // The row goes to ReplyDeleteCallback along with the activity, so the callback knows which
        // entry the request was for.
        new SchoolCircleRequest().sendRequest(req.getRequestMethod(), req.toJsonString(), new ReplyDeleteCallback(this, reply));
    }
}
