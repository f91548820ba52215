/*
 * Receives the broadcast sent after a confession is published and puts the new entry at the front
 * of the activity's confession wall. If the wall already has a list, the entry is inserted at
 * index 0, the adapter is refreshed and the pager jumps to the first page. Otherwise the empty
 * placeholder is hidden, a one-item list and a new adapter are created, and the pager is set up
 * from scratch. The receiver reads and replaces the activity's confessions, adapter and viewPager
 * fields directly.
 */
package com.belvaza.bbs.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.drarara.qhus.R;
import com.belvaza.bbs.adapter.BbsConfessionWallAdapter;
import com.belvaza.bbs.model.BbsConfessionInfo;
import com.belvaza.bbs.transform.AlphaPageTransformer;

import java.util.ArrayList;

class ConfessionPostReceiver extends BroadcastReceiver {

    final BbsConfessionWallActivity activity;

    ConfessionPostReceiver(BbsConfessionWallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        //处理发表墙的帖子
        if (intent.getAction().equals("action_confession_post")) {
            BbsConfessionInfo tempInfo = (BbsConfessionInfo) intent
                    .getSerializableExtra("BbsConfessionInfo");
            // A null list means the wall was empty, so the else branch creates the adapter that
            // did not exist yet.
            if (this.activity.confessions != null) {
                this.activity.confessions.add(0, tempInfo);
                this.activity.adapter.setConfessions(this.activity.confessions);
                this.activity.adapter.notifyDataSetChanged();
                this.activity.viewPager.setCurrentItem(0);
            } else {
                this.activity.emptyText.setVisibility(View.GONE);
                this.activity.viewPager.setVisibility(View.VISIBLE);
                this.activity.confessions = new ArrayList<BbsConfessionInfo>();
                this.activity.confessions.add(tempInfo);
                this.activity.adapter = new BbsConfessionWallAdapter(this.activity, this.activity.confessions);
                this.activity.viewPager.setPageMargin(this.activity.getResources()
                        .getDimensionPixelSize(R.dimen.maign_5dp));
                this.activity.viewPager.setAdapter(this.activity.adapter);
                this.activity.viewPager.setPageTransformer(true, new AlphaPageTransformer());
            }
        }
    }


}
