/*
 * Opens the post detail screen for a tapped row of the post search list.
 */
package com.belvaza.basebusiness.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belvaza.rest.entities.bbs.BbsInfoResult;
import com.belvaza.ui.activity.bbs.BbsNoteDetailActivity;

class SearchBbsItemClickListener implements AdapterView.OnItemClickListener {

    final SearchBbsFragment fragment;

    SearchBbsItemClickListener(SearchBbsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        // Positions beyond the adapter's rows are skipped, so getItem stays in range.
        if (pos >= fragment.adapter.getCount()) {
            return;
        }
        BbsInfoResult item = fragment.adapter.getItem(pos);
        Intent intent = new Intent(fragment.getContext(), BbsNoteDetailActivity.class);
        // Sends the post id as bbsId and the fixed from value 2.
        intent.putExtra("bbsId", item.getId());
        intent.putExtra("from", 2);
        fragment.startActivity(intent);
    }
}
