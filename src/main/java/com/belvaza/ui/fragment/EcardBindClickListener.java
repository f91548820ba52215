/*
 * On click, first records an e-card area event under the bind label, then starts EcardBindActivity
 * for a result, using FragmentHomeNew.REQUEST_CODE as the request code.
 */
package com.belvaza.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.beldatix.common.utils.AppUtils;
import com.belvaza.ui.activity.ecard.EcardBindActivity;
import com.belvaza.utils.BehaviorAnalysisUtil;

class EcardBindClickListener implements View.OnClickListener {
    private final FragmentHomeNew host;
    EcardBindClickListener(FragmentHomeNew host) { this.host = host; }

    @Override
    public void onClick(View v) {
        BehaviorAnalysisUtil.trackEcardArea(host.getActivity(),"绑定校园卡");
        AppUtils.startActivityForResult(host.getActivity(), new Intent(host.getActivity(), EcardBindActivity.class), FragmentHomeNew.REQUEST_CODE);
    }
}
