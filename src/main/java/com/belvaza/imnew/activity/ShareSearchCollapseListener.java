/*
 * When the share search view collapses, this hides the empty-result view and both the friend and
 * group result containers. All three stay GONE until a later search shows them again.
 */
package com.belvaza.imnew.activity;

import com.belvaza.ui.widget.SearchView;

class ShareSearchCollapseListener implements SearchView.OnCollapseListener {
    final ShareSerchActivity activity;

    ShareSearchCollapseListener(ShareSerchActivity activity) {
        this.activity = activity;
    }

    @Override // com.belvaza.ui.widget.SearchView.OnCollapseListener
    public void onCollapse() {
        this.activity.emptyView.setVisibility(8);
        this.activity.friendContainer.setVisibility(8);
        this.activity.groupContainer.setVisibility(8);
    }
}
