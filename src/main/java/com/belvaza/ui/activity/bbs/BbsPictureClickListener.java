/*
 * Opens the full-screen photo viewer at the tapped position. Before that it refreshes the
 * on-screen bounds of the thumbnails from the grid's first visible position and publishes the
 * adapter's thumbInfos to ThumbViewStore, so the store is filled before PhotoActivity starts.
 */
package com.belvaza.ui.activity.bbs;

import android.view.View;

import com.belvaza.ui.image.PhotoActivity;
import com.belvaza.ui.image.ThumbViewStore;
import com.belvaza.utils.Logger2;

class BbsPictureClickListener implements View.OnClickListener {


    final BbsPictureAdapter adapter;
    final int position;

    BbsPictureClickListener(BbsPictureAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Logger2.writeFileAsync("convertView-----onClick");
        int first = adapter.gridView.getFirstVisiblePosition();
        adapter.refreshVisibleRects(first);

        ThumbViewStore.setThumbViewInfos(adapter.thumbInfos);
        PhotoActivity.startAt(adapter.context, position);
    }
}
