/*
 * Handles the response to the post detail request. It parses it as post info, stores the post on
 * the activity, fills the header, and then starts loading the replies. Errors show a toast and the
 * load-error view.
 */
package com.belvaza.ui.activity.bbs;

import android.view.View;

import com.beldatix.mobile.client.ResponseData;
import com.belvaza.net.ResponseCallback;
import com.belvaza.rest.entities.bbs.BbsInfoResponseData;
import com.belvaza.rest.entities.bbs.BbsInfoResult;

class BbsDetailCallback implements ResponseCallback {

    final long noteId;
    final BbsNoteDetailActivity activity;

    BbsDetailCallback(BbsNoteDetailActivity activity, long noteId) {
        this.activity = activity;
        this.noteId = noteId;
    }

    @Override
    public ResponseData<BbsInfoResult> createResponseData() {
        return new BbsInfoResponseData();
    }

    @Override
    public void onSuccess(Object object) {
        // The response object is cast to the type produced by createResponseData above.
        onDetailLoaded((BbsInfoResult) object);
    }

    @Override
    public void onError(Exception e) {
        // Errors take the same path as failures, using the exception's message, and then also post
        // message 1 to the activity's main handler.
        onFailure(e.getMessage());
        activity.mainHandler.sendEmptyMessage(1);
    }

    @Override
    public void onFailure(String msg) {
        activity.showToastMessage(msg);
        activity.showLoadError();
    }

    public void onDetailLoaded(BbsInfoResult result) {
        activity.setHeadTitleSetClickListener(activity);
        // Assigned even when null, so a null response clears any previously shown post.
        activity.bbsInfo = result;
        if (result != null)
            activity.bbsInfo.setIsAdmin(activity.isAdmin);

        if (result != null) {
            activity.noteName = result.getName();

            // When the screen was opened with an "input" extra, the list stays hidden and the
            // progress bar shows; otherwise the progress bar is removed.
            if (activity.getIntent().hasExtra("input")) {
                activity.listView.setVisibility(View.INVISIBLE);
                activity.progressBar.setVisibility(View.VISIBLE);
            } else {
                activity.progressBar.setVisibility(View.GONE);
            }

            activity.adapter.setTopicInfo(result);
            activity.adapter.notifyDataSetChanged();
            activity.listView.setPullLoadEnable(true);
            // Replies load only after the post itself arrives, using the note id this callback was
            // created with.
            activity.loadReplies(noteId);
        }
    }
}
