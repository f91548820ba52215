/*
 * Touch handler for a reply that acts when the finger lifts: on ACTION_UP it passes the topic id
 * and this reply to the callback, when one is set, and consumes the event.
 */
package com.belvaza.ui.activity.bbs;

import android.view.MotionEvent;
import android.view.View;

import com.belvaza.rest.entities.bbs.BbsReplayItemInfo;

class ReplyItemTouchListener implements View.OnTouchListener {

    final ReplyListAdapter adapter;
    final BbsReplayItemInfo info;

    ReplyItemTouchListener(ReplyListAdapter adapter, BbsReplayItemInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean result = true;
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                if (adapter.replyCallback != null) {
                    adapter.replyCallback.onReplyAction(adapter.topicInfo.getId(), info);
                }

                break;
            default:
                // Other actions, ACTION_DOWN among them, return false, so the view's own touch
                // handling still receives them.
                result = false;
                break;
        }
        return result;
    }

}
