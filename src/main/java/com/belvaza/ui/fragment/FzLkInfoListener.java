/*
 * Receives the FzInfolk BLE manager's two success callbacks and, for each, records the bean's
 * string form through home.saveLog with type 5 and empty other fields.
 */
package com.belvaza.ui.fragment;

import cn.drarara.nfc.ecard.fzinfolk.ble.util.task.bean.BelvaZaLKInfoBean;
import com.belvaza.third.fzinfolkble.FzInfolkBleManager;

class FzLkInfoListener implements FzInfolkBleManager.FzInfolkBleCallback {
    final FragmentHomeNew home;

    FzLkInfoListener(FragmentHomeNew fragmenthomenew) {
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
