/*
 * Holds one bbs entry and turns the report-and-shield dialog choices into BbsShieldHelper calls on
 * the item's context. Shielding the post uses its id. Reporting uses the id converted with
 * Long.valueOf. Shielding the publisher passes the user id together with the post id.
 */
package com.belvaza.ui.fragment;

import com.belvaza.bbs.business.BbsShieldHelper;
import com.belvaza.bbs.dialog.ReportShieldDialog.ReportShieldListener;
import com.belvaza.rest.entities.bbs.BbsInfoResult;

class BbsTopicActionHandler extends ReportShieldListener {
    private final FragmentBbsListItem item;
    private final BbsInfoResult result;

    BbsTopicActionHandler(FragmentBbsListItem item, BbsInfoResult result) {
        this.item = item;
        this.result = result;
    }

    @Override
    public void onShieldBbs() {
        new BbsShieldHelper(item.getContext()).shieldBbs(result.getId());
    }

    @Override
    public void onReport() {
        new BbsShieldHelper(item.getContext()).report(Long.valueOf(result.getId()));
    }

    @Override
    public void onShieldPublisher() {
        new BbsShieldHelper(item.getContext()).shieldPublisher(result.getUserId(), result.getId());
    }
}
