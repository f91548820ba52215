/*
 * Forwards an action on one bbs entry from the list adapter to the fragment's showBbsMenu, which
 * receives that entry.
 */
package com.belvaza.ui.fragment;

import com.belvaza.rest.entities.bbs.BbsInfoResult;
import com.belvaza.ui.activity.bbs.BbsListAdapter;

class BbsInfoCallback implements BbsListAdapter.BbsActionListener {
    private final FragmentBbsListItem fragment;
    BbsInfoCallback(FragmentBbsListItem fragment) { this.fragment = fragment; }

    @Override
    public void onBbsAction(BbsInfoResult bbsInfo) {
        fragment.showBbsMenu(bbsInfo);
    }
}
