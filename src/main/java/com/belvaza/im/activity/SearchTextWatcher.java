/*
 * Drives contact search from the tree's search box: each edit stores the text on the adapter and
 * runs its filter, and clearing the box collapses every expanded group.
 */
package com.belvaza.im.activity;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {
    final ContactTreeAdapter adapter;
    SearchTextWatcher(ContactTreeAdapter adapter){
        this.adapter = adapter;
    }
    @Override
    public void afterTextChanged(Editable s) {
        if(s.toString().equals("")){
            for (int k =0;k<adapter.getGroupCount();k++){
                if(adapter.treeView.isGroupExpanded(k))
                    adapter.treeView.collapseGroup(k);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int idx, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int idx, int deleteCount,
                              int addCount) {
        // Stored so that getGroupView can put the text back into the freshly inflated search box.
        adapter.searchText = s.toString();
        adapter.getFilter().filter(s);
    }
}
