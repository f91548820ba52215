/*
 * Receives the watch-data BLE manager's two success callbacks and, for each, records the bean's
 * string form through home.saveLog with type 5 and empty other fields.
 */
package com.belvaza.ui.fragment;

import com.drarara.mobile.ncp.ble.watchdata.util.task.bean.BelvaZaLKInfoBean;
import com.belvaza.third.watchdata.WatchDataBleManager;

class WatchDataLkInfoListener implements WatchDataBleManager.WatchDataBleCallback {
    final FragmentHomeNew home;

    WatchDataLkInfoListener(FragmentHomeNew fragmenthomenew) {
        home = fragmenthomenew;
    }

    @Override
    public void onLkSuccess(String s, BelvaZaLKInfoBean wanxiaolkinfobean) {
        home.saveLog(5, "", "", "", wanxiaolkinfobean.toString());
    }

    @Override
    public void onZeroChargeSubsidySuccess(String s, BelvaZaLKInfoBean wanxiaolkinfobean) {
        home.saveLog(5, "", "", "", wanxiaolkinfobean.toString());
    }
}
