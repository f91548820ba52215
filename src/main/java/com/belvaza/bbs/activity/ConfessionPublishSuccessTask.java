/*
 * Runs on the UI thread with the server's publish result and decides what the user sees. A null
 * result, a result flagged unsuccessful, or one without share data each ends with a toast and
 * leaves the screen open. Only a complete success builds a confession entry from the share data,
 * broadcasts it so the wall can prepend it, and closes the screen.
 */
package com.belvaza.bbs.activity;

import android.content.Intent;

import com.drarara.qhus.R;
import com.belvaza.bbs.model.BbsConfessionInfo;
import com.belvaza.rest.entities.bbs.BbsInfoResult;
import com.belvaza.rest.entities.bbs.PublishBbsResult;

class ConfessionPublishSuccessTask implements Runnable {

    final ConfessionPublishTask task;

    final PublishBbsResult result;

    ConfessionPublishSuccessTask(ConfessionPublishTask task, PublishBbsResult result) {
        this.task = task;
        this.result = result;
    }

    @Override
    public void run() {
        // Progress is dismissed first, so every outcome below, including the early returns, leaves
        // no spinner showing.
        this.task.activity.dismissProgress();
        if (this.result == null) {
            this.task.activity.showToast(this.task.activity.getResources()
                    .getString(R.string.confession_fail));
            return;
        }
        if (!this.result.isResult_()) {
            this.task.activity.showToast(this.result.getMessage_());
            return;
        }
        if (this.result.getShare() == null) {
            this.task.activity.showToast(this.result.getMessage_());
            return;
        }

        //发表成功，通知墙更新数据
        this.task.activity.showToast(this.task.activity.getResources()
                .getString(R.string.confession_ok));
        Intent intent = new Intent();
        intent.setAction("action_confession_post");
        BbsInfoResult share = this.result.getShare();
        BbsConfessionInfo confessionInfo = new BbsConfessionInfo();
        confessionInfo.setContent(share.getContent());
        // The id is converted to its string form by concatenating it with an empty string.
        confessionInfo.setGenId(share.getExpressId() + "");
        confessionInfo.setTime(share.getTime());
        intent.putExtra("BbsConfessionInfo", confessionInfo);
        this.task.activity.sendBroadcast(intent);
        this.task.activity.finish();
    }
}
